/*
 * TimerTask run on the Timer thread each second. It posts an empty message so that ProgressHandler
 * updates the UI on its own thread.
 */
package com.belrefen.media.videoplayer.view;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final PlayerViewGroup playerView;

    ProgressTimerTask(PlayerViewGroup ppv) {
        super();
        playerView = ppv;
    }

    @Override
    public void run() {
        //发送刷新进度的消息
        playerView.progressHandler.sendEmptyMessage(0);
    }
}
