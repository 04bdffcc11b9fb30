/*
 * Handles the back button of the SavingDialog it is given. It reads the host's handlers, callback
 * and manager directly, logs the return event and reopens the purchase dialog for the current
 * order.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

class SavingBackListener implements View.OnClickListener {

    /**
     * The host's fields are read at click time, so they must be set before the first click.
     */
    SavingDialog host;

    SavingBackListener(SavingDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The stored context is cast to Activity, so any other context type throws
        // ClassCastException. The purchase dialog is reopened only while that activity is not
        // finishing.
        if (((Activity)SdkConfig.getContext()).isFinishing()) {
            SdkLogger.logError("SavingDialog", "Activity is finished!");
        } else {
            // "3" must be set before reportEvent, which reads the product name to tell the event.
            SdkConfig.setProductName("3");
            DataAnalytics.reportEvent();
            // The stage takes the retry count only after the event is logged, so the logged line
            // still shows the old stage.
            DataAnalytics.stage = SdkConfig.getRetryCount();
            DialogHolder.getInstance().showPurchaseDialog(host.resultHandler,
                    host.callbackHandler, host.callback,
                    PayTaskThread.getCurrentOrder());
            // The purchase dialog is shown before this dialog and the confirm dialog are
            // dismissed.
            host.dismiss();
            host.manager.dismissConfirmDialog();
        }
    }
}
