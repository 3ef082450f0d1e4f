/*
 * Hosts one fragment that a subclass chooses. onCreate reads a target type from the launching
 * intent, asks loadFragment for a fragment, and adds it to the root frame. If that fragment
 * implements iFrameworkCallback, it is kept as fmCallback, which has first say on back presses and
 * is told to close when the activity is destroyed. Resume and pause are passed to the analytics
 * agent.
 */
package com.belrefen.easyride.kuaiji;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.FrameLayout;

import com.belrefen.util.ui.framework.iFrameworkCallback;
import com.umeng.analytics.MobclickAgent;

public abstract class AbsFragmentActivity extends FragmentActivity{

	protected iFrameworkCallback fmCallback;
	protected short fmType;
	protected short fmPageNumber;
	protected FrameLayout view;
	
	@Override
	protected final void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		// This must run before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.gp_base_fm);
		view = (FrameLayout) findViewById(R.id.gp_root);
		// Both extras are read before init, which hands fmType to loadFragment. Missing extras
		// give type 0 and page 1.
		fmType = getIntent().getShortExtra("To", (short)0);
		fmPageNumber = getIntent().getShortExtra("PageNumber", (short)1);
		init();
	}
	
	@Override
	protected final void onDestroy() {
		super.onDestroy();
		if(fmCallback!=null){
			fmCallback.onClose();
			fmCallback = null;
		}
		onClose();
	}
	
	protected boolean canBack(){
		return true;
	}
	
	protected void doBack(){
		
	}
	
	@Override 
    public final void onBackPressed() {//如果按了返回嗖做一些分支处理 

		// When the fragment refuses back, doBack runs instead. Otherwise the activity's own
		// canBack still decides whether the default back action happens.
		if(fmCallback==null||fmCallback.canBack()){
			if(canBack()){
				super.onBackPressed();
			}
		}else{
			doBack();
			return;
		}
    } 
	
	private final void init(){
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction tran = fm.beginTransaction();
		Fragment f = loadFragment(fmType);
		if(f!=null){
			tran.add(R.id.gp_root, f);
			tran.commit();
			if(f instanceof iFrameworkCallback){
				fmCallback = (iFrameworkCallback) f;
			}
		}
	}
	
	protected abstract Fragment loadFragment(short aimType);
	
	protected void onClose(){};

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	
}
