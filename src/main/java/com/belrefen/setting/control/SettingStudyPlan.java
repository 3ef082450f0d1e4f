/*
 * Submits the user's study-plan settings and, when a reset is requested, first uploads locally
 * finished video progress. executeTask stores the caller's views and the plan choice in this
 * shared singleton, then either sends SetStudyTask at once (is_reset 0) or starts the sync.
 * onTaskBack tells the replies apart by request id. Sync results go into the paper_switch and
 * video_switch fields. After each result, changeSwitch decides whether to send the plan or stop
 * with an error. When the plan request succeeds, submitSuccess rebuilds the local StudyPlan from
 * StudyTimePlan and saves it.
 */
package com.belrefen.setting.control;

import android.content.Context;

import com.belrefen.account.control.IUserBiz;
import com.belrefen.db.GreenDaoUtils;
import com.belrefen.db.greendao.Part;
import com.belrefen.db.greendao.PartDao;
import com.belrefen.db.shared.SharedManager;
import com.belrefen.plan.PlanControl;
import com.belrefen.plan.task.CommitDataReq;
import com.belrefen.setting.fragment.SettingFragment;
import com.belrefen.setting.model.StudyPlan;
import com.belrefen.setting.model.StudyTimePlan;
import com.belrefen.setting.task.SetStudyTask;
import com.belrefen.util.network.INetEventListener;
import com.belrefen.util.network.WebUtil;

import java.util.List;

public class SettingStudyPlan implements INetEventListener {
	
	private static SettingStudyPlan settingStudyPlan=null;
	/**
	 * Request ids given to the tasks and returned as arg0 in onTaskBack.
	 */
	public static final short STUDY_SUBMIT=0x000d;
	public static final short VIDEO_SUBMIT=0x000b;
	private SetStudyTask setStudyTask;
	private IUserBiz iUserBiz;
	private Context c;
	/* 提交的类型*/
	private int type;
	/* 是否已经重置 */
	private int is_reset;
	
	/* 判断1,2的请求头是否成功 */
	private final short DEFAULT_CODE=0;
	/**
	 * The sync switches are DEFAULT_CODE while a reply is pending, then SUCCESS_CODE or FAIL_CODE.
	 */
	private final short SUCCESS_CODE=1;
	private final short FAIL_CODE=2;
	private short paper_switch;
	private short video_switch;
	
	/* 提交视频*/
	private CommitDataReq video_cdr;
	
	public SettingStudyPlan(){};
	public static SettingStudyPlan getInstance(){
		if(settingStudyPlan==null){
			settingStudyPlan=new SettingStudyPlan();
		}
		return settingStudyPlan;
	}
	
	/**
	 * 开始备考
	 * @param type
	 * @param is_reset
	 * @param iUserBiz
	 */
	public void executeTask(int type,int is_reset,IUserBiz iUserBiz,Context c){
		// Both switches are reset on every run so results left from an earlier run cannot trigger
		// or block changeSwitch.
		video_switch=DEFAULT_CODE;paper_switch=DEFAULT_CODE;
		this.is_reset=is_reset;
		this.iUserBiz=iUserBiz;
		this.type=type;
		this.c=c;
		iUserBiz.showLoading();
		if(is_reset==0){
			createStudyPlan();
		}else{
			SynchronousData();
		}
	}
	@Override
	public void onTaskBack(short arg0) {
		switch (arg0) {
		case STUDY_SUBMIT:
			int ret0=setStudyTask.getRet();
			switch (ret0) {
			// For the plan request, 3303 means success, 0 shows the toast, and any other code
			// shows the server message; every branch hides the loading indicator.
			case 3303:
				submitSuccess();
				iUserBiz.hideLoading();
				break;
			case 0:
				iUserBiz.showToast();
				iUserBiz.hideLoading();
				break;
			default:
				iUserBiz.showFailedError((short) 3, setStudyTask.getResult());
				iUserBiz.hideLoading();
				break;
			}
			break;
		case VIDEO_SUBMIT:
			int ret1=video_cdr.getRet();
			switch (ret1) {
			// Only ret 100 counts as a successful video upload.
			case 100:
				video_switch=SUCCESS_CODE;
				break;
			default:
				video_switch=FAIL_CODE;
				break;
			}
			changeSwitch();
			break;
		case 37:
			int ret2=0;
			paper_switch=ret2==100?SUCCESS_CODE:FAIL_CODE;
			changeSwitch();
			break;
		default:
			iUserBiz.hideLoading();
			break;
		}
		
	}
	/**
	 * The two checks are independent. A FAIL on one switch ends loading even if the other is still
	 * DEFAULT_CODE, and the plan is sent only once both are SUCCESS_CODE.
	 */
	private void changeSwitch(){
		if(paper_switch==SUCCESS_CODE&&video_switch==SUCCESS_CODE){
			createStudyPlan();
		}
		if(paper_switch==FAIL_CODE||video_switch==FAIL_CODE){
			iUserBiz.showToast();
			iUserBiz.hideLoading();
		}
	}
	private void createStudyPlan(){
		if(setStudyTask!=null){
			setStudyTask.removeCallback();
		}
		// The request is tagged STUDY_SUBMIT so onTaskBack routes its reply to the plan branch.
		setStudyTask= new SetStudyTask(this, STUDY_SUBMIT);
		setStudyTask.setData(type, is_reset);
		setStudyTask.start();
	}
	private void SynchronousData(){
		/* 提交视频和离线做题数据*/
		submitVideoDoneInfo();
		submitDbPaperData();
	}
	private void submitSuccess(){
			// Clears the existing plan data and flags SettingFragment, copies the start and end
			// days plus the chosen type into StudyPlan, and persists them. It then shows the
			// server message as kind 2 and navigates on.
			new PlanControl(c).resetPlanData();
			SettingFragment.isChangeTimeOrType=true;
			StudyPlan.getInstance().clearData();
			StudyPlan.getInstance().setStart_day(StudyTimePlan.getInstance().getStart_day());
			StudyPlan.getInstance().setEnd_day(StudyTimePlan.getInstance().getEnd_day());
			StudyPlan.getInstance().setType(String.valueOf(type));
			SharedManager.saveStudyMsg();
			iUserBiz.showFailedError((short) 2, setStudyTask.getResult());
			iUserBiz.toActivity();
			
	}
	
	/**
	 * 开始提交思考题
	 */
	private void submitDbPaperData(){
	}
	
	/**
	 * 提交视频数据
	 */
	public final void submitVideoDoneInfo() {
		// Without a network the video step fails at once and no request is made.
		if (WebUtil.isNetworkAvailable(c)) {// 先判断网络
			if(video_cdr!=null){
				video_cdr.removeTask();
			}
			// Selects parts that have a nonzero FinishTime and have not yet synced successfully.
			List<Part> listPart = GreenDaoUtils.getPartDao(c)
					.queryBuilder().where(PartDao.Properties.FinishTime.notEq(0L), PartDao.Properties.IsSyncSuccess.eq(false)).list();
			
			if(listPart!=null){
				video_cdr = new CommitDataReq(listPart, c, 1, this);
				video_cdr.execute(new Void[]{null});
			}else{// 没有数据代表成功
				// A null result means there is nothing to upload, so the video step counts as
				// done.
				video_switch=SUCCESS_CODE;
				changeSwitch();
			}	
		}else{
			video_switch=FAIL_CODE;
			changeSwitch();
		}
	}
	
}
