/*
 * Static helpers for measuring views, showing a centred toast, judging screen size, checking phone
 * numbers and URL-encoding. No method keeps state, but showCenterToast needs an Activity and
 * isLargeScreen reads ChannelHelper and DeviceInfo.
 */
package com.belrefen.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.file.ChannelHelper;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用方法集合类
 */
public final class CommonUtils{
	
	
	/**
	 * 
	 * 测量View宽高
	 * @param view not null
	 * @return x:width, y:height
	 */
	public static Point measureView( View view ){
		// Measuring with UNSPECIFIED on both axes lets the view report its preferred size with no
		// parent limit.
		view.measure( View.MeasureSpec.makeMeasureSpec( 0, View.MeasureSpec.UNSPECIFIED ) 
				, View.MeasureSpec.makeMeasureSpec( 0, View.MeasureSpec.UNSPECIFIED ) );
        int h = view.getMeasuredHeight();
        int w = view.getMeasuredWidth();
        return new Point(w, h);
    }
	
	/**
	 * 正中间显示 弹窗
	 * @param context
	 */
	public static void showCenterToast( Context context ){
		// The context must be an Activity, or this cast throws ClassCastException.
		LayoutInflater inflater = ((Activity)context).getLayoutInflater();
		View layout = inflater.inflate(R.layout.center_toast_layout, (ViewGroup)((Activity)context).findViewById(R.id.root_center_toast));
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 12, 40);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
	
	/**
	 * 大屏幕设备判断
	 * @param act
	 * @return 是否为大屏幕
	 */
	public static final boolean isLargeScreen( Activity act ){
		boolean tablet = ChannelHelper.isTablet( act );
		boolean res;
		Point point = ChannelHelper.getScreenSize( act );
		if( tablet ){
			// Screen width is divided by DeviceInfo.screenDensity, and a tablet needs 800 or more:
			// 1600 pixels at density 2.0 gives exactly 800 and counts.
			res = point.x/ DeviceInfo.screenDensity >= 800.0f;
		}else {
			res = point.x/ DeviceInfo.screenDensity >= 560.0f;
		}
		return res;
	}
	
	
	public static boolean isMobileNumber(String number){
		// Matches 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits.
		String regex="^1((3)|(4)|(5)|(7)|(8))\\d{9}$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(number);
		return m.matches();
	}
	
	public static final String urlEncode( String str ){
		try { 
			str = URLEncoder.encode( str, "utf8" );
		} catch (Exception e) {
		}
		
		// If encoding throws, the input string is returned unchanged.
		return str;
	}
	
	
	
}
