/*
 * Click handler for a result dialog's confirm view. It stores the callback's status code on the
 * dialog and back on the callback, sends the callback to callbackHandler as message 5, and then
 * closes all dialogs.
 */
package unnamed;

import android.os.Message;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    ResultDialog host;

    ConfirmClickListener(ResultDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.setCode(host.callback.getStatusCode());
        host.callback.setStatusCode(host.getCode());
        Message message = host.callbackHandler.obtainMessage();
        message.what = 5;
        message.obj = host.callback;
        // The message carries the callback object itself, so its status must be set before
        // sendToTarget.
        message.sendToTarget();
        host.manager.dismissAll();
    }
}
