/*
 * Static logging front end that formats a message, sends it to the Android log, and passes the
 * same text to EncryptedLogWriter with the shared logStream and desKey. Each call is first
 * filtered by logLevel. The encrypted copy is dropped inside the writer when the stream or key is
 * absent.
 */
package unnamed;

import android.util.Log;

import java.io.PrintStream;

public class AppLog {
	/**
	 * Threshold compared with fixed levels. With the starting value 6, neither the error check (<=
	 * 4) nor the debug check (<= 1) passes, so nothing is written.
	 */
	private static int logLevel = 6;
	private static PrintStream logStream = null;
	private static byte[] desKey = null;
	private static final String deviceInfo = "VERSION.RELEASE:["
			+ android.os.Build.VERSION.RELEASE
			+ "] VERSION.CODENAME:["
			+ android.os.Build.VERSION.CODENAME
			+ "] VERSION.INCREMENTAL:["
			+ android.os.Build.VERSION.INCREMENTAL
			+ "] BOARD:["
			+ android.os.Build.BOARD
			+ "] DEVICE:["
			+ android.os.Build.DEVICE
			+ "] DISPLAY:["
			+ android.os.Build.DISPLAY
			+ "] FINGERPRINT:["
			+ android.os.Build.FINGERPRINT
			+ "] HOST:["
			+ android.os.Build.HOST
			+ "] MANUFACTURER:[" + android.os.Build.MANUFACTURER
			+ "] MODEL:[" + android.os.Build.MODEL + "] PRODUCT:["
			+ android.os.Build.PRODUCT + "] TAGS:["
			+ android.os.Build.TAGS + "] TYPE:["
			+ android.os.Build.TYPE + "] USER:["
			+ android.os.Build.USER + "]";

	
	public static void logError(String tag, String message) {
		// Passing null as the varargs array makes args null, so the text is used as is and a
		// percent sign in it is never read as a format directive.
		logError(tag, message, null);
	}

	public static void logError(String tag, String formatMessage, Object... args) {
		if (logLevel <= 4) {
			String message = formatMessage;
			if (args != null)
				message = String.format(formatMessage, args);
			Log.e(tag, message);
			EncryptedLogWriter.writeEncrypted(logStream, desKey, "E/" + tag, message);
		}
	}

	public static void logDebug(String tag, String message) {
		logDebug(tag, message, null);
	}

	public static void logDebug(String tag, String formatMessage, Object... args) {
		if (logLevel <= 1) {
			String message = formatMessage;
			if (args != null)
				message = String.format(formatMessage, args);
			Log.d(tag, message);
			EncryptedLogWriter.writeEncrypted(logStream, desKey, "D/" + tag, message);
		}
	}

}
