/*
 * Click handler for a result dialog's cancel view. It writes the callback's status code back
 * through the dialog, posts the callback to the dialog's callbackHandler as message 5, then
 * dismisses every dialog through the manager.
 */
package unnamed;

import android.os.Message;
import android.view.View;

class CancelClickListener implements View.OnClickListener {

    ResultDialog host;

    CancelClickListener(ResultDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The status code goes through the dialog's own code field before it is stored back on the
        // callback, so both hold the same value when the message is sent.
        host.setCode(host.callback.getStatusCode());
        host.callback.setStatusCode(host.getCode());
        Message message = host.callbackHandler.obtainMessage();
        message.what = 5;
        message.obj = host.callback;
        message.sendToTarget();
        host.manager.dismissAll();
    }
}
