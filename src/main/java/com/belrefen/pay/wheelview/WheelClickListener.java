package com.belrefen.pay.wheelview;

/**
 * Wheel item click listener interface
 */
public interface WheelClickListener {
	/**
	 * Callback method to be invoked when current item clicked
	 * 
	 * @param wheel
	 *            the wheel view
	 * @param itemIndex
	 *            the index of clicked item
	 */
	void onClicked(WheelView wheel, int itemIndex);
}
