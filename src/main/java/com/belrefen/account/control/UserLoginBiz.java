/*
 * Runs the login flow in one of two ways: it checks a typed username and password and starts a
 * LoginTask, or it maps a ShareSDK platform result to a numeric platform code, asks the server
 * whether that account is bound, and then starts a third-party login or sends the user to binding.
 * Each request is built with this object as its listener and one of the short codes below, and
 * onTaskBack picks the finished request by that code and reads its ret. A ret of 100 from either
 * login leads to a study-time request unless UserInfo's is_task is already 1. The UI callbacks,
 * platform code, openId, name and avatar URL are kept in fields between calls, so an excuteTask or
 * excuteOtherTask call must come before the callbacks that read them.
 */
package com.belrefen.account.control;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.belrefen.account.model.UserInfo;
import com.belrefen.account.task.CheckBindingReq;
import com.belrefen.account.task.LoginTask;
import com.belrefen.account.task.ThirdPartyLoginReq;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.setting.task.StudyTimeTask;
import com.belrefen.util.KjUtils;
import com.belrefen.util.MyLog;
import com.belrefen.util.network.INetEventListener;

import java.util.HashMap;

public class UserLoginBiz implements INetEventListener {
    /**
     * Request codes given to each task and handed back to onTaskBack; they must stay distinct,
     * since the code alone picks which task field is read.
     */
    public static final short LOGIN_CODE = 15;
    public static final short OTHER_LOGIN_CODE = 16;
    public static final short SETTING_CODE = 17;
    public static final short CHECKBINDING_CODE = 18;

    private LoginTask loginTask;
    private IUserLoginBiz iUserLoginBiz;
    private IUserBiz iUserBiz;
    private ThirdPartyLoginReq thirdReq;
    private CheckBindingReq checkBindingReq;
    private StudyTimeTask studyTimeTask;
    /**
     * Platform user id, set only by the Platform overload of excuteOtherTask and reused to start
     * the third-party login once the binding check reports the account is bound.
     */
    private String openId;

    /**
     * Lazily created single instance, so these fields outlive any one screen.
     */
    private static UserLoginBiz userLoginBiz = null;

    public void excuteTask(IUserLoginBiz iUserLoginBiz, IUserBiz iUserBiz) {

        // Both callbacks are stored before validation because BasicJudgment reads credentials from
        // iUserLoginBiz and reports errors through iUserBiz.
        this.iUserLoginBiz = iUserLoginBiz;
        this.iUserBiz = iUserBiz;
        BasicJudgment();
    }

    public void excuteStudyTimeTask(IUserBiz iUserBiz) {
        this.iUserBiz = iUserBiz;
        // When is_task is 1, no request is made and no loading indicator is shown; the UI goes
        // straight to toActivity(1).
        if (UserInfo.getInstance().getIs_task() != 1) {
            iUserBiz.showLoading();
            // onTaskBack reads whatever task the field holds, so the previous task is detached
            // with removeCallback before the field is replaced.
            if (studyTimeTask != null) {
                studyTimeTask.removeCallback();
            }
            studyTimeTask = new StudyTimeTask(this, SETTING_CODE);
            studyTimeTask.start();
        } else {
            iUserBiz.toActivity(1);
        }
    }

    private String otherName;// 其他登录账号名字
    private String imageUrl;// 其他登录头像链接
    /**
     * Platform code sent to the server as a string: 1 Sina Weibo, 2 QQ, 3 WeChat; it stays 0 until
     * a supported platform has been seen.
     */
    private int platCode = 0;

    /**
     * 比对帐号是否绑定
     */
    public void excuteOtherTask(IUserBiz iUserBiz, Platform plat, int action,
            HashMap<String, Object> res) {
        // Only a user-info action on a known platform reads the account data and starts
        // CheckBindingReq; any other action or platform reports a failure of type 2 with the
        // platform name.
        this.iUserBiz = iUserBiz;
        String platName = plat.getName();
        if (platName.equals(SinaWeibo.NAME)) {
            platCode = 1;// 新浪
        } else if (platName.equals(QQ.NAME)) {
            platCode = 2;// QQ

        } else if (platName.equals(Wechat.NAME)) {
            platCode = 3;// 微信好友
        }
        if (action == Platform.ACTION_USER_INFOR && platCode != 0) {
            iUserBiz.showLoading();
            PlatformDb platDB = plat.getDb();// 获取平台数据DB
            otherName = platDB.getUserName();// 通过DB获取各种账号信息
            imageUrl = platDB.getUserIcon();// 通过DB获取用户头像
            openId = platDB.getUserId();
            // For QQ the avatar is taken from the figureurl_qq_2 entry of the response map instead
            // of the DB icon; a missing key makes toString throw NullPointerException.
            if (platCode == 2) {
                imageUrl = res.get("figureurl_qq_2").toString(); // 获取QQ用户头像
            }
            if (checkBindingReq != null) {
                checkBindingReq.removeCallback();
            }
            checkBindingReq = new CheckBindingReq(this, CHECKBINDING_CODE,
                    platDB.getUserId(), platCode + "");
            checkBindingReq.execute();

        } else {
            MyLog.i("数据问题引起失败");
            iUserBiz.showFailedError((short) 2, plat.getName() + "登录失败");
        }
    }

    public void excuteOtherTask(IUserBiz iUserBiz, String openId,
            String platCode, String imageUrl, String otherName) {
        // This overload skips the binding check and logs in directly with the given code and id;
        // it stores only imageUrl and otherName, leaving the openId and platCode fields as they
        // were.
        this.iUserBiz = iUserBiz;
        this.imageUrl = imageUrl;
        this.otherName = otherName;
        iUserBiz.showLoading();
        if (thirdReq != null) {
            thirdReq.removeCallback();
        }
        thirdReq = new ThirdPartyLoginReq(this, OTHER_LOGIN_CODE, platCode,
                openId);
        thirdReq.start();
    }

    /**
     * intance this, return existing则返回，否则新建
     * 
     * @return this
     */
    public static UserLoginBiz getInstance() {
        if (userLoginBiz == null) {
            userLoginBiz = new UserLoginBiz();
        }
        return userLoginBiz;
    }

    /**
     * 各种判断登录
     */
    private void BasicJudgment() {

        // Checks stop at the first failure and report it with type 3: empty username or password,
        // a username that is neither a mobile number nor an email, then a password length outside
        // 6 to 20, so 5 characters fail while 6 or 20 pass.
        String username = iUserLoginBiz.getUserName();
        String password = iUserLoginBiz.getPassword();

        if (KjUtils.isStringEmpty(username) || KjUtils.isStringEmpty(password)) {
            iUserBiz.showFailedError((short) 3,
                    KjUtils.getString(R.string.numberOrPasswordEmpty));
            return;
        } else {
            if (!KjUtils.isMobileNum(username) && !KjUtils.isEmail(username)) {
                iUserBiz.showFailedError((short) 3,
                        KjUtils.getString(R.string.numberError));
                return;
            }
            if (password.length() < 6 || password.length() > 20) {
                iUserBiz.showFailedError((short) 3,
                        KjUtils.getString(R.string.passwordError));
                return;
            }
            iUserBiz.showLoading();
            if (loginTask != null) {
                loginTask.removeCallback();
            }
            loginTask = new LoginTask(this, LOGIN_CODE);
            loginTask.setData(username, password);
            loginTask.execute();

        }
    }

    /**
     * Dispatches on the request code; branches that break end at hideLoading, while branches that
     * return leave the loading indicator up for the next request or screen.
     */
    @Override
    public void onTaskBack(short task) {
        int ret;
        if (task == LOGIN_CODE || task == OTHER_LOGIN_CODE) {
            // LOGIN_CODE reads loginTask and OTHER_LOGIN_CODE reads thirdReq; both share the same
            // ret handling.
            if (task == LOGIN_CODE) {
                ret = loginTask.getRet();
            } else {
                ret = thirdReq.getRet();
            }
            switch (ret) {
                case 0:
                    iUserBiz.showToast();
                    break;
                case 100:
                    // excuteStudyTimeTask shows loading again and starts a request, or calls
                    // toActivity(1) when is_task is 1; either way this returns before hideLoading.
                    excuteStudyTimeTask(iUserBiz);
                    return;
                case 102:
                    iUserBiz.showFailedError((short) 3,
                            KjUtils.getString(R.string.login_error));
                    break;
                default:
                    // Any other ret shows the finished task's own result text.
                    iUserBiz.showFailedError((short) 3, task == LOGIN_CODE ? loginTask.getResult() : thirdReq.getResult());
                    break;
            }
        } else if (task == SETTING_CODE) {
            ret = studyTimeTask.getRet();
            switch (ret) {
                case 0:
                    iUserBiz.showToast();
                    break;
                case 100:
                    // imageUrl and otherName are the last values stored by excuteOtherTask, or
                    // null if no third-party login has run on this instance.
                    iUserBiz.toActivity(1, imageUrl, otherName);
                    break;
                default:
                    iUserBiz.showFailedError((short) 3,
                            KjUtils.getString(R.string.login_error));
                    break;
            }
        } else if (task == CHECKBINDING_CODE) {
            ret = checkBindingReq.getRet();
            switch (ret) {
            case 0:
                iUserBiz.showToast();
                break;
            case 100:
                // 已绑定则通过其他登录方式登录
                if (checkBindingReq.isBinding()) {
                    if (thirdReq != null) {
                        thirdReq.removeCallback();
                    }
                    thirdReq = new ThirdPartyLoginReq(this, OTHER_LOGIN_CODE,
                            platCode + "", openId);
                    thirdReq.start();
                    return;
                } else {
                    iUserBiz.toActivity(0, imageUrl, otherName, platCode + "",
                            openId);
                }
                break;
            default:
                iUserBiz.showFailedError((short) 3,
                        KjUtils.getString(R.string.login_error));
                break;
            }
        } else {
            // An unrecognised request code is reported as a general login error.
            iUserBiz.showFailedError((short) 3,
                    KjUtils.getString(R.string.login_error));
        }
        iUserBiz.hideLoading();
    }
}
