package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** Finds what a user sees in the SDK's dialogs. */
final class TestViews {

    static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /** Every text of the dialog's views, in order, each followed by '|'. */
    static String texts(Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), null, sb);
        return sb.toString();
    }

    /** The view whose text is exactly text. */
    static TextView find(Dialog dialog, String text) {
        return collect(dialog.getWindow().getDecorView(), text, new StringBuilder());
    }

    static void click(Dialog dialog, String text) {
        find(dialog, text).performClick();
    }

    private static TextView collect(View view, String wanted, StringBuilder sb) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            sb.append(text).append('|');
            if (text.toString().equals(wanted)) {
                return (TextView) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = collect(((ViewGroup) view).getChildAt(i), wanted, sb);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
