/*
 * Appends one encrypted log record to a stream. A timestamped line is DES-encrypted with the given
 * key and written as a length prefix from LengthEncoder, then the ciphertext, then a fixed
 * eight-byte trailer.
 */
package unnamed;

import java.io.PrintStream;
import java.text.SimpleDateFormat;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

final class EncryptedLogWriter {

	private static final SimpleDateFormat timeFormat = new SimpleDateFormat(
			"MM-dd HH:mm:ss SSS");
	private static final byte[] trailer = new byte[] { 0x04, 0x00, 0x00, 0x00,
			(byte) 0xff, (byte) 0xff, (byte) 0xff, 0x00 };

	public static void writeEncrypted(PrintStream ps, byte[] desKey, String tag, String msg) {
		// Any missing piece drops the record silently, so logging without a configured stream or
		// key costs nothing.
		if (ps == null || TextUtil.isNullOrEmpty(desKey)
				|| TextUtil.isNullOrEmpty(tag) || TextUtil.isNullOrEmpty(msg))
			return;

		// Locking on the stream keeps the three writes of one record together when several threads
		// log to it at once.
		synchronized (ps) {
			StringBuffer sb = new StringBuffer();
			sb.append(timeFormat.format(System.currentTimeMillis()));
			sb.append(" ").append(tag).append(" ").append(msg);
			String content = sb.toString();

			try {
				// DESKeySpec reads the first eight key bytes and throws for shorter keys. That
				// exception, like any cipher or write failure, is printed and swallowed, and flush
				// still runs afterwards.
				DESKeySpec spec = new DESKeySpec(desKey);
				SecretKey key = SecretKeyFactory.getInstance("DES")
						.generateSecret(spec);
				Cipher cipher = Cipher.getInstance("DES");
				cipher.init(Cipher.ENCRYPT_MODE, key);
				byte[] enc = cipher.doFinal(content.getBytes());
				ps.write(LengthEncoder.encode(enc.length));
				ps.write(enc);
				ps.write(trailer);
			} catch (Exception e) {
				e.printStackTrace();
			}
			ps.flush();
		}
	}

}
