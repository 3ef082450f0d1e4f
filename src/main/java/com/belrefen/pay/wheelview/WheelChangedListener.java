package com.belrefen.pay.wheelview;

/**
 * AreaPickerView implements this to refill the lower wheels when a higher wheel changes.
 */
public interface WheelChangedListener {
	/**
	 * Callback method to be invoked when current item changed
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed
	 * @param oldValue
	 *            the old value of current item
	 * @param newValue
	 *            the new value of current item
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
