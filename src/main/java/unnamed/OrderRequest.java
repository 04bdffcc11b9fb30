/*
 * Built once per order on the task thread, it turns the paycode and count into four text entries
 * that the dialog looks up by key. The count is also kept as a number, for the result map and the
 * multi-unit check.
 */
package unnamed;

import android.content.Context;

/**
 * The order that the purchase dialog shows: the app's label, the paycode, the count and the
 * notice, as the dialog's named text items.
 */
public class OrderRequest {

    private ResultHolder paramHolder = new ResultHolder();
    private int count;

    public OrderRequest(Context ctx, String paycode, int count) {
        this.count = count;
        // The app's label is read from the package manager through ctx, so ctx must be able to
        // reach the application info.
        add("AppName", "应用名称：", ctx.getApplicationInfo()
                .loadLabel(ctx.getPackageManager()).toString());
        add("Paycode", "计费代码：", paycode);
        add("OrderCount", "数量：", "" + count);
        // The notice has an empty title, so only its text shows.
        add("Notice", "", SdkConfig.getWelcomeText());
    }

    private void add(String key, String title, String value) {
        TextEntry entry = new TextEntry();
        entry.key = key;
        entry.title = title;
        entry.value = value;
        // The name is listed in order and the entry is mapped under the same key. Adding a key
        // twice would list it twice but map only the last entry.
        paramHolder.addName(key);
        paramHolder.putResult(key, entry);
    }

    public ResultHolder getParamHolder() {
        return paramHolder;
    }

    /**
     * The number of units ordered.
     */
    public int getOrderCount() {
        return count;
    }

    /**
     * True when more than one unit is ordered.
     */
    public boolean isMultiSubs() {
        return count > 1;
    }
}
