/*
 * Computes the RSA public-key modulus of this app's signing certificate as lowercase hex.
 * readSignature finds the app's own entry among installed packages, using the package name from
 * SdkConfig's context. toPublicKeyModulus then parses that signature's bytes as an X.509
 * certificate.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.List;

public class SignatureUtil {

    /**
     * Calculate the public key modulus of the apk signature.
     *
     * @return Public key modulus of the apk signature.
     */
    public static String getSignatureHash() {
        return toPublicKeyModulus(readSignature());
    }

    /**
     * read signature.
     *
     * @return The byte array from signature.
     */
    private static byte[] readSignature() {
        byte[] ret = null;
        // SdkConfig.setContext must have run first. The method returns null when no installed
        // package matches the name.
        Context ctx = SdkConfig.getContext();
        String packageName = ctx.getApplicationInfo().packageName;
        SdkLogger.logDebug("CommUtil", "package name:" + packageName);

        PackageManager pm = ctx.getPackageManager();
        List<PackageInfo> packageInfoList = pm.getInstalledPackages(PackageManager.GET_SIGNATURES);
        for (PackageInfo pi : packageInfoList) {
            if (pi.packageName.equals(packageName)) {
                // When a package carries several signatures, only the first is used.
                ret = pi.signatures[0].toByteArray();
                break;
            }
        }
        return ret;
    }

    /**
     * Calculate the public key modulus.
     *
     * @param data the byte array of signatures.
     * @return the public key modulus.
     */
    private static String toPublicKeyModulus(byte[] data) {
        String ret = null;
        CertificateFactory cf;
        try {
            cf = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(data));
            // The key is cast to RSAPublicKey, so a certificate with a non-RSA key throws
            // ClassCastException. A CertificateException instead leaves the result null.
            RSAPublicKey key = (RSAPublicKey) cert.getPublicKey();
            // For a positive modulus, BigInteger.toString(16) gives lowercase hex with no sign and
            // no leading zeros.
            ret = key.getModulus().toString(16);
            if (ret != null && ret.contains("modulus:")) {
                ret = ret.substring(ret.indexOf("modulus: ") + 9,
                        ret.indexOf("\n", ret.indexOf("modulus:")));
                ret.trim();
                SdkLogger.logDebug("CommUtil", "public key:"+ ret);
            }

        } catch (CertificateException e) {
            ret = null;
            e.printStackTrace();
        }
        return ret;
    }
}
