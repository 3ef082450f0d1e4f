/*
 * Loads the user's not-yet-downloaded parts, grouped by task, into an expandable list where parts
 * can be picked for download. Each onResume with no load running shows the loading view, clears
 * the adapter data and starts a DownloadReq of type 12 that refills dtList on its own thread. The
 * request then calls onTaskBack, which switches to the list or empty view on the UI thread. The
 * two update callbacks keep each group's SwitchState in step with its parts' isSelected flags, and
 * downloadNumber recounts the selection to show or hide the download bar. A TASKID intent extra
 * preselects, scrolls to and expands one task on the first load.
 */
package com.belrefen.download.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.db.greendao.DbTask;
import com.belrefen.db.greendao.Part;
import com.belrefen.download.DownloadCtrl;
import com.belrefen.download.DownloadDelegate;
import com.belrefen.download.IUIUpdateListener;
import com.belrefen.download.adapter.DownloadAdapter;
import com.belrefen.download.task.DownloadReq;
import com.belrefen.download.view.SwitchStateButton;
import com.belrefen.easyride.kuaiji.DownloadActivity;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.KjUtils;
import com.belrefen.util.network.INetEventListener;
import com.belrefen.util.ui.framework.AbsFragment;
import com.ixberix.xutils.DownloadInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 未下载的页面
 *
 */
public class SelDownloadFragment extends AbsFragment implements INetEventListener, IUIUpdateListener, View.OnClickListener, DownloadDelegate {
    /**
     * Shared with DownloadReq, which clears it and appends tasks to it; onTaskBack then hands it
     * to the adapter.
     */
    private List<DbTask> dtList = new ArrayList<DbTask>();
    private TextView     tv_news;
    private RelativeLayout     rl_down;
    private ExpandableListView lv_download;
    private DownloadAdapter selAdapter;
    private DownloadReq     selReq;
    private View rl_empty, rl_during;
    /**
     * Passed to the adapter on every reload in onTaskBack, while the adapter itself is built with
     * 12, the request type of the not-downloaded list.
     */
    private short        layoutType = 9;
    private TextView tv_right;
    /**
     * Task id from the TASKID extra; 0 means no task to jump to, and it is reset to 0 once the
     * jump has run.
     */
    private int     selPositionId; //知识点跳转标记
    private Map<String, DownloadInfo> map;

    /**
     * Group index found for selPositionId; -1 means no jump is pending.
     */
    private int selPosition =-1;

    @Override
    protected int setFmViewResource() {
        return R.layout.fm_download_manager;
    }

    @Override
    protected void init() {
        selPositionId = getActivity().getIntent().getIntExtra("TASKID",0);
        // Both values are built from seconds since the epoch; tomorrow adds 24 * 60 * 60 = 86400
        // seconds. They are stored in static fields of DownloadActivity.
        DownloadActivity.currentData = KjUtils.getDateToString(System.currentTimeMillis() / 1000);
        DownloadActivity.tomorrowData = KjUtils.getDateToString(System.currentTimeMillis() / 1000 + 24 * 60 * 60);
        rl_empty = view.findViewById(R.id.rl_empty);
        rl_during = view.findViewById(R.id.rl_during);
        tv_news = (TextView) view.findViewById(R.id.tv_news);
        rl_down = (RelativeLayout) view.findViewById(R.id.rl_down);
        rl_down.setVisibility(View.GONE);
        view.findViewById(R.id.btn_down).setOnClickListener(this);
        view.findViewById(R.id.imgbt_left).setOnClickListener(this);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        // 进入下载中心进入下载管理
        tv_right.setOnClickListener(this);
        lv_download = (ExpandableListView) view.findViewById(R.id.lv_download);
        // The download info map of the app-wide download manager is given to the adapter together
        // with the task list.
        map = MainActivity.downloadManager.getDownloadInfoMap();
        selAdapter = new DownloadAdapter(getActivity(), SelDownloadFragment.this, (short) 12,map);
        lv_download.setAdapter(selAdapter);
        View viewFoot = View.inflate(getActivity(), R.layout.down_footview, null);
        lv_download.addFooterView(viewFoot);
    }

    /**
     * onTaskBack passes the literals 0 and 3, which equal PAGE_EMPTY and PAGE_SUCCESS.
     */
    private final short PAGE_EMPTY   = 0;
    private final short PAGE_DURING  = 2;
    private final short PAGE_SUCCESS = 3;

    /**
     * 显示状态
     *
     * @param page
     */
    private void showView(short page) {
        // All three views are hidden first so that at most one is visible; a value other than the
        // three constants leaves all of them hidden.
        rl_empty.setVisibility(View.GONE);
        lv_download.setVisibility(View.GONE);
        rl_during.setVisibility(View.GONE);
        switch (page) {
            case PAGE_EMPTY:
                rl_empty.setVisibility(View.VISIBLE);
                break;
            case PAGE_DURING:
                rl_during.setVisibility(View.VISIBLE);
                break;
            case PAGE_SUCCESS:
                lv_download.setVisibility(View.VISIBLE);
                selAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onTaskBack(final short type) {
        // A detached fragment gets no update, and selReq is left set in that case.
        if (getActivity() == null) {
            return;
        }
        // The count is read once here, so the posted code picks the empty or list page from the
        // size at callback time.
        final int size = dtList.size();
        //根据展开知识点跳转
        if(selPositionId!=0){
            for(int i=0;i<size;i++){
                if(dtList.get(i).getId()==selPositionId){
                    selPosition = i;
                    dtList.get(i).switchState = SwitchStateButton.SwitchState.SELECTALL;
                    List<Part> pList = dtList.get(i).partList;
                    int pListSize = pList.size();
                    for (int j = 0; j < pListSize; j++) {
                        pList.get(j).isSelected = true;
                    }
                    break;
                }
            }
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (size <= 0) {
                    showView((short) 0);
                } else {
                    showView((short) 3);
                }
                selAdapter.notifyDataSetChanged(dtList, layoutType);
                //根据展开知识点跳转
                if(selPosition>=0){
                    lv_download.setSelection(selPosition);
                    lv_download.expandGroup(selPosition);
                    selPosition = -1;
                    selPositionId = 0;
                    downloadNumber();
                }
                // Clearing the request lets the next onResume start a new load.
                selReq = null;
            }
        });

    }

    /**
     * 下载选中的部分页面设置
     *
     * @param groupPosition
     * @param childPosition
     * @param state
     */
    @Override
    public void update(int groupPosition, int childPosition, boolean state) {
        // Sets the clicked part and then derives the group state from all its parts. For example,
        // a task with 3 parts where 2 are selected and the third is now turned on becomes
        // SELECTALL; turning one of them off instead gives SELECTPART.
        List<DbTask> dtList = selAdapter.getData();
        DbTask dbTask = dtList.get(groupPosition);
        List<Part> partList = dbTask.partList;
        Part p = partList.get(childPosition);
        p.isSelected = state;
        partList.set(childPosition, p);
        dtList.set(groupPosition, dbTask);
        int Count = partList.size();
        for (int i = 0; i < Count; i++) {
            // The first part whose flag differs from the new state means the selection is mixed,
            // so the group becomes SELECTPART and the method returns early.
            if (partList.get(i).isSelected == state) {
                continue;
            } else {
                dbTask.switchState = SwitchStateButton.SwitchState.SELECTPART;
                dtList.set(groupPosition, dbTask);
                selAdapter.notifyDataSetChanged();
                downloadNumber();
                return;
            }
        }
        // Reached only when every part matches the new state.
        dbTask.switchState = state ? SwitchStateButton.SwitchState.SELECTALL : SwitchStateButton.SwitchState.SELECTNO;
        dtList.set(groupPosition, dbTask);
        selAdapter.notifyDataSetChanged();
        downloadNumber();
    }

    /**
     * 全选按钮设置
     *
     * @param groupPosition
     * @param switchState
     */
    @Override
    public void update(int groupPosition, SwitchStateButton.SwitchState switchState) {
        List<DbTask> dtList = selAdapter.getData();
        DbTask dbTask = dtList.get(groupPosition);
        dbTask.switchState = switchState;
        int Count = dbTask.partList.size();
        // Only SELECTALL selects the parts; SELECTPART and SELECTNO both clear every part of the
        // group.
        boolean state = switchState.getValue() == SwitchStateButton.SwitchState.SELECTALL.getValue() ? true : false;
        for (int i = 0; i < Count; i++) {
            Part pt = dbTask.partList.get(i);
            pt.isSelected = state;
            dbTask.partList.set(i, pt);
        }
        dtList.set(groupPosition, dbTask);
        selAdapter.notifyDataSetChanged();
        downloadNumber();
    }

    /**
     * 统计选择试卷数量，刷新下载按钮上显示信息
     *
     */
    private void downloadNumber() {
        int paperNum = 0, videoNum = 0;
        List<DbTask> dtList = selAdapter.getData();
        for (int i = 0; i < dtList.size(); i++) {
            // Tasks in SELECTNO are skipped. In the others, each selected part of type 1 counts as
            // a video and each of type 2 or 3 as a paper, and other types are not counted. For
            // example, two type 1 parts and one type 3 part give videoNum 2 and paperNum 1.
            if (dtList.get(i).switchState.getValue()
                    != SwitchStateButton.SwitchState.SELECTNO.getValue()) {
                List<Part> pList = dtList.get(i).partList;
                for (int j = 0; j < pList.size(); j++) {
                    Part p = pList.get(j);
                    if (p.isSelected) {
                        if (p.getType() == 1) {
                            videoNum++;
                        } else if ((p.getType() == 2) || (p.getType() == 3)) {
                            paperNum++;
                        }
                    }
                }
            }
        }

        // The bar is hidden when nothing is counted. The format arguments are in the order video
        // count, then paper count.
        if (paperNum == 0 && videoNum == 0) {
            rl_down.setVisibility(View.GONE);
        } else {
            rl_down.setVisibility(View.VISIBLE);
            tv_news.setText(String.format(KjUtils.getString(R.string.download_number), videoNum, paperNum));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.imgbt_left:
                // 回退
                iAccountFragmentBiz.onBack();
                break;
            // 进入下载中心
            case R.id.tv_right:
                // Opens the same screen that download() opens after queuing the downloads.
                iAccountFragmentBiz.startAct((short) 33);
                break;
            case R.id.btn_down:
                // This fragment is passed as the DownloadDelegate, whose download() callback is
                // implemented below.
                DownloadCtrl.downVideo(getActivity(),this);
                break;
            default:
                break;
        }
    }
    @Override
    public void download(){
        // The whole adapter list is handed to DownloadCtrl, including tasks and parts that are not
        // selected.
        List<DbTask> dtList = selAdapter.getData();
        DownloadCtrl.downloadTkVideo(getActivity(),dtList);
        iAccountFragmentBiz.startAct((short) 33);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bar is hidden because a reload resets every selection to SELECTNO.
        rl_down.setVisibility(View.GONE);
        // A non-null selReq means a load is still running; starting another would have two threads
        // filling the same dtList.
        if (selReq == null) {
            showView(PAGE_DURING);
            List<DbTask> data = selAdapter.getData();
            if (data != null) {
                data.clear();
                selAdapter.notifyDataSetChanged();
            }
            // Type 12 selects the not-downloaded branch in DownloadReq.run.
            selReq = new DownloadReq(getActivity(), this, dtList, (short) 12);
            selReq.startReq();
        }
    }

    @Override
    public void notifyData() {

    }

    @Override
    public void childClicked(Part mPart) {

    }
}
