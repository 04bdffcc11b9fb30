/*
 * Runs every order step on this one HandlerThread, so startOrder, send and end never overlap and
 * sending needs no lock. A new request either gets an immediate 1000 or starts an order, which
 * goes straight to send or waits for the purchase dialog's confirmation. send arms a timeout, and
 * whichever comes first, the sent result or the timeout, ends the order. end clears sending, so
 * the later one is ignored. The result then goes to the result dialog, or straight to the app's
 * listener.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.HashMap;

/**
 * The SDK's task thread. Its handler takes the new requests (what=0), the user's confirmation
 * (what=2), the SMS sent result (what=3, arg1 the result code) and the send timeout (what=4).
 */
public class PayTaskThread extends HandlerThread {

    /**
     * The what value SmsResultReceiver uses when it posts the radio's answer.
     */
    static final int MSG_SENT = 3;
    static final int MSG_TIMEOUT = 4;

    /**
     * volatile because it is written on this thread and read on the UI thread, for example by
     * SavingBackListener.
     */
    private static volatile OrderRequest currentOrder;
    private Handler handler;
    private Handler requestHandler;
    /**
     * The request whose SMS is on its way; null once it has ended.
     */
    private PayRequest sending;

    public PayTaskThread(String name) {
        super(name);
    }

    /**
     * Needs the thread started.
     */
    public void createHandler() {
        // Must follow start(): getLooper waits for a started thread's looper but returns null
        // before start, and the Handler constructor cannot take null.
        handler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleTask(msg);
            }
        };
    }

    public Handler getHandler() {
        return handler;
    }

    public void setRequestHandler(Handler requestHandler) {
        this.requestHandler = requestHandler;
    }

    /**
     * The order that the purchase dialog shows.
     */
    public static OrderRequest getCurrentOrder() {
        return currentOrder;
    }

    private void handleTask(Message msg) {
        switch (msg.what) {
            case 0:
                // While SdkConfig.lockOwner is 0, the request is answered at once with 1000 and no
                // order is made. Any other value starts an order.
                if (SdkConfig.lockOwner == 0) {
                    ((PayRequest) msg.obj).onInitFinish(1000);
                } else {
                    startOrder((PayRequest) msg.obj);
                }
                break;
            case 2:
                send((PayRequest) msg.obj);
                break;
            case MSG_SENT:
                // RESULT_OK gives 1001 and any other result code gives 1200; a timeout gives 1214.
                end(msg.arg1 == Activity.RESULT_OK ? 1001 : 1200);
                break;
            case MSG_TIMEOUT:
                end(1214);
                break;
            default:
                break;
        }
    }

    private void startOrder(final PayRequest request) {
        // Every order replaces the previous OrderRequest, so the dialog and end always see this
        // order's paycode and count.
        currentOrder = new OrderRequest(SdkConfig.getContext(),
                SdkConfig.getOrderNo(), SdkConfig.getOrderCount());
        if (PurchaseManager.isConfirmEnabled()) {
            // Copied into a final local so the Runnable keeps this order even if currentOrder is
            // replaced before the UI thread runs it.
            final OrderRequest order = currentOrder;
            ((Activity) SdkConfig.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog runs on the UI thread and receives both handlers; the user's
                    // confirmation comes back here as what=2.
                    DialogHolder.getInstance().showPurchaseDialog(handler,
                            requestHandler, request, order);
                }
            });
        } else {
            send(request);
        }
    }

    private void send(PayRequest request) {
        // Set first, since end ignores every result while sending is null.
        sending = request;
        new SmsSender().send();
        // Converts seconds to milliseconds as a long: 30 gives 30000L, and the L keeps large
        // values from int overflow.
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT,
                SdkConfig.getTimeoutSeconds() * 1000L);
    }

    /**
     * A result after the end is ignored.
     */
    private void end(final int code) {
        final PayRequest request = sending;
        // The order was already ended by the other of the sent result and the timeout.
        if (request == null) {
            return;
        }
        sending = null;
        // If the timeout stayed queued, it would end the next order early once that order had set
        // sending.
        handler.removeMessages(MSG_TIMEOUT);
        final HashMap result = new HashMap();
        result.put("Paycode", SdkConfig.getOrderNo());
        result.put("TradeID", SdkConfig.getTradeId());
        result.put("OrderCount", currentOrder.getOrderCount());
        if (PurchaseManager.isConfirmEnabled()) {
            // With the dialog on, the result is stored on the request for the dialog to pass on;
            // with it off, dispatchOrder sends the result straight to the response handler.
            request.setResult(result);
            ((Activity) SdkConfig.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogHolder.getInstance().showResultDialog(code, request,
                            handler, requestHandler, result);
                }
            });
        } else {
            request.dispatchOrder(code, result);
        }
    }
}
