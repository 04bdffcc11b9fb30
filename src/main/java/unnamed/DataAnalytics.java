/*
 * Holds two static values that all threads share with no locking: the stage, which is set from
 * outside, and the time base, which markInitTime resets.
 */
package unnamed;

/**
 * Notes the stages of an order and writes each event as one line through SdkLogger. There is no
 * analytics server: the SDK's log is the only place an event goes.
 */
public class DataAnalytics {

    /**
     * 3 once the order is confirmed, 4 while the cancel question is open.
     */
    public static int stage = 0;
    /**
     * Set at class load, so seconds count from the first use of the class until markInitTime is
     * called.
     */
    private static long initTime = System.currentTimeMillis();

    public static void markInitTime() {
        initTime = System.currentTimeMillis();
    }

    /**
     * The product name tells the event: "1" cancel asked, "2" cancel confirmed, "3" back to the
     * purchase dialog.
     */
    public static void reportEvent() {
        // Elapsed time is in whole seconds because integer division drops the rest: 2999 ms gives
        // seconds=2.
        SdkLogger.logAtLevel(3, "DataAnalytics", "event=" + SdkConfig.getProductName()
                + " stage=" + stage + " retry=" + SdkConfig.getRetryCount()
                + " paycode=" + SdkConfig.getOrderNo() + " seconds="
                + (System.currentTimeMillis() - initTime) / 1000);
    }
}
