/*
 * Holds the SDK's process-wide state in static fields: the application context, order and product
 * data, flags and a purchase lock. Helpers read package, phone and display data from that context.
 * setContext must run before init and before any getter that dereferences appContext. unlock ends
 * a purchase by releasing the lock and calling reset, which clears the context again. init derives
 * ImageCache's directories, layout paths and density from the charge type, orientation and screen
 * size, so setChargeType should come first. buildTransactionId folds several of these fields into
 * one identifier.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import mm.sms.purchasesdk.fingerprint.IdentifyApp;

/**
 * General SDK configuration
 *
 */
public class SdkConfig {
    public static float scale;
    public static int screenWidth;
    public static int screenHeight;
    private static String channelId = "";
    private static String transactionId = "";
    private static String tradeId = "";
    private static String sdkVersion = "1.2.3";
    /**
     * Holds -1 while no one owns the lock; tryLock sets it and unlock restores -1.
     */
    public static int lockOwner = -1;
    private static String appId = "15985";
    private static Context appContext;
    private static int orderCount = 1;
    private static String serviceNumber = null;
    private static int timeoutSeconds = 30;
    private static String productId = "";
    private static int chargeType = 3;
    private static String productName = "";
    private static String orderNo = "";
    private static String extraCode = "0000000000";
    private static int statusCode = -1;
    private static String imsi = "";
    private static String imei = "";
    private static String phoneNumber = "";
    private static String extraInfo = "";
    public static String sdkLevel = Build.VERSION.SDK;
    public static String deviceModel = Build.MODEL;
    private static boolean locked = false;
    private static boolean debugMode = true;
    private static boolean useDefaultScale = true;
    public static Boolean debugEnabled = false;

    public static boolean isTest = false;

    private static Boolean autoConfirm = true;
    private static Boolean billingFlag = false;

    private static Boolean sendFlag = false;
    private static Boolean finishedFlag = false;

    private static int retryCount = 0;

    public static void setContext(Context context) {
        appContext = context;
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * If the package manager lookup throws, the context's own package name is used, so the result
     * is the same string either way.
     */
    public static String getAppPackageName() {
        String appPackageName = null;
        PackageManager pm = appContext.getPackageManager();
        try {
            PackageInfo pkgInfo = pm.getPackageInfo(appContext.getPackageName(), 0);
            appPackageName = pkgInfo.packageName;
        } catch (Exception e) {
            appPackageName = appContext.getPackageName();
        }
        return appPackageName;
    }

    /**
     * Returns seconds elapsed since the fixed base time, in the default time zone, written in
     * uppercase base 36. For example, 100000 seconds gives "255S". If the base time fails to
     * parse, now is used at both ends and the result is "0".
     */
    public static String getTimestamp() {
        final String baseTime = "2010-01-01 0:0:0";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        Date now = new Date();
        try {
            date = sdf.parse(baseTime);
        } catch (Exception e) {
            date = now;
        }
        return toBase36((now.getTime() - date.getTime()) / 1000);
    }

    public static String getVersionName() {
        String versionName = null;
        PackageManager pm = appContext.getPackageManager();
        try {
            PackageInfo pkgInfo = pm.getPackageInfo(appContext.getPackageName(), 0);
            versionName = pkgInfo.versionName;
        } catch (Exception e) {
        }

        // Returns null when the package lookup throws.
        return versionName;
    }

    public static String getChannel() {
        return "SMS";
    }

    public static String getPlaceholder() {
        return "";
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static String getProductId() {
        return productId;
    }

    public static String getProductName() {
        return productName;
    }

    /**
     * Same count as getTimestamp but in decimal, so 100000 seconds gives "100000".
     */
    public static String getTimestampSeconds() {
        final String baseTime = "2010-01-01 0:0:0";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        Date now = new Date();
        try {
            date = sdf.parse(baseTime);
        } catch (ParseException e) {
            date = now;
        }
        return Long.toString((now.getTime() - date.getTime()) / 1000);
    }

    public static DisplayMetrics getDisplayMetrics() {
        return appContext.getResources().getDisplayMetrics();
    }

    public static String toBase36(final long num) {
        // Radix 36 yields 0-9 and lowercase a-z, which are uppercased here. A negative number
        // keeps its leading minus.
        return Long.toString(num, 36).toUpperCase();
    }

    /**
     * @return true if lock attempt was unsuccessful
     */
    public static synchronized boolean tryLock(int owner) {
        // Synchronized on the class together with unlock, so only one caller at a time can find
        // locked false and take it. Every later caller gets true until unlock runs.
        SdkLogger.logDebug("MMBillingSDk", " lock =  "+owner);
        SdkLogger.logDebug("MMBillingSDk", " mLocked =  "+locked);
        if (locked) {
            SdkLogger.logDebug("MMBillingSDk", " lock true");
            return true;
        } else {
            locked = true;
            lockOwner = owner;
            SdkLogger.logDebug("MMBillingSDk", " lock false");
            return false;
        }
    }

    public static int getOrderCount() {
        return orderCount;
    }

    public static String setOrderNo(String orderNo) {
        SdkConfig.orderNo = orderNo;
        // Returns its argument so the call can be used inline.
        return orderNo;
    }

    public static void setSendFlag(Boolean b) {
        sendFlag = b;
    }

    public static void setChannelAndId(String channel, String transactionid) {
        channelId = channel;
        transactionId = transactionid;
    }

    public static void setUseDefaultScale(boolean b) {
        useDefaultScale = b;
    }

    public static Boolean getSendFlag() {
        return sendFlag;
    }

    public static String stripSymbols(String from) {
        // Removes ASCII letters and a set of ASCII and full-width punctuation marks. Digits are
        // not in the class and pass through, which lets buildTransactionId hand the remainder to
        // Long.parseLong.
        return from.replaceAll("[a-zA-Z`~!@#$%^&*()+=|{}\\':;\\',\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]", "");
    }

    public static void setBillingFlag(Boolean b) {
        billingFlag = b;
    }

    public static Boolean getBillingFlag() {
        return billingFlag;
    }

    public static void setChargeType(int i) {
        chargeType = i;
    }

    public static void setAutoConfirm(Boolean a) {
        autoConfirm = a;
    }

    /**
     * Sets the service number; a blank value clears it.
     *
     * @param sn Service number string
     */
    public static void setServiceNumber(String sn) {
        // A null argument throws NullPointerException from trim. A whitespace-only string counts
        // as blank.
        if (sn.trim().length() == 0) {
            serviceNumber = null;
        } else {
            serviceNumber = sn;
        }
    }

    public static Boolean getAutoConfirm() {
        return autoConfirm;
    }

    public static void setOrderCount(int orderCount) {
        SdkConfig.orderCount = orderCount;
    }

    public static void setExtraCode(String extraCode) {
        SdkConfig.extraCode = extraCode;
    }

    public static void setStatusCode(int statusCode) {
        SdkConfig.statusCode = statusCode;
    }

    public static void setPhoneNumber(String phoneNumber) {
        SdkConfig.phoneNumber = phoneNumber;
    }

    public static void setRetryCount(int cnt) {
        retryCount = cnt;
    }

    public static void setExtraInfo(String extraInfo) {
        SdkConfig.extraInfo = extraInfo;
    }

    public static void setTradeId(String tradeId) {
        SdkConfig.tradeId = tradeId;
    }

    public static void setProductId(String productId) {
        SdkConfig.productId = productId;
    }

    public static void setProductName(String n) {
        SdkConfig.productName = n;
    }

    public static String getServiceNumber() {
        return serviceNumber;
    }

    public static int getChargeType() {
        return chargeType;
    }


    public static String getWelcomeText() {
        return "尊敬的用户，欢迎使用中国移动手机话费支付，您的支付请求将通过短信加密方式发送给中国移动支付系统。支付成功后，您可登陆mm.10086.cn或拨打10086查询购买记录。";
    }

    public static int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static int getStatusCode() {
        return statusCode;
    }

    public static String getTransactionId() {
        return transactionId;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static String getOrderNo() {
        return orderNo;
    }

    public static String getExtraCode() {
        return extraCode;
    }

    private static void resetScale() {
        // Restores the factor that ImageCache.scaleBitmapBy is given when resizing images.
        ImageCache.density = 1.0f;
    }

    public static String getImsi() {
        // Reads the subscriber ID afresh on every call and stores it in imsi. A null or empty
        // value is replaced by the fixed fallback "10086". Only a masked form reaches the log.
        TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        imsi = tm.getSubscriberId();
        if (imsi == null || imsi.equals("")) {
            imsi = "10086";
        }
        SdkLogger.logDebug("MMBillingSDk", "Imsi-->" + maskId(imsi));
        return imsi;
    }

    /**
     * Clears the per-order fields and the context, and sets billingFlag to true. After this, any
     * method that uses appContext needs setContext again.
     */
    public static void reset() {
        appContext = null;
        tradeId = "";
        orderCount = 1;
        orderNo = "";
        billingFlag = true;
        finishedFlag = false;
        resetScale();
    }

    public static String getImei() {
        // Like getImsi: the device ID is reread each call, falls back to "10086" when null or
        // empty, and is logged only in masked form.
        TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        imei = tm.getDeviceId();
        if (imei == null || imei.equals("")) {
            imei = "10086";
        }
        SdkLogger.logDebug("MMBillingSDk", "mImei-->" + maskId(imei));
        return imei;
    }

    private static String maskId(String id) {
        // Replaces all but the last four characters with '*', so "123456789" becomes "*****6789".
        // Strings of four or fewer characters come back unchanged.
        int keep = Math.min(4, id.length());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < id.length() - keep; i++) {
            sb.append('*');
        }
        return sb.append(id.substring(id.length() - keep)).toString();
    }

    public static void init() {
        resetScale();
        // Emptying scaledPaths means any name decoded after this, and not already cached, is
        // resized with the density computed below.
        ImageCache.clearScaledPaths();
        int type = SdkConfig.getChargeType();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        Configuration config = appContext.getResources().getConfiguration();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        // Provisional density, capped by minScale at the end. A display density of 3.0 gives 2.0.
        ImageCache.density = dm.density / 1.5f;

        float minScale;
        // The splash directory is reset to its base before the orientation folder is appended, so
        // repeated init calls do not stack folders.
        ImageCache.splashDirectory = "mmiap/splash/";
        // Landscape compares the screen against an 800x480 baseline, portrait against 480x800. For
        // a 1080x1920 portrait screen at density 3.0: minScale = min(1920/800, 1080/480) =
        // min(2.4, 2.25) = 2.25, so density = min(2.25, 2.0) = 2.0.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            minScale = Math.min(screenHeight / 480.0f, screenWidth / 800.0f);
            // Charge types 1 and 2 each select their own folder. Any other value, including the
            // default 3, uses the third folder.
            if (type == 1) {
                ImageCache.imageDirectory = "mmiap/01/";
            } else if (type == 2) {
                ImageCache.imageDirectory = "mmiap/02/";
            } else {
                ImageCache.imageDirectory = "mmiap/03/";
            }
            ImageCache.splashDirectory += "horizontal/";
            ImageCache.imageDirectory += "horizontal/";
        } else {
            minScale = Math.min(screenHeight / 800.0f, screenWidth / 480.0f);
            if (type == 1) {
                ImageCache.imageDirectory = "mmiap/01/";
            } else if (type == 2) {
                ImageCache.imageDirectory = "mmiap/02/";
            } else {
                ImageCache.imageDirectory = "mmiap/03/";
            }
            ImageCache.splashDirectory += "vertical/";
            ImageCache.imageDirectory += "vertical/";
        }
        // Required because the layout path fields were built from the directory values at class
        // load. Without this call, layouts would still load from the old directories.
        ImageCache.setLayoutPaths(ImageCache.imageDirectory, ImageCache.splashDirectory);

        ImageCache.density = Math.min(minScale, ImageCache.density);

    }

    public static String getPhoneNumber() {
        // While the send flag is set, this returns the fixed "99999999" and also overwrites the
        // stored phone number with it.
        if (getSendFlag()) {
            phoneNumber = "99999999";
        }
        return phoneNumber;
    }

    /**
     * Releasing the lock also runs reset, which nulls appContext, so the next purchase must call
     * setContext before init.
     */
    public static synchronized void unlock() {
        locked = false;
        lockOwner = -1;
        SdkConfig.reset();
    }

    public static String getAppId() {
        // Returns one of two fixed IDs chosen by isTest. The appId field is not used here;
        // getAppVersionCode returns it.
        if(isTest){
            return "1252013612878427";
        }
        return "1065842410";
    }
    public static String buildTransactionId() {
        // Overwrites productId with a fresh base-36 timestamp. That value, plus base-36 forms of
        // the phone number, extra code, order number, IMEI and IMSI, goes to IdentifyApp with the
        // transaction ID. Each of those five strings must reduce through stripSymbols to a decimal
        // that fits in a long, or Long.parseLong throws NumberFormatException; this includes the
        // order number's empty reset value. The default extra code "0000000000" parses to 0 and
        // becomes "0".
        setProductId(getTimestamp());
        return IdentifyApp.generateTransactionID(getProductId(),
                SdkConfig.toBase36(Long.parseLong(SdkConfig.stripSymbols(getPhoneNumber()))),
                SdkConfig.toBase36(Long.parseLong(SdkConfig.stripSymbols(getExtraCode()))),
                SdkConfig.toBase36(Long.parseLong(SdkConfig.stripSymbols(getOrderNo()))),
                SdkConfig.toBase36(Long.parseLong(SdkConfig.stripSymbols(getImei()))),
                SdkConfig.toBase36(Long.parseLong(SdkConfig.stripSymbols(getImsi()))),
                getTransactionId());
    }
    public static String getTradeId() {
        return tradeId;
    }
    public static String getAppVersionCode() {
        return appId;
    }
    public static String getCacheFilePath() {
        // Creates the Files folder under the app's data directory if it is missing, and returns
        // the path of mobile.so inside it whether or not that file exists. Returns null if the
        // application info lookup throws.
        String path = null;
        PackageManager pm = appContext.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(appContext.getPackageName(), 0);
            String datadir = ai.dataDir;
            path = datadir + "/Files";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdir();
            }
            path = path + "/mobile.so";
        } catch (Exception e) {

        }
        return path;
    }

}
