/*
 * Handles loader messages on the handler's thread: what 0 sends the loader's status to its
 * callback, and any other value runs the loader again on a new thread.
 */
package com.belrefen.tiku.quiz;

import android.os.Handler;
import android.os.Message;

class PaperLoadHandler extends Handler {

	final PaperLoader loader;

	PaperLoadHandler( PaperLoader loader ) {
		this.loader = loader;
	}

	@Override
	public void dispatchMessage( Message msg ) {
		switch( msg.what ) {
			case 0:
				if( loader.callback != null ) {
					loader.callback.onResult2( (short) loader.status );
				}
				break;
			// 0：通知界面更新 其他：重新加载
			default:
				// 重新加载
				new Thread( loader ).start();
				break;
		}
	}
}
