/*
 * Callback interface that hands a caller an integer state through startAct.
 */
package com.belrefen.plan;

public interface IDownLoadListener {

	public void startAct(int state);
	

}
