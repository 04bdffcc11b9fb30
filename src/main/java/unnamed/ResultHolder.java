/*
 * Keeps two views of the same entries, which callers fill together: a list of names in insertion
 * order and a map from name to entry. Only the map is handed out, and it is the stored map itself,
 * so changes made through it show here.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The named text items of a dialog: names in the order they were added, and name -> TextEntry.
 */
public class ResultHolder {

    private ArrayList names = new ArrayList();
    private HashMap results = new HashMap();

    public void addName(String name) {
        names.add(name);
    }

    public void putResult(String name, TextEntry entry) {
        results.put(name, entry);
    }

    public HashMap getResults() {
        return results;
    }
}
