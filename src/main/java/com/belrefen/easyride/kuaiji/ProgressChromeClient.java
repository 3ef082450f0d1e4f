/*
 * Mirrors a WebView's load progress onto the owning activity's progress bar, hiding it when
 * loading completes and showing it again when a new load reports progress.
 */
package com.belrefen.easyride.kuaiji;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    ProgressChromeClient(WebViewActivity webViewActivity) {
        super();
        this.activity = webViewActivity;
    }

    /**
     * At 100 the bar is hidden and its value is left as it was; any lower value first shows a
     * hidden bar, then sets the value.
     */
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            this.activity.progressBar.setVisibility(View.GONE);
            return;
        }
        if (this.activity.progressBar.getVisibility() == View.GONE) {
            this.activity.progressBar.setVisibility(View.VISIBLE);
        }
        this.activity.progressBar.setProgress(newProgress);
    }
}
