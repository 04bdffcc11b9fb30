/*
 * Checks the SDK's logging: the byte layout of one record from EncryptedLogWriter, how
 * SdkLogger.loadLogLevel reads its level from a config file on external storage, and that the
 * level decides what reaches AppInfo's log file. SdkLogger.logLevel is static and shared by all
 * tests.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

    @After
    public void restoreLevel() {
        // Puts the shared level back to 1 after every test, since logLevelComesFromConfigFile
        // leaves whatever its last config produced.
        SdkLogger.logLevel = 1;
    }

    @Test
    public void encryptedRecordIsLengthBlockAndTrailer() throws Exception {
        byte[] key = "8bytekey".getBytes();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        EncryptedLogWriter.writeEncrypted(new PrintStream(out), key, "D/Tag", "hello");
        byte[] record = out.toByteArray();

        // The first four bytes are the ciphertext length, little-endian: bytes 0x10 0 0 0 give 16.
        int length = (record[0] & 0xff) | (record[1] & 0xff) << 8 | (record[2] & 0xff) << 16
                | (record[3] & 0xff) << 24;
        // Twelve bytes surround the ciphertext: the four-byte length before it and an eight-byte
        // trailer after it.
        assertEquals(record.length - 12, length);
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
        String line = new String(cipher.doFinal(Arrays.copyOfRange(record, 4, 4 + length)));
        // The decrypted line is a timestamp such as 03-14 09:26:53 589, then the tag and message,
        // space-separated.
        assertTrue(line, line.matches("\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d \\d{3} D/Tag hello"));
        assertArrayEquals(new byte[] { 4, 0, 0, 0, (byte) 0xff, (byte) 0xff, (byte) 0xff, 0 },
                Arrays.copyOfRange(record, 4 + length, record.length));
    }

    @Test
    public void logLevelComesFromConfigFile() throws Exception {
        File config = new File(Environment.getExternalStorageDirectory(),
                "InAppBillingLibrary/IAPConfig");
        config.getParentFile().mkdirs();
        writeText(config, "2");
        SdkLogger.loadLogLevel();
        assertEquals(2, SdkLogger.logLevel);

        // A trailing newline is accepted; writeText overwrites the file, so each load sees only
        // the new text.
        writeText(config, "0\n");
        SdkLogger.loadLogLevel();
        assertEquals(0, SdkLogger.logLevel);

        // 7 is not taken: the level becomes 1 although it was 0 just before, so an unaccepted
        // value resets it rather than keeping the old one.
        writeText(config, "7");
        SdkLogger.loadLogLevel();
        assertEquals(1, SdkLogger.logLevel);
    }

    @Test
    public void emittedLinesReachTheLogFileAndDroppedOnesDoNot() throws Exception {
        SdkLogger.logDebug("Quiet", "below the level");
        SdkLogger.logError("Loud", "written");
        String log = new String(Files.readAllBytes(AppInfo.getLogFile().toPath()), "UTF-8");
        // The whole file must match one line, so the debug call wrote nothing and the error call
        // wrote its date, time, tag and message.
        assertTrue(log, log.matches("\\d{4}-\\d\\d-\\d\\d [\\d:.]+ Loud: written\n"));
    }

    private static void writeText(File file, String text) throws Exception {
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
    }
}
