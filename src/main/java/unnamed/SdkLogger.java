/*
 * Static logging. Each call goes to Android's log at a matching priority and to AppInfo.appendLog,
 * but only when its level is at least logLevel. loadLogLevel sets logLevel from a text file on
 * external storage, defaulting to 1, which drops debug calls. An instance also serves as an
 * InvocationHandler for a dynamic proxy. Every call through the proxy is logged at error level by
 * method name; four finish callbacks also get their status code and its ErrorMessages text. The
 * call is then forwarded to the wrapped target.
 */
package unnamed;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * A logger that has different logging levels and logs on either Android log or
 * a physical file.
 *
 */
public class SdkLogger implements InvocationHandler {

    public static void logDebug(String className, String message) {
        // Uses level 0, so these calls are dropped under the default logLevel of 1.
        SdkLogger.logAtLevel(0, className, message);
    }

    public static void logErrorWithException(String className, String message,
                                             Exception ex) {
        SdkLogger.logAtLevelWithException(2, className, message,
                ex);
    }

    public static void logError(String className, String message) {
        SdkLogger.logAtLevel(2, className, message);
    }

    public static void logAtLevelWithException(int level, String className,
                                               String message, Exception ex) {

        // Same dispatch as logAtLevel, except the error case passes ex to Log.e so its stack trace
        // is logged. The other levels ignore ex.
        if (level >= logLevel) {
            switch (level) {
                case 0:
                    Log.d(className, message);
                    AppInfo.appendLog(className, message);
                    break;

                case 1:
                    Log.w(className, message);
                    AppInfo.appendLog(className, message);
                    break;

                case 2:
                    Log.e(className, message, ex);
                    AppInfo.appendLog(className, message);
                    break;

                default:
                    Log.i(className, message);
                    AppInfo.appendLog(className, message);
                    break;
            }
        }
    }

    public static void logAtLevel(int level, String className, String message) {

        // Levels map as 0 debug, 1 warning, 2 error, and any other value info. A negative level is
        // below every value loadLogLevel sets, so it never prints. A level above 2 always prints
        // as info.
        if (level >= logLevel) {

            switch (level) {
                case 0:
                    Log.d(className, message);
                    AppInfo.appendLog(className, message);
                    break;

                case 1:
                    Log.w(className, message);
                    AppInfo.appendLog(className, message);
                    break;

                case 2:
                    Log.e(className, message);
                    AppInfo.appendLog(className, message);
                    break;

                default:
                    Log.i(className, message);
                    AppInfo.appendLog(className, message);
                    break;
            }
        }
    }

    private Object target;
    private static final String logTag = SdkLogger.class.getSimpleName();

    /**
     * Logs every call made through a proxy over target, then hands it on to target.
     */
    public SdkLogger(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args)
            throws Exception {
        String methodName = method.getName();
        // Uses level 2, so the method name appears under every logLevel that loadLogLevel can set.
        SdkLogger.logAtLevel(2, "PurchaseListener", methodName);

        // For these four callbacks, the first argument must be an Integer status code; any other
        // type makes the cast throw before the call reaches target.
        if (methodName.compareTo("onQueryFinish") == 0) {

            SdkLogger.logError("PurchaseListener", "query statuscode = "
                    + args[0] + " ("
                    + ErrorMessages.getErrorMessage((Integer) args[0]) + ")");

        } else if (methodName.compareTo("onInitFinish") == 0) {

            SdkLogger.logError("PurchaseListener", "Init statuscode = "
                    + args[0] + " ("
                    + ErrorMessages.getErrorMessage((Integer) args[0]) + ")");

        } else if (methodName.compareTo("onUnsubscribeFinish") == 0) {

            SdkLogger.logError("PurchaseListener",
                    "Unsubscribe statuscode = " + args[0] + " ("
                            + ErrorMessages.getErrorMessage((Integer) args[0])
                            + ")");

        } else if (methodName.compareTo("onBillingFinish") == 0) {

            SdkLogger.logError("PurchaseListener", "Billing statuscode = "
                    + args[0] + " ("
                    + ErrorMessages.getErrorMessage((Integer) args[0]) + ")");
        }

        // Direct call to target
        return method.invoke(target, args);
    }

    public static int logLevel = 1;

    public static void loadLogLevel() {
        // Lines are joined without separators and parsed as one integer. A file holding "2" gives
        // 2, while "1" and "2" on separate lines give 12, which falls to the default. A missing
        // file, any read or parse failure, surrounding spaces, or a value outside 0-2 all leave
        // logLevel at 1.
        String path = Environment.getExternalStorageDirectory()
                + "/InAppBillingLibrary/IAPConfig";

        File file = new File(path);
        if (file.exists()) {
            FileInputStream in;
            String res = "";
            try {
                in = new FileInputStream(file);
                if (in != null) {
                    InputStreamReader inputreader = new InputStreamReader(in);
                    BufferedReader buffreader = new BufferedReader(inputreader);
                    String line = "";
                    while ((line = buffreader.readLine()) != null) {
                        res += line;
                    }
                    in.close();
                }
            } catch (FileNotFoundException e) {
                logLevel = 1;
                return;
            } catch (IOException e) {
                logLevel = 1;
                return;
            }

            int level;
            try {
                level = Integer.parseInt(res);
            } catch (NumberFormatException e) {
                logLevel = 1;
                return;
            }

            switch (level) {
                case 0:
                    logLevel = 0;
                    break;
                case 1:
                    logLevel = 1;
                    break;
                case 2:
                    logLevel = 2;
                    break;
                default :
                    logLevel = 1;
            }
        } else {
            logLevel = 1;
        }
    }
}
