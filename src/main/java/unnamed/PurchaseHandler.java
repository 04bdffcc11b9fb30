/*
 * Runs on a given looper and receives each PayRequest that dispatchOrder posts, then calls
 * onResult or onError on the request's logging proxy. The manager argument is not kept.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the response thread: hands each finished request (what=5) to the app's listener.
 */
public class PurchaseHandler extends Handler {

    public PurchaseHandler(PurchaseManager manager, Looper looper) {
        super(looper);
    }

    /**
     * The lock is released first, so the listener may start the next request. 1000, 1001 and
     * 1214 are results; every other code is an error.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 5) {
            return;
        }
        PayRequest request = (PayRequest) msg.obj;
        SdkConfig.unlock();
        int code = request.getStatusCode();
        // A failed send's 1200 goes to onError with no map. A sent order's 1001 goes to onResult
        // with its Paycode, TradeID and OrderCount map.
        if (code == 1000 || code == 1001 || code == 1214) {
            request.getListener().onResult(code, request.getResult());
        } else {
            request.getListener().onError(code);
        }
    }
}
