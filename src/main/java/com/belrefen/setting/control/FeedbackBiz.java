/*
 * Checks the feedback text supplied by an IFeedbackBiz view, reports validation errors through
 * IUserBiz, and otherwise starts a FeedbackTask with this object as its listener. When the task
 * reports back, onTaskBack turns the task's ret code into view calls. excuteTask must run before
 * any callback, because it stores both view references that onTaskBack uses.
 */
package com.belrefen.setting.control;

import com.belrefen.account.control.IUserBiz;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.setting.task.FeedbackTask;
import com.belrefen.util.KjUtils;
import com.belrefen.util.network.INetEventListener;

public class FeedbackBiz implements INetEventListener{
	
	/**
	 * Lazily created shared instance, so each excuteTask call replaces the views that earlier
	 * callers registered.
	 */
	private static FeedbackBiz feedbackBiz=null;
	private FeedbackTask feedbackTask;
	private IFeedbackBiz iFeedbackBiz;
	private IUserBiz iUserBiz;
	
	public static FeedbackBiz getInstance(){
		if(feedbackBiz==null){
			feedbackBiz=new FeedbackBiz();
		}
		return feedbackBiz;
	}
	/**
	 * 开始反馈任务
	 * @param iFeedbackBiz
	 * @param iUserBiz
	 */
	public void excuteTask(IFeedbackBiz iFeedbackBiz, IUserBiz iUserBiz) {
		this.iFeedbackBiz = iFeedbackBiz;
		this.iUserBiz=iUserBiz;
		BasicJudgment();
	}
	/**
	 * 反馈的基本判断
	 */
	private void BasicJudgment(){
		// rid stays 0 only for 1 to 1000 characters; a 1001-character text picks content_too_long
		// and no task starts.
		int rid = 0;
		String feedContent = iFeedbackBiz.getFeedbackMsg();
		if (feedContent.length() <= 0) {
			rid = R.string.feed_back_content;
		} else if (feedContent.length() > 1000) {
			rid = R.string.content_too_long;
		} 
		if (rid != 0) {
			iUserBiz.showFailedError((short)3,KjUtils.getString(rid));
		} else {
			// The old task's callback is removed before the field is replaced, because onTaskBack
			// reads its results from whichever task feedbackTask holds.
			if(feedbackTask!=null){
				feedbackTask.removeCallback();
			}
			
			iUserBiz.showLoading();
			feedbackTask= new FeedbackTask(this, (short) 0);
			feedbackTask.setData(feedContent);
			feedbackTask.start();
		}
	}
	/**
	 * getting the feedback results
	 */
	@Override
	public void onTaskBack(short arg0) {
		iUserBiz.hideLoading();
		// 100 shows the server message as kind 2 and clears the text, 0 calls showToast, 104
		// reports an expired session, and any other code shows an error.
		int ret = feedbackTask.getRet();
		switch (ret) {
		case 0:
			iFeedbackBiz.showToast();
			break;
		case 100:
			iUserBiz.showFailedError((short) 2, feedbackTask.getResult());
			iFeedbackBiz.clearFeedbackMsg();
			break;
		case 104:
			iFeedbackBiz.sessionExpired();
			break;
		default:
			iUserBiz.showFailedError((short) 3, feedbackTask.getResult());
			break;
		}
	}
	
}
