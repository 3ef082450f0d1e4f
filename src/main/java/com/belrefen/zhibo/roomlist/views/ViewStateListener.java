package com.belrefen.zhibo.roomlist.views;

/**
 * Told when a SmoothImageView has finished moving in (1) or out (2).
 */
public interface ViewStateListener {
	void onStateChanged(int state);
}
