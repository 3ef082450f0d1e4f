/*
 * Top control bar of the player. On its first layout it finds its buttons, routes their clicks to
 * itself and builds slide-up animations from its measured height. Clicks become callbacks to its
 * owner: back sends result 4, play sends 1, 2 and 3 in order, and the menu button sends item code
 * 7. setVsb slides the bar in or out and then sets its visibility.
 */
package com.belrefen.media.videoplayer.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;

public class TopViewGroup extends BaseViewGroup
{
	public ImageView backButton;
	public TextView titleView;
	private ImageView playButton;
	private ImageView nextButton;
	/**
	 * 视频目录
	 */
	public ImageView menuButton;
	private TranslateAnimation hideAnimation;
	private TranslateAnimation showAnimation;
	/**
	 * 标题父布局
	 */
	private TopViewGroup topLayout;

	public TopViewGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	private void initAnimations()
	{
		Point point = measureView(topLayout);
		// Negative y moves the bar up by its own height: a bar 120 px tall hides by moving from 0
		// to -120.
		hideAnimation = new TranslateAnimation(0, 0, 0, -point.y);
		hideAnimation.setDuration(400);
		showAnimation = new TranslateAnimation(0, 0, -point.y, 0);
		showAnimation.setDuration(400);
	}

	@Override
	public void onResult(short paramShort)
	{
	}

	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
			case R.id.n_back:
				listener.onResult((short) 4);
				break;
				
			case R.id.n_play:
				listener.onResult((short) 1);
				listener.onResult((short) 2);
				listener.onResult((short) 3);
				break;

			case R.id.n_menu:
				viewListener.onItemClick2(view, 7);
				break;
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		// backButton also serves as the once-only guard. If the layout has no n_back, it stays
		// null and this setup repeats on every layout.
		if (backButton == null)
		{
			backButton = (ImageView) findViewById(R.id.n_back);
			if (backButton != null)
			{
				backButton.setOnClickListener(this);
			}
			
			titleView = (TextView) findViewById(R.id.n_title);
			
			playButton = (ImageView) findViewById(R.id.n_play);
			if (playButton != null)
			{
				playButton.setOnClickListener(this);
			}

			nextButton = (ImageView) findViewById(R.id.n_next);
			if (nextButton != null)
			{
				nextButton.setOnClickListener(this);
			}
			
			menuButton = (ImageView) findViewById(R.id.n_menu);
			if (menuButton != null)
			{
				menuButton.setOnClickListener(this);
			}
			// PlayerViewGroup finds this view by the n_top id, and findViewById returns the view
			// itself when its own id matches, so topLayout refers to this bar.
			topLayout = (TopViewGroup) findViewById(R.id.n_top);
			
			initAnimations();
			// Starts shown with the slide-in animation, in line with the player's controls at
			// startup.
			setVsb(View.VISIBLE);
		}
	}
	
	/**
	 * 设置视频标题
	 * @param tName 视频标题
	 */
	public final void setTitleName(String tName)
	{
		// Null becomes an empty title. titleView must already have been found by onLayout.
		tName = (tName == null ? "" : tName);
		titleView.setText(tName);
	}

	/**
	 * Same pattern as PlayerViewGroup.setBottomVsb. Values other than the three View constants
	 * only set the visibility, and initAnimations must have run first.
	 */
	public void setVsb(int visibility)
	{
		switch (visibility)
		{
			case View.VISIBLE:
				topLayout.startAnimation(showAnimation);
				break;

			case View.GONE:
				topLayout.startAnimation(hideAnimation);
				break;
			case View.INVISIBLE:
				topLayout.startAnimation(hideAnimation);
				break;
		}
		topLayout.setVisibility(visibility);
	}
}
