/*
 * Lists exam papers and answer history under two radio tabs, with currentTab holding 11 for papers
 * and 12 for history. Each load checks login, cancels that tab's earlier QuestionStatsLoader and
 * starts a new one. onResult2 then refills the adapter and picks a panel through showPanel.
 * Tapping a row starts a PaperLoader, whose result (code 200) is stored in TikuSession before the
 * exam opens. FeatureFlags are shared with QuestionFragment: a set flag makes onDataReady reload
 * the current tab once.
 */
package com.belrefen.tiku.exam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.app.FeatureFlags;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.plan.PlanHelper;
import com.belrefen.tiku.TikuLauncher;
import com.belrefen.tiku.adapter.ChapterListAdapter;
import com.belrefen.tiku.adapter.QuestionListAdapter;
import com.belrefen.tiku.model.ItemMeta;
import com.belrefen.tiku.model.TikuSession;
import com.belrefen.tiku.quiz.PaperLoader;
import com.belrefen.tiku.quiz.QuestionStatsLoader;
import com.belrefen.util.AppUtil;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.util.ui.DialogHelper;
import com.belrefen.util.ui.PromptDialog;
import com.belrefen.util.ui.base.BaseContentFragment;
import com.belrefen.util.ui.listview.XListView;
import com.belrefen.util.ui.listview.XListViewListener;

import java.util.ArrayList;

@SuppressLint({"ValidFragment"}) 
 public class PaperListFragment extends BaseContentFragment implements AdapterView.OnItemClickListener,RadioGroup.OnCheckedChangeListener,ResultCallback , XListViewListener{
	 private RadioGroup tabGroup; 
     private XListView paperListView,historyListView;
     private QuestionListAdapter historyAdapter;
     private ChapterListAdapter paperAdapter;
     private final short tabPaper=0,tabHistory=1,stateLoading=2,stateEmpty=3;
     // Only 11 or 12 are assigned; list results whose code differs from this value are ignored.
     private short currentTab;
     private LinearLayout emptyLayout;
     private QuestionStatsLoader paperTask,historyTask;
     // Each list is cleared and refilled on every result, so its adapter keeps the same instance.
     private ArrayList paperList,historyList;
     private PromptDialog loadingDialog;
     // 50 selects flags 4 and 5, 40 selects flags 6 and 7 and course mode 14. The no-arg
     // constructor leaves this at 0, so onDataReady reloads nothing.
     private short listType;
     private String selectedId;
     // onResult2 case 200 reads this loader's paper field.
     private PaperLoader scoreTask;

     public PaperListFragment(){
     }

     public PaperListFragment(short listType){
    	 this.listType=listType;
     }
	@Override
	protected void initNavigation() {
		super.initNavigation();
		// The adapters are attached before loadPaperList because showPanel writes into them.
		currentTab=11;
		this.paperList=new ArrayList();
		this.historyList=new ArrayList();
		tabGroup=(RadioGroup) extraContainer.findViewById( R.id.fm_tabs_rg );
		paperListView=(XListView)extraContainer.findViewById(R.id.paper_lv);
		historyListView=(XListView)extraContainer.findViewById(R.id.history_lv);
		emptyLayout=(LinearLayout) extraContainer.findViewById( R.id.empty_show_ll );
		historyAdapter=new QuestionListAdapter(getActivity());
		paperAdapter=new ChapterListAdapter(getActivity());
		paperListView.setAdapter(paperAdapter);
		historyListView.setAdapter(historyAdapter);
		// Only pull-to-refresh is used, so onLoadMore is left empty.
		paperListView.setPullLoadEnable(false);
		historyListView.setPullLoadEnable(false);
		paperListView.setXListViewListener(this);
		historyListView.setXListViewListener(this);
		
		paperListView.setOnItemClickListener(this);
		historyListView.setOnItemClickListener(this);
		tabGroup.setOnCheckedChangeListener( this );
		loadPaperList();
	}

	/**
	 * 获取试卷
	 */
	private void loadPaperList(){
		 // When logged out, the empty paper panel is shown, the refresh spinner stops and a toast
		 // appears instead of a load.
		 if (!AppUtil.isLoggedIn()){
			 this.showPanel((short) 0);
			 paperListView.stopRefresh();
			 this.showMessage( (short) 2, "您还没有登录！"); 
		 }else{
			 DialogHelper.showCustDialog(getActivity());
			 this.showPanel( (short) 2 );
			 // An earlier loader is cancelled before the field is replaced.
			 if (paperTask!=null){
				 paperTask.cancel();
			 }
			 // currentTab is 11 or 12 here, the same codes onResult2 handles.
			 this.paperTask=new QuestionStatsLoader(getActivity(),this, currentTab, listType);
			 paperTask.reload();
		 }
	}
	/**
	 * 获取历史答题
	 */
	private void loadHistoryList(){
		 if (!AppUtil.isLoggedIn()){
			 this.showPanel((short) 1);
			 historyListView.stopRefresh();
			 this.showMessage( (short) 2, "您还没有登录！"); 
		 }else{
			 DialogHelper.showCustDialog(getActivity());
			 // Panel 3 keeps the history list visible while loading.
			 this.showPanel( (short) 3 );
			 if (historyTask!=null){
				 historyTask.cancel();
			 }
			 this.historyTask=new QuestionStatsLoader(getActivity(),this,currentTab, listType);
			 historyTask.reload();
		 }
	}
	
	@Override
	public void onDataReady() {
		super.onDataReady();

		// Each listType has one flag per tab. For example, after QuestionFragment saves a favorite
		// it sets flags 4 and 5. On the paper tab with listType 50, this then reloads the papers
		// and clears flag 4.
		if ( listType == 50) {
			if ( currentTab == 11 && FeatureFlags.getInstance().getFlag4() ) {
				loadPaperList();
				FeatureFlags.getInstance().setFlag4(false);
			} else if ( currentTab == 12 && FeatureFlags.getInstance().getFlag5() ) {
				loadHistoryList();
				FeatureFlags.getInstance().setFlag5(false);
			}
		} else if (listType==40 ) {
			if (currentTab==11 && FeatureFlags.getInstance().getFlag6()) {
				loadPaperList();
				FeatureFlags.getInstance().setFlag6(false);
			} else if ( currentTab == 12 && FeatureFlags.getInstance().getFlag7()) {
				loadHistoryList();
				FeatureFlags.getInstance().setFlag7(false);
			}
		}
	}

	/**
	 * 显示区域
	 * @param state
	 */
	private void showPanel(short state){
		// All three views are hidden first, so each state shows only its own. A state outside 0 to
		// 3 leaves everything hidden.
		this.emptyLayout.setVisibility(View.GONE);
		this.paperListView.setVisibility(View.GONE);
		this.historyListView.setVisibility(View.GONE);
		switch(state){
			case 0:
				// States 0 and 1 are the empty states: the empty layout is shown with the list,
				// and the adapter is emptied with null.
				this.emptyLayout.setVisibility(View.VISIBLE);
				this.paperListView.setVisibility(View.VISIBLE);
				paperAdapter.setItems(null);
				paperAdapter.notifyDataSetChanged();
				break;
			case 1:
				this.emptyLayout.setVisibility(View.VISIBLE);
				this.historyListView.setVisibility(View.VISIBLE);
				historyAdapter.setItems(null);
				historyAdapter.notifyDataSetChanged();
				break;
			case 2:
				this.paperListView.setVisibility(View.VISIBLE);
				break;
			case 3:
				this.historyListView.setVisibility(View.VISIBLE);
				break;
		}
	}
	
	// Clears the reload flag of the tab just chosen, so that onDataReady does not load it a second
	// time. Any listType other than 50 uses flags 6 and 7.
	private void restoreFlags() {
		if (currentTab == 11) {
			if ( listType == 50 ) {
				FeatureFlags.getInstance().setFlag4(false);
			} else {
				FeatureFlags.getInstance().setFlag6(false);
			}
		} else {
			if (listType == 50) {
				FeatureFlags.getInstance().setFlag5(false);
			} else {
				FeatureFlags.getInstance().setFlag7(false);
			}
		}
	}
	
	@Override
	public void onResult2(short requestType) {
		switch(requestType){
			case 11:
				// A paper result that arrives after the user has switched to history is dropped.
				if (currentTab != 11) {
					return;
				}
				// The fragment may already be detached when the load ends; in that case nothing is
				// touched.
				if (this.getActivity() != null){
					paperListView.stopRefresh();
					this.paperList.clear();
					this.paperList.addAll( paperTask.getStats() );
					this.paperAdapter.setItems( this.paperList );
					this.paperAdapter.notifyDataSetChanged();
					// An empty result switches to empty panel 0, and any rows show list panel 2.
					if ( this.paperList.size() > 0 ) {
						showPanel( (short) 2 );
					} else {
						showPanel( (short) 0 );
					}
				}
			break;
			case 12:
				if (currentTab != 12) {
					return;
				}
				if (this.getActivity() != null){
					this.historyListView.stopRefresh();
					this.historyList.clear();
					this.historyList.addAll(historyTask.getStats());
					this.historyAdapter.setItems(historyList);
					this.historyAdapter.notifyDataSetChanged();
					if ( this.historyList.size() > 0 ) {
						showPanel( (short) 3 );
					} else {
					    showPanel( (short) 1 );
					}
				}	
			break;
			// PaperLoader result from onItemClick. A paper with at least one question goes into
			// TikuSession with PlanHelper.syncTime as its timestamp. The course screen then opens
			// with mode 14 for listType 40 and 17 otherwise. A null or empty paper only produces a
			// toast.
			case 200:
				if (this.getActivity() == null) {
					break;
				}
				if (this.scoreTask != null && this.scoreTask.paper != null && this.scoreTask.paper.questions != null
						&& this.scoreTask.paper.questions.size() > 0){
					TikuSession.getInstance().setPaper(this.scoreTask.paper);
					TikuSession.getInstance().setTimestamp(PlanHelper.syncTime);
					TikuLauncher.openCourse(this.getActivity(), currentTab, listType == 40 ? 14 : 17);
				} else {
					AppUtil.getHelper((Context) this.getActivity()).showToast("试卷数据加载异常，请重新加载！");
				}
					break;
			}
			// Dismisses the loading dialog for every result, including unhandled types, except a
			// list result for the tab not shown.
			DialogHelper.dismissCustDialog();
	}

	// Type 2 shows a toast through the app context. Type 3 shows a PromptDialog that is created
	// once and reused with the new title. Other types do nothing.
	public void showMessage(short type, String message) {
		switch (type) {
		case 2:
			AppUtil.getHelper(AppUtil.getAppContext()).showToast(message);
			break;
		case 3:
			if (getActivity() != null) {
				if (this.loadingDialog == null) {
					this.loadingDialog = new PromptDialog(getActivity(), (short) 0);
				}
				this.loadingDialog.setTitle(message);
				this.loadingDialog.show();
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the reused prompt dialog if it is still on screen.
		if (this.loadingDialog != null) {
			if (this.loadingDialog.isShowing()) {
				this.loadingDialog.dismiss();
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkId) {
		// Each switch sets currentTab, shows that tab's list, clears its reload flag and then
		// loads it from scratch.
		switch ( checkId ) {
		    case R.id.fm_test_rb:
				this.currentTab=11;
				showPanel( (short) 2 );
				restoreFlags();
				loadPaperList();
				break;
		    case R.id.fm_todo_rb:
				this.currentTab=12;
				showPanel( (short) 3 );
				restoreFlags();
				loadHistoryList();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		if (AppUtil.isLoggedIn()){
			// Row positions are shifted by one: pos 1 is item 0. The list is chosen by whether the
			// group's first radio button is checked.
			selectedId=((RadioButton)(tabGroup.getChildAt(0))).isChecked()? ( (ItemMeta) this.paperList.get( pos - 1 ) ).getName() : ( (ItemMeta) this.historyList.get( pos - 1 ) ).getName();
			String prompt=((RadioButton)(tabGroup.getChildAt(0))).isChecked()? ( (ItemMeta) this.paperList.get( pos - 1 ) ).getLabel() : ( (ItemMeta) this.historyList.get( pos - 1 ) ).getLabel();
			// Launcher prompt and rule text are set before the loader starts; its result is
			// handled as code 200 in onResult2.
			this.scoreTask=new PaperLoader( getActivity(),this,selectedId );
			TikuLauncher.setFmType(5);
			TikuLauncher.getInstance().prompt = prompt;
			TikuLauncher.getInstance().ruleText = null;
			// The same radio check picks which course id is parsed. onResult2 later stores this as
			// the session timestamp.
			PlanHelper.syncTime = Integer.valueOf( ((RadioButton)(tabGroup.getChildAt(0))).isChecked()? UserInfo.getInstance().getSecondCourseId(): UserInfo.getInstance().getFirstCourseId()).intValue();
			this.scoreTask.start();
		}else{
			// Logged-out users are sent to the account screen instead.
			AppUtil.startAccountActivity(getActivity());
		}
	}
	 
	@Override
	protected int getExtraLayoutId() {
		return R.layout.tk_fm_paper_list;
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads whichever tab is current.
		if (currentTab==11){
			loadPaperList();
		}else{
			loadHistoryList();
		}
	}
	@Override
	public void onLoadMore() {		
	}
}
