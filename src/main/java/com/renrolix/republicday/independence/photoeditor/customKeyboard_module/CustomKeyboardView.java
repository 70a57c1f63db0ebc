/*
 * Adds to the platform KeyboardView only the two inflation constructors and a helper that shows
 * the view and animates it. Keys, layouts and listeners all come from KeyboardView itself.
 */
package com.renrolix.republicday.independence.photoeditor.customKeyboard_module;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

/**
 * On-screen keyboard view for the in-app language layouts (res/xml keyboards).
 */
public class CustomKeyboardView extends KeyboardView {

    public CustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Makes the keyboard visible and plays the given animation on it.
     */
    public void showWithAnimation(Animation animation) {
        // Made visible first, since a hidden view draws nothing while the animation runs.
        setVisibility(View.VISIBLE);
        startAnimation(animation);
    }
}
