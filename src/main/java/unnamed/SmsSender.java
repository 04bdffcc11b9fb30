/*
 * Holds no state. send reads the context, destination and text from SdkConfig on every call, and
 * posts the SMS with two broadcast intents carrying SmsResultReceiver's actions.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import java.io.File;

/**
 * Sends the order SMS and tells whether this device has its record yet.
 */
public class SmsSender {

    /**
     * 1104 while the device record is missing, else 1000.
     */
    public int getFileStatusCode() {
        // Only whether the file at the cache path exists is checked, not its contents.
        return new File(SdkConfig.getCacheFilePath()).exists() ? 1000 : 1104;
    }

    /**
     * Sends the transaction id to the billing number. The radio's answers come back to
     * SmsResultReceiver.
     */
    public void send() {
        Context ctx = SdkConfig.getContext();
        PendingIntent sent = PendingIntent.getBroadcast(ctx, 0,
                new Intent(SmsResultReceiver.SEND_ACTION), 0);
        PendingIntent delivered = PendingIntent.getBroadcast(ctx, 0,
                new Intent(SmsResultReceiver.DELIVERED_ACTION), 0);
        // The text is the trade id and the destination is SdkConfig.getAppId. A null service
        // centre makes SmsManager use the default one.
        SmsManager.getDefault().sendTextMessage(SdkConfig.getAppId(), null,
                SdkConfig.getTradeId(), sent, delivered);
    }
}
