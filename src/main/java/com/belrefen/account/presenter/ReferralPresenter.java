/*
 * Submits an account name and referral code with ModNickNameTask (id 11) and, once that succeeds,
 * chains an ExamTimeRequest (id 17) before updating the cached nickname. start stores form and
 * view, detaches the previous task and calls submitReferral. onResult2 returns early after
 * launching the follow-up so loading stays visible until the second reply; every other path ends
 * with dismissLoading.
 */
package com.belrefen.account.presenter;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.account.request.ModNickNameTask;
import com.belrefen.setting.request.ExamTimeRequest;
import com.belrefen.util.AppUtil;
import com.belrefen.util.callback.ResultCallback;

public class ReferralPresenter implements ResultCallback {
    private ModNickNameTask bindTask;

    private ReferralForm referralForm;
    private PresenterView view;

    private static ReferralPresenter instance = null;
    /**
     * Sent in place of an empty referral code; e.g. a blank code field submits "0".
     */
    private final String defaultReferralCode = "0";

    private ExamTimeRequest settingTask;

    public static ReferralPresenter getInstance() {
        if (instance == null)
            instance = new ReferralPresenter();
        return instance;
    }

    private void submitReferral() {
        String username = referralForm.getAccount();
        String referralCode = referralForm.getReferralCode();
        if (AppUtil.isEmptyString(username)) {
            view.showToast((short) 3, AppUtil.getStringById(2131230872));
        } else {
            if (AppUtil.isEmptyString(referralCode)) {
                referralCode = defaultReferralCode;
            }
            bindTask = new ModNickNameTask(this, (short) 11, username, referralCode);
            bindTask.start();
            view.showLoading();
        }
    }

    public void start(ReferralForm referralForm, PresenterView view) {
        this.referralForm = referralForm;
        this.view = view;
        if (bindTask != null)
            bindTask.detach();
        submitReferral();
    }

    @Override
    public void onResult2(short taskId) {
        switch (taskId) {
            case 11:
                switch (bindTask.getResultCode()) {
                    case 0:
                        view.showNetworkError();
                        break;
                    case 100:
                        if (settingTask != null)
                            settingTask.detach();
                        // Id 17 routes the follow-up reply to the second branch, which reads
                        // getCode rather than getResultCode.
                        settingTask = new ExamTimeRequest(this, (short) 17);
                        settingTask.start();
                        return;
                    case 102:
                        view.showToast((short) 3, AppUtil.getStringById(2131230893));
                        break;
                    default:
                        view.showToast((short) 3, bindTask.getResult());
                        break;
                }
                break;

            case 17:
                switch (settingTask.getCode()) {
                    case 0:
                        view.showNetworkError();
                        break;
                    case 100:
                        //用来修改本地的用户名
                        UserInfo.getInstance().setNickname(referralForm.getAccount());
                        view.onResult();
                        break;
                    default:
                        view.showToast((short) 3, AppUtil.getStringById(2131230893));
                        break;
                }
                break;
            // Unknown ids show the same failure toast used for a failed follow-up.
            default:
                view.showToast((short) 3, AppUtil.getStringById(2131230893));
                break;
        }
        view.dismissLoading();
    }
}
