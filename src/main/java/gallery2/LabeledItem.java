package gallery2;

public class LabeledItem {
    private String value;

    /**
     * Only value is kept; the other arguments are ignored.
     */
    public LabeledItem(String path, String name,String value, String idName){
        this.value = value;
    }

    public String getValue(){
        return value;
    }
}
