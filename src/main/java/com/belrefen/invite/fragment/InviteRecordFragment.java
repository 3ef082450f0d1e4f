/*
 * Shows the signed-in user's invite records in a pull-to-refresh list, and lets each row remind a
 * friend to study or unlock an item. Three background tasks share the onTaskBack callback and are
 * told apart by the codes 11, 12 and 13. For each task, result 0 shows a no-network toast, 104
 * ends the session, 100 is handled as success, and any other value shows an error dialog. The
 * adapter gets this fragment as its IInviteBiz, and urge and unlock keep their arguments in
 * fields. Each task field stays non-null until its result arrives, so at most one urge and one
 * unlock run at a time.
 */
package com.belrefen.invite.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.belrefen.constant.ControlRefresh;
import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.invite.adapter.InviteAdapter;
import com.belrefen.invite.control.IInviteBiz;
import com.belrefen.invite.model.InviteBean;
import com.belrefen.invite.task.InviteRecordTask;
import com.belrefen.invite.task.UrgeAndLockTask;
import com.belrefen.util.KjUtils;
import com.belrefen.util.SystemUtils;
import com.belrefen.util.network.INetEventListener;
import com.belrefen.util.ui.RemindDialog;
import com.belrefen.util.ui.adapter.IUIEventListener;
import com.belrefen.util.ui.framework.AbsPortalFragment;
import com.belrefen.util.ui.framework.LayoutBuilder;
import com.belrefen.util.ui.listview.XListView;

import java.util.ArrayList;

/**
 * @ClassName: InviteRecordFragment
 * @Description: 邀请记录界面
 */

public class InviteRecordFragment extends AbsPortalFragment implements IInviteBiz, XListView.IXListViewListener, INetEventListener {

    /**
     * 解锁任务
     */
    public static final short CODE_TASKCHANGE = 13;
    /**
     * 提醒好友任务
     */
    public static final short CODE_URGEHERSTUDY = 11;
    /**
     * 邀请记录任务
     */
    private final short CODE_INVITERECORD = 12;

    /**
     * 默认图
     */
    private final short DEFAULT_VIEWCODE = 0;
    /**
     * 未登录
     */
    private final short UNLOGIN_VIEWCODE = 2;
    /**
     * 空数据
     */
    private final short EMPTY_VIEWCODE = 3;

    private InviteAdapter inviteAdapter;
    /**
     * Non-null only while an unlock request is pending. onTaskBack sets it back to null after
     * handling the result, which lets the next unlock start.
     */
    private UrgeAndLockTask lockTask;
    /**
     * Non-null only while a remind request is pending. onTaskBack clears it the same way as
     * lockTask.
     */
    private UrgeAndLockTask urgeHerStudyTask;
    /**
     * Refers to the newest record request. startTask replaces it on every refresh, and onTaskBack
     * reads its result.
     */
    private InviteRecordTask inviteRecordTask;
    private XListView mXListView;
    private LinearLayout ll_unlogin, ll_empty;

    /**
     * These hold the arguments of the latest urge or unlock call. onTaskBack reads lockType back
     * when an unlock finishes, and changeItemData reads position.
     */
    private String pid;
    private int type;
    private int position;
    private int lockType;

    /**
     * The shared error dialog. showFailedError creates it lazily and reuses it for each type-3
     * message, and onDestroy dismisses it if it is still showing.
     */
    private RemindDialog remindDialog;

    @Override
    protected int getBody() {
        return R.layout.fm_invite_record;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * 初始化view
     */
    protected void initView() {
        // The top-right add-friend icon sends its clicks to the host activity, so that activity
        // must implement View.OnClickListener or this cast fails.
        LayoutBuilder.addRightTopImg(getActivity(), titleGroup, R.drawable.invite_addfriend).setOnClickListener((View.OnClickListener) getActivity());
        ll_unlogin = (LinearLayout) bodyGroup.findViewById(R.id.rl_unlogin);
        ll_empty = (LinearLayout) bodyGroup.findViewById(R.id.rl_empty);
        mXListView = (XListView) bodyGroup.findViewById(R.id.lv_invite);
        bodyGroup.findViewById(R.id.tv_login).setOnClickListener(this);
        // Hides the login and empty overlays before the first load, leaving only the list visible.
        iniView(DEFAULT_VIEWCODE);
        mXListView.setPullRefreshEnable(true);
        // Records arrive in a single request with no paging, so load-more stays off and onLoadMore
        // is left empty.
        mXListView.setPullLoadEnable(false);
        mXListView.setXListViewListener(this);
        // The adapter starts with no data and is given this fragment, so row actions come back
        // through urgeHerStudy, unlock and ignore.
        inviteAdapter = new InviteAdapter(null, this);
        mXListView.setAdapter(inviteAdapter);
        // The first load shows the wait dialog. Pull-to-refresh calls startTask(false) instead,
        // because the list header already shows progress.
        startTask(true);
    }

    /**
     * 邀请好友记录
     *
     * @param isShowLoading
     */
    private void startTask(boolean isShowLoading) {
        // When signed out, no request is made. The refresh header is stopped and the login prompt
        // replaces the list.
        if (!KjUtils.isLogin()) {
            mXListView.stopRefresh();
            iniView(UNLOGIN_VIEWCODE);
        } else {
            if (isShowLoading) {
                showLoading();
            }
            // removeCallback is called on the previous task before the field is replaced.
            // onTaskBack then reads results only from the task now held in inviteRecordTask.
            if (inviteRecordTask != null) {
                inviteRecordTask.removeCallback();
            }
            inviteRecordTask = new InviteRecordTask(this, CODE_INVITERECORD);
            inviteRecordTask.start();
        }
    }

    /**
     * 提醒好友学习
     *
     * @param pid
     * @param type
     */
    @Override
    public void urgeHerStudy(String pid, int type) {
        this.pid = pid;
        this.type = type;
        // A second remind tapped while one is pending is refused with a toast instead of starting
        // a parallel task.
        if (urgeHerStudyTask == null) {
            showLoading();
            urgeHerStudyTask = new UrgeAndLockTask(this, CODE_URGEHERSTUDY, pid, type);
            urgeHerStudyTask.start();
        } else {
            showFailedError((short) 2, KjUtils.getString(R.string.invite_remind));
        }
    }

    /**
     * 解锁点击
     *
     * @param pid
     * @param type
     * @param position
     */
    @Override
    public void unlock(String pid, int type, int position) {
        // pid and type are overwritten even when the request is refused. position and lockType are
        // set only when a task starts, so the callback uses the values of the running unlock.
        this.pid = pid;
        this.type = type;
        if (lockTask == null) {
            this.position = position;
            this.lockType = type;
            showLoading();
            lockTask = new UrgeAndLockTask(this, CODE_TASKCHANGE, pid, type);
            lockTask.start();
        } else {
            showFailedError((short) 2, KjUtils.getString(R.string.invite_remind));
        }
    }

    /**
     * 根据类型显示提示信息或催促学习的对话框
     *
     * @param code
     */
    @Override
    public void ignore(int code) {
        // Code 0 only shows an information dialog. Any other code opens a confirm dialog whose
        // button triggers a remind.
        if (code == 0) {
            showFailedError((short) 3, KjUtils.getString(R.string.unlock_helpta_remind));
        } else {
            taskNumLow();
        }
    }

    @Override
    public void onTaskBack(short what) {
        // The wait dialog is hidden for every result, including ones whose task shows no further
        // UI.
        hideLoading();
        switch (what) {
            case CODE_URGEHERSTUDY:
                switch (urgeHerStudyTask.getRet()) {
                    case 0:
                        showToast();// 请检查网络
                        break;
                    case 104:
                        sessionExpired();
                        break;
                    case 100:
                        showFailedError((short) 2, urgeHerStudyTask.getResult());
                        break;
                    default:
                        showFailedError((short) 3, urgeHerStudyTask.getResult());
                        break;
                }
                // Clearing the field re-enables remind requests. This runs after every result
                // code, including failures.
                urgeHerStudyTask = null;
                break;

            case CODE_INVITERECORD:
                // The refresh header stops for every outcome, so a failed pull does not leave the
                // list stuck refreshing.
                mXListView.stopRefresh();
                switch (inviteRecordTask.getRet()) {
                    case 0:
                        showToast();// 请检查网络
                        // On a network failure the empty view is shown only when the adapter
                        // reports two rows or fewer. Otherwise the rows already loaded stay
                        // visible.
                        if (mXListView.getAdapter().getCount() <= 2)
                            iniView(EMPTY_VIEWCODE);
                        break;
                    case 104:
                        sessionExpired();
                        break;
                    case 100:
                        iniView(DEFAULT_VIEWCODE);
                        // On success the records from the task replace the adapter data
                        // completely. A later refresh does not append to it.
                        inviteAdapter.setData(inviteRecordTask.getInviteList());
                        inviteAdapter.notifyDataSetChanged();
                        break;
                    default:
                        showFailedError((short) 3, inviteRecordTask.getResult());
                        iniView(EMPTY_VIEWCODE);
                        // An error result clears any rows loaded earlier, so the empty view is not
                        // shown over stale records.
                        inviteAdapter.setData(null);
                        inviteAdapter.notifyDataSetChanged();
                        break;
                }
                break;

            case CODE_TASKCHANGE:
                switch (lockTask.getRet()) {
                    case 0:
                        showToast();// 请检查网络
                        break;
                    case 104:
                        sessionExpired();
                        break;
                    case 100:
                        // After a successful unlock of type 0, the plan, JJF and KJ lists are
                        // flagged in ControlRefresh so that those screens reload.
                        if (lockType == 0) {
                            ControlRefresh.getInstance().setRefreshPlanList(true);
                            ControlRefresh.getInstance().setRefreshJJFList(true);
                            ControlRefresh.getInstance().setRefreshKJList(true);
                        }
                        showFailedError((short) 2, lockTask.getResult());
                        // The row at the position saved in unlock is updated in place rather than
                        // reloading the whole list.
                        changeItemData();
                        break;
                    default:
                        showFailedError((short) 3, lockTask.getResult());
                        break;
                }
                // Cleared for every result code, so a failed unlock can be retried.
                lockTask = null;
                break;
        }
    }

    /**
     * 解锁成功后修改改item的信息
     */
    private void changeItemData() {
        ArrayList<InviteBean> ibList = inviteAdapter.getData();
        // position comes from the unlock call that started the finished task. It must still index
        // the adapter data, because a refresh in between could replace that list.
        InviteBean ib = ibList.get(position);
        // One more friend helped and one fewer lock. For example, helpfriend 2 and lockNum 3
        // become 3 and 2. The new values are written back through the String setters.
        int helpfriend = ib.getHelpfriend() + 1;
        int lockNum = ib.getLockNum() - 1;
        ib.setLockNum(String.valueOf(lockNum));
        ib.setHelpfriend(String.valueOf(helpfriend));
        ibList.set(position, ib);
        inviteAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        startTask(false);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * 弹出提示框,确认后催促好友学习
     */
    private void taskNumLow() {
        if (getActivity() != null) {
            // A new local dialog is built on each call and hides the shared field of the same
            // name. onDestroy does not dismiss this one.
            RemindDialog remindDialog = new RemindDialog(getActivity(), (short) 1);
            remindDialog.setRemindTitle(R.string.remindMsg);
            remindDialog.setRemindMsg(R.string.unlock_helpme_remind);
            remindDialog.setRemindButton(R.string.unlock_urge_study);
            remindDialog.setIUIEventListener(new IUIEventListener() {
                @Override
                public void update(short taskCode) {
                    remindDialog.dismiss();
                    // The dialog is closed for any code, but only code 3 starts a remind. It
                    // reuses the pid and type saved by the most recent urge or unlock call.
                    switch (taskCode) {
                        case 3:
                            showLoading();
                            urgeHerStudy(pid, type);
                            break;
                    }
                }
            });
            remindDialog.show();
        }
    }

    public void showLoading() {
        CustDialogActivity.showWaitDialog(getActivity(), R.string.loding);
    }

    public void hideLoading() {
        CustDialogActivity.dimissDialog();
    }

    /**
     * Type 2 shows a toast and type 3 shows the shared dialog. Any other type shows nothing, and
     * the dialog is skipped when the fragment is detached.
     */
    public void showFailedError(short type, String errStr) {
        switch (type) {
            case 2:
                KjUtils.getToastManger(KjUtils.getContext()).show(errStr);
                break;
            case 3:
                if (getActivity() != null) {
                    if (remindDialog == null) {
                        remindDialog = new RemindDialog(getActivity(), (short) 0);
                    }
                    remindDialog.setRemindMsg(errStr);
                    remindDialog.show();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (remindDialog != null && remindDialog.isShowing()) {
            remindDialog.dismiss();
        }
    }

    public void showToast() {
        if (getActivity() != null)
            SystemUtils.toastNoNet(getActivity());
    }

    public void sessionExpired() {
        if (getActivity() != null)
            KjUtils.sessionExpired(getActivity());
    }

    /**
     * Counts resumes so that the first one, right after initView has already started a load, skips
     * the state checks below.
     */
    private int count = 0;

    @Override
    public void toResume() {
        super.toResume();
        if (count == 0) {
            count++;
        } else {
            // If the user signed out while away, the login prompt is shown and the refresh flag is
            // left for a later resume.
            if (!KjUtils.isLogin()) {
                iniView(UNLOGIN_VIEWCODE);
                return;
            }
            ArrayList<InviteBean> ibList = inviteAdapter.getData();
            // An empty or missing list brings the empty view back after a resume.
            if (ibList == null || ibList.size() <= 0) {
                iniView(EMPTY_VIEWCODE);
            }
            inviteAdapter.notifyDataSetChanged();
        }
        // This check also runs on the first resume. Another screen can set the flag to force a
        // reload with the wait dialog, and it is reset once the reload starts.
        if (ControlRefresh.getInstance().isRefreshFrient()) {
            startTask(true);
            ControlRefresh.getInstance().setRefreshFrient(false);
        }
    }

    private void iniView(short showView) {
        // Both overlays are hidden first, so DEFAULT_VIEWCODE leaves just the list. The other two
        // codes clear the adapter and show one overlay.
        ll_empty.setVisibility(View.GONE);
        ll_unlogin.setVisibility(View.GONE);
        switch (showView) {
            case UNLOGIN_VIEWCODE:
                inviteAdapter.setData(null);
                inviteAdapter.notifyDataSetChanged();
                ll_unlogin.setVisibility(View.VISIBLE);
                break;
            case EMPTY_VIEWCODE:
                inviteAdapter.setData(null);
                inviteAdapter.notifyDataSetChanged();
                ll_empty.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The tv_login view opens the login screen. After login, a later resume reloads the list
        // only when the refresh flag is set.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_login:
                KjUtils.startLoginAtv(getActivity());
                break;
        }
    }
}
