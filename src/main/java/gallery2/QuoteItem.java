/*
 * Serializable holder for one quote's text, which is null until setText is called.
 */
package gallery2;

public class QuoteItem implements java.io.Serializable {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
