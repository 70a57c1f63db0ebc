/*
 * Treats a null list the same as a list with no elements.
 */
package app.textoverlay;

import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        if (list == null) return true;
        return list.size() == 0;
    }
}
