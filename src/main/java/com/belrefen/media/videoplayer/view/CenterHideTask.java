/*
 * Runnable that keeps a reference to the CenterViewGroup passed at construction.
 */
package com.belrefen.media.videoplayer.view;

class CenterHideTask implements Runnable
{
	final CenterViewGroup centerView;

	CenterHideTask(CenterViewGroup centerviewgroup)
	{
		centerView = centerviewgroup;
	}

	public void run()
	{
	}
}
