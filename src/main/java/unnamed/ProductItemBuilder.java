/*
 * Builds one row of two TextViews from a TextEntry set before build. Both texts share the node's
 * text size; the title takes the node's colour and the value takes the entry's own colour.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One line of the order: the entry's title in the node's colour, then its value in the entry's.
 */
public class ProductItemBuilder extends ViewBuilder {

    private TextEntry entry;

    public ProductItemBuilder(LayoutNode node, Context context) {
        super(node, context);
    }

    /**
     * May be null, which leaves the line empty.
     */
    public void setEntry(TextEntry entry) {
        this.entry = entry;
    }

    @Override
    public View build() {
        // A LinearLayout is horizontal by default, so the title and value sit side by side.
        LinearLayout line = new LinearLayout(context);
        line.setGravity(gravity());
        if (entry != null) {
            line.addView(textView(entry.title, node.getTextColor()));
            line.addView(textView(entry.value, entry.textColor));
        }
        return applyNode(line);
    }

    private TextView textView(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        // A size of zero or less keeps TextView's default size.
        if (node.getTextSize() > 0) {
            view.setTextSize(node.getTextSize());
        }
        return view;
    }
}
