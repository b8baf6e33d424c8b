/*
 * Mutable holder pairing a list of ViewItem entries with an IndexedLabel; both start non-null, but
 * the setters store whatever they are given, null included.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ViewSettings {
    public List<ViewItem> items = new ArrayList<>();
    public IndexedLabel settings = new IndexedLabel();

    public IndexedLabel getSettings() {
        return settings;
    }

    public List<ViewItem> getItems() {
        return this.items;
    }

    public void setSettings(IndexedLabel settings) {
        this.settings = settings;
    }

    public void setItems(List<ViewItem> items) {
        this.items = items;
    }

}
