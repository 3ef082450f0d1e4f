/*
 * Runs the main screen: a sliding side menu with the user's name, avatar and VIP badge, beside a
 * container that shows one of up to seven tab fragments at a time. onCreate turns on push, builds
 * the views, binds the menu to this activity and sets its position to 0, then checks for updates.
 * Menu selections reach switchTab through onItemSelected. Tab fragments call onResult to lock,
 * unlock or toggle the pane. A receiver for the logout action is registered in onCreate and
 * unregistered in onDestroy. currentTab, tabTitles, pushRegistrationId and xUtilsHelper are static
 * and shared with other classes.
 */
package com.belrefen.easyride.kuaiji;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.course.fragment.RecordListFragment;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.faq.fragment.FaqListFragment;
import com.belrefen.home.NoticeFragment;
import com.belrefen.main.view.MenuSelectListener;
import com.belrefen.main.view.MenuView;
import com.belrefen.plan.StudyPlanFragment;
import com.belrefen.ranking.view.RankingFragment;
import com.belrefen.tiku.exam.PaperListFragment;
import com.belrefen.util.AppUtil;
import com.belrefen.util.DeviceInfo;
import com.belrefen.util.ImageLoaderHelper;
import com.belrefen.util.CustomBrocast.MyPushIntentService;
import com.belrefen.util.ui.PagerEnabledSlidingPaneLayout;
import com.belrefen.util.ui.base.BaseContentFragment;
import com.belrefen.util.ui.callback.ResultListener;
import com.belrefen.util.ui.view.RoundImageView;
import com.ixberix.xutils.DownloadManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.update.UmengUpdateAgent;

public class MainActivity extends FragmentActivity implements View.OnClickListener,MenuSelectListener,
        ResultListener{
	/**
	 * Size of the fragments array; createFragment and every loop over the tabs use indices 0..6.
	 */
	private final int tabCount = 7;
	/**
	 * Index of the visible tab. onCreate sets it to -1 so that the first switchTab call is never
	 * skipped.
	 */
	public static int currentTab;
	private BaseContentFragment[] fragments;
	private PushAgent pushAgent;
	public static String pushRegistrationId;

	private MainReceiver loginOutReceiver;

	private PagerEnabledSlidingPaneLayout slidingPane;
	private MenuView menuView;
	private TextView nameView;

	public static String[] tabTitles;
	private RoundImageView avatarView;
	private View vipBadge;

	public static DownloadManager xUtilsHelper;

	/**
	 * flag must be in 0..tabCount-1. A value of 7 or more matches no slot in the loop and then
	 * fails when fragments[flag] is read. All adds, shows and hides go into one transaction, so
	 * only one tab ends up visible.
	 */
	private final void switchTab( int flag ) {
		if ( currentTab != flag ) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

			for ( int i=0; i<tabCount; i++ ) {
				if ( i == flag ) {
					// A tab's first visit creates and adds its fragment. Later visits reuse it
					// with show, so its state is kept between switches.
					if ( null == fragments[i] ) {
						fragments[i] = createFragment( i );
						transaction.add( R.id.main_container, fragments[i] );
					} else {
						fragments[i].setContentVisible( true );
						transaction.show( fragments[i] );
					}
				} else {
					if ( null != fragments[i] ) {
						transaction.hide( fragments[i] );
					}
				}
			}
			
			transaction.commit();
			currentTab = flag;
			// The reused fragment's onResume is called by hand because show and hide do not run
			// the fragment lifecycle again.
			if ( null != fragments[flag] ) fragments[flag].onResume();

			// Picking a tab from the menu also closes the pane so the chosen content is visible.
			if ( slidingPane.isOpen() ) {
				slidingPane.closePane();
			}
		}
	}

	/**
	 * 创建主框架中的不同页面
	 */
	private final BaseContentFragment createFragment( int index ) {
		BaseContentFragment fg;
		// Maps tab index to page: 0 study plan, 1 and 2 paper lists built with the codes 50 and
		// 40, 3 FAQ, 4 records, 5 ranking. Any other index, so 6 in practice, gives the notice
		// page.
		switch ( index ) {
			case 0:
				StudyPlanFragment studyPlan = new StudyPlanFragment();
				// Makes this activity the study plan's result listener, so its codes reach
				// onResult.
				studyPlan.setToolbarController( this );
				fg = studyPlan;
				break;

			case 1:
				fg = new PaperListFragment( (short) 50 );
				break;

			case 2:
				fg = new PaperListFragment( (short) 40 );
				break;

			case 3:
				fg = new FaqListFragment();
				break;
			case 4:
				fg = new RecordListFragment();
				break;
			case 5:
				fg = new RankingFragment();
				break;

			default:
				fg = new NoticeFragment();
				break;
		}

		return fg;
	}

	/**
	 * 若已设置计时标志，发送开启计时器广播并清除该标志
	 */
	private void sendOpenTimerBroadcast(){
		boolean b = UserPrefs.getBoolean2("timer", false);
		if(b){
			Intent intent = new Intent("com.belrefen.opentimer.action");
			sendBroadcast(intent);
			// The flag is cleared after sending, so the broadcast goes out once for each time the
			// flag is set and not on every resume.
			UserPrefs.putBoolean2("timer", false);
		}
	}

    private void checkUpdate() {
        UmengUpdateAgent.update( this );
    }

    private void initViews() {
        // Must run before any switchTab, which indexes this array.
        this.fragments = new BaseContentFragment[this.tabCount];
        this.menuView = (MenuView) findViewById( R.id.menu_view );
        this.nameView = (TextView) findViewById( R.id.user_name );
        this.nameView.setOnClickListener( this );
        this.avatarView = (RoundImageView) findViewById( R.id.user_avatar );
        this.avatarView.setOnClickListener( this );
        findViewById( R.id.btn_setting ).setOnClickListener( this );
        for ( int id : new int[] { R.id.btn_account, R.id.menu_right, R.id.btn_menu, R.id.user_layout } ) findViewById( id ).setOnClickListener( this );

        this.vipBadge = findViewById( R.id.vip_badge );

        this.slidingPane = (PagerEnabledSlidingPaneLayout) findViewById( R.id.sliding_menu );
        // A fade colour of 0 is fully transparent, so the content is not tinted while the pane
        // slides.
        this.slidingPane.setSliderFadeColor( 0x0 );
        this.slidingPane.setScrollContainer( false );
        MainActivity.tabTitles = getResources().getStringArray( R.array.tabs_title );
        // On the first run of a day the cached avatar image is dropped, so the refreshUserInfo
        // call below downloads it again.
        if ( AppUtil.isFirstRunToday() )
            AppUtil.clearImageCache( UserInfo.getInstance().getAvatar() );
        this.refreshUserInfo();
    }

	final void refreshUserInfo() {
		// Logged-out users see the unlogged_in string in place of a nickname.
		this.nameView.setText( AppUtil.isLoggedIn()
		                                ? UserInfo.getInstance().getNickname()
				                        : AppUtil.getStringById( R.string.unlogged_in ) );

		// The same default portrait is used when the avatar URI is empty, while it loads and if
		// loading fails. Images are cached in memory and on disc.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		        .showImageForEmptyUri( R.drawable.me_defaultportrait_dl )
		        .showImageOnFail( R.drawable.me_defaultportrait_dl )
		        .showImageOnLoading( R.drawable.me_defaultportrait_dl )
		        .cacheInMemory( true ).cacheOnDisc( true ).build();

		ImageLoader.getInstance().displayImage( UserInfo.getInstance()
		        .getAvatar(), this.avatarView, options );
		// The badge is hidden only for "0", which is also the default when is_vip has never been
		// stored. Any other stored value shows it.
		if ( UserPrefs.getString2( "is_vip", "0" ).equals( "0" ) ) {
			vipBadge.setVisibility( View.GONE );
		} else {
			vipBadge.setVisibility( View.VISIBLE );
		}
	}

	private void openAccountPage() {
		if ( AppUtil.isLoggedIn() ) {
			Intent intent = new Intent( MainActivity.this, AccountActivity.class );
			// The target is passed as a short extra, so it has to be read back as a short.
			intent.putExtra( "To", (short) 7 );
			startActivity( intent );
		} else {
			AppUtil.startAccountActivity( MainActivity.this );
		}
	}

	@Override
	public void onItemSelected(int position) {
		switchTab( position );
	}

	@Override
    public void onResult( short resultCode ) {
	    // Example: code 2 lets the pane slide and code 0 locks it. Any other code, such as 1,
	    // opens the pane if it is closed and closes it if it is open.
	    switch ( resultCode ) {
            case 2:
                this.slidingPane.setSlidingEnabled( true );
                break;

            case 0:
                this.slidingPane.setSlidingEnabled( false );
                break;

            default:
            	if ( this.slidingPane.isOpen() ) {
            		this.slidingPane.closePane();
            	} else {
                    this.slidingPane.openPane();
            	}

	            break;
        }
    }

	@Override
	public void onBackPressed() {
		// Back first resets a non-zero study plan filter, then handles the sliding pane, and only
		// then exits. Exit needs AppUtil.isFastClick(); otherwise only the app_exit toast
		// shows.
		BaseContentFragment fragment = this.fragments[currentTab];
		if(fragment instanceof StudyPlanFragment&&!slidingPane.isOpen()&&((StudyPlanFragment)fragment).filterMode!=0){
			((StudyPlanFragment)fragment).filterMode = 0;
			((StudyPlanFragment)fragment).refreshList();
		}else if ( null != slidingPane && slidingPane.isOpen() ) {
			slidingPane.closePane();
		} else if ( AppUtil.isFastClick() ) {
			MyApplication.getInstance().finishAllActivities();
		} else {
			AppUtil.getHelper( this ).showToast( AppUtil.getStringById( R.string.app_exit ) );
		}
	}

	@Override
	public void onClick( View v ) {
		switch ( v.getId() ) {
			case R.id.user_avatar:
				this.openAccountPage();
				break;

			case R.id.btn_account:
				if ( AppUtil.isLoggedIn() ) {
					Intent intent = new Intent( this, AccountActivity.class );
					intent.putExtra( "To", (short) 11 );
					startActivity( intent );
				} else {
					AppUtil.startAccountActivity( this );
				}
				break;

			case R.id.menu_right:
				// Unlike the menu button, this button only opens the pane and never closes it.
				if ( !this.slidingPane.isOpen() ) {
					this.slidingPane.openPane();
				}
				break;

			case R.id.btn_menu:
			// Both buttons toggle the pane.
			case R.id.btn_topl_img:
				if ( this.slidingPane.isOpen() ) {
					this.slidingPane.closePane();
				} else {
					this.slidingPane.openPane();
				}
				break;

			case R.id.btn_setting: {
				Intent intent = new Intent( this, SettingActivity.class );
				intent.putExtra( "To", (short) 14 );
				startActivity( intent );
			}
				break;

				case R.id.user_layout:
					openAccountPage();
					break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		// The window feature must be requested before setContentView. registerActivity requests it
		// again.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		MyApplication.getInstance().registerActivity( this );
		//--------------- umeng push instance------------//
		setContentView( R.layout.a_main );

		// app启动时主动开启推送
		pushAgent = PushAgent.getInstance( this );
		// Push is enabled before the registration id is read and the custom intent service is set.
		pushAgent.enable();

		pushRegistrationId = UmengRegistrar.getRegistrationId( this );// 获取注册的id
		pushAgent.setPushIntentServiceClass( MyPushIntentService.class );// 设置自定义IntentService

		//--------------- umeng push instance-------------//
		ImageLoaderHelper.initImageLoader( this );
		// currentTab is static and can keep a value from an earlier instance. Resetting it here
		// makes the first tab switch run.
		currentTab = -1;

		DeviceInfo.init( MainActivity.this );

		initViews();
		// bindListener returns the menu view, so the position is set on the same view.
		menuView.bindListener( MainActivity.this ).setCurrentPosition( 0 );
		checkUpdate();
		
		// A single static download manager is replaced on each onCreate. onDestroy pauses all of
		// its downloads.
		xUtilsHelper = new DownloadManager( this );
		// 注册退出登录广播
		IntentFilter intentfilter = new IntentFilter( "com.belrefen.loginout" );
		loginOutReceiver = new MainReceiver( this );
		registerReceiver( loginOutReceiver, intentfilter );

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		xUtilsHelper.pauseAll();
		unregisterReceiver( loginOutReceiver );// 注销广播
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause( this );
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume( this );
		sendOpenTimerBroadcast();
		// isLoggedIn is used as a one-shot refresh flag and is cleared at the end. The name shown
		// comes from AppUtil.isLoggedIn() instead.
		if ( UserInfo.getInstance().isLoggedIn() ) {
			this.slidingPane.closePane();
			AppUtil.clearImageCache( UserInfo.getInstance().getAvatar() );
			this.refreshUserInfo();
			UserInfo.getInstance().setLoggedIn( false );
		}
		
		for(int i=0; i<tabCount; i++) {
			if(null != this.fragments[i]) {
				// Only the current tab's content is marked visible. Tabs that were never opened
				// stay null and are skipped.
				this.fragments[i].setContentVisible( currentTab==i );
			}
		}
	}
}
