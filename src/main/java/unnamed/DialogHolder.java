/*
 * Front end that shows the SDK's dialogs through one shared DialogManager, built from SdkConfig's
 * context on first use. Each show method first checks that the context, cast to Activity, is not
 * finishing. It then loads the handlers, callback and order info into the manager before asking it
 * to show, because dialogs copy those values from the manager when they are built. Dismiss calls
 * pass straight through to the manager without the finishing check.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

import java.util.HashMap;

public class DialogHolder {
    private DialogManager dialogManager;
    private static DialogHolder instance = null;

    public DialogHolder() {
        dialogManager = new DialogManager(SdkConfig.getContext());
    }

    /**
     * Lazily creates the single instance; later calls return the same one, so the manager and its
     * dialogs are shared.
     */
    public static DialogHolder getInstance() {
        if (instance == null) {
            instance = new DialogHolder();
        }
        return instance;
    }

    public void showTipDialog(OrderRequest dialogInfo) {
        if (!((Activity) SdkConfig.getContext()).isFinishing()) {
            dialogManager.setDialogInfo(dialogInfo);
            dialogManager.showTipDialog();
        }
    }

    public void showPurchaseDialog(Handler resultHandler, Handler callbackHandler,
                                   PayRequest callback, OrderRequest dialogInfo) {
        if (!((Activity) SdkConfig.getContext()).isFinishing()) {
            dialogManager.setResultHandler(resultHandler);
            dialogManager.setCallbackHandler(callbackHandler);
            dialogManager.setCallback(callback);
            dialogManager.setDialogInfo(dialogInfo);
            dialogManager.showPurchaseDialog();
        }
    }

    public void showResultDialog(int reason, PayRequest callback,
                                 Handler resultHandler, Handler callbackHandler, HashMap options) {
        if (!((Activity) SdkConfig.getContext()).isFinishing()) {
            // Any tip dialog is closed before the result appears, and the reason is recorded on
            // the callback as its status code.
            dialogManager.dismissTipDialog();
            callback.setStatusCode(reason);
            dialogManager.setResultHandler(resultHandler);
            dialogManager.setCallbackHandler(callbackHandler);
            dialogManager.setCallback(callback);

            dialogManager.showResultDialog(reason);
        }
    }

    public void dismissTipDialog() {
        dialogManager.dismissTipDialog();
    }

    public void dismissAll() {
        dialogManager.dismissAll();
    }

    public void showLoadingDialog(Handler resultHandler, Handler callbackHandler,
                                  PayRequest callback) {
        if (!((Activity) SdkConfig.getContext()).isFinishing()) {
            dialogManager.setResultHandler(resultHandler);
            dialogManager.setCallbackHandler(callbackHandler);
            dialogManager.setCallback(callback);
            dialogManager.showLoadingDialog();
        }
    }

}
