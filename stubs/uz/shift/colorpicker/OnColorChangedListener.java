// Small stand-in for the outside colour picker library of this package, written for this project.
package uz.shift.colorpicker;

/** Told the colour picked on a LineColorPicker. */
public interface OnColorChangedListener {

    void onColorChanged(int color);
}
