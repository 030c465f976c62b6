/*
 * Places the game's orders with Xiaomi's game-centre billing on the activity that the SDK start
 * was given, and hands the billing's answer to the game's pay listener.
 */
package com.elvovia.xiaomi.sdk;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.xiaomi.billing.MiBilling;

public class XiaoMiSDK {
    private static final XiaoMiSDK instance = new XiaoMiSDK();

    public static XiaoMiSDK getInstance() {
        return instance;
    }

    public void pay(ElvoViaPayParamsBean paramsBean) {
        final ElvoViaVSDK sdk = ElvoViaVSDK.getInstance();
        MiBilling.pay(sdk.getActivity(), paramsBean.getCpOrderID(), paramsBean.getProductId(), paramsBean.getAmount(),
                new MiBilling.PayCallback() {
                    @Override
                    public void finishPay(int code, String cpOrderID) {
                        if (code == MiBilling.PAID) {
                            sdk.getOnPayListener().paySucc(cpOrderID);
                        } else {
                            sdk.getOnPayListener().payFail(cpOrderID, "pay not completed, code " + code);
                        }
                    }
                });
    }
}
