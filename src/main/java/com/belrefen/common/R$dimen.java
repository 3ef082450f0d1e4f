/*
 * Dimension resource identifiers. TitleBarViews turns gen_size_btn_intilte, gen_txt_intiltebtn and
 * gen_title_txtpadding into pixels for the left button width, the right button text size and its
 * padding.
 */
package com.belrefen.common;

public final class R$dimen {
    public static final int gen_height_titlebar = 2131099648;
    public static final int gen_size_btn_intilte = 2131099650;
    public static final int gen_segment_conner_radius = 2131099653;
    public static final int gen_segment_stroke_border = 2131099654;
    public static final int gen_title_txtpadding = 2131099652;
    public static final int gen_txt_intilte = 2131099649;
    public static final int gen_txt_intiltebtn = 2131099651;
    public static final int media_top_bottom_height = 2131099655;
}
