/*
 * Drawable resource identifiers. TitleBarViews sets gen_bg as the background of both title bar
 * buttons it builds, so the two share one look.
 */
package com.belrefen.common;

public final class R$drawable {
    public static final int back = 2130837515;
    public static final int dialog_confirm_bg = 2130837552;
    public static final int dialog_progress_bg = 2130837553;
    public static final int empty = 2130837572;
    public static final int gen_bg = 2130837577;
    public static final int gen_bg_default = 2130838025;
    public static final int gen_bg_pressed = 2130838026;
    public static final int ic_launcher = 2130837605;
    public static final int orange = 2130838027;
    public static final int sel_simple = 2130837786;
    public static final int white = 2130838028;
}
