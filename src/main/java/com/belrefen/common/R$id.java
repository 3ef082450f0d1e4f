/*
 * View identifiers used with findViewById and setId. BombBoxActivity looks up ll_bomb_box and
 * rl_parent_view, TitleBarFragment finds titleLayout, titleText and container, and TitleBarViews
 * assigns gen_btn_topleft and gen_btn_topright.
 */
package com.belrefen.common;

public final class R$id {
    public static final int both = 2131165199;
    public static final int bottom = 2131165200;
    public static final int container = 2131165358;
    public static final int dialog_cancel = 2131165336;
    public static final int dialog_confirm = 2131165441;
    public static final int dialog_msg_text = 2131165440;
    /**
     * Each call to createLeftButton sets this same id, so a second left button in one parent
     * carries the same identifier as the first.
     */
    public static final int gen_btn_topleft = 2131165185;
    public static final int gen_btn_topright = 2131165186;
    public static final int gen_empty_button = 2131165193;
    public static final int gen_empty_data_container = 2131165189;
    public static final int gen_empty_frame = 2131165187;
    public static final int gen_empty_image = 2131165191;
    public static final int gen_empty_layout = 2131165190;
    public static final int gen_empty_refresh_layout = 2131165188;
    public static final int gen_empty_text = 2131165192;
    public static final int gpContainer = 2131165184;
    public static final int ll_bomb_box = 2131165209;
    public static final int rl_parent_view = 2131165208;
    public static final int titleLayout = 2131165607;
    public static final int titleText = 2131165608;
    public static final int top = 2131165201;
}
