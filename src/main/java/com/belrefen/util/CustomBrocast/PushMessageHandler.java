/*
 * Turns a Umeng push intent into a system notification. handleMessage parses the "body" extra as
 * JSON into a UMessage and records the click. It then reads the custom field as a number to choose
 * where a tap leads: the welcome screen, the account screen, or the first browser found by
 * buildBrowserIntent. showNotification wraps the chosen intent in a PendingIntent and posts it,
 * and unknown types post nothing.
 */
package com.belrefen.util.CustomBrocast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.belrefen.easyride.kuaiji.AccountActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.easyride.kuaiji.WelcomeActivity;
import com.belrefen.util.Logger;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageHandler {
	 public static Intent buildBrowserIntent(Context context,
				String url) {
			// Returns null when no browser is found, so callers must check the result before use.
			ActivityInfo actInfo = findBrowserActivity(context);// 查找浏览器

			Intent intent = null;
			if (actInfo != null) {// 用其他APP显示
				intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri downloadUrl = Uri.parse(url);
				intent.setData(downloadUrl);
				// The explicit class name sends the link to that one browser rather than letting
				// the system pick.
				intent.setClassName(actInfo.packageName, actInfo.name);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			return intent;
	}
	 private static ActivityInfo findBrowserActivity(Context wContext) {
			ActivityInfo actInfo = null;
			Intent browserIntent = new Intent("android.intent.action.VIEW");
			browserIntent.addCategory(Intent.CATEGORY_DEFAULT);
			browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			// An empty http URI with the DEFAULT and BROWSABLE categories matches activities that
			// open web links.
			Uri uri = Uri.parse("http://");
			browserIntent.setDataAndType(uri, null);
			PackageManager packageManager = wContext.getPackageManager();
			List<ResolveInfo> list = packageManager.queryIntentActivities(
					browserIntent, PackageManager.GET_INTENT_FILTERS);
			if (list.size() <= 0)
				return null;
			// Only the first match is used, in whatever order the package manager returns.
			ResolveInfo info = list.get(0);
			actInfo = info.activityInfo;
			String packageName = actInfo.packageName;
			String className = actInfo.name;
			
			Logger.debug( "packageName  " +packageName );
			Logger.debug( "className  "+className );
			
			return actInfo;
		}
    public void handleMessage(
			Context context, Intent intent) {
		
		  try {
           
			String message = intent.getStringExtra("body");
			Logger.debug("message : " + message);
			UMessage msg = new UMessage(
					new JSONObject(message));
			
		// The click is tracked before the type is parsed, so it is recorded even when the type is
		// unknown or not numeric.
		UTrack.getInstance(context).trackMsgClick(msg,false);
	
       if (msg != null) {

			Logger.debug( "custom = "+msg.custom );
           // The value must be numeric text. Otherwise Integer.valueOf throws
           // NumberFormatException, which is caught below.
           int type = Integer.valueOf( msg.custom );
           Intent ui = new Intent();
			switch (type) {
			case 2:// 打开欢迎页
				
				ui.setClass(context, WelcomeActivity.class);
				showNotification(context, msg, ui);
				break;
				
           case 16:// 跳转账户页面
			Map<String, String> map = msg.extra;
			// With no "path" key nothing is shown. "pay" and "share" open the account screen with
			// "To" set to 10 or 11 as a short, and any other path opens the welcome screen.
			if (map.containsKey("path")) {
				String path = map.get("path");
				if( path.equals("pay") ){
					ui.putExtra("To", (short)10 );
					ui.setClass(context, AccountActivity.class);
            	    ui.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	    showNotification(context, msg, ui);
				}else if( path.equals("share") ){
					ui.putExtra("To", (short)11 );
					ui.setClass(context, AccountActivity.class);
            	    ui.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	    showNotification(context, msg, ui);
				}else{
					ui.setClass(context, WelcomeActivity.class);
					showNotification(context, msg, ui);
				}
			}
			
			
			break;
		
		case 14:
			// The same Intent is first broadcast with the refresh action that RefreshListReceiver
			// checks for. It is then given the welcome class and reused for the notification,
			// still carrying that action.
			ui.setAction( "android.belrefen.refresh.action" );
			context.sendBroadcast(ui);		
			ui.setClass(context, WelcomeActivity.class);	
			showNotification(context, msg, ui);
			break;
		
		case 15:
			ui.setClass(context, WelcomeActivity.class);				
			showNotification(context, msg, ui);
			break;
			
		case 1:// 浏览页面
			Map<String, String> map1 = msg.extra;
			if (map1.containsKey("path")) {
				// Here "path" holds a URL, and if no browser resolves, no notification is posted.
				String url = map1.get("path");
				Intent browserIntent = buildBrowserIntent(context, url);
				if (browserIntent != null) {
					showNotification(context, msg, browserIntent);
				}
			}
			break;
		case 13:		
			ui.setClass(context, WelcomeActivity.class);	
			showNotification(context, msg, ui);
			
			break;
		default:
			break;
		}
		}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	
       
	}

    
	private void showNotification(Context context, UMessage msg, Intent intent) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Request code 0 with FLAG_UPDATE_CURRENT means a pending intent matching an earlier one
		// has its extras replaced by this intent's.
		PendingIntent pendingIntent= PendingIntent.getActivity(context, 0, intent,
		PendingIntent.FLAG_UPDATE_CURRENT);
		Notification.Builder builder = new Notification.Builder(context);
		// setDefaults(-1) is DEFAULT_ALL, turning on the default sound, vibration and lights.
		builder.setSmallIcon(R.drawable.icon)
				.setContentTitle(msg.title )
				.setTicker(msg.ticker )
				.setContentText(msg.text )
				.setDefaults(-1)
				.setContentIntent(pendingIntent)
				.setNumber(1);
		Notification notification = builder.getNotification();
		// AUTO_CANCEL removes the notification when the user taps it.
		notification.flags |=Notification.FLAG_AUTO_CANCEL;
		// Every notification uses id 1, so each new push replaces the one already shown.
		nm.notify( 1 , notification );
	}



}
