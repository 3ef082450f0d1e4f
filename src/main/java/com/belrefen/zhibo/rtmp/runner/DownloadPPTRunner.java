/*
 * Downloads the current slide file from baseUrl plus the slide's relative URL, but only if its
 * local path does not exist yet, then always reports code 35 to the listener.
 */
package com.belrefen.zhibo.rtmp.runner;

import com.belrefen.util.network.WebUtil;
import com.belrefen.util.pub.FileIO;
import com.belrefen.util.runner.AbsRunner;
import com.belrefen.util.runner.IRunListener;
import com.belrefen.zhibo.rtmp.model.PPTInfo;

import java.io.File;

public final class DownloadPPTRunner extends AbsRunner {

	private String baseUrl;
	private PPTInfo info;

	public DownloadPPTRunner(IRunListener listener, String pptUrl, PPTInfo info) {
		super(listener);
		this.info=info;
		baseUrl = pptUrl;
	}

	@Override
	public final void onDoing() {
		String url = info.getNowPptUrl();
		if (url != null) {
			String filepath = info.nowPPTFilepath;
			System.err.println("getNowPptUrl ::\n" + baseUrl + "\n" + url
					+ "\n" + filepath);
			File f = new File(filepath);
			// An existing file is reused without downloading. A failed download (null data) saves
			// nothing, but 35 is still reported.
			if (!f.exists()) {
				byte[] data = WebUtil.doGetRaw(baseUrl + url, null);
				if (data != null)
					FileIO.saveToFile(filepath, data);
			}
		}
		listener.onRunBack((short) 35);
		info = null;
	}

}
