/*
 * Keeps only the value argument; the name, category and thumbnail arguments are dropped.
 */
package gallery2;

public class LabeledItem {
    private String value;

    public LabeledItem(String name, String category, String value, String thumbnail){
        this.value = value;
    }

    public String getValue(){
        return value;
    }
}
