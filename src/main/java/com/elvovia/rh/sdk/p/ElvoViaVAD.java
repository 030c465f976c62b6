/*
 * The game's entry for rewarded video ads: hands each request to the ad plug-in that the SDK
 * start created, when the plug-in supports ShowAD. The game hears the outcome through its
 * OnAdListener.
 */
package com.elvovia.rh.sdk.p;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.i.IElvoViaElvoViaCHAD;

public class ElvoViaVAD {
    private static final ElvoViaVAD instance = new ElvoViaVAD();

    public interface OnAdListener {
        void regSucc(String cpOrderID);

        void regfail(String cpOrderID, String msg);

        void regClose();
    }

    public static ElvoViaVAD getInstance() {
        return instance;
    }

    public void ShowAD(String cpOrderID, String uid, String type, OnAdListener onAdListener) {
        IElvoViaElvoViaCHAD ad = ElvoViaVSDK.getInstance().getADPlugin();
        if (ad.isSupportMethod("ShowAD")) {
            ad.ShowAD(cpOrderID, uid, type, onAdListener);
        }
    }
}
