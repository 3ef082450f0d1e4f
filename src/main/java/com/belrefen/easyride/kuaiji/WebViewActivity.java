/*
 * Full-screen browser that loads the url extra into a JavaScript-enabled WebView, or a default
 * site when the extra is absent. A type extra of 1 makes the WebView non-clickable and adds UTF-8,
 * plugin and render-priority settings; for that type WebViewNavigationClient lets the WebView load
 * links itself. Navigation and progress are handled by two client objects. Back steps through page
 * history before leaving.
 */
package com.belrefen.easyride.kuaiji;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.umeng.message.PushAgent;

public final class WebViewActivity extends Activity {

	private WebView webView;
	/**
	 * Package-visible, and reachable by the clients that are given this activity.
	 */
	ProgressBar progressBar;
	/**
	 * WebViewNavigationClient reads this to decide how links load; it is 0 when the extra is
	 * absent.
	 */
	byte type;

	@Override
	public final void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		String targetURL = getIntent().getStringExtra("url");
		type = getIntent().getByteExtra("type", (byte) 0);
		setContentView(R.layout.webview);
		if (targetURL == null) {
			targetURL = "http://www.learning-site.example";
		}
		webView = (WebView) findViewById(R.id.wevbiew);
		// Removes this named JavaScript interface before any page loads.
		webView.removeJavascriptInterface("searchBoxJavaBredge_");
		if (type == 1) {
			webView.setClickable(false);
			webView.setAddStatesFromChildren(false);
		}
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		if (type == 1) {
			webSettings.setDefaultTextEncodingName("utf-8");
			webSettings.setPluginState(PluginState.ON);
			webSettings.setRenderPriority(RenderPriority.HIGH);
		}
		webView.setWebViewClient(new WebViewNavigationClient(this));
		progressBar = (ProgressBar) findViewById(R.id.webview_progress);
		webView.setWebChromeClient(new ProgressChromeClient(this));
		webView.loadUrl(targetURL);
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	protected final void onDestroy() {
		// Loading stops and cache, history and form data are cleared before the WebView is
		// destroyed.
		super.onDestroy();
		webView.stopLoading();
		webView.clearCache(true);
		webView.clearHistory();
		webView.clearFormData();
		webView.destroyDrawingCache();
		webView.destroy();
	}
}
