/*
 * Helpers that let tests read and click the SDK's dialogs as a user would, by flattening a
 * dialog's view tree and matching views by type and visible text.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** Finds what a user sees in the SDK's dialogs. */
final class TestViews {

    static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Walks from the decor view depth first, each parent before its children, so the first match
     * in find is the earliest view in that order.
     */
    static List<View> views(Dialog dialog) {
        List<View> views = new ArrayList<View>();
        add(dialog.getWindow().getDecorView(), views);
        return views;
    }

    private static void add(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                add(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /** Every text of the dialog's views, in order, each followed by '|'. */
    static String texts(Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        for (View view : views(dialog)) {
            if (view instanceof TextView) {
                sb.append(((TextView) view).getText()).append('|');
            }
        }
        return sb.toString();
    }

    /** The first view of that type, and with that text unless text is null. */
    static <T extends View> T find(Dialog dialog, Class<T> type, String text) {
        for (View view : views(dialog)) {
            // With a text given, the view is cast to TextView, so type must then be TextView or a
            // subclass.
            if (type.isInstance(view) && (text == null
                    || ((TextView) view).getText().toString().equals(text))) {
                return type.cast(view);
            }
        }
        return null;
    }

    static void click(Dialog dialog, String text) {
        // A label no view shows makes find return null, and the click then throws
        // NullPointerException, failing the test.
        find(dialog, TextView.class, text).performClick();
    }
}
