// Stand-in for the dialog builder of the colour-picker dialog library (not served): an AlertDialog holding a
// ColorWheel; its positive button hands the picked colour to the caller's ColorDialogListener.
package app.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.colorpicker.ColorChangeListener;
import app.colorpicker.ColorWheel;

public class ColorDialogBuilder {

    private final AlertDialog.Builder builder;
    private final ColorWheel wheel;
    private int density = 10;
    private ColorChangeListener listener;

    private ColorDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        wheel = new ColorWheel(context);
        builder.setView(wheel);
    }

    public static ColorDialogBuilder with(Context context) {
        return new ColorDialogBuilder(context);
    }

    public ColorDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    /** The wheel has one type, FLOWER. */
    public ColorDialogBuilder setWheelType(ColorWheel.ColorPalette palette) {
        return this;
    }

    public ColorDialogBuilder setDensity(int density) {
        this.density = density;
        return this;
    }

    public ColorDialogBuilder setOnColorChangedListener(ColorChangeListener listener) {
        this.listener = listener;
        return this;
    }

    public ColorDialogBuilder setPositiveButton(String text, final ColorDialogListener onClick) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onClick.onClick(dialog, wheel.getSelectedColor(), new Integer[]{wheel.getSelectedColor()});
            }
        });
        return this;
    }

    public ColorDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener onClick) {
        builder.setNegativeButton(text, onClick);
        return this;
    }

    public AlertDialog build() {
        wheel.configure(density, listener);
        return builder.create();
    }
}
