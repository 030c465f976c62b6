/*
 * Checks the rewarded-ad path from start to finish. Each test may start the local HTTPS backend on
 * port 443, starts the SDK on a bare Robolectric activity, asks ElvoViaVAD for one ad and compares
 * the callbacks the listener heard. The backend's app id and slot map decide the outcome: a
 * matching app id and a type with a slot should give success then close, a type without a slot a
 * load failure, and a refused or unreachable backend a slot error. Every test that starts the
 * backend stops it in finally, so port 443 is free for the next test.
 */
package com.elvovia.scc.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elvovia.backend.SdkBackend;
import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.p.ElvoViaVAD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdFunctionTest {
    /**
     * Callbacks may come from another thread, hence a concurrent list; JUnit builds a new instance
     * for each test, so this list and the latch start empty every time.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * Only regfail and regClose count down, so after a success the test waits for the close that
     * ends the ad.
     */
    private final CountDownLatch ended = new CountDownLatch(1);

    /** Starts the SDK as a game does and asks for one ad; returns what the listener heard. */
    private List<String> showAd(String cpOrderID, String type) throws InterruptedException {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // A null pay listener is enough here because only the ad plug-in is used.
        ElvoViaVSDK.getInstance().init(game, null);
        ElvoViaVAD.getInstance().ShowAD(cpOrderID, "uid-1", type, new ElvoViaVAD.OnAdListener() {
            @Override
            public void regSucc(String orderID) {
                heard.add("succ " + orderID);
            }

            @Override
            public void regfail(String orderID, String msg) {
                heard.add("fail " + orderID + " " + msg);
                ended.countDown();
            }

            @Override
            public void regClose() {
                heard.add("close");
                ended.countDown();
            }
        });
        // Fails the test if no ending callback arrives within 20 s, rather than hanging.
        assertTrue(ended.await(20, TimeUnit.SECONDS));
        return heard;
    }

    private static SdkBackend startBackend(String appId) throws Exception {
        SdkBackend backend = new SdkBackend(appId, "xiaomi", Collections.singletonMap("1", "reward-slot-1"));
        backend.start("target/backend.p12", "changeit");
        return backend;
    }

    @Test
    public void rewardedAdPaysOutAndReportsProps() throws Exception {
        SdkBackend backend = startBackend("1001");
        try {
            assertEquals(List.of("succ order-1", "close"), showAd("order-1", "1"));
            // The click must be recorded by the time the ad has ended, but the props report may
            // land later, so it is polled up to 100 times at 100 ms, 10 s in all.
            assertTrue(backend.clicks.contains("order-1"));
            for (int i = 0; i < 100 && !backend.props.contains("order-1"); i++) {
                Thread.sleep(100);
            }
            assertTrue(backend.props.contains("order-1"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void adTypeWithoutSlotFailsToLoad() throws Exception {
        SdkBackend backend = startBackend("1001");
        try {
            // Type 9 has no entry in the slot map, so giveClick answers an empty extensionId;
            // exactly one callback, a failure with the expected message prefix, must follow.
            List<String> heard = showAd("order-2", "9");
            assertEquals(1, heard.size());
            assertTrue(heard.get(0), heard.get(0).startsWith("fail order-2 \u5e7f\u544a\u52a0\u8f7d\u5931\u8d25"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void backendRefusalFailsWithSlotError() throws Exception {
        // With 9999 the app id check that the other tests pass with 1001 fails, so giveClick
        // answers state 0 and a single slot-error failure is expected.
        SdkBackend backend = startBackend("9999");
        try {
            assertEquals(List.of("fail order-4 \u5e7f\u544a\u4f4d\u83b7\u53d6\u5f02\u5e38"), showAd("order-4", "1"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void noBackendFailsWithSlotError() throws Exception {
        // No server is started, so the request cannot connect; the test expects the same slot
        // error as a refusal.
        assertEquals(List.of("fail order-3 \u5e7f\u544a\u4f4d\u83b7\u53d6\u5f02\u5e38"), showAd("order-3", "1"));
    }
}
