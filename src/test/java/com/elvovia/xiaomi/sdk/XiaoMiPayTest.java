/*
 * Checks the Xiaomi payment path. pay starts the SDK on a bare activity with a listener that
 * records what the game hears, then pays 600 fen for gem60. paidOrderSucceeds sets MiBilling's
 * private static answer field to PAID by reflection and expects success; unpaidOrderFails expects
 * failure with the field left unpaid.
 */
package com.elvovia.xiaomi.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.xiaomi.billing.MiBilling;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XiaoMiPayTest {
    /** Starts the SDK as a game does and pays once; returns what the game heard. */
    private static List<String> pay(String cpOrderID) {
        // A plain list is read right after pay returns, so the test needs the billing callback to
        // have run before then.
        final List<String> heard = new ArrayList<>();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ElvoViaVSDK.getInstance().init(game, new ElvoViaVSDK.OnPayListener() {
            @Override
            public void paySucc(String orderID) {
                heard.add("succ " + orderID);
            }

            @Override
            public void payFail(String orderID, String msg) {
                heard.add("fail " + orderID);
            }
        });
        ElvoViaVSDK.getInstance().pay(new ElvoViaPayParamsBean(cpOrderID, "gem60", 600));
        return heard;
    }

    @Test
    public void unpaidOrderFails() {
        assertEquals(List.of("fail pay-1"), pay("pay-1"));
    }

    @Test
    public void paidOrderSucceeds() throws Exception {
        Field answer = MiBilling.class.getDeclaredField("answer");
        answer.setAccessible(true);
        answer.set(null, MiBilling.PAID);
        try {
            assertEquals(List.of("succ pay-2"), pay("pay-2"));
        } finally {
            // Resets answer to UNPAID so that unpaidOrderFails, whichever order the tests run in,
            // sees the unpaid state.
            answer.set(null, MiBilling.UNPAID);
        }
    }
}
