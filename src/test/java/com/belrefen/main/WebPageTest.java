/*
 * Drives WebViewActivity under Robolectric through one page session. The activity opens on a url
 * extra, and the test then calls the WebView's chrome client and view client by hand through their
 * shadows. Progress reports must reach the ProgressBar and hide it at 100. A tel: link becomes a
 * dial intent, a .pdf link is refused with a toast and causes no load or launch, and an ordinary
 * link loads in place. Back walks the WebView history first and finishes the activity only when
 * there is no history left.
 */
package com.belrefen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.easyride.kuaiji.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

	@Test
	public void theWebPageLoadsDialsBlocksFilesAndWalksBack() {
		String url = "http://live.example/index/applaying/58";
		// The "url" extra is what the activity loads when it starts, and the assert below checks
		// that it reached the WebView unchanged.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
		WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
		WebView web = (WebView) a.findViewById(R.id.wevbiew);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());

		ProgressBar bar = (ProgressBar) a.findViewById(R.id.webview_progress);
		// The shadow WebView never reports progress itself, so the registered chrome client is
		// called directly; 40 must show as 40 on the bar.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(40, bar.getProgress());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, bar.getVisibility());

		WebViewClient client = shadowOf(web).getWebViewClient();
		// A true answer means the client handled the link itself instead of letting the WebView
		// load it.
		assertTrue(client.shouldOverrideUrlLoading(web, "tel:4000000000"));
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());

		assertTrue(client.shouldOverrideUrlLoading(web, "http://live.example/files/notes.pdf"));
		// The toast only appears once the main looper runs, so it is idled before the toast text
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("test", ShadowToast.getTextOfLatestToast());
		// The last loaded url is still the first page, which shows the pdf link was never loaded.
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertNull(shadowOf(a).getNextStartedActivity());

		String next = "http://live.example/index/applaying/59";
		assertTrue(client.shouldOverrideUrlLoading(web, next));
		assertEquals(next, shadowOf(web).getLastLoadedUrl());
		// The shadow's history is filled by hand with both pages so that the first back press has
		// an entry to go back to.
		shadowOf(web).pushEntryToHistory(url);
		shadowOf(web).pushEntryToHistory(next);
		a.onBackPressed();
		assertFalse(a.isFinishing());
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		// With the history walked back, this second press closes the activity instead.
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}
}
