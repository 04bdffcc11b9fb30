/*
 * Confirm handler of SavingDialog. It dismisses all dialogs, sets product name "2", reports an
 * analytics event and copies the retry count into DataAnalytics.stage. It then posts the callback
 * to the dialog's handler as message 5, carrying status 1201 and a null result.
 */
package unnamed;

import android.os.Message;
import android.view.View;

class SavingSendListener implements View.OnClickListener {

    SavingDialog host;

    SavingSendListener(SavingDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.manager.dismissAll();
        SdkConfig.setProductName("2");
        DataAnalytics.reportEvent();
        DataAnalytics.stage = SdkConfig.getRetryCount();
        // Status and result are set before sendToTarget because the message carries the callback
        // object itself.
        host.callback.setStatusCode(1201);
        host.callback.setResult(null);
        Message message = host.callbackHandler.obtainMessage();
        message.what = 5;
        message.obj = host.callback;
        message.sendToTarget();
    }
}
