/*
 * Animation resource identifiers that BombBoxActivity loads through AnimationUtils for its entry
 * and exit animations.
 */
package com.belrefen.common;

public final class R$anim {
    public static final int activity_alpha_in = 2130968576;
    public static final int activity_alpha_out = 2130968577;
    public static final int pop_trans_in = 2130968587;
    public static final int pop_trans_out = 2130968588;
}
