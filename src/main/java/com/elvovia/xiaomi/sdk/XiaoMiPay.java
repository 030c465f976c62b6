/*
 * Payment channel adapter that claims support for every method and hands each pay request to
 * XiaoMiSDK.getInstance(); the constructor's activity is not kept.
 */
package com.elvovia.xiaomi.sdk;

import android.app.Activity;

import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.i.IElvoViaElvoViaCHPay;

public class XiaoMiPay implements IElvoViaElvoViaCHPay {
    public XiaoMiPay(Activity activity) {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void pay(ElvoViaPayParamsBean paramsBean) {
        XiaoMiSDK.getInstance().pay(paramsBean);
    }
}
