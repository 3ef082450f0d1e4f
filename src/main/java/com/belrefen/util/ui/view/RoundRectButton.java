/*
 * Builds a clickable text button on a rounded rectangle coloured by state; each colour or corner
 * change rebuilds the whole background.
 */
package com.belrefen.util.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text button on a rounded rectangle, with one colour each for normal, pressed and disabled.
 */
public class RoundRectButton extends TextView {

    private int normalColor = 0xff0c75d7;
    private int pressedColor = 0xff08457e;
    private int disabledColor = 0xffb9b9b9;
    /**
     * Corner radius in px, 4 dp by default.
     */
    private float corner;

    public RoundRectButton(Context context) {
        this(context, null);
    }

    public RoundRectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        corner = 4 * getResources().getDisplayMetrics().density;
        updateBackground();
    }

    public void setColors(int normal, int pressed, int disabled) {
        normalColor = normal;
        pressedColor = pressed;
        disabledColor = disabled;
        updateBackground();
    }

    /** One colour for every state. */
    public void setBgColor(int color) {
        setColors(color, color, color);
    }

    /** Corner radius in dp. */
    public void setCorner(int dp) {
        // For example, 8 dp at density 2 gives a 16 px radius.
        corner = dp * getResources().getDisplayMetrics().density;
        updateBackground();
    }

    private GradientDrawable shape(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(corner);
        return d;
    }

    private void updateBackground() {
        StateListDrawable states = new StateListDrawable();
        // States match in order and the first match wins: disabled comes first, so a disabled
        // button never shows the pressed colour. The empty set, placed last, matches anything and
        // serves as the fallback.
        states.addState(new int[] { -android.R.attr.state_enabled }, shape(disabledColor));
        states.addState(new int[] { android.R.attr.state_pressed }, shape(pressedColor));
        states.addState(new int[0], shape(normalColor));
        setBackgroundDrawable(states);
    }
}
