/*
 * Stand-in for Xiaomi's ad mediation SDK (an ad service that can't be had here): only what AdFunction
 * calls. No network.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageHeight;
    public int imageWidth;
    public int viewWidth;
    public int viewHeight;
    public int rewardCount;
    /** The stand-in shows no video, so it needs no activity. */
    public void setRewardVideoActivity(Activity activity) {
    }
}
