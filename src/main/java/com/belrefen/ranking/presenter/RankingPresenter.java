/*
 * Runs a single ranking request at a time for whichever view last asked, and routes the outcome to
 * that view according to the response status. The view is held weakly so a closed screen can be
 * collected. If the view is gone when the result arrives, the request is dropped without any view
 * call.
 */
package com.belrefen.ranking.presenter;

import java.lang.ref.WeakReference;

import com.belrefen.ranking.task.RankingTask;
import com.belrefen.util.callback.ResultCallback;

public class RankingPresenter implements ResultCallback {

	private static RankingPresenter instance = null;
	
	public RankingTask request;
	private WeakReference<RankingView> viewRef;
	
	public static RankingPresenter getInstance() {
		if (instance == null) {
			instance = new RankingPresenter();
		}
		
		return instance;
	}
	
	public void loadRankings(RankingView view) {
		this.viewRef = new WeakReference<RankingView>(view);
		
		// A previous request still in flight is detached before it is replaced by the new one.
		if (request != null) {
			request.detach();
		}
		
		request = new RankingTask(this, (short) 0);
		request.start();
	}
	
	@Override
	public void onResult2(short what) {
		RankingView view = viewRef != null ? viewRef.get() : null;
		if (view == null) {
			request = null;
			return;
		}
		view.dismissProgress();
		view.stopRefresh();
		
		switch (request.getStatusCode()) {
			case 0:
				view.showNoNetwork();
				view.showEmpty(false);
				break;
				
			case 100:	// success
				if (request.getRankings() != null && request.getRankings().size() > 0) {
					view.showRankings(request.getRankings());
				} else {
					view.showEmpty(true);
				}
				break;
			case 104:	// need login
				view.showLoginPage();
				view.showEmpty(false);
				break;
			default:
				// Any other status shows the server's text as message kind 2, which the fragment
				// presents as a toast.
				view.showMessage((short) 2, request.getRet());
				view.showEmpty(false);
				break;
		}
		
		request = null;
	}

}
