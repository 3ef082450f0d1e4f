/*
 * Runs one RankingTask at a time through a shared instance and sends its outcome to an IRankBiz
 * view. executeTask stores the view and starts a task with this object as listener. When the task
 * reports back, onTaskBack hides the indicators, picks the view calls from the task's return code,
 * and then drops the task.
 */
package com.belrefen.ranking.control;

import com.belrefen.ranking.task.RankingTask;
import com.belrefen.util.network.INetEventListener;

public class RankBiz implements INetEventListener{

    private static RankBiz rankBiz = null;
    public RankingTask rankingTask;
    private IRankBiz iRankBiz;

    public static RankBiz getInstance() {
        if (rankBiz == null) {
            rankBiz = new RankBiz();
        }
        return rankBiz;
    }

    public void executeTask(IRankBiz iRankBiz) {
        this.iRankBiz = iRankBiz;
        // Any earlier task still held here has its callback removed before it is replaced, so only
        // the newest task is tracked.
        if (null != rankingTask) {
            rankingTask.removeCallback();
        }
        rankingTask = new RankingTask(this, (short) 0);
        rankingTask.start();
    }

    @Override
    public void onTaskBack(short taskId) {
        iRankBiz.hideLoading();
        iRankBiz.closeRefresh();
        // Code 100 with a non-empty list refreshes the rows, while a null or empty list calls
        // refreshEmptyData(true). Every other code calls refreshEmptyData(false) after its own
        // message.
        switch (rankingTask.getRet()) {
            case 100:
            	if(rankingTask.getListRank()!=null && rankingTask.getListRank().size()>0){
            		iRankBiz.refreshData(rankingTask.getListRank());
            	}else{
            		iRankBiz.refreshEmptyData(true);
            	}
                break;
            case 0:
            	iRankBiz.showToast();
            	iRankBiz.refreshEmptyData(false);
            	break;
            case 104:
            	iRankBiz.sessionExpired();
            	iRankBiz.refreshEmptyData(false);
            	break;
            default:
				iRankBiz.showFailedError((short) 2,rankingTask.getResult());
            	iRankBiz.refreshEmptyData(false);
                break;
        }
        // Cleared so that the next executeTask has no finished task to detach. Because onTaskBack
        // reads rankingTask, it must follow an executeTask call.
        rankingTask = null;

    }

}
