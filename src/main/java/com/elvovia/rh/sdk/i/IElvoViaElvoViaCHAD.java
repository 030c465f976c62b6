/*
 * A channel's ad plug-in, as the SDK start creates it and ElvoViaVAD calls it.
 */
package com.elvovia.rh.sdk.i;

import com.elvovia.rh.sdk.p.ElvoViaVAD;

public interface IElvoViaElvoViaCHAD {
    boolean isSupportMethod(String methodName);

    void ShowAD(String cpOrderID, String uid, String type, ElvoViaVAD.OnAdListener onAdListener);
}
