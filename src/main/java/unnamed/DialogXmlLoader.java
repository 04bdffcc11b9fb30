/*
 * Opens an asset, puts an XML pull parser on its root element and reads the tree recursively. Each
 * element's attributes go to LayoutNode.loadAttributes, then its child elements are read one by
 * one until its end tag. Read and parse failures are logged and turned into a null result, so
 * callers must check for null.
 */
package unnamed;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads a dialog layout from the assets into a LayoutNode tree: each element a node, its
 * children keyed uniquely and listed in document order.
 */
public class DialogXmlLoader {

    private Context context;

    public DialogXmlLoader(Context context) {
        this.context = context;
    }

    /**
     * Returns the root node, or null when the asset cannot be read or parsed.
     */
    public LayoutNode loadDialog(String assetPath) {
        try {
            InputStream in = context.getAssets().open(assetPath);
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                // nextTag skips the declaration and whitespace to reach the root's start tag. It
                // throws XmlPullParserException if it meets text first.
                parser.nextTag();
                // The return value is built before the finally runs, so the stream is closed only
                // after the whole tree has been read.
                return readNode(parser);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            SdkLogger.logError("DialogXmlLoader", assetPath + " not read: " + e);
        } catch (XmlPullParserException e) {
            SdkLogger.logError("DialogXmlLoader", assetPath + " not parsed: " + e);
        }
        return null;
    }

    /**
     * Reads the element at the parser and all below it; the parser ends on its end tag.
     */
    private LayoutNode readNode(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        LayoutNode node = new LayoutNode();
        // Attributes are copied here because the parser offers them only while it stands on this
        // start tag.
        HashMap attrs = new HashMap();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            attrs.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        node.loadAttributes(attrs);
        HashMap children = new HashMap();
        ArrayList childKeys = new ArrayList();
        // nextTag returns END_TAG at this element's close, which ends the loop. Text between tags
        // makes it throw, so layout elements may hold only child elements.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            // The index keeps sibling keys unique: two TextView children become "TextView#0" and
            // "TextView#1", and a LinearLayout after them becomes "LinearLayout#2".
            String key = parser.getName() + "#" + childKeys.size();
            children.put(key, readNode(parser));
            // childKeys keeps document order, which the HashMap does not.
            childKeys.add(key);
        }
        node.setChildren(children);
        node.setChildKeys(childKeys);
        return node;
    }
}
