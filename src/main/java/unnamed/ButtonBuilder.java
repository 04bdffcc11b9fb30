/*
 * Builds a Button from a layout node; its text, size, colour, gravity and layout settings all come
 * from TextViewBuilder.applyText.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class ButtonBuilder extends TextViewBuilder {

    public ButtonBuilder(LayoutNode node, Context context) {
        super(node, context);
    }

    @Override
    public View build() {
        return applyText(new Button(context));
    }
}
