/*
 * A KeyboardView subclass that adds only the two constructors that layout inflation can call,
 * passing the attributes and style straight to the platform view.
 */
package com.welrotro.fasttype.android;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The keyboard view of the input method, the root of f_vista.
 */
public class F_view extends KeyboardView {
    public F_view(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public F_view(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
