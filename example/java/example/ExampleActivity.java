/*
 * Builds a screen of one button and a log text in code, sets the SDK up as it opens and starts an
 * order on each tap. The set-up call and every order answer through the same listener, and each
 * answer is appended to the log. Any exception thrown by the SDK is written to the log as well, so
 * a failing call never stops the screen.
 */
package example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import unnamed.PurchaseListener;
import unnamed.PurchaseManager;

/**
 * A host app's screen: it initialises the SDK when it opens and orders a paycode when its button
 * is tapped, and shows each answer of its listener.
 */
public class ExampleActivity extends Activity {

    /**
     * The paycode that every tap orders.
     */
    static final String PAYCODE = "30000000000001";

    TextView log;

    /**
     * One listener serves both purchase and orderPaycode. onResult logs the code, its error text
     * and the result map when there is one; onError logs only the code and its text.
     */
    private final PurchaseListener listener = new PurchaseListener() {
        @Override
        public void onResult(int code, HashMap result) {
            show("onResult " + code + " " + PurchaseManager.getErrorText(code)
                    + (result == null ? "" : " " + result));
        }

        @Override
        public void onError(int code) {
            show("onError " + code + " " + PurchaseManager.getErrorText(code));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button order = new Button(this);
        order.setText("Buy");
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    PurchaseManager.getInstance().orderPaycode(ExampleActivity.this, PAYCODE,
                            listener, null, true);
                } catch (Exception e) {
                    show(e.getMessage());
                }
            }
        });
        log = new TextView(this);
        layout.addView(order);
        layout.addView(log);
        setContentView(layout);
        // The SDK is set up after setContentView, so the log view already exists when the
        // listener's first answer is shown.
        try {
            PurchaseManager manager = PurchaseManager.getInstance();
            // setAppInfo runs before purchase. PurchaseCore.validateAppKeys answers 1105 until
            // setAppInfo has given both the channel and the transaction values.
            manager.setAppInfo("300000000001", "EXAMPLEKEY", 3);
            manager.purchase(this, listener, true);
        } catch (Exception e) {
            show(e.getMessage());
        }
    }

    /** The listener is called on the SDK's thread: the text changes on the UI thread. */
    private void show(final String line) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log.append(line + "\n");
            }
        });
    }
}
