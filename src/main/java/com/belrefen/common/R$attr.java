/*
 * Attribute identifiers held as int constants, one per custom view attribute. Every value here
 * also appears as an entry in one of the arrays of R$styleable.
 */
package com.belrefen.common;

public final class R$attr {
    /**
     * The atg_ group fills the TagGroup array, and each constant's position there is the matching
     * TagGroup_ index; for example atg_borderColor sits at index 2.
     */
    public static final int atg_backgroundColor = 2130771977;
    public static final int atg_borderColor = 2130771975;
    public static final int atg_borderStrokeWidth = 2130771986;
    public static final int atg_checkedBackgroundColor = 2130771984;
    public static final int atg_checkedBorderColor = 2130771981;
    public static final int atg_checkedMarkerColor = 2130771983;
    public static final int atg_checkedTextColor = 2130771982;
    public static final int atg_dashBorderColor = 2130771978;
    public static final int atg_horizontalPadding = 2130771990;
    public static final int atg_horizontalSpacing = 2130771988;
    public static final int atg_inputHint = 2130771974;
    public static final int atg_inputHintColor = 2130771979;
    public static final int atg_inputTextColor = 2130771980;
    public static final int atg_isAppendMode = 2130771973;
    public static final int atg_pressedBackgroundColor = 2130771985;
    public static final int atg_textColor = 2130771976;
    public static final int atg_textSize = 2130771987;
    public static final int atg_verticalPadding = 2130771991;
    public static final int atg_verticalSpacing = 2130771989;
    /**
     * borderWidth, checkedTextColor, cornerRadius and tintColor make up the SegmentedRadioGroup
     * array, and direction alone makes up the SwipeRefreshLayout array.
     */
    public static final int borderWidth = 2130771970;
    public static final int checkedTextColor = 2130771972;
    public static final int cornerRadius = 2130771969;
    public static final int direction = 2130771968;
    public static final int tintColor = 2130771971;
}
