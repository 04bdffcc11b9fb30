/*
 * Two static checks, each answering with an int code and never an exception. One stores the SIM's
 * line number in SdkConfig; the other checks that the app's channel and transaction values are
 * present.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The checks that every request passes before it reaches the task thread.
 */
public class PurchaseCore {

    /**
     * Stores the SIM's line number, or "10086" when it gives none. Returns 0, or 1101 when the
     * phone state cannot be read.
     */
    public static int loadConfig(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String number = tm.getLine1Number();
            // A missing or empty number falls back to the fixed value, so setPhoneNumber is never
            // given null or an empty string.
            if (number == null || number.equals("")) {
                number = "10086";
            }
            SdkConfig.setPhoneNumber(number);
        } catch (SecurityException e) {
            SdkLogger.logError("PurchaseCore", "phone state not readable: " + e);
            return 1101;
        }
        return 0;
    }

    /**
     * 1000 once setAppInfo gave both values, else 1105.
     */
    public static int validateAppKeys(Context ctx) {
        // Either value being empty gives 1105; ctx is not used.
        if (SdkConfig.getChannelId().length() == 0
                || SdkConfig.getTransactionId().length() == 0) {
            return 1105;
        }
        return 1000;
    }
}
