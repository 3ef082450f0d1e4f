/*
 * Static helpers that build title-bar pieces in code and add them to a RelativeLayout: a left icon
 * with optional finish-on-click, a right icon, right text or a rounded button, and title text set
 * on an existing TextView. Each added view gets a fixed id, so adding the same kind twice to one
 * layout produces duplicate ids. Pixel sizes come from dimension resources, or from
 * DeviceInfo.screenDensity times a dp value.
 */
package com.belrefen.util.ui.base;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.util.DeviceInfo;
import com.belrefen.util.ui.view.RoundRectButton;

public final class ViewFactory {


    public static final void addBackButton(Context context, RelativeLayout layout) {
        // The click finishes the context through ActionClickListener, so the context passed in is
        // the activity that gets closed.
        addLeftImage(context, layout, 2130837530).setOnClickListener(new ActionClickListener(context));
    }

    public static final View addLeftImageClickable(Context context, RelativeLayout layout, int res) {
        View view = addLeftImage(context, layout, res);
        view.setOnClickListener(new AltActionClickListener(context));
        return view;
    }

    public static final View addLeftImage(Context context, RelativeLayout layout, int iconRes) {
        ImageView leftImage = new ImageView(context);
        leftImage.setImageResource(iconRes);
        leftImage.setScaleType(ImageView.ScaleType.CENTER);
        leftImage.setId(2131165197);
        int limgSize = context.getResources().getDimensionPixelOffset(2131099673);
        // Width is the dimension resource in px and height is -1 (MATCH_PARENT), so the icon fills
        // the bar's height while pinned to the left edge.
        RelativeLayout.LayoutParams iho = new RelativeLayout.LayoutParams(limgSize, -1);
        iho.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layout.addView(leftImage, iho);
        return leftImage;
    }

    public static final void setTitleRes(int labelRes, Context context, ViewGroup layout) {
        setTitleText(context.getString(labelRes), layout);
    }

    /**
     * The layout must contain a TextView with this id; findViewById searches the layout's
     * descendants.
     */
    public static final void setTitleText(String data, ViewGroup layout) {
        TextView title = (TextView) layout.findViewById(2131165333);
        title.setText(data);
    }

    public static final View addRightImage(Context context, RelativeLayout layout, int imgRes) {
        ImageView rightImage = new ImageView(context);
        rightImage.setImageResource(imgRes);
        rightImage.setScaleType(ImageView.ScaleType.CENTER);
        rightImage.setId(2131165195);
        int rightGap = context.getResources().getDimensionPixelOffset(2131099673);
        RelativeLayout.LayoutParams iho = new RelativeLayout.LayoutParams(rightGap, -1);
        iho.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(rightImage, iho);
        return rightImage;
    }

    public static final View addRightText(Context context, RelativeLayout layout, int labelRes) {
        Resources res = context.getResources();
        TextView right = new TextView(context);
        right.setId(2131165194);
        right.setText(labelRes);
        // These params are replaced by the lp passed to addView below, which carries the
        // right-alignment rule.
        right.setLayoutParams(new RelativeLayout.LayoutParams(-2, -1));
        right.setGravity(Gravity.CENTER);
        // Converts 13 dp to px; for example, density 2.0 gives 26 px of left and right padding.
        int padding = (int) (13.0F * DeviceInfo.screenDensity);
        right.setPadding(padding, 0, padding, 0);
        right.setTextColor(res.getColor(2131034116));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -1);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(right, lp);
        return right;
    }

    public static final View addRoundButton(Context context, RelativeLayout layout, int labelRes) {
        Resources res = context.getResources();
        RoundRectButton right = new RoundRectButton(context);
        right.setColors(1711276032, 1308622847, 1308622847);
        // Shares its id with addRightText, so using both in one layout gives two views with this
        // id.
        right.setId(2131165194);
        right.setText(labelRes);
        right.setCorner(4);
        right.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelOffset(2131099674));
        right.setGravity(Gravity.CENTER);
        right.setTextColor(res.getColor(2131034116));
        int padding = (int) (8.0F * DeviceInfo.screenDensity);
        // Vertical padding is half the horizontal via >>1: at density 3.0 the padding is 24 px on
        // the sides and 12 px on top and bottom.
        right.setPadding(padding, padding >> 1, padding, padding >> 1);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // The right margin is 12 dp, for example 36 px at density 3.0, which keeps the button off
        // the bar's right edge.
        lp.setMargins(0, 0, (int) (12.0F * DeviceInfo.screenDensity), 0);
        layout.addView(right, lp);
        return right;
    }
}
