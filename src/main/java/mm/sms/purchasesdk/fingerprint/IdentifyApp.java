/*
 * Two static helpers with no shared state: one joins the order's fields into a single string, the
 * other writes four values to a file. Neither checks its input, so a null part is written as the
 * text null.
 */
package mm.sms.purchasesdk.fingerprint;

import java.io.FileWriter;
import java.io.IOException;

import unnamed.SdkLogger;

/**
 * The transaction id and the device record of the SMS order.
 */
public class IdentifyApp {

    /**
     * Joins the seven parts in order with '#'.
     */
    public static String generateTransactionID(String productId, String phone,
            String extraCode, String orderNo, String imei, String imsi,
            String transactionId) {
        // Seven parts always give six separators: "a" to "g" give "a#b#c#d#e#f#g". Splitting on
        // '#' yields seven fields only when no part contains '#'.
        return productId + "#" + phone + "#" + extraCode + "#" + orderNo + "#"
                + imei + "#" + imsi + "#" + transactionId;
    }

    /**
     * Writes the device record to path, one value a line. A failure is logged and leaves the
     * record missing.
     */
    public static void saveSMS(String appNo, String imei, String imsi,
            String channelId, String path) {
        try {
            // FileWriter without append replaces any earlier record at path.
            FileWriter writer = new FileWriter(path);
            try {
                writer.write(appNo + "\n" + imei + "\n" + imsi + "\n" + channelId + "\n");
            } finally {
                // close sits in finally, so the file is released even when write throws; an
                // IOException from either call is caught below.
                writer.close();
            }
        } catch (IOException e) {
            SdkLogger.logError("IdentifyApp", "device record not saved: " + e);
        }
    }
}
