/*
 * Checks three SDK helpers against fixed values: the user-facing text for result codes, base-36
 * timestamps, and the hash SignatureUtil takes from the app's signing certificate.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /** A self-signed certificate with a 512-bit RSA key, made for this test. */
    private static final String CERT = "MIIBOTCB5KADAgECAgkAn7b302ndp5wwDQYJKoZIhvcNAQELBQAwDzENMAsGA1UEAxMEdGVzdDAgFw0yNjEyMT"
            + "YwOTM5MzRaGA8yMTI2MTEyMjA5MzkzNFowDzENMAsGA1UEAxMEdGVzdDBcMA0GCSqGSIb3DQEBAQUAA0sAMEgC"
            + "QQCbGlgFA4F631cKmS0CA6N/ThTpalKzmnxQ+wxYWgJ4V5xJUaPiMlA7O3Bn4QH3EX5Xyo8L1rMVXaE/kPb+jd"
            + "jJAgMBAAGjITAfMB0GA1UdDgQWBBQ/54+GPOb++h/z2MtBtIMva0W9TDANBgkqhkiG9w0BAQsFAANBABDaYbHT"
            + "Q3Aqy8rrE0MYlhlOASTP4rpcp1J0SWCYffHJz8VxIAZ3WvP+/+qCNduIv6KjXfh+i1k6CDgh7mwa4N0=";

    @Test
    public void errorTextAppendsTheCodeAboveSuccess() {
        // Code 1000 gets its text alone, 1201 gets '返回码：1201' appended, and an unknown code such
        // as 42 gets the fallback text.
        assertEquals("初始化成功", PurchaseManager.getErrorText(1000));
        assertEquals("尊敬的用户，您的订单已经取消。返回码：1201", PurchaseManager.getErrorText(1201));
        assertEquals("未定义错误", PurchaseManager.getErrorText(42));
    }

    @Test
    public void timestampCountsSecondsSince2010InBase36() {
        // 1000000 = 21·36³ + 15·36² + 21·36 + 28, whose digits are L, F, L, S.
        assertEquals("LFLS", SdkConfig.toBase36(1000000));
        long seconds = Long.parseLong(SdkConfig.getTimestampSeconds());
        // getTimestamp is read after getTimestampSeconds, so a second may tick between them and
        // its value may be one higher.
        long base36 = Long.parseLong(SdkConfig.getTimestamp(), 36);
        assertTrue(base36 - seconds <= 1 && base36 >= seconds);
        // The count must exceed 504576000, sixteen 365-day years of seconds.
        assertTrue(seconds > 16L * 365 * 24 * 3600);
    }

    @Test
    public void signatureHashIsTheCertificateModulus() {
        Context ctx = RuntimeEnvironment.getApplication();
        // getSignatureHash takes no arguments, so the package it reads comes from the context set
        // here, installed with CERT as its only signature.
        SdkConfig.setContext(ctx);
        PackageInfo info = new PackageInfo();
        info.packageName = ctx.getPackageName();
        info.signatures = new Signature[] { new Signature(Base64.decode(CERT, Base64.DEFAULT)) };
        shadowOf(ctx.getPackageManager()).installPackage(info);
        assertEquals("9b1a580503817adf570a992d0203a37f4e14e96a52b39a7c50fb0c585a0278579c4951a3e232503b3b7067e101f7117e57ca8f0bd6b3155da13f90f6fe8dd8c9",
                SignatureUtil.getSignatureHash());
    }
}
