// Stand-in for the colour-changed listener of the colour-picker dialog library (not served).
package app.colorpicker;

public interface ColorChangeListener {
    void onColorChanged(int color);
}
