/*
 * Tells the radio's answers apart by action string. A sent answer becomes a what=3 message on the
 * task thread, with the broadcast's result code in arg1; a delivery is only logged with its code.
 * Any other action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * Takes the radio's answers for the order SMS: a sent result goes to the task thread, a delivery
 * is logged.
 */
public class SmsResultReceiver extends BroadcastReceiver {

    public static final String SEND_ACTION = "unnamed.purchase.SMS_SENT";
    public static final String DELIVERED_ACTION = "unnamed.purchase.SMS_DELIVERED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SEND_ACTION.equals(intent.getAction())) {
            // getResultCode is the code the PendingIntent was fired with, such as RESULT_OK;
            // PayTaskThread turns it into 1001 or 1200.
            Message msg = PurchaseManager.getTaskHandler(PurchaseManager.getInstance())
                    .obtainMessage(PayTaskThread.MSG_SENT, getResultCode(), 0);
            msg.sendToTarget();
        } else if (DELIVERED_ACTION.equals(intent.getAction())) {
            SdkLogger.logDebug("SmsResultReceiver", "order SMS delivered: " + getResultCode());
        }
    }
}
