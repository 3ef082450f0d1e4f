/*
 * String resource identifiers for shared labels and messages. TitleBarFragment's setTitle(int) and
 * addRightButton(int) accept such identifiers and resolve them with getString.
 */
package com.belrefen.common;

public final class R$string {
    public static final int gen_cancel = 2131230721;
    public static final int gen_close = 2131230722;
    public static final int gen_helper = 2131230725;
    public static final int gen_network_error = 2131230727;
    public static final int gen_no_data = 2131230728;
    public static final int gen_ok = 2131230720;
    public static final int gen_save = 2131230724;
    public static final int gen_send = 2131230723;
    public static final int please_install_qq = 2131230726;
}
