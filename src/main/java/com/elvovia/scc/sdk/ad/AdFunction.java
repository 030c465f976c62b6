/*
 * Serves rewarded video ads for a game order. The constructor initializes the mediation ad SDK
 * with the app ID taken from the channel parameters. ShowAD then asks the backend on a worker
 * thread for an ad slot, and loads and shows the reward video for the returned extensionId.
 * Outcomes go back through OnAdListener: regfail on a bad backend reply, an empty fill or a load
 * or show error, regClose when the ad closes, and regSucc when the reward fires, after which the
 * reward is posted to the backend. The listener and order ID live in fields that each ShowAD call
 * overwrites, so every later callback reports against the most recent call.
 */
package com.elvovia.scc.sdk.ad;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.h.SCTrustHttp;
import com.elvovia.rh.sdk.i.IElvoViaElvoViaCHAD;
import com.elvovia.rh.sdk.p.ElvoViaVAD;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdFunction implements IElvoViaElvoViaCHAD {
    private Activity mActivity;
    /**
     * Replaced on each ShowAD call; the load, show and reward callbacks all report to whichever
     * listener was stored last.
     */
    private ElvoViaVAD.OnAdListener onAdListener;
    /**
     * Set only when a load returns a non-null ad, and showAd returns early while it is null.
     * loadRewardAd has a local variable with the same name for the loader, so it writes this field
     * through AdFunction.this.
     */
    private MMRewardVideoAd rewardVideoAd;
    private String miGameAppId;

    /**
     * Written on the ShowAD worker thread and read later by the load, show and reward callbacks.
     * It starts as "", which is what those callbacks would report if none of them ran after a
     * ShowAD.
     */
    private String OrderID ="";


    public AdFunction(Activity activity) {
        mActivity = activity;
        // SDK init is requested at construction and its result is only logged; ShowAD does not
        // wait for it or check it.
        Adinit();
    }

    private void Adinit() {
        // The same miGameAppId value is the app ID passed to the SDK init below.
        miGameAppId = ElvoViaVSDK.getInstance().getCHSYSParams().getString("miGameAppId");
        //调用sdk init
        MiMoNewSdk.init(mActivity.getApplicationContext(), miGameAppId, getAppName(mActivity),
                new MIMOAdSdkConfig.Builder()
                        .setDebug(false)
                        .build(),
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        Log.e("xiaoAD", "init success");
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        Log.e("xiaoAD", "init failed : " + errorCode);
                    }
                });
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Every method name is reported as supported.
        return true;
    }

    @Override
    public void ShowAD(final String cpOrderID, final String uid, final String type, final ElvoViaVAD.OnAdListener onAdListener) {
        this.onAdListener = onAdListener;
        // The backend post is a blocking network call, so it runs on a new thread instead of the
        // caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OrderID = cpOrderID;
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("cpOrderID", OrderID);
                    paramsMap.put("adId", type);
                    paramsMap.put("uid", uid);
                    // appID and channelID come from the same channel parameters used at init, and
                    // platformId is always sent as "3".
                    paramsMap.put("appID", ElvoViaVSDK.getInstance().getCHSYSParams().getString("ELVOVIA_APPID"));
                    paramsMap.put("platformId","3");
                    paramsMap.put("channelID", ElvoViaVSDK.getInstance().getCHSYSParams().getString("ELVOVIA_Channel"));

                    Log.e("scc",paramsMap.toString());

                    String response = SCTrustHttp.post(paramsMap , "https://sdk.vendor.example/stimulate/giveClick.html");
                    Log.e("scc",response);
                    JSONObject jsonObject = new JSONObject(response);
                    String postState = jsonObject.optString("state");
                    // Only state "1" goes on to load an ad; any other state is reported as a slot
                    // failure.
                    if(postState.equals("1")){
                        //获取广告位后加载激励视频
                        String extensionId = jsonObject.optJSONObject("data").optString("extensionId","");
                        // The load is started from this worker thread, not from the caller's
                        // thread.
                        loadRewardAd(extensionId);
                    } else {
                        onAdListener.regfail(cpOrderID,"\u5e7f\u544a\u4f4d\u83b7\u53d6\u5f02\u5e38");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("scc","\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38 " + e.getMessage());
                    // Reports with the cpOrderID argument rather than the shared OrderID field,
                    // although both hold the same value at this point.
                    onAdListener.regfail(cpOrderID,"\u5e7f\u544a\u4f4d\u83b7\u53d6\u5f02\u5e38");
                }
            }
        }).start();
    }

    private void loadRewardAd(String extensionId) {
        //配置 MMAdConfig
        final MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // Every request asks for fixed 1080x1920 portrait image and view sizes and a reward count
        // of 5.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.setRewardVideoActivity(mActivity);

        //创建 MMAdRewardVideo 对象
        MMAdRewardVideo rewardVideoAd = new MMAdRewardVideo(mActivity, extensionId);
        // onCreate is called on the loader before load is requested.
        rewardVideoAd.onCreate();

        //请求激励视频广告
        rewardVideoAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                // A null ad means the request succeeded but nothing filled the slot, which goes to
                // regfail.
                if (ad != null) {
                    //展示广告
                 AdFunction.this.rewardVideoAd = ad;
                 showAd(mActivity);
                } else {
                    //广告请求成功，但无填充
                    Log.e("xiaoAD","\u5e7f\u544a\u8bf7\u6c42\u6210\u529f\uff0c\u4f46\u65e0\u586b\u5145");
                    onAdListener.regfail(OrderID,"\u5e7f\u544a\u8bf7\u6c42\u6210\u529f\uff0c\u4f46\u65e0\u586b\u5145");
                }
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                //广告请求失败
                Log.e("xiaoAD","\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25"+error.toString());
                onAdListener.regfail(OrderID,"\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25" + error.toString());
            }
        });
    }

    /**
     * Attaches the interaction listener and then shows the stored ad on the given activity. It
     * does nothing if no ad has loaded yet.
     */
    public void showAd(Activity activity) {
        if (rewardVideoAd == null) {
            return;
        }
        rewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdError(MMRewardVideoAd ad, MMAdError adError) {
                //广告加载失败
                Log.e("xiaoAD", "\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25: " + adError.errorCode + " " + adError.errorMessage);
                onAdListener.regfail(OrderID,adError.errorMessage);
            }

            @Override
            public void onAdShown(MMRewardVideoAd ad) {
                //广告展示
            }

            @Override
            public void onAdClicked(MMRewardVideoAd ad) {
                //广告被点击
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd ad) {
                //广告被跳过
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd ad) {
                //激励视频广告播放完成
            }

            @Override
            public void onAdClosed(MMRewardVideoAd ad) {
                //广告关闭
                Log.e("xiaoAD","\u5e7f\u544aonAdClosed");
                // regClose fires on every close, whether or not a reward was granted first.
                onAdListener.regClose();
            }

            @Override
            public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                //广告奖励
                Log.e("xiaoAD","\u5e7f\u544aonAdReward");
                // The listener hears regSucc before the reward is posted to the backend, and
                // nothing in the backend reply changes that outcome.
                onAdListener.regSucc(OrderID);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Map<String, String> paramsMap = new HashMap<>();
                            paramsMap.put("cpOrderID", OrderID);
                            paramsMap.put("appID", ElvoViaVSDK.getInstance().getCHSYSParams().getString("ELVOVIA_APPID"));
                            paramsMap.put("channelID", ElvoViaVSDK.getInstance().getCHSYSParams().getString("ELVOVIA_Channel"));

                            Log.e("scc",paramsMap.toString());

                            // The reward report sends only cpOrderID, appID and channelID. Its
                            // reply is only logged, and a JSON error is only logged, with no
                            // listener call.
                            String response = SCTrustHttp.post(paramsMap , "https://sdk.vendor.example/stimulate/giveProps.html");
                            Log.e("scc",response);
                            JSONObject jsonObject = new JSONObject(response);
                            String postState = jsonObject.optString("state");
                            if(postState.equals("1")){
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("scc","\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38 " + e.getMessage());
                        }
                    }
                }).start();
            }
        });

        // The interaction listener is attached first, so callbacks from this show reach it.
        rewardVideoAd.showAd(activity);
    }

    /**
     * Returns the app's label from PackageManager, or "" if the lookup throws. The result is the
     * app name passed to the SDK init.
     */
    public static String getAppName(Activity context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        String name = "";
        try {
            name = packageManager.getApplicationLabel(
                    packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("scc", "\u83b7\u53d6\u5e94\u7528\u540d\u79f0\u5f02\u5e38");
        }
        return name;
    }

}
