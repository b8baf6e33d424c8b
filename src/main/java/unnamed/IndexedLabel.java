/*
 * Holds a public string label and integer index, reachable directly or through plain accessors, on
 * top of BaseModel.
 */
package unnamed;

public class IndexedLabel extends BaseModel {
    public String label;
    public int index;

    public String getLabel() {
        return label;
    }

    public int getIndex() {
        return index;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
