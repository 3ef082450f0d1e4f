/*
 * Attribute arrays and index constants for three custom views. Each int[] lists identifiers from
 * R$attr, and each Name_attr constant gives the position of that attribute inside its view's
 * array.
 */
package com.belrefen.common;

public final class R$styleable {
    /**
     * The arrays are final but are assigned in the static block below, so each is set once when
     * the class loads.
     */
    public static final int[] SegmentedRadioGroup;
    /**
     * Indexes must follow the array order: SegmentedRadioGroup_borderWidth is 1 because
     * borderWidth's identifier is the second entry of SegmentedRadioGroup.
     */
    public static final int SegmentedRadioGroup_borderWidth = 1;
    public static final int SegmentedRadioGroup_checkedTextColor = 3;
    public static final int SegmentedRadioGroup_cornerRadius = 0;
    public static final int SegmentedRadioGroup_tintColor = 2;
    public static final int[] SwipeRefreshLayout;
    public static final int SwipeRefreshLayout_direction = 0;
    public static final int[] TagGroup;
    public static final int TagGroup_atg_backgroundColor = 4;
    public static final int TagGroup_atg_borderColor = 2;
    public static final int TagGroup_atg_borderStrokeWidth = 13;
    public static final int TagGroup_atg_checkedBackgroundColor = 11;
    public static final int TagGroup_atg_checkedBorderColor = 8;
    public static final int TagGroup_atg_checkedMarkerColor = 10;
    public static final int TagGroup_atg_checkedTextColor = 9;
    public static final int TagGroup_atg_dashBorderColor = 5;
    public static final int TagGroup_atg_horizontalPadding = 17;
    public static final int TagGroup_atg_horizontalSpacing = 15;
    public static final int TagGroup_atg_inputHint = 1;
    public static final int TagGroup_atg_inputHintColor = 6;
    public static final int TagGroup_atg_inputTextColor = 7;
    public static final int TagGroup_atg_isAppendMode = 0;
    public static final int TagGroup_atg_pressedBackgroundColor = 12;
    public static final int TagGroup_atg_textColor = 3;
    public static final int TagGroup_atg_textSize = 14;
    public static final int TagGroup_atg_verticalPadding = 18;
    public static final int TagGroup_atg_verticalSpacing = 16;
    static {
        // A single-entry array, which is why SwipeRefreshLayout_direction is 0.
        SwipeRefreshLayout = new int[]{2130771968};
        SegmentedRadioGroup = new int[]{2130771969, 2130771970, 2130771971, 2130771972};
        // The entries ascend through the atg_ identifiers, so TagGroup_atg_isAppendMode is 0 and
        // TagGroup_atg_verticalPadding, the last, is 18. Reordering the array would require
        // changing every TagGroup_ index.
        TagGroup = new int[]{2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991};
    }
}
