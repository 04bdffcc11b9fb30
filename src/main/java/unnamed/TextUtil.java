/*
 * Static text helpers. The two isNullOrEmpty overloads treat null and zero length alike, and they
 * are the checks EncryptedLogWriter uses to drop incomplete log records.
 */
package unnamed;

import java.util.TimeZone;

public final class TextUtil {

	private static final long[] retryDelays = new long[] { 300, 200, 300, 200 };

	private static final TimeZone gmtZone = TimeZone.getTimeZone("GMT");

	// 字符串特殊字符处理设置
	private static final char[] whitespaceChars = new char[] { '\t', '\n', '\r' };
	/**
	 * Parallel to xmlEntities: the character at each index pairs with the entity at the same
	 * index, so both arrays must keep the same order.
	 */
	private static final char[] xmlSpecialChars = new char[] { '<', '>', '"',
			'\'', '&' };
	private static final String[] xmlEntities = new String[] { "&lt;", "&gt;",
			"&quot;", "&apos;", "&amp;" };

	public static boolean isNullOrEmpty(String text) {
		return text == null || text.length() <= 0;
	}

	public static boolean isNullOrEmpty(byte[] bytes) {
		return bytes == null || bytes.length <= 0;
	}
}
