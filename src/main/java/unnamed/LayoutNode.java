/*
 * Holds one element of a dialog layout: its attributes parsed from a string map, plus its child
 * nodes. loadAttributes reads each attribute by key and turns it into an Android value. Dimensions
 * become pixels scaled by ImageCache.density, size keywords become LayoutParams constants, gravity
 * names become Gravity flags or RelativeLayout rule verbs, and colors become ARGB ints. Children
 * live in a map whose order is given by the separate childKeys list, which the dialog builders
 * walk by index. Several parse methods also write their field directly, and loadAttributes then
 * assigns their return value to the same field.
 */
package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class LayoutNode {

  private String background;
  private String bitmap;
  private String content;
  private String style;
  private String text;

  private int height;
  private int width;
  private int padding;
  private int paddingLeft;
  private int paddingRight;
  private int paddingTop;
  private int paddingBottom;
  private int margin;
  private int marginLeft;
  private int marginRight;
  private int marginTop;
  private int marginBottom;
  private int weight;
  private int textSize;
  private int textColor;
  private int orientation;
  private int x, y;
  private int[] gravity;

  private Boolean singleLine = false;
  private float alpha = 1.0f;
  private Boolean clickable = false;
  /**
   * Cap on how many gravity entries parseGravity fills; entries at or past this index stay 0.
   */
  private final int maxRules = 64;

  private String pressedBG;
  private String focusedBG;

  /**
   * Maps child keys to child nodes, while childKeys holds the same keys in layout order; both must
   * be set together for the builders' index walk to work.
   */
  private HashMap children = null;

  private ArrayList childKeys = null;

  public float getAlpha() {
    return alpha;
  }

  /**
   * Blank or missing gives fully opaque 1.0; other text goes through Float.parseFloat, so a
   * non-number throws NumberFormatException.
   */
  public float parseAlpha(String str) {
    float result;
    if (str != null && str.trim().length() > 0) {
      result = Float.parseFloat(str);
    } else {
      result = 1.0f;
    }
    return result;
  }

  public Boolean getClickable() {
    return clickable;
  }

  /**
   * Only the exact lowercase "true" counts; "True" or " true" give false.
   */
  public Boolean parseClickable(String str) {
    Boolean result;
    if (str != null && str.equals("true")) {
      result = true;
    } else {
      result = false;
    }
    return result;
  }

  public int getWeight() {
    return weight;
  }

  /**
   * A missing weight is 0. Unlike alpha, an empty string is not treated as missing, and
   * Integer.parseInt throws on it.
   */
  public int parseWeight(String str) {
    int result;
    if (str != null) {
      result = Integer.parseInt(str);
    } else {
      result = 0;
    }
    return result;
  }

  public String getPressedBG() {
    return pressedBG;
  }

  public String getFocusedBG() {
    return focusedBG;
  }

  public LayoutNode() {

  }

  public ArrayList getChildKeys() {
    return childKeys;
  }

  public void setChildKeys(ArrayList childKeys) {
    this.childKeys = childKeys;
  }

  /**
   * Keys are read exactly as written, including "stytle" for the style name used by
   * IapDialog.createElement and "margingBottom", "margingLeft", "margingRight" and "margingTop"
   * for the side margins; any other key spelling leaves the value at its default.
   */
  public void loadAttributes(HashMap attrs) {

    background = (String) attrs.get("background");
    pressedBG = (String) attrs.get("pressedBG");
    focusedBG = (String) attrs.get("focusedBG");
    bitmap = (String) attrs.get("bitmap");
    content = (String) attrs.get("content");

    // Height and width come back as -1 (MATCH_PARENT) for "fill_parent", -2 (WRAP_CONTENT) for
    // "wrap_content", a density-scaled number otherwise, or 0 when absent.
    height = parseHeight((String) attrs.get("height"));
    clickable = parseClickable((String) attrs.get("clickable"));
    width = parseWidth((String) attrs.get("width"));

    margin = parseDimension((String) attrs.get("margin"));
    marginBottom = parseDimension((String) attrs.get("margingBottom"));
    marginLeft = parseDimension((String) attrs.get("margingLeft"));
    marginRight = parseDimension((String) attrs.get("margingRight"));
    marginTop = parseDimension((String) attrs.get("margingTop"));
    orientation = parseOrientation((String) attrs.get("orientation"));
    padding = parseDimension((String) attrs.get("padding"));
    paddingBottom = parseDimension((String) attrs.get("paddingBottom"));
    paddingLeft = parseDimension((String) attrs.get("paddingLeft"));
    paddingRight = parseDimension((String) attrs.get("paddingRight"));
    paddingTop = parseDimension((String) attrs.get("paddingTop"));
    style = (String) attrs.get("stytle");
    text = (String) attrs.get("text");

    gravity = parseGravity((String) attrs.get("gravity"));
    // Text size is a plain integer, not scaled by density like the dimensions.
    textSize = parseTextSize((String) attrs.get("textsize"));
    textColor = parseTextColor((String) attrs.get("textcolor"));
    x = parseDimension((String) attrs.get("x"));
    y = parseDimension((String) attrs.get("y"));
    weight = parseWeight((String) attrs.get("weight"));
    singleLine = parseSingleLine((String) attrs.get("singleline"));
    alpha = parseAlpha((String) attrs.get("alpha"));
  }

  public Boolean getSingleLine() {
    return singleLine;
  }

  public Boolean parseSingleLine(String str) {
    Boolean returnValue = false;

    // Same rule as parseClickable: only "true" gives true, and missing or blank stays false.
    if (str != null && str.trim().length() > 0) {
      if (str.equals("true")) {
        returnValue = true;
      } else {
        returnValue = false;
      }
    }
    return returnValue;
  }

  public String getBitmap() {
    // Blank paths are returned as null, so one null check covers both missing and blank.
    String bitmapPath = null;
    if (bitmap != null && bitmap.trim().length() > 0) {
      bitmapPath = bitmap;
    }
    return bitmapPath;
  }

  public int[] getGravity() {
    return gravity;
  }

  public int[] parseGravity(String str) {
    int[] result;
    // A missing gravity defaults to a single CENTER entry. With "|", each segment is parsed in
    // order, so "align_parent_left|center_in_parent" yields two RelativeLayout verbs, which
    // createRelativeLayout adds as separate rules.
    if (str == null) {
      gravity = new int[1];
      gravity[0] = Gravity.CENTER;
      result = gravity;

    } else if (str.contains("|")) {
      String[] strSegment = str.split("\\|");
      parseGravityValue(strSegment[0]);
      gravity = new int[strSegment.length];

      for (int i = 0; i < gravity.length; i++) {

        if (i < maxRules) {
          gravity[i] = parseGravityValue(strSegment[i]);
        }
      }
      result = gravity;
    } else {
      gravity = new int[1];
      gravity[0] = parseGravityValue(str);
      result = gravity;
    }

    return result;
  }

  /**
   * The plain names return android Gravity constants. The "r_", "align_parent_" and
   * "center_in_parent" names return the RelativeLayout rule verbs that createRelativeLayout adds.
   */
  private int parseGravityValue(String str) {
    int result;
    if (str.equals("center")) {
      result = Gravity.CENTER;
    } else if (str.equals("top")) {
      result = Gravity.TOP;
    } else if (str.equals("bottom")) {
      result = Gravity.BOTTOM;
    } else if (str.equals("left")) {
      result = Gravity.LEFT;
    } else if (str.equals("right")) {
      result = Gravity.RIGHT;
    } else if (str.equals("center_horizontal")) {
      result = Gravity.CENTER_HORIZONTAL;
    } else if (str.equals("center_vertical")) {
      result = Gravity.CENTER_VERTICAL;
    } else if (str.equals("r_center_vertical")) {
      result = RelativeLayout.CENTER_VERTICAL;
    } else if (str.equals("center_in_parent")) {
      result = RelativeLayout.CENTER_IN_PARENT;
    } else if (str.equals("align_parent_left")) {
      result = RelativeLayout.ALIGN_PARENT_LEFT;
    } else if (str.equals("align_parent_right")) {
      result = RelativeLayout.ALIGN_PARENT_RIGHT;
    } else if (str.equals("align_parent_bottom")) {
      result = RelativeLayout.ALIGN_PARENT_BOTTOM;
    } else if (str.equals("r_center_horizontal")) {
      result = RelativeLayout.CENTER_HORIZONTAL;
    } else {
      // Unknown names, including a different case or surrounding spaces, give -1.
      result = -1;
    }
    return result;
  }

  public int getMarginLeft() {
    return marginLeft;
  }

  public int getMarginRight() {
    return marginRight;
  }

  public int getMarginTop() {
    return marginTop;
  }

  public int getMarginBottom() {
    return marginBottom;
  }

  public int getOrientation() {
    return orientation;
  }

  public int parseOrientation(String str) {

    // Only "vertical" gives VERTICAL; anything else, including absence, gives HORIZONTAL.
    if (str != null) {
      if (str.equals("vertical")) {
        this.orientation = LinearLayout.VERTICAL;
      } else {
        this.orientation = LinearLayout.HORIZONTAL;
      }
    } else {
      this.orientation = LinearLayout.HORIZONTAL;
    }

    return orientation;
  }

  public String getContent() {
    return content;
  }

  /**
   * Parses whole numbers only and truncates after scaling: at density 1.5, "10" gives 15 and "5"
   * gives 7 (7.5 cut down). Missing values give 0; non-numeric text throws NumberFormatException.
   */
  private int parseDimension(String str) {
    int result = 0;
    if (str != null) {
      result = (int) (Integer.parseInt(str) * ImageCache.density);
    } else {
      result = 0;
    }

    return result;
  }

  public int getPaddingLeft() {
    return paddingLeft;
  }

  public int getPaddingRight() {
    return paddingRight;
  }

  public int getPaddingTop() {
    return paddingTop;
  }

  public int getPaddingBottom() {
    return paddingBottom;
  }

  public HashMap getChildren() {
    return children;
  }

  public void setChildren(HashMap children) {
    this.children = children;
  }

  public int getHeight() {
    return height;
  }

  /**
   * Keywords are matched after trimming, so " fill_parent " also gives MATCH_PARENT; numbers are
   * trimmed before parseDimension.
   */
  public int parseHeight(String str) {
    int result;
    if (str == null) {
      result = 0;
    } else {
      if (str.trim().equals("fill_parent")) {
        height = ViewGroup.LayoutParams.MATCH_PARENT;
      } else if (str.trim().equals("wrap_content")) {
        height = ViewGroup.LayoutParams.WRAP_CONTENT;
      } else {
        height = parseDimension(str.trim());
      }
      result = height;
    }
    return result;
  }

  public int getWidth() {
    return width;
  }

  /**
   * Same rules as parseHeight.
   */
  public int parseWidth(String str) {
    int result;
    if (str == null) {
      result = 0;
    } else {
      if (str.trim().equals("fill_parent")) {
        width = ViewGroup.LayoutParams.MATCH_PARENT;
      } else if (str.trim().equals("wrap_content")) {
        width = ViewGroup.LayoutParams.WRAP_CONTENT;
      } else {
        width = parseDimension(str.trim());
      }
      result = width;
    }

    return result;
  }

  public String getStyle() {
    return style;
  }

  public String getText() {
    return text;
  }

  public int getTextSize() {
    return textSize;
  }

  /**
   * Missing gives 0; any other text must be a whole number.
   */
  public int parseTextSize(String str) {
    int result;

    if (str != null) {
      result = Integer.parseInt(str);
    } else {
      result = 0;
    }
    return result;
  }

  public int getTextColor() {
    return textColor;
  }

  /**
   * Missing or blank gives opaque black. Text up to "#" is dropped and the rest is parsed as hex
   * into a long, then truncated to int. "#80FF0000" keeps alpha 0x80, while six digits such as
   * "#FF0000" are opaque.
   */
  public int parseTextColor(String str) {
    int result;
    if (str == null || str.trim().length() <= 0) {
      result = 0xFF000000;
    } else {
      // Without a "#", indexOf gives -1, so the whole string is parsed; "FF0000" and "#FF0000"
      // both end as 0xFFFF0000.
      str = str.substring(str.indexOf("#") + 1);
      result = (int) Long.parseLong(str, 16);
      if (str.length() == 6) {
        result |= 0xFF000000;
      }
    }
    return result;
  }

  public String getBackground() {
    return background;
  }

}
