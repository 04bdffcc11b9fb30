/*
 * Holds one keyed text value for dialog lookup, with opaque color defaults.
 */
package unnamed;

public class TextEntry {

  public String key;
  public String value;
  public String title;

  public int textColor = 0xFF818181;
  public int backgroundColor = 0xFF000000;

  public TextEntry() {

  }
}
