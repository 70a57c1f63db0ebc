// Stand-in for the item class of the QuickAction popup-menu library (not served): an id, a title and an
// optional icon shown by OptionSelector.
package ui.popup.menu;

public class OptionItem {

    final int id;
    final String title;
    final int icon;

    public OptionItem(int id, String title) {
        this(id, title, 0);
    }

    public OptionItem(int id, String title, int iconRes) {
        this.id = id;
        this.title = title;
        this.icon = iconRes;
    }

    public String getTitle() {
        return title;
    }
}
