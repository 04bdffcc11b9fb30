/*
 * Keeps one append-only text log under external storage. appendLog is synchronized, so lines
 * coming from the SDK's several threads are written whole, one after another. The shared date
 * format is used only inside that lock.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The SDK's log file, kept beside the IAPConfig file that SdkLogger reads.
 */
public class AppInfo {

    /**
     * Shared by every call. SimpleDateFormat keeps mutable state, so it is used only inside the
     * synchronized appendLog.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss.SSS");

    public static File getLogFile() {
        return new File(Environment.getExternalStorageDirectory()
                + "/InAppBillingLibrary/IAPLog");
    }

    /**
     * Appends one timestamped line. An I/O failure is dropped, so logging never breaks a flow.
     */
    public static synchronized void appendLog(String tag, String message) {
        File file = getLogFile();
        // mkdirs creates the folder on first use and its result is ignored. If the folder still
        // does not exist, FileWriter throws, and that failure is dropped below.
        file.getParentFile().mkdirs();
        try {
            // true opens the file in append mode, so earlier lines are kept.
            FileWriter writer = new FileWriter(file, true);
            try {
                writer.write(timeFormat.format(new Date()) + " " + tag + ": "
                        + message + "\n");
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            // the log is best effort
        }
    }
}
