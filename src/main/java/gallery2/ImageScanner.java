/*
 * Lists the .jpg files directly inside one folder as ImageItem entries, each with its absolute
 * path and name. The context passed to the constructor is not kept, and each loadImages call
 * replaces the images list.
 */
package gallery2;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImageScanner {

    List<ImageItem> images;

    public ImageScanner(Context c) {

    }


    public List<ImageItem> loadImages(File file) {
        images = new ArrayList<>();

        File[] list = file.listFiles();
        Collections.sort(images, new Comparator<ImageItem>() {
            @Override
            public int compare(ImageItem lhs, ImageItem rhs) {
                return lhs.checked.compareTo(rhs.checked);
            }
        });

        // the folder may not exist or may not be readable
        if (list == null) {
            return images;
        }

        // Only names ending in lower-case ".jpg" match. Subfolders are not entered, and the order
        // is whatever listFiles returns.
        for (File f : list) {
            if (f.getName().endsWith(".jpg")) {
                ImageItem item = new ImageItem();
                item.setPath(f.getAbsolutePath());
                item.setName(f.getName());
                images.add(item);
            }
        }
        return images;
    }

}
