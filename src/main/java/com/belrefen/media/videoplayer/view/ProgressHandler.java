/*
 * Handler that turns each tick from ProgressTimerTask into UI updates. While the player is
 * playing, it sets the elapsed-time label and moves the seek bar to the position scaled to the
 * bar's maximum.
 */
package com.belrefen.media.videoplayer.view;

import android.os.Handler;
import android.os.Message;

import com.belrefen.media.videoplayer.TimeFormat;

class ProgressHandler extends Handler {
    final PlayerViewGroup playerView;

    ProgressHandler(PlayerViewGroup playerview) {
        //调用父类 handler
        super();
        playerView = playerview;
    }

    @Override
    public void handleMessage(Message message) {
        //如果视频播放
        if (playerView.mediaPlayer != null
                && playerView.mediaPlayer.isPlaying()) {
            //获取播放时间
            int getCurrentPosition = playerView.mediaPlayer.getCurrentPosition();
            //获取视频时间
            int duration = playerView.mediaPlayer.getDuration();
            // Example: max 1000 and position 30000 of 120000 give 250. Long arithmetic avoids
            // overflow, and the positive check avoids division by zero.
            if (duration > 0) {
                //换算为进度条进度
                long pos2 = (long) playerView.seekBar.getMax() * getCurrentPosition
                        / duration;
                playerView.currentTimeView.setText(TimeFormat
                        .formatTime(playerView.mediaPlayer.getCurrentPosition()));
                playerView.seekBar.setProgress((int) pos2);
            }
        }
    }
}
