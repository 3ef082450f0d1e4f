/*
 * Theme style resource identifiers held as int constants.
 */
package com.belrefen.common;

public final class R$style {
    public static final int AppBaseTheme = 2131296256;
    public static final int AppTheme = 2131296257;
}
