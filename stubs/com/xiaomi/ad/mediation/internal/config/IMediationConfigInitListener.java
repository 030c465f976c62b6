/*
 * Stand-in for Xiaomi's ad mediation SDK (an ad service that can't be had here): only what AdFunction
 * calls. No network.
 */
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int errorCode);
}
