package com.belrefen.ranking.presenter;

import com.belrefen.ranking.model.RankingItem;

import java.util.ArrayList;

public interface RankingView {

	// dismiss a progress dialog
	public void dismissProgress();
	
	// stop refreshing
	public void stopRefresh();
	
	public void showRankings(ArrayList<RankingItem> rankings);

	// show a message
	public void showMessage(short what, String message);
	
	/**
	 * false means the request failed; true means it succeeded but returned no rankings.
	 */
	public void showEmpty(boolean network);

	public void showNoNetwork();

	// show a login page
	public void showLoginPage();

}
