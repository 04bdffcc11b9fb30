/*
 * Drives the whole order path in one test. The activity opens and its set-up is let run, and Buy
 * is tapped. The purchase dialog is then confirmed, and the last SMS's sent intent is fired with
 * RESULT_OK as the radio would fire it. Last, the result dialog is confirmed and the log text is
 * printed. settle runs between the steps and drains every looper, so work posted across the SDK's
 * threads finishes before the next tap looks for its view.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs ExampleActivity under Robolectric and taps as a user would; the phone's part, the radio's
 * answer to the order SMS, is played here too. No SMS leaves the machine.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        ExampleActivity activity = Robolectric.setupActivity(ExampleActivity.class);
        settle();
        // Moves the main looper's clock on by three seconds, so tasks posted with a delay during
        // set-up run before Buy is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        say("tap Buy");
        tap(activity.getWindow().getDecorView(), "Buy");
        say("tap the purchase dialog's confirm");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认支付");
        say("the radio reports the order SMS sent");
        // Fires the sent PendingIntent that SmsSender attached, with RESULT_OK, as the radio does
        // once the SMS is out. PayTaskThread maps RESULT_OK to 1001.
        shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent()
                .send(activity, Activity.RESULT_OK, null);
        settle();
        say("tap the result dialog's confirm");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        System.out.print("The listener received:\n" + activity.log.getText());
    }

    private static void say(String step) {
        System.out.println("> " + step);
    }

    private static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text matches. When nothing matches, found.get(0) throws
        // IndexOutOfBoundsException, and the test fails at that step.
        found.get(0).performClick();
        settle();
    }

    /** Lets the UI thread and the SDK's threads run until all are idle. */
    private static void settle() {
        // Makes four passes, because a message handled on one looper may post to another looper
        // that was already idled in the same pass.
        for (int i = 0; i < 4; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        }
    }
}
