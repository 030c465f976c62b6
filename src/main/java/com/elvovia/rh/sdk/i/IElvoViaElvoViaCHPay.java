/*
 * A channel's pay plug-in, as the SDK start creates it and ElvoViaVSDK.pay calls it.
 */
package com.elvovia.rh.sdk.i;

import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;

public interface IElvoViaElvoViaCHPay {
    boolean isSupportMethod(String methodName);

    void pay(ElvoViaPayParamsBean paramsBean);
}
