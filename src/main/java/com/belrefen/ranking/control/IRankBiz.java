/*
 * Callbacks RankBiz uses to drive the ranking view: loading and refresh indicators, list or
 * empty-state updates, errors, toasts and session expiry.
 */
package com.belrefen.ranking.control;

import com.belrefen.ranking.bean.RankData;

import java.util.ArrayList;

public interface IRankBiz {

	
	void showLoading();
	
	void hideLoading();
	
	
	void showFailedError(short errorType, String errorMsg);
	
	void showToast();
	

	void closeRefresh();
	
	void refreshData(ArrayList<RankData> listRank);
	
	void refreshEmptyData(boolean isNull);
	
	void sessionExpired();
	
	
}
