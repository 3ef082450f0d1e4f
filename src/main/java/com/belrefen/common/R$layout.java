/*
 * Layout resource identifiers. BombBoxActivity sets act_bomb_box as its content view, and
 * TitleBarFragment inflates gen_fm_title as the frame around each subclass layout.
 */
package com.belrefen.common;

public final class R$layout {
    public static final int act_bomb_box = 2130903041;
    public static final int fm_confirm_dialog = 2130903087;
    public static final int fm_progress_dialog = 2130903100;
    public static final int gen_empty_expand_listview = 2130903126;
    public static final int gen_empty_gridview = 2130903127;
    public static final int gen_empty_listview = 2130903128;
    public static final int gen_empty_recycler = 2130903129;
    public static final int gen_fm_title = 2130903130;
}
