/*
 * The SDK core. The game calls init once at start-up with its activity and its pay listener:
 * init loads the channel parameters from assets/developer_configs_elvovia.properties and creates
 * the channel's pay and ad plug-ins with that activity. pay hands a payment to the pay plug-in.
 */
package com.elvovia.rh.sdk.aa;

import android.app.Activity;
import android.os.Bundle;

import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.i.IElvoViaElvoViaCHAD;
import com.elvovia.rh.sdk.i.IElvoViaElvoViaCHPay;
import com.elvovia.scc.sdk.ad.AdFunction;
import com.elvovia.xiaomi.sdk.XiaoMiPay;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ElvoViaVSDK {
    private static final ElvoViaVSDK instance = new ElvoViaVSDK();
    private final Bundle chSysParams = new Bundle();
    private Activity activity;
    private OnPayListener onPayListener;
    private IElvoViaElvoViaCHPay payPlugin;
    private IElvoViaElvoViaCHAD adPlugin;

    /**
     * How a payment ends, for the game.
     */
    public interface OnPayListener {
        void paySucc(String cpOrderID);

        void payFail(String cpOrderID, String msg);
    }

    public static ElvoViaVSDK getInstance() {
        return instance;
    }

    public void init(Activity activity, OnPayListener onPayListener) {
        this.activity = activity;
        this.onPayListener = onPayListener;
        Properties prop = new Properties();
        try (InputStream in = activity.getAssets().open("developer_configs_elvovia.properties")) {
            prop.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String key : prop.stringPropertyNames()) {
            chSysParams.putString(key, prop.getProperty(key));
        }
        payPlugin = new XiaoMiPay(activity);
        adPlugin = new AdFunction(activity);
    }

    public Bundle getCHSYSParams() {
        return chSysParams;
    }

    public Activity getActivity() {
        return activity;
    }

    public OnPayListener getOnPayListener() {
        return onPayListener;
    }

    public IElvoViaElvoViaCHAD getADPlugin() {
        return adPlugin;
    }

    public void pay(ElvoViaPayParamsBean paramsBean) {
        if (payPlugin.isSupportMethod("pay")) {
            payPlugin.pay(paramsBean);
        }
    }
}
