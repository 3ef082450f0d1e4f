/*
 * Keeps a static reference to the application and a list of the activities that call
 * registerActivity. Lifecycle callbacks remove destroyed activities from the list. If an activity
 * is created before any WelcomeActivity has been seen, every registered activity is finished.
 * onCreate also creates the image cache directory on external storage.
 */
package com.belrefen.easyride.kuaiji;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Application
 */
public class MyApplication extends Application implements
		Application.ActivityLifecycleCallbacks {

	/**
	 * Activities are added in registerActivity and removed when they are destroyed.
	 */
	private List activities = new LinkedList();
	private static MyApplication instance = null;

	public static String imageCachePath;

	/**
	 * Becomes true at the first WelcomeActivity creation and is never reset.
	 */
	private boolean welcomeShown = false;

	public static MyApplication getInstance(){
		if(null == instance){
			instance = new MyApplication();
		}
		return instance;
	}
	
	public void registerActivity( Activity activity ) {
		activities.add( activity );
		activity.requestWindowFeature( Window.FEATURE_NO_TITLE );
	}

	public void finishAllActivities() {
		// finish does not remove entries here. Removal happens later in onActivityDestroyed, so
		// the list is not changed during this loop.
		for ( Iterator it = activities.iterator(); it.hasNext(); ) {
			( (Activity) it.next() ).finish();
		}
		// After this call, creations and destructions are no longer reported to this object.
		unregisterActivityLifecycleCallbacks( this );
	}

	@Override
	public void onActivityCreated( Activity activity, Bundle savedInstanceState ) {
		if ( activity instanceof WelcomeActivity ) {
			welcomeShown = true;
		}
		// Example: if the first activity created is not WelcomeActivity, the flag is still false
		// and everything registered is finished.
		if ( !welcomeShown ) {
			finishAllActivities();
		}
	}

	@Override
	public void onActivityDestroyed( Activity activity ) {
		activities.remove( activity );
	}

	@Override
	public void onActivityPaused( Activity activity ) {

	}

	@Override
	public void onActivityResumed( Activity activity ) {

	}

	@Override
	public void onActivitySaveInstanceState( Activity activity, Bundle outState ) {

	}

	@Override
	public void onActivityStarted( Activity activity ) {

	}

	@Override
	public void onActivityStopped( Activity activity ) {

	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		registerActivityLifecycleCallbacks( this );
		
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		// Builds the cache directory under external storage. mkdirs also creates any missing
		// parent folders.
		imageCachePath = path + "/belrefen" + "/" + "com.xbcx.gdwx3" + "/img/";
		File dir = new File( imageCachePath );
		if ( !dir.exists() ) {
			dir.mkdirs();
		}
	}

}
