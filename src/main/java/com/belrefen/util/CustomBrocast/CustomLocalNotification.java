/*
 * Turns a push payload carried in an intent into one posted system notification, whose tap target
 * depends on the message's numeric custom code. createNotification parses the "body" JSON into a
 * UMessage, records a click with UTrack, and builds a target intent for the code. laucherApp wraps
 * that intent in a PendingIntent and posts it under one fixed ID. For code 1, getBrowserAppIntent
 * uses getBrowserApp to find an installed browser and points a view intent at the extra's path
 * URL.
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
import com.belrefen.util.MyLog;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义通知栏类
 */
public class CustomLocalNotification {
    // 消息extra中链接对应的key
    private static final String URL_PATH = "path";
 // 通知栏标志
    private static final int NOTIFICATION_FLAG = 1;

    /**
     * The "body" extra holds the push message as JSON. A JSONException is logged and nothing is
     * posted. A msg.custom that is not an integer posts nothing.
     */
    public void createNotification(Context context, Intent intent) {
        try {
            String message = intent.getStringExtra("body");
            MyLog.i("message : " + message);
            UMessage msg = new UMessage(new JSONObject(message));
            // The click is recorded for every parsed message before the code is checked, so codes
            // that post nothing are still counted.
            UTrack.getInstance(context).trackMsgClick(msg, false);
            if(msg!=null){
            	 MyLog.i("custom = "+msg.custom);
            	int caseCustom = Integer.valueOf(msg.custom);
                // Each branch fills this same empty intent, except case 1, which replaces it with
                // the browser intent.
                Intent launch = new Intent();
				switch (caseCustom) {
				case 1:
                    Map<String, String> myExtra = msg.extra;
                    if(myExtra.containsKey(URL_PATH)){
                        String url = myExtra.get(URL_PATH);
                        // Null when no browser resolves, and then nothing is posted.
                        launch  = getBrowserAppIntent(context,url);
                        if(launch != null){
                            laucherApp(context,msg,launch);
                        }
                    }
                    break;
				case 2:
                    launch.setClass( context, WelcomeActivity.class);
                    laucherApp(context,msg , launch);
					break;

				case 13://催他学习
					MyLog.i("催他学习");
					launch.setClass(context, WelcomeActivity.class);
					laucherApp(context, msg, launch);
					break;
				case 14://解锁
					MyLog.i("解锁(注册，任务，购买)");
					// The broadcast carries only the action, because the class is set after it is
					// sent. The intent later posted with the notification keeps the refresh action
					// as well as the WelcomeActivity target.
					launch.setAction("android.belrefen.refresh.action");
					context.sendBroadcast(launch);
					launch.setClass(context, WelcomeActivity.class);
					laucherApp(context, msg, launch);
					
					break;
				case 15://直播
					MyLog.i("直播");
					launch.setClass(context, WelcomeActivity.class);
					laucherApp(context, msg, launch);
					break;
				case 16:
					Map<String, String> menu = msg.extra;
					// Without a path entry, code 16 posts nothing.
					if(menu.containsKey(URL_PATH)){
						String url = menu.get(URL_PATH);
						// For example, path "pay" opens AccountActivity with To=10, "share" opens
						// it with To=11, and any other value falls back to WelcomeActivity.
						if(url.equals("pay")){//跳转到会员续费
							launch.putExtra("To", (short)10);
							launch.setClass(context, AccountActivity.class);
							launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							laucherApp(context, msg, launch);
						}else if(url.equals("share")){//跳转到邀请好友
							launch.putExtra("To", (short)11);
							launch.setClass(context, AccountActivity.class);
							launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							laucherApp(context, msg, launch);
						}else{
							launch.setClass(context, WelcomeActivity.class);
							laucherApp(context, msg, launch);
						}
					}
					
					break;
				// Codes other than 1, 2 and 13 to 16 post nothing.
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

    /**
     * 启动应用程序（mg：消息内容；intent:点击通知栏要启动的intent）
     * @param context
     * @param mg
     * @param intent 
     */
    private void laucherApp(Context context,UMessage mg,Intent intent){
        // 由于是自定义通知栏，需要自己创建通知来接收消息
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The request code is always 0, and PendingIntent matching ignores extras. With
        // FLAG_UPDATE_CURRENT, an existing matching PendingIntent therefore takes this intent's
        // extras, so To=11 replaces an earlier To=10.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.small_ic_launcher)// 设置小图标
                        // 设置通知栏标题
                .setContentTitle(mg.title)
                .setTicker(mg.ticker) // 设置状态栏提示
                .setContentText(mg.text)
                .setDefaults(Notification.DEFAULT_ALL).setContentIntent(pendingIntent)
                .setNumber(1).getNotification();
        // 点击后自动清除
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // The ID is always 1, so each new push replaces a notification that is still shown instead
        // of adding a second one.
        notificationManager.notify(NOTIFICATION_FLAG, notification);
    }


    /**
     * 获取特定Url所对应的Intent
     * @param ctx
     * @param bodyUrl
     * @return
     */
    private Intent getBrowserAppIntent(Context ctx,String bodyUrl){
        // Stays null when no browser is found, which createNotification treats as "post nothing".
        Intent intent = null;
        ActivityInfo appInfo = getBrowserApp(ctx);

        if (appInfo != null) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(bodyUrl);
            intent.setData(uri);
            // An explicit package and class send the URL straight to the chosen browser instead of
            // letting the system pick one.
            intent.setClassName(appInfo.packageName, appInfo.name);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   //必须的参数
        }

        return intent;
    }

    /**
     * 返回当前手机下第一个可打开链接的浏览器
     *
     * @param ctx
     * @return
     */
    private ActivityInfo getBrowserApp(Context ctx) {
        String CATEGORY = Intent.CATEGORY_DEFAULT;
        String CATEGORY1 = Intent.CATEGORY_BROWSABLE;
        String ACTION = Intent.ACTION_VIEW;
        Intent intent = new Intent(ACTION);
        intent.addCategory(CATEGORY);
        intent.addCategory(CATEGORY1);
        String url = "http://";
        Uri uri = Uri.parse(url);
        intent.setDataAndType(uri, null);
        PackageManager pm = ctx.getPackageManager();
        List<ResolveInfo> lri = pm.queryIntentActivities(intent,
                PackageManager.GET_INTENT_FILTERS);
        ActivityInfo returnInfo = null;

        // Only the first match is used, in the order PackageManager returns them, and an empty
        // result returns null.
        if (lri.size() > 0) {
            returnInfo = lri.get(0).activityInfo;
            String packageName = returnInfo.packageName;
            String className = returnInfo.name;
            MyLog.i("packageName  "+packageName);
            MyLog.i("className  "+className);
        }
        return returnInfo;
    }
}
