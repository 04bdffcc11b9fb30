/*
 * Carries one app request from the task thread back to the response thread. Status and result are
 * set first, then the object itself travels as the message's obj, so fields written on one thread
 * are read on the other after the Handler hand-off. The stored listener is always the logging
 * proxy, never the app's own object.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.reflect.Proxy;
import java.util.HashMap;

/**
 * One request of the app: its listener, its status code and its result map. Finishing posts it as
 * what=5 to the response handler, which hands it to the listener.
 */
public class PayRequest {

    private PurchaseListener listener;
    private Handler responseHandler;
    private int statusCode;
    private HashMap result;

    /**
     * The app's listener is called through a proxy that logs each call. The request comes in
     * through taskHandler and leaves through responseHandler.
     */
    public PayRequest(PurchaseListener listener, Handler taskHandler,
            Handler responseHandler) {
        // Every call on the proxy goes through the SdkLogger handler that wraps the app's
        // listener; the app's listener is reached only through that handler.
        this.listener = (PurchaseListener) Proxy.newProxyInstance(
                PurchaseListener.class.getClassLoader(),
                new Class[] { PurchaseListener.class }, new SdkLogger(listener));
        this.responseHandler = responseHandler;
    }

    public PurchaseListener getListener() {
        return listener;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public HashMap getResult() {
        return result;
    }

    public void setResult(HashMap result) {
        this.result = result;
    }

    /**
     * An init answer carries no result map.
     */
    public void onInitFinish(int code) {
        dispatchOrder(code, null);
    }

    public void dispatchOrder(int code, HashMap result) {
        // Both fields are set before the message is sent, so the response thread sees them when it
        // reads the request.
        this.statusCode = code;
        this.result = result;
        // 5 is the only what value that PurchaseHandler acts on.
        Message msg = responseHandler.obtainMessage(5, this);
        msg.sendToTarget();
    }
}
