/*
 * Two static helpers: a glyph check over a sample string that uses a default Paint, and a
 * one-button alert for telling the user the outcome.
 */
package com.renrolix.republicday.independence.photoeditor.customKeyboard_module;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;

/**
 * Checks whether the device can draw a language's letters, and tells the user when it cannot.
 */
public class KeyboardSupport {

    /**
     * True when the default font can draw every letter of the sample (spaces are skipped).
     */
    public static boolean isTextSupported(Context context, String sample) {
        Paint paint = new Paint();
        // Steps by code point, so a letter stored as a surrogate pair is checked as one letter. An
        // empty sample skips the loop and returns true.
        for (int i = 0; i < sample.length(); i = sample.offsetByCodePoints(i, 1)) {
            String letter = new String(Character.toChars(sample.codePointAt(i)));
            if (!letter.equals(" ") && !paint.hasGlyph(letter)) {
                return false;
            }
        }
        return true;
    }

    public static void showAlert(Context context, String title, String message) {
        // The OK button has no listener, so a press only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
