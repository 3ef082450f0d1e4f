package com.belrefen.pay.wheelview;

/**
 * Scrolling listener interface
 */
public interface ScrollingListener {
	/**
	 * Scrolling callback called when scrolling is performed.
	 * 
	 * @param delta
	 *            the scrolling delta
	 */
	void onScroll(int delta);

	/**
	 * Starting callback called when scrolling is started
	 */
	void onStart();

	/**
	 * Finishing callback been executed when scrolling is finished
	 */
	void onStop();
	
	/**
	 * Justifying callback will be executed when scrolling won't finish
	 * yet, and might be restarted to adjust scrolling boundary alignment
	 */
	void onJustify();
}
