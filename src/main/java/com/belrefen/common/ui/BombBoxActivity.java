/*
 * Base activity that shows a subclass's content view in a box over a colored or bitmap background.
 * onCreate inflates the shell, adds getContentView to the box, picks the background and fades both
 * panels in. A touch reaching the background, a back press or a call to dismiss hides the keyboard
 * and runs the exit animations, and the end of an animation finishes the activity with no window
 * transition. onLayoutChange watches the root for height changes larger than a third of the
 * screen, and when a bitmap background is in use it rebuilds that background.
 */
package com.belrefen.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belrefen.common.R$anim;
import com.belrefen.common.R$id;
import com.belrefen.common.R$layout;

/**
 * @category 带渐变背景的弹出框
 */
public abstract class BombBoxActivity extends FragmentActivity implements View.OnClickListener, View.OnLayoutChangeListener {
    private LinearLayout bombBox;
    private RelativeLayout parentView;
    private Bitmap backgroundBitmap;
    private int screenHeight = 0;
    /**
     * One third of the display height, set in onCreate. It is the smallest change in the root's
     * bottom edge that onLayoutChange reacts to; for example, a 1920 px display gives 640.
     */
    private int layoutThreshold = 0;
    public void fadeIn(View view, int animRes) {
        view.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, animRes);
        // Setting the duration after loading overrides whatever duration the animation resource
        // declares.
        anim.setDuration(300);
        view.startAnimation(anim);
    }
    
    public void fadeOutPanels(View background, View box) {
        fadeOut(background, R$anim.activity_alpha_out);
        fadeOut(box, R$anim.pop_trans_out);
    }

    public void fadeOut(View view, int animRes) {
        Animation anim = AnimationUtils.loadAnimation(this, animRes);
        anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

        	@Override
        	public void onAnimationEnd(Animation animation) {
        		// fadeOutPanels attaches this listener to both panels, so finish is called when
        		// each animation ends. overridePendingTransition(0, 0) suppresses the default exit
        		// animation because the panels have already animated out.
        		finish();
        		overridePendingTransition(0, 0);
        	}
		});
        anim.setDuration(300);
        view.startAnimation(anim);
        view.setVisibility(View.GONE);
    }

    @SuppressLint("ClickableViewAccessibility")
	public void fadeInPanels(View background, View box) {
        background.setFocusable(true);
        background.setFocusableInTouchMode(true);
        background.setOnTouchListener(new TouchDismissListener(this));
        // Setting a click listener also makes the box clickable, so the box consumes its own
        // touches. onClick itself is left to subclasses.
        box.setOnClickListener(this);
        fadeIn(background, R$anim.activity_alpha_in);
        fadeIn(box, R$anim.pop_trans_in);
    }

    public abstract int getBackgroundColor();
    public abstract Bitmap getBackgroundBitmap();   //背景图
    public abstract View getContentView();
    
    protected void dismiss() {
    	hideKeyboard();
        fadeOutPanels(parentView, bombBox);
    }

    /**
     * 隐藏软键盘
     */
    protected void hideKeyboard() {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // getCurrentFocus returns null when no view has focus. The catch absorbs that case and
            // any other failure, so dismiss still goes on to fade the panels out.
            inputMgr.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
    	// Final, so every back press animates out through dismiss instead of finishing at once.
    	dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R$layout.act_bomb_box);
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        layoutThreshold = screenHeight/3;
        bombBox = (LinearLayout) findViewById(R$id.ll_bomb_box);
        parentView = (RelativeLayout) findViewById(R$id.rl_parent_view);
        parentView.addOnLayoutChangeListener(this);
        bombBox.addView(getContentView());
        int backgroundColor = getBackgroundColor();
        //若颜色为0，说明是采用背景图
		if(backgroundColor==0){
			// On the color path backgroundBitmap stays null, and onLayoutChange then does nothing.
			backgroundBitmap = getBackgroundBitmap();
			parentView.setBackground(new BitmapDrawable(getResources(), backgroundBitmap));

		}else{
			parentView.setBackgroundColor(backgroundColor);
		}
		// The animations start only after the content view and the background are in place.
		fadeInPanels(parentView, bombBox);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (backgroundBitmap != null) {
            // Both bottoms must be nonzero, which skips the first layout, where oldBottom is 0.
            // When the root has shrunk by more than the threshold, the bitmap is cropped to match
            // the root's aspect. For example, with a 1080x1920 bitmap and a root 1440 wide and 900
            // tall, 1440 > 1080, so the height becomes 1080*900/1440 = 675 and the top 1080x675
            // strip is used. If the root is no wider than the bitmap, the full bitmap is kept.
            if(oldBottom!=0&&bottom!=0&&(oldBottom - bottom > layoutThreshold)){
                // Cropping a mutable copy leaves backgroundBitmap whole, so a later grow can
                // restore the full image.
                Bitmap copyBitmap = backgroundBitmap.copy(backgroundBitmap.getConfig(), true);
                int tempBitmapWidth = copyBitmap.getWidth();
                int tempRight = right - left;
                int tempBottom = bottom - top;
                int tempBitmapHeight = copyBitmap.getHeight();
                if(tempRight > tempBitmapWidth){
                    tempBitmapHeight = tempBitmapWidth * tempBottom / tempRight;
                }
                parentView.setBackground(new BitmapDrawable(getResources(), Bitmap.createBitmap(copyBitmap, 0, 0, tempBitmapWidth, tempBitmapHeight)));
            }else if(oldBottom!=0&&bottom!=0&&(bottom - oldBottom > layoutThreshold)){
                // When the root has grown by more than the threshold, the background is rebuilt
                // from the full, uncropped bitmap. Changes within the threshold leave the
                // background as it is.
                Bitmap copyBitmap = backgroundBitmap.copy(backgroundBitmap.getConfig(), true);
                int tempBitmapWidth = copyBitmap.getWidth();
                int tempBitmapHeight = copyBitmap.getHeight();
                parentView.setBackground(new BitmapDrawable(getResources(), Bitmap.createBitmap(copyBitmap, 0, 0, tempBitmapWidth, tempBitmapHeight)));
            }
        }
    }
}
