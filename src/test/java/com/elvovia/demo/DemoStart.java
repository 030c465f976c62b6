/*
 * The start (README): runs the app under Robolectric. It starts the backend stand-in, launches
 * the consent screen as Android does, prints what it shows, presses agree, then builds the game
 * activity that the started intent names and prints its outcomes.
 */
package com.elvovia.demo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.elvovia.backend.SdkBackend;
import com.elvovia.xiaomi.sdk.SCXiaoMiYinsiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DemoStart {
    @Test
    public void run() throws Exception {
        // The backend accepts app id 1001 on channel xiaomi and holds reward-slot-1 under ad id
        // "1", the type the game asks for.
        SdkBackend backend = new SdkBackend("1001", "xiaomi", Collections.singletonMap("1", "reward-slot-1"));
        backend.start("target/backend.p12", "changeit");
        SCXiaoMiYinsiActivity consent = Robolectric.buildActivity(SCXiaoMiYinsiActivity.class).setup().get();
        TextView textView = consent.findViewById(SCXiaoMiYinsiActivity.getId(consent, "scxm_activity_yinsi_tv"));
        Spanned text = (Spanned) textView.getText();
        System.out.println(text);
        // Each click starts a viewer activity, and getNextStartedActivity takes that intent off
        // the queue, so after the loop the next started intent is the one that agree causes.
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(textView);
            System.out.println(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)) + " -> "
                    + shadowOf(consent).getNextStartedActivity().getDataString());
        }
        consent.findViewById(SCXiaoMiYinsiActivity.getId(consent, "scxm_activity_yinsi_tv_agree")).performClick();
        Intent game = shadowOf(consent).getNextStartedActivity();
        System.out.println("agreed; starting " + game.getComponent().getClassName());
        // asSubclass fails if the consent screen names a class that is not a DemoGameActivity;
        // passing the intent gives the activity the same launch data Android would.
        DemoGameActivity activity = (DemoGameActivity) Robolectric.buildActivity(
                Class.forName(game.getComponent().getClassName()).asSubclass(DemoGameActivity.class), game).setup().get();
        // The await result is ignored, so the run goes on after 20 s even if the ad or the payment
        // never ended.
        activity.done.await(20, TimeUnit.SECONDS);
        // The props report may reach the backend after the ad closes, so this polls up to 50 times
        // at 100 ms, 5 s in all.
        for (int i = 0; i < 50 && backend.props.isEmpty(); i++) {
            Thread.sleep(100);
        }
        System.out.println("backend: clicks " + backend.clicks + ", props " + backend.props);
        backend.stop();
    }
}
