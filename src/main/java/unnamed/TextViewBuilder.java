/*
 * Builds a TextView from its node. The text starts as the node's text and may be replaced through
 * the public field before build. applyText is shared with ButtonBuilder, so both get the same
 * styling.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class TextViewBuilder extends ViewBuilder {

    /**
     * The text shown; the node's text until the dialog sets it.
     */
    public String text;

    public TextViewBuilder(LayoutNode node, Context context) {
        super(node, context);
        text = node.getText();
    }

    @Override
    public View build() {
        return applyText(new TextView(context));
    }

    /**
     * Text, its size when given, colour, single line and gravity.
     */
    protected View applyText(TextView view) {
        view.setText(text);
        // A size of zero or less keeps the view's default text size.
        if (node.getTextSize() > 0) {
            view.setTextSize(node.getTextSize());
        }
        view.setTextColor(node.getTextColor());
        view.setSingleLine(node.getSingleLine());
        view.setGravity(gravity());
        return applyNode(view);
    }
}
