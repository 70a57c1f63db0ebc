/*
 * Plain holder for one image's absolute path and file name, plus a Boolean selection flag that
 * stays null until it is set.
 */
package gallery2;

public class ImageItem {

    public Boolean checked;
    String path;
    String name;


    public String getPath() {
        return path;
    }


    public String getName() {
        return name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }
}
