/*
 * Drives the consent screen under Robolectric through each way out of it. A first launch must show
 * the consent text, with coloured, clickable agreement titles, in a small portrait window, and
 * each title must open a view intent. Agree must record consent in shared preferences and start
 * the game. Disagree and back must exit the process without starting it, and a stored consent
 * skips the screen. Views are found by resource name through the activity's getId, so renaming a
 * layout id breaks these lookups.
 */
package com.elvovia.xiaomi.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class SCXiaoMiYinsiActivityTest {
    /**
     * The class the consent screen must start, matched by name; DemoStart casts that activity to
     * DemoGameActivity, so the two must agree.
     */
    private static final String GAME = "com.elvovia.demo.DemoGameActivity";

    private static SCXiaoMiYinsiActivity launch() {
        return Robolectric.buildActivity(SCXiaoMiYinsiActivity.class).setup().get();
    }

    private static View view(SCXiaoMiYinsiActivity activity, String name) {
        return activity.findViewById(SCXiaoMiYinsiActivity.getId(activity, name));
    }

    @Test
    public void firstLaunchShowsConsentTextInPortraitWindow() {
        SCXiaoMiYinsiActivity activity = launch();
        assertEquals(View.VISIBLE, view(activity, "scxm_activity_yinsi_all_ll").getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        assertEquals(265, lp.width);
        assertEquals(234, lp.height);
        Spanned text = (Spanned) ((TextView) view(activity, "scxm_activity_yinsi_tv")).getText();
        // Collects the start and end of each coloured span, in the order getSpans returns them, as
        // flat pairs, so the expected array reads as four ranges.
        ForegroundColorSpan[] colours = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        int[] ranges = new int[colours.length * 2];
        for (int i = 0; i < colours.length; i++) {
            ranges[2 * i] = text.getSpanStart(colours[i]);
            ranges[2 * i + 1] = text.getSpanEnd(colours[i]);
        }
        // Four ranges are expected, 127 to 133, 134 to 140, 210 to 214 and 261 to 265; only the
        // text of the first two is checked.
        assertArrayEquals(new int[]{127, 133, 134, 140, 210, 214, 261, 265}, ranges);
        assertEquals("《服务协议》", text.subSequence(127, 133).toString());
        assertEquals("《隐私协议》", text.subSequence(134, 140).toString());
    }

    @Test
    public void agreementLinksOpenChannelUrls() {
        SCXiaoMiYinsiActivity activity = launch();
        TextView textView = (TextView) view(activity, "scxm_activity_yinsi_tv");
        Spanned text = (Spanned) textView.getText();
        // getSpans over a title's range finds the clickable span on it; each click starts one
        // intent, which getNextStartedActivity takes off the queue before the next click.
        text.getSpans(127, 133, ClickableSpan.class)[0].onClick(textView);
        Intent service = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, service.getAction());
        assertEquals("https://sdk.vendor.example//api/protocol_as_user/xiaomi.do", service.getDataString());
        text.getSpans(134, 140, ClickableSpan.class)[0].onClick(textView);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://sdk.vendor.example//api/protocol_as_yinsi/xiaomi.do", privacy.getDataString());
    }

    @Test
    public void agreeStoresConsentAndStartsGame() {
        SCXiaoMiYinsiActivity activity = launch();
        view(activity, "scxm_activity_yinsi_tv_agree").performClick();
        // The flag reads as true when absent, so false shows that agree wrote it.
        assertFalse(activity.getSharedPreferences("scxiaomi_yinsi_info", Context.MODE_PRIVATE).getBoolean("isfirstYS", true));
        assertEquals(GAME, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disagreeAndBackExitWithoutGame() {
        // A real exit would end the test JVM, so this manager turns the exit call into a
        // SecurityException carrying the status; checkPermission is left empty so that restoring
        // the manager later is allowed.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Both buttons must act alike: exit with status 0, finish, and start nothing.
            for (String button : new String[]{"scxm_activity_yinsi_tv_disagree", "scxm_activity_yinsi_back"}) {
                SCXiaoMiYinsiActivity activity = launch();
                try {
                    view(activity, button).performClick();
                    // Reached only if performClick returned without calling exit.
                    fail(button + " did not exit");
                } catch (SecurityException e) {
                    assertEquals("exit 0", e.getMessage());
                }
                assertTrue(activity.isFinishing());
                assertNull(shadowOf(activity).getNextStartedActivity());
            }
        } finally {
            // Puts back the previous manager so later tests run without the exit trap.
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void returningPlayerGoesStraightToGame() {
        // commit writes synchronously, so the stored flag is in place before the activity reads it
        // at launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("scxiaomi_yinsi_info", Context.MODE_PRIVATE)
                .edit().putBoolean("isfirstYS", false).commit();
        SCXiaoMiYinsiActivity activity = launch();
        // With consent stored, the screen must start the game at once and finish without being
        // used.
        assertEquals(GAME, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
