/*
 * The example game, named by Xiaomi_Game_actvity: starts the SDK, asks for one rewarded ad and
 * makes one payment, printing each outcome. DemoStart waits on done for the ad's and the
 * payment's ends.
 */
package com.elvovia.demo;

import android.app.Activity;
import android.os.Bundle;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.p.ElvoViaVAD;

import java.util.concurrent.CountDownLatch;

public class DemoGameActivity extends Activity {
    /**
     * Counted down once when the payment ends and once when the ad ends by failing or closing;
     * regSucc does not count, so an ad that rewards and then closes counts once.
     */
    public final CountDownLatch done = new CountDownLatch(2);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must come first: ShowAD and pay use the plug-ins it creates, and calling either
        // before it would dereference a null plug-in.
        ElvoViaVSDK.getInstance().init(this, new ElvoViaVSDK.OnPayListener() {
            @Override
            public void paySucc(String cpOrderID) {
                System.out.println("pay: success for " + cpOrderID);
                done.countDown();
            }

            @Override
            public void payFail(String cpOrderID, String msg) {
                System.out.println("pay: failed for " + cpOrderID + ": " + msg);
                done.countDown();
            }
        });
        // Reads a key loaded from the properties asset; Bundle.getString gives null when the asset
        // lacks that key.
        System.out.println("SDK started, channel " + ElvoViaVSDK.getInstance().getCHSYSParams().getString("ELVOVIA_Channel"));
        ElvoViaVAD.getInstance().ShowAD("ad-order-1", "player-1", "1", new ElvoViaVAD.OnAdListener() {
            @Override
            public void regSucc(String cpOrderID) {
                System.out.println("ad: rewarded for " + cpOrderID);
            }

            @Override
            public void regfail(String cpOrderID, String msg) {
                System.out.println("ad: failed for " + cpOrderID + ": " + msg);
                done.countDown();
            }

            @Override
            public void regClose() {
                System.out.println("ad: closed");
                done.countDown();
            }
        });
        // The amount is in fen, so 600 is 6.00 yuan for product gem60.
        ElvoViaVSDK.getInstance().pay(new ElvoViaPayParamsBean("pay-order-1", "gem60", 600));
    }
}
