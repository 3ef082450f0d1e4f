/*
 * Loads, sets and clears third-party bindings by running one AccountBindTask at a time and
 * reporting its outcome to a PresenterView. Each public call stores the view, shows loading,
 * detaches any earlier task and starts a new one whose id (10 list, 11 set, 12 unset) picks the
 * branch in onResult2. Result code 0 is treated as a network error and 100 as success; other codes
 * show the task's own message. Every callback path ends by dismissing the loading indicator.
 */
package com.belrefen.account.presenter;

import com.belrefen.account.request.AccountBindTask;
import com.belrefen.util.callback.ResultCallback;

/**
 * 是查看第三方绑定的获取或者解绑定逻辑处理类
 */
public class BindPresenter implements ResultCallback {
    private AccountBindTask task;
    private static BindPresenter instance;
    private PresenterView view;

    /**
     * Creates the shared instance lazily on first call; its view and task fields are shared by
     * every caller.
     */
    public static BindPresenter getAccount() {
        if (instance == null) {
            instance = new BindPresenter();
        }
        return instance;
    }

    /**
     * 获取绑定列表
     *
     */
    public void loadBindList(PresenterView view) {
        this.view = view;
        view.showLoading();
        // The earlier task is detached before the field is overwritten, since onResult2 reads
        // codes from whichever task the field holds.
        if (task != null) {
            task.detach();
        }
        // A list request carries no openId or openType; id 10 routes its reply to the list branch.
        task = new AccountBindTask(this, (short) 10, "list", null, null);
        task.execute();
    }

    /**
     * 第三方的绑定 和取消
     *
     */
    public void updateBinding(PresenterView view, short reqId, String openId, String openType) {
        this.view = view;
        view.showLoading();
        if (task != null) {
            task.detach();
        }
        // Any reqId other than 11 is an unbind: e.g. 12 and 5 both build an "unset" task with id
        // 12.
        if (reqId == 11) {
            task = new AccountBindTask(this, (short) 11, "set", openId, openType);
        } else {
            task = new AccountBindTask(this, (short) 12, "unset", openId, openType);
        }
        task.execute();
    }

    @Override
    public void onResult2(short taskId) {
        switch (taskId) {
            case 10:
                switch (task.getResultCode()) {
                    case 0:
                        view.showNetworkError();
                        break;
                    case 100:
                        // The first three openIds entries go to the view.
                        view.onResult(task.openIds[0], task.openIds[1], task.openIds[2]);
                        break;
                    default:
                        view.showToast((short) 3, task.getResult());
                        break;

                }
                break;
            case 11:
                switch (task.getResultCode()) {
                    case 0:
                        view.showNetworkError();
                        // Set and unset report onResult(1) on success and onResult(0) on every
                        // failure, after the toast or error screen.
                        view.onResult(0);
                        break;
                    case 100:
                        view.showToast((short) 2, "绑定成功");
                        view.onResult(1);
                        break;
                    default:
                        view.showToast((short) 3, task.getResult());
                        view.onResult(0);
                        break;
                }
                break;

            case 12:
                switch (task.getResultCode()) {
                    case 0:
                        view.showNetworkError();
                        view.onResult(0);
                        break;
                    case 100:
                        view.showToast((short) 2, "解绑成功");
                        view.onResult(1);
                        break;
                    default:
                        view.showToast((short) 3, task.getResult());
                        view.onResult(0);
                        break;
                }
                break;

            // An unknown task id is reported as a network error with a failed result.
            default:
                view.showNetworkError();
                view.onResult(0);
                break;
        }
        view.dismissLoading();
    }
}
