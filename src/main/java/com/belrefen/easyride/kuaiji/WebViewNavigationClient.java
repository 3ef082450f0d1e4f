/*
 * WebView client that sends tel: links to the dialer and swallows links ending in .apk, .rar, .zip
 * or .pdf with a toast. For all other links it decides whether the WebView or this client loads
 * them.
 */
package com.belrefen.easyride.kuaiji;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrefen.util.DelayedToast;

class WebViewNavigationClient extends WebViewClient {
	private final WebViewActivity activity;

	WebViewNavigationClient(final WebViewActivity webViewActivity) {
		activity = webViewActivity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("tel:")) {
			Intent telIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			activity.startActivity(telIntent);
			return true;
		}
		if(url.endsWith(".apk") || 
				url.endsWith(".rar") || 
				url.endsWith(".zip") || 
				url.endsWith(".pdf")) {
			new DelayedToast(activity).showToast("test");
			return true;
		}
		// For type 1, returning false lets the WebView load the URL itself; other types load it
		// explicitly through loadUrl and report it as handled.
		if (activity.type == 1) {
			return false;
		}
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
	}

}
