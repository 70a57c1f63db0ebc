// Stand-in for the positive-button listener of the colour-picker dialog library (not served).
package app.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorDialogListener {
    void onClick(DialogInterface dialog, int color, Integer[] allColors);
}
