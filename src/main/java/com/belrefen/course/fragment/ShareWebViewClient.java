/*
 * Keeps every link followed inside the invite page in the same WebView by loading the URL itself
 * and returning true.
 */
package com.belrefen.course.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ShareWebViewClient extends WebViewClient{

    final InviteShareFragment fragment;

    ShareWebViewClient(InviteShareFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view,String url){
        view.loadUrl(url);
        return true;
    }
}
