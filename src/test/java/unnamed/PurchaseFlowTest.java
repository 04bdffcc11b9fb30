/*
 * Drives PurchaseManager end to end under Robolectric: initialisation through purchase, paycode
 * orders through orderPaycode with and without dialogs, and the SMS result that settles each
 * order. Tests click dialog buttons through TestViews, fire the order SMS's sent intent
 * themselves, then idle the SDK's loopers before reading what the listener recorded. The manager
 * is a singleton and SdkConfig holds static state, so setUp restores the app info and releaseLock
 * frees SdkConfig's lock between tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseFlowTest {

    private static final String PAYCODE = "30000000000001";
    /**
     * Callbacks may arrive on SDK threads, so the list is synchronized; tests compare its
     * toString, such as "[error 1200]", to check both the calls and their order.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private final PurchaseListener listener = new PurchaseListener() {
        @Override
        public void onError(int code) {
            calls.add("error " + code);
        }

        @Override
        public void onResult(int code, HashMap result) {
            calls.add("result " + code + " " + result);
        }
    };
    private PurchaseManager manager;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        manager = PurchaseManager.getInstance();
        // Restores the app info on the shared singleton;
        // initReportsMissingKeysAndUnreadablePhoneState clears the channel and id, and
        // badArgumentsThrow expects the key set here.
        manager.setAppInfo("app", "key", 3);
        activity = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void releaseLock() {
        // Frees SdkConfig's lock so an order one test leaves pending cannot make the next test's
        // order be refused.
        SdkConfig.unlock();
    }

    /** Runs the SDK's threads and the UI thread until all are idle. */
    private void settle() {
        // Each pass idles every looper once; work one looper posts to another runs on a later
        // pass, so four passes let a chain of hand-offs finish.
        for (int i = 0; i < 4; i++) {
            shadowOf(PurchaseManager.getTaskHandler(manager).getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(PurchaseManager.getResponseHandler(manager).getLooper()).idle();
        }
    }

    /** Answers the last order SMS's sent intent as the radio would. */
    private TextSmsParams answerSms(int resultCode) throws Exception {
        TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        // Fires the SMS's sent PendingIntent with the given result code, as the outcome of sending
        // that the SDK's receiver handles.
        sms.getSentIntent().send(activity, resultCode, null);
        settle();
        return sms;
    }

    @Test
    public void initShowsSplashAndSavesRecordOnFirstRunOnly() throws Exception {
        manager.purchase(activity, listener, true);
        Dialog splash = TestViews.latest();
        assertTrue(splash instanceof SplashDialog && splash.isShowing());
        settle();
        // The first run reports 1000 with a null map, logs the callback and creates
        // Files/mobile.so in the app's data dir; the splash stays until three seconds of
        // main-looper time pass.
        assertEquals("[result 1000 null]", calls.toString());
        assertTrue(new String(Files.readAllBytes(AppInfo.getLogFile().toPath()), "UTF-8")
                .contains(" PurchaseListener: onResult\n"));
        assertTrue(new File(activity.getApplicationInfo().dataDir, "Files/mobile.so").exists());
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertFalse(splash.isShowing());

        // A second run opens no new dialog, since the latest is still the old splash, and reports
        // 1000 again.
        manager.purchase(activity, listener, true);
        settle();
        assertEquals(splash, TestViews.latest());
        assertEquals("[result 1000 null, result 1000 null]", calls.toString());
    }

    @Test
    public void initReportsMissingKeysAndUnreadablePhoneState() throws Exception {
        // Empty channel and id give 1105; once setAppInfo restores them, denying READ_PHONE_STATE
        // gives 1101.
        SdkConfig.setChannelAndId("", "");
        manager.purchase(activity, listener, false);
        settle();
        manager.setAppInfo("app", "key", 3);
        Application app = activity.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(TelephonyManager.class))
                .setReadPhoneStatePermission(false);
        manager.purchase(activity, listener, false);
        settle();
        assertEquals("[error 1105, error 1101]", calls.toString());
    }

    @Test
    public void confirmedOrderSendsSmsAndReportsSuccess() throws Exception {
        manager.orderPaycode(activity, PAYCODE, listener, null, true);
        settle();
        Dialog purchase = TestViews.latest();
        assertTrue(TestViews.texts(purchase).contains(PAYCODE));
        TestViews.click(purchase, "确认支付");
        settle();
        assertTrue(TestViews.latest() instanceof TipDialog);

        // The SMS goes to SdkConfig.getAppId(); its body is '#'-separated fields holding the
        // paycode in base 36 and ending with the key from setUp, and the whole body returns as
        // TradeID.
        TextSmsParams sms = answerSms(Activity.RESULT_OK);
        assertEquals(SdkConfig.getAppId(), sms.getDestinationAddress());
        assertTrue(sms.getText(), sms.getText().matches(
                "\\w+#7S6#0#" + SdkConfig.toBase36(Long.parseLong(PAYCODE)) + "#7S6#7S6#key"));
        Dialog result = TestViews.latest();
        assertTrue(TestViews.texts(result).contains("支付请求发送成功"));
        TestViews.click(result, "确定");
        settle();
        assertEquals("[result 1001 {Paycode=" + PAYCODE + ", TradeID=" + sms.getText()
                + ", OrderCount=1}]", calls.toString());
        assertFalse(result.isShowing());
    }

    @Test
    public void orderWithoutDialogsReportsFailureAndTimeout() throws Exception {
        // With dialogs off nothing is shown, an extra of up to sixteen characters is accepted, and
        // a cancelled send reports 1200.
        manager.orderPaycode(activity, PAYCODE, listener, "extra", false);
        settle();
        assertEquals(null, TestViews.latest());
        answerSms(Activity.RESULT_CANCELED);
        assertEquals("[error 1200]", calls.toString());

        manager.orderPaycode(activity, PAYCODE, listener, null, false);
        settle();
        // Advancing the main looper past the timeout before the SMS answers makes the order report
        // 1214; the late RESULT_OK adds no further callback, so only two calls exist.
        shadowOf(Looper.getMainLooper()).idleFor(SdkConfig.getTimeoutSeconds(), TimeUnit.SECONDS);
        settle();
        answerSms(Activity.RESULT_OK);
        assertEquals(2, calls.size());
        assertTrue(calls.get(1), calls.get(1).startsWith("result 1214 {"));
    }

    @Test
    public void cancelAsksThenReturnsOrEnds() throws Exception {
        manager.orderPaycode(activity, PAYCODE, listener, null, true);
        settle();
        // A second order while the first is pending is refused with a toast and starts nothing.
        manager.orderPaycode(activity, "30000000000002", listener, null, true);
        assertEquals("尊敬的用户，已有其他支付请求正在发送。", ShadowToast.getTextOfLatestToast());

        TestViews.click(TestViews.latest(), "返回");
        Dialog saving = TestViews.latest();
        assertTrue(saving instanceof SavingDialog);
        TestViews.click(saving, "继续支付");
        Dialog purchase = TestViews.latest();
        // The trailing '|' from texts means one view's whole text equals the first paycode, so the
        // reopened dialog belongs to the original order.
        assertTrue(TestViews.texts(purchase).contains(PAYCODE + "|"));
        assertFalse(saving.isShowing());

        TestViews.click(purchase, "返回");
        // Confirming the cancel reports 1201, and no SMS was ever sent.
        TestViews.click(TestViews.latest(), "确认取消");
        settle();
        assertEquals("[error 1201]", calls.toString());
        assertEquals(null, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }

    @Test
    public void tipDialogOpensOnTheActivityThatOrders() throws Exception {
        // The ordering activity, not the context set here, must own the tip dialog; dismissAll
        // clears dialogs left before and after.
        SdkConfig.setContext(activity);
        DialogHolder.getInstance().dismissAll();
        Activity next = Robolectric.setupActivity(Activity.class);
        manager.orderPaycode(next, PAYCODE, listener, null, true);
        DialogHolder.getInstance().showTipDialog(null);
        assertSame(next, ((IapDialog) TestViews.latest()).context);
        settle();
        DialogHolder.getInstance().dismissAll();
    }

    @Test
    public void smsReceiverIsRegisteredUntilUnregistered() {
        Intent sent = new Intent(SmsResultReceiver.SEND_ACTION);
        manager.registerSmsReceiver(activity);
        assertTrue(shadowOf(activity.getApplication()).hasReceiverForIntent(sent));
        manager.unregisterSmsReceiver(activity);
        assertFalse(shadowOf(activity.getApplication()).hasReceiverForIntent(sent));
    }

    @Test
    public void badArgumentsThrow() {
        try {
            // A blank key throws and leaves the key from setUp in place, as getTransactionId
            // shows.
            manager.setAppInfo("app", " ", 3);
            fail("a blank key");
        } catch (Exception expected) {
            assertEquals("key", SdkConfig.getTransactionId());
        }
        // Rejected orders: no paycode, a blank paycode, and an 18-character extra, longer than
        // sixteen.
        String[][] cases = { { null, null }, { " ", null }, { PAYCODE, "more than sixteen!" } };
        for (String[] c : cases) {
            try {
                manager.orderPaycode(activity, c[0], listener, c[1], true);
                fail(c[0] + " " + c[1]);
            } catch (Exception expected) {
                // Each rejected call must leave tryLock(2) false; unlock then resets the lock for
                // the next case.
                assertFalse(SdkConfig.tryLock(2));
                SdkConfig.unlock();
            }
        }
        try {
            // A non-Activity context throws before any listener callback.
            manager.orderPaycode(activity.getApplication(), PAYCODE, listener, null, true);
            fail("an Application context");
        } catch (Exception expected) {
            assertTrue(calls.isEmpty());
        }
    }
}
