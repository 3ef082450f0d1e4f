/*
 * Runs a set of account pages. createPage turns a short code into a page fragment, stores it in
 * currentPage and hands the activity to it through onItemChanged. Pages report back through
 * onResult with a code. Most codes start a fresh AccountActivity with that code under "To", code 6
 * opens MainActivity and code 11 opens SettingActivity. canExit, onBackInterrupted and showPage
 * look at currentPage to decide whether to stay, close or go to MainActivity. onActivityResult
 * passes results on to the listener set with setHelper.
 */
package com.belrefen.easyride.kuaiji;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belrefen.account.presenter.ActivityResultListener;
import com.belrefen.account.bind.AccountCenterFragment;
import com.belrefen.account.bind.AgreementFragment;
import com.belrefen.account.bind.BindAccountFragment;
import com.belrefen.account.bind.BindPhoneFragment;
import com.belrefen.account.bind.LoginFragment;
import com.belrefen.account.bind.OtherAccountFragment;
import com.belrefen.account.bind.PhoneVerifyFragment;
import com.belrefen.account.bind.ProgressFragment;
import com.belrefen.account.bind.RegisterFragment;
import com.belrefen.account.bind.SetPasswordFragment;
import com.belrefen.account.bind.ThirdBindFragment;
import com.belrefen.account.bind.ThirdPartyLoginFragment;
import com.belrefen.account.bind.VerifyCodeFragment;
import com.belrefen.course.fragment.InviteShareFragment;
import com.belrefen.pay.fragment.BecomeVIPFragment;
import com.belrefen.util.ui.base.BaseTitleFragment;
import com.belrefen.util.ui.base.FragmentCallback;

public class AccountActivity extends PageActivity implements FragmentCallback {

	/**
	 * Null until setHelper is called, and onActivityResult only forwards results while it is set.
	 */
	private ActivityResultListener helper;
	/**
	 * Holds the page built by the last createPage call that matched a case. An unmatched code
	 * leaves the earlier page in place.
	 */
	private BaseTitleFragment currentPage = null;

	/**
	 * Codes 1 and 2 pass the inherited pageNumber to their pages. Codes 6, 12 to 16 and any other
	 * unlisted code return null before the onItemChanged call, so no page is set up for them.
	 */
	@Override
	protected Fragment createPage(short target) {
		switch (target) {
		case 1:
			currentPage = new LoginFragment(pageNumber);
			break;
		case 2:
			currentPage = new VerifyCodeFragment(pageNumber);
			break;
		case 3:// 手机验证
			currentPage = new PhoneVerifyFragment();
			break;
		case 4://第三方账号登录、注册
			currentPage = new OtherAccountFragment();
			break;
		case 5:
			currentPage = new AgreementFragment();
			break;
		case 7:
			currentPage = new AccountCenterFragment();
			break;
		case 8:// 设置密码
			currentPage = new SetPasswordFragment();
			break;
		case 9://绑定手机号
			currentPage = new BindPhoneFragment();
			break;
		case 10:// 购买会员成功
			currentPage = new BecomeVIPFragment();
			break;
		case 11:// 邀请好友
			currentPage = new InviteShareFragment();
			break;
		case 17:
			currentPage = new RegisterFragment();
			break;
		case 18:
			currentPage = new ProgressFragment();
			break;
		case 19://其他登录方式 / 绑定
			currentPage = new ThirdPartyLoginFragment();
			break;
		case 20://第三方账号绑定
			currentPage = new ThirdBindFragment();
			break;
		case 21:// 绑定账号
			currentPage = new BindAccountFragment();
			break;
		default:
			return null;
		}
		// The new page gets this activity, which is a FragmentCallback, before it is returned.
		currentPage.onItemChanged(this);
		return currentPage;
	}

	/**
	 * @param helper
	 *            the helper to set
	 */
	public void setHelper(ActivityResultListener helper) {
		this.helper = helper;
	}

	/**
	 * For every AccountActivity case, the code is passed on unchanged as "To", and that value
	 * matches the createPage case of the same number. For example, onResult(8) starts an activity
	 * carrying To=8, and case 8 in createPage builds SetPasswordFragment. Codes 1 and 2 also carry
	 * PageNumber 2. Codes with no case here, such as 7, 10 and 18, do nothing.
	 */
	@Override
	public void onResult(short target) {
		Intent i;
		switch (target) {
		case 1:// 去往登录页面
			i = new Intent(this, AccountActivity.class);
			i.putExtra("To", (short) 1);
			i.putExtra("PageNumber", (short) 2);
			startActivity(i);
			break;
		case 2:
			i = new Intent(this, AccountActivity.class);
			i.putExtra("To", (short) 2);
			i.putExtra("PageNumber", (short) 2);
			startActivity(i);
			break;
		case 3:
			i = new Intent(this, AccountActivity.class);
			i.putExtra("To", (short) 3);
			startActivity(i);
			break;
		case 4:
			i = new Intent(this, AccountActivity.class);
			i.putExtra("To", (short) 4);
			startActivity(i);
			break;
		case 5:
			i = new Intent(this, AccountActivity.class);
			i.putExtra("To", (short) 5);
			startActivity(i);
			break;
		case 6:
			// Code 6 is the only path to MainActivity. Both onBackInterrupted and showPage use it.
			Intent it = new Intent(this, MainActivity.class);
			startActivity(it);
			break;
		case 8:// 去往设置密码页面
			i = new Intent(this, AccountActivity.class);
			i.putExtra("To", (short) 8);
			startActivity(i);
			break;
		case 9:// 绑定手机
			i = new Intent(this, AccountActivity.class);
			i.putExtra("To", (short) 9);
			startActivity(i);
			break;
		case 11:
			// Code 11 opens SettingActivity rather than this activity, but still passes the code
			// as "To".
			i = new Intent(this, SettingActivity.class);
			i.putExtra("To", (short) 11);
			startActivity(i);
			break;
		case 17:
			i = new Intent(this, AccountActivity.class);
			i.putExtra("To", (short) 17);
			startActivity(i);
			break;
		case 19://其他登录方式 / 绑定
			i = new Intent(this, AccountActivity.class);
			i.putExtra("To", (short) 19);
			startActivity(i);
			break;
		case 20://第三方账号绑定
			i = new Intent(this, AccountActivity.class);
			i.putExtra("To", (short) 20);
			startActivity(i);
			break;
		case 21://绑定账号
			i = new Intent(this, AccountActivity.class);
			i.putExtra("To", (short) 21);
			startActivity(i);
			break;
		default:
			break;
		}
	}

	/**
	 * Only AccountCenterFragment and OtherAccountFragment can block exit, and they do so when
	 * isDirectUploadAllowed is false. The account center page also calls prepareImageFile before
	 * refusing. Any other page, or no page, allows exit.
	 */
	@Override
	protected boolean canExit() {
		// Returning false keeps the activity open: an open photo menu or panel is closed first.
		if (currentPage != null && currentPage instanceof AccountCenterFragment) {
			if (((AccountCenterFragment) currentPage).isDirectUploadAllowed()) {
				return true;
			} else {
				((AccountCenterFragment) currentPage).hideMenu();
				((AccountCenterFragment) currentPage).prepareImageFile();
				return false;
			}
		} else if (currentPage != null
 && currentPage instanceof OtherAccountFragment) {
            if (((OtherAccountFragment) currentPage).isDirectUploadAllowed()) {
                return true;
            } else {
                ((OtherAccountFragment) currentPage).hideMenu();
            }
			return false;
		}
		return true;
	}

	/**
	 * Only the membership-purchase page changes the back behaviour, and it goes to MainActivity
	 * through code 6. With no current page, or any other page, nothing happens here.
	 */
	@Override
	protected void onBackInterrupted() {
		if (currentPage == null) {
			return;
		}

		if (currentPage instanceof BecomeVIPFragment ||
			currentPage instanceof BecomeVIPFragment) {
			onResult((short) 6);
		}
	}

	/**
	 * The membership and invite pages go on to MainActivity without finishing this activity. Every
	 * other page just closes it.
	 */
	@Override
	public void showPage() {
		if((currentPage instanceof BecomeVIPFragment 
				|| currentPage instanceof InviteShareFragment) &&
		   currentPage != null) {
			onResult((short) 6);
		}else {
			this.finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Activity results are forwarded to the avatar page that called setHelper.
		if (helper != null)
			helper.onActivityResult(requestCode, resultCode, data);
	}
}
