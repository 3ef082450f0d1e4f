package com.belrefen.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.file.ChannelHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SystemUtils {
	private static long lastClickTime;

	/**
	 * Check whether the device screen is wide enough to be treated as a pad.
	 * 
	 * @return A boolean if screen size is large enough
	 */
	public static final boolean isPad(Activity act) {
		boolean isLandscape = ChannelHelper.isLandscape(act);

		Point screenSize = ChannelHelper.getScreenSize(act);
		if (isLandscape) {
			// Width in dp is pixels divided by density. For example, 1600 px at density 2.0 gives
			// 800 dp, which counts as a pad in landscape. DeviceInfo.init must run first, or the
			// density stays 1.0.
			return screenSize.x / DeviceInfo.screenDensity >= 800;
		} else {

			return screenSize.x / DeviceInfo.screenDensity >= 560;
		}
	}

	/**
	 *
	 * 返回宽高
	 * 
	 * @param v
	 * @return Point
	 */
	public static Point getViewSize(View v) {
		// UNSPECIFIED lets the view report its natural content size, not a size limited by its
		// parent.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		v.measure(w, h);
		int height = v.getMeasuredHeight();
		int width = v.getMeasuredWidth();
		Point p = new Point(width, height);
		return p;
	}

	/**
	 * @param spinner
	 */
	public static void dismissProgressDialog(ProgressDialog spinner) {
		if (null != spinner) {
			try {
				// Errors are swallowed so that dismissing a dialog whose window has already gone
				// does not crash.
				spinner.dismiss();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 根据链接 获取图片
	 * 
	 * @param url
	 * @return 图片
	 */
	public static Bitmap returnBitMap(String url) {
		// This is a blocking network call, so Android rejects it on the main thread. It returns
		// null on any failure.
		URL myFileUrl = null;
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		InputStream is = null;

		try {
			myFileUrl = new URL(url);
			conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			try {
				bitmap = BitmapFactory.decodeStream(is);
			} catch (OutOfMemoryError e) {

				e.printStackTrace();
				return bitmap;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}

		return bitmap;
	}

	/**
	 * 验证手机号码
	 * 
	 * @param mobiles
	 * @return
	 */
	public static boolean isMobileNum(String mobiles) {
		// The number must be 11 digits: a 1, then 3, 4, 5, 7 or 8, then nine more digits. A null
		// argument throws.
		Pattern p = Pattern.compile("^1((3)|(4)|(5)|(7)|(8))\\d{9}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 *
	 * 200毫秒内的点击视为快速点击
	 * 
	 * @return boolean
	 */
	public static boolean isFastDoubleClick() {
		boolean flag = true;
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Only an accepted click moves lastClickTime, so a burst of clicks is measured from the
		// first one. A zero or negative gap counts as not fast.
		if (0 < timeD && timeD < 200) {
			flag = true;
		} else {
			flag = false;
			lastClickTime = time;
		}
		return flag;
	}

	/**
	 * 自定义无网络烤土
	 * 
	 * @param ctx
	 */
	public static void toastNoNet(Context ctx) {
		// ctx must be an Activity, or the cast throws.
		LayoutInflater inflater = ((Activity) ctx).getLayoutInflater();
		View layout = inflater.inflate(R.layout.layout_no_net,
				(ViewGroup) ((Activity) ctx).findViewById(R.id.group));
		Toast toast = new Toast(ctx);
		toast.setGravity(Gravity.CENTER, 12, 40);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

	public static final String urlencoding(String str) {
		try {
			// If encoding fails, the input is returned unchanged.
			str = URLEncoder.encode(str, "utf8");
		} catch (Exception e) {
		}
		return str;
	}
}
