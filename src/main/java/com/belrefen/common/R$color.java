/*
 * Color resource identifiers held as int constants. TitleBarViews passes txt_in_title to
 * Resources.getColor to set the text color of the right-hand title button.
 */
package com.belrefen.common;

public final class R$color {
    public static final int bg_pop = 2131034119;
    public static final int gen_segment_selected = 2131034117;
    public static final int gen_segment_unselected = 2131034118;
    public static final int green = 2131034121;
    public static final int orange = 2131034120;
    public static final int title_bg = 2131034115;
    public static final int translucence = 2131034113;
    public static final int transparent = 2131034112;
    public static final int txt_in_title = 2131034116;
    public static final int video_list_trans_gray_bg = 2131034122;
    public static final int white = 2131034114;
}
