/*
 * Full-screen video player view that connects a MediaPlayer to a SurfaceView and drives the top,
 * center and bottom control panels. On the first layout pass it finds its children, creates the
 * player and calls playVideo, which uses a finished local download when one exists and otherwise a
 * URL built from the item path, then prepares asynchronously. onPrepared resumes from any saved
 * study record, sizes the surface and starts a one-second Timer whose task posts to
 * ProgressHandler, which updates the seek bar and time label. The view is itself the Runnable
 * posted to hide the controls after four seconds. Child panels report actions as codes through
 * onResult and onItemClick2, and finishPlayback stops the timer and handler, releases the player
 * and closes the screen.
 */
package com.belrefen.media.videoplayer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belrefen.app.ApiUrls;
import com.belrefen.app.FeatureFlags;
import com.belrefen.constant.Const;
import com.belrefen.db.StudyDbManager;
import com.belrefen.db.greendao.DownloadItem;
import com.belrefen.db.greendao.PartDao;
import com.belrefen.db.greendao.StudyRecord;
import com.belrefen.download.WifiCallback;
import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.media.HeadsetReceiver;
import com.belrefen.media.videoplayer.TimeFormat;
import com.belrefen.media.videoplayer.VideoPlayerHelper;
import com.belrefen.plan.PlanHelper;
import com.belrefen.util.AppUtil;
import com.belrefen.util.Logger;
import com.belrefen.util.ui.callback.ItemClickListener;
import com.belrefen.util.ui.callback.ResultListener;
import com.belrefen.util.ui.dialog.DialogListener;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放器
 *
 */
public final class PlayerViewGroup extends BaseViewGroup implements
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        SurfaceHolder.Callback, View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        WifiCallback, ResultListener, ItemClickListener, DialogListener,
        Runnable {
    /**
     * 音量菜单
     */
    public CenterViewGroup centerView;
    /**
     * 播放器
     */
    MediaPlayer mediaPlayer;
    /**
     * 渲染表面
     */
    private SurfaceView surfaceView;
    /**
     * 标题栏
     */
    private TopViewGroup topView;
    /**
     * 当前播放的知识点
     */
    private DownloadItem part;

    private TextView loadingView;
    /**
     * 当前视频播放时间
     */
    TextView currentTimeView;
    /**
     * 视频总时间
     */
    private TextView durationView;
    /**
     * seek点
     */
    private int seekProgress = 0;
    /**
     * 进度条
     */
    SeekBar seekBar;
    /**
     * 定时器
     */
    private Timer timer;
    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;
    private RelativeLayout bottomLayout;
    /**
     * 渲染器
     */
    private SurfaceHolder surfaceHolder;
    /**
     * 音量管理
     */
    private AudioManager audioManager;
    /**
     * 最大音量
     */
    private int maxVolume;
    private HeadsetReceiver headsetReceiver;
    Handler progressHandler;
    private TimerTask progressTask;
    private List videoList;
    private int videoScale = 1;
    private boolean prepared = false;
    private VideoPlayerHelper playerHelper;
    //判断是否提交进度
    boolean progressSaved = false;

    public PlayerViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        playerHelper = new VideoPlayerHelper(context);
        timer = new Timer();
    }

    /**
     * Code 4 seeks back 5000 ms, clamped at 0; code 3 seeks forward by 1% of the duration, clamped
     * at the end. Example: total 600000 ms and current 10000 give a step of 6000, so the seek goes
     * to 16000. Any other code does nothing.
     */
    private void seekByStep(int opr) {
        int current = mediaPlayer.getCurrentPosition();
        int total = mediaPlayer.getDuration();

        switch (opr) {
            case 4: {
                int val = current - 5000;
                if (val < 0) { // 移动过头，则直接从0开始
                    mediaPlayer.seekTo(0);
                    return;
                }

                mediaPlayer.seekTo(val);
            }
            break;

            case 3: {
                // Integer division, so a duration under 100 ms gives a step of 0.
                int val = current + total / 100;
                if (val > total) { // 移动过头，则直接从最后开始
                    mediaPlayer.seekTo(total);
                    return;
                }

                mediaPlayer.seekTo(val);
            }
            break;

            default:
                break;
        }
    }

    /**
     * 播放视频
     *
     * @param item
     */
    private void playVideo(DownloadItem item) {
        // Every exception below is only printed, so a failure before prepareAsync means onPrepared
        // never fires and playback does not start.
        try {
            // loadingView is assigned in onLayout only after initPlayer has run, so on the first
            // call from initPlayer this branch is skipped.
            if (loadingView != null) {
                loadingView.setVisibility(VISIBLE);
            }

            if (playerHelper != null && topView != null) {
                topView.setTitleName(item.getTitle());
            }

            boolean isLocalPlay = false;
            String path = null;
            // A non-null result is the downloaded row of this part, so path is its file name.
            DownloadItem partss = findFinishedPart(item);
            if (partss != null) {
                path = partss.getFileName();
                isLocalPlay = true;
            }
            // reset returns the player to the idle state, so setDataSource is legal even when an
            // earlier source was set.
            mediaPlayer.reset();
            if (isLocalPlay) {
                File file = new File(path);
                //本地文件不存在
                if (!file.exists()) {
                    //修改状态
                    partss.setProgress(-1);
                    StudyDbManager.savePart(partss);

                    FeatureFlags.getInstance().setFlag1(true);
                    mediaPlayer.setDataSource(ApiUrls.local(Const.V_URL) + item.getPath() + ".mp4");
                } else {
                    FileInputStream fs = new FileInputStream(file);
                    try {
                        mediaPlayer.setDataSource(fs.getFD(), 2, file.length());
                    } finally {
                        // The stream is closed whether or not the data source is set.
                        fs.close();
                    }
                }
            } else {
                mediaPlayer.setDataSource(ApiUrls.local(Const.V_URL) + item.getPath() + ".mp4");
            }
            mediaPlayer.setLooping(false);// 不循环播放

            mediaPlayer.prepareAsync();// 异步准备，prepare()会阻塞线程
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs bottomLayout to be found first. Both animations move the bar vertically by its
     * measured natural height over 400 ms.
     */
    private void initAnimations() {
        Point point = measureView(bottomLayout);
        // X轴保持原位置，向下移出底栏高度
        hideAnimation = new TranslateAnimation(0, 0, 0, point.y);
        hideAnimation.setDuration(400);
        // X轴保持原位置，从底栏高度处移回原位
        showAnimation = new TranslateAnimation(0, 0, point.y, 0);
        showAnimation.setDuration(400);
    }

    /**
     * The null check makes this run once. It syncs the center panel's volume range and position
     * with STREAM_MUSIC, so centerView must already be assigned, which onLayout does before
     * calling it.
     */
    private void initVolume() {
        // 通过获取系统的的服务得到AudioManager的服务对象
        // 这里需要应用getSystemService方法
        // 服务名字作为AUDIO_SERVICE的变量
        if (audioManager == null) {
            audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            centerView.setVolumeMax(maxVolume);
            centerView.setProgress(audioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }

    /**
     * The prepared listener is set here because playVideo calls prepareAsync at once; the
     * completion and buffering listeners are added only in surfaceCreated. part must already be
     * set through setPart.
     */
    private void initPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        surfaceView = (SurfaceView) findViewById(R.id.n_surfaceview);// 初始化表面层
        surfaceHolder = surfaceView.getHolder();// 获取渲染器
        surfaceHolder.addCallback(this);// 添加渲染回调事件
        playVideo(part);// 播放视频
    }

    private void hideControls() {
        topView.setVsb(View.GONE);
        centerView.setVsb(View.GONE);
        setBottomVsb(View.GONE);
    }

    private void showControls() {
        topView.setVsb(View.VISIBLE);
        centerView.setVsb(View.VISIBLE);
        setBottomVsb(View.VISIBLE);
        // Remove existing messages, if any.
        removeCallbacks(this);
        // Restarts the four-second countdown, so the controls stay up for a full interval after
        // each show.
        scheduleHide();
    }

    /**
     * Posts this view's run, which hides the controls, after 4000 ms.
     */
    private void scheduleHide() {
        postDelayed(this, 4 * 1000);
    }

    /**
     * onLayout runs on every layout pass, so topView == null acts as a once-only guard. Order
     * matters: initPlayer runs before the other children are found, and initAnimations and
     * initVolume need bottomLayout and centerView to be assigned first.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (topView == null) {
            topView = (TopViewGroup) findViewById(R.id.n_top);
            topView.setListener(this);
            topView.setiViewListener(this);
            initPlayer();

            centerView = (CenterViewGroup) findViewById(R.id.n_centerview);
            centerView.setListener(this);
            centerView.setiViewListener(this);
            centerView.setOnClickListener(this);

            bottomLayout = (RelativeLayout) findViewById(R.id.n_bottom);
            loadingView = (TextView) findViewById(R.id.n_loading);
            loadingView.setOnClickListener(this);
            currentTimeView = (TextView) findViewById(R.id.n_currenttime);
            durationView = (TextView) findViewById(R.id.n_duration);
            seekBar = (SeekBar) findViewById(R.id.n_seekbar);
            seekBar.setOnSeekBarChangeListener(this);
            initAnimations();

            initVolume();
            scheduleHide();
        }
    }

    /**
     * Called from onPrepared, so the handler binds to that thread's Looper. A TimerTask can be
     * scheduled only once, which is why a new one is built here.
     */
    private void initTasks() {
        progressHandler = new ProgressHandler(this);

        progressTask = new ProgressTimerTask(this);
    }

    @Override
    public void proceed() {
    }

    /**
     * Code 1377 saves and exits only after a 1378 result has set progressSaved; otherwise it is
     * ignored and playback goes on. The record id is the current video's name parsed by
     * Long.valueOf, which throws NumberFormatException if the name is not numeric. The title is
     * the path, and a position of 0 is not saved.
     */
    @Override
    public void onDialogResult(int type, int arg1, long currentPosition) {
        switch (type) {
            case 1377: // 保存播放进度并退出
                if (progressSaved) {
                    final int cp = getCurrentProgress();

                    StudyRecord vp = new StudyRecord();
                    vp.setId(Long.valueOf(VideoPlayerHelper.currentVideo.getName()));
                    vp.setTitle(VideoPlayerHelper.currentVideo.getPath());
                    vp.setProgress(cp);
                    if (cp != 0) {
                        StudyDbManager.saveVideoProgress(context, vp);
                    }
                    finishPlayback(false);
                }
                break;

            case 1378: // 允许提交进度
                progressSaved = true;
                break;

            default:
                break;
        }
    }

    /**
     * Codes from the child panels: 2 toggles play and pause and swaps the icon, 4 and 3 go to
     * seekByStep, 1 toggles mute and 5 applies the volume slider. Any other code, including the 7
     * sent by TopViewGroup's menu button, is ignored.
     */
    @Override
    public void onItemClick2(View v, int id) {
        switch (id) {
            case 2: // 播放/暂停
                ImageView menu = (ImageView) v;
                if (mediaPlayer.isPlaying()) {
                    menu.setImageResource(R.drawable.n_menustart_selector);
                    mediaPlayer.pause();
                } else {
                    menu.setImageResource(R.drawable.n_menuparse_selector);
                    mediaPlayer.start();
                }
                break;
            case 4: // 后退 5s
            case 3: // 快进总时长的 1%
                seekByStep(id);
                break;

            // The volume is read before the slider changes, so the icon shows the new state.
            // Unmuting sets the slider to half the maximum by integer division, so a maximum of 15
            // gives 7.
            case 1: // 静音操作
                int i = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (i == 0) {
                    centerView.setProgress(audioManager
                            .getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2);
                } else {
                    centerView.setProgress(0);
                }

                if (i == 0) {
                    centerView.menuButton
                            .setImageResource(R.drawable.n_voiceon_selector);
                } else {
                    centerView.menuButton
                            .setImageResource(R.drawable.n_muter_selector);
                }
                break;

            case 5: // 视频音量变化
                // The slider progress is used directly as the stream volume index, which fits the
                // range initVolume passed to the center panel as its maximum.
                SeekBar bar = (SeekBar) v;
                if (bar != null) {
                    audioManager
                            .setStreamVolume(AudioManager.STREAM_MUSIC,
                                    bar.getProgress(), 0);
                    if (bar.getProgress() == 0) {
                        centerView.menuButton
                                .setImageResource(R.drawable.n_muter_selector);
                    } else {
                        centerView.menuButton
                                .setImageResource(R.drawable.n_voiceon_selector);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 退出
     *
     * @param report 是否为播放完成时退出
     */
    public void finishPlayback(boolean report) {
        if (!report && mediaPlayer != null) {
            mediaPlayer.getCurrentPosition();
        }
        // 销毁之前必须停止进度条的更新
        cancelProgressTask();
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
        timer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        AppUtil.finishWithAnim(context);
    }

    /**
     * The null check means repeated calls register only one receiver. unregisterHeadsetReceiver
     * clears the field, so registering works again after it.
     */
    public void registerHeadsetReceiver() {
        if (headsetReceiver == null) {
            headsetReceiver = new HeadsetReceiver(this);
            context.registerReceiver(headsetReceiver,
                    headsetReceiver.getFilter());
        }
    }

    /**
     * Code 1 toggles the center menu list, 16 reloads the volume slider from the stream, 2 cancels
     * the pending hide, 3 schedules it again and 4 opens the exit dialog. TopViewGroup's play
     * button sends 1, 2 and 3 in that order, so the menu toggles and the hide countdown restarts.
     */
    @Override
    public void onResult(short paramShort) {
        switch (paramShort) {

            case 1: // 菜单结果
                if (centerView.menuList.isShown()) {
                    centerView.setMenuIsVsb(false);
                } else {
                    centerView.setMenuIsVsb(true);
                }
                break;

            case 16: // 音量结果
                centerView.setProgress(audioManager
                        .getStreamVolume(AudioManager.STREAM_MUSIC));
                break;

            case 2: // 保持显示
                removeCallbacks(this);
                break;

            case 3: // 延时隐藏
                scheduleHide();
                break;

            case 4: // 退出对话框
                showExitDialog();
                break;

        }
    }

    /**
     * 暂停
     */
    public final void pausePlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();

        }
    }

    /**
     * 继续播放
     */
    public final void resumePlayback() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();

        }
    }

    /**
     * 显示播放退出对话框
     */
    public final void showExitDialog() {
        // context must be an Activity for this cast. The listener set here receives the dialog's
        // codes in onDialogResult.
        CustDialogActivity.showText((Activity) context,
                context.getString(R.string.n_ui_confirm_exit_video), null);
        CustDialogActivity.setListener(this);
    }

    /**
     * 取消进度条更新的方法
     */
    public final void cancelProgressTask() {
        if (progressTask != null) {
            progressTask.cancel();// 取消定时进度条
        }
    }

    public final void unregisterHeadsetReceiver() {
        if (headsetReceiver != null) {
            context.unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }
    }

    /**
     * 当前播放进度
     *
     * @return 播放进度
     */
    public int getCurrentProgress() {
        // Position in ms, or 0 once finishPlayback has released the player.
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    /***
     * 缓冲进度更新时触发
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        // MediaPlayer reports buffering as a percentage, and it is shown as the bar's secondary
        // progress.
        if (seekBar != null) {
            seekBar.setSecondaryProgress(i);
        }
    }

    @Override
    public void onClick(View paramView) {
        // Only the center area is handled. Tapping it shows or hides all three panels, depending
        // on whether the top bar is currently shown.
        switch (paramView.getId()) {
            case R.id.n_centerview: // 是否显示标题栏
                if (!topView.isShown()) {
                    showControls();
                } else {
                    hideControls();
                }
                break;

        }
    }

    /**
     * 播放完成的時候触发
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Finishing runs first and releases the player. Plan progress for part is saved only if
        // this video reached onPrepared.
        finishPlayback(true);
        if (prepared) {
            new PlanHelper(context).saveProgress(part);
        }
    }

    /**
     * 准备播放的时候触发
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        // Looks up a saved position by the part's path and seeks there before starting playback.
        // It then sizes the surface from the player and videoScale, centered in this view.
        loadingView.setVisibility(View.GONE);
        prepared = true;

        StudyRecord vp = StudyDbManager.findVideoProgress(context,
                part.getPath());
        if (vp != null) {
            Logger.log("vp.getProgress() = " + vp.getProgress());
            mediaPlayer.seekTo(vp.getProgress());
        }

        player.start();
        RelativeLayout.LayoutParams itemLayoutParams = playerHelper
                .createVideoLayoutParams(player, videoScale);
        itemLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        surfaceView.setLayoutParams(itemLayoutParams);

        if (durationView != null)
            durationView.setText(TimeFormat.formatTime(mediaPlayer
                    .getDuration()));

        // The task runs at once and then every 1000 ms on the Timer thread. It only posts a
        // message, so ProgressHandler updates the views on its own thread.
        initTasks();

        timer.schedule(progressTask, 0, 1000);


    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Maps bar position to milliseconds in long arithmetic to avoid int overflow. Example:
        // duration 3600000 ms and progress 500 of max 1000 give 1800000. It runs for every change,
        // but the seek happens only when the drag ends.
        seekProgress = (int) ((long) mediaPlayer.getDuration() * progress / seekBar.getMax());
    }

    /**
     * Cancels the pending auto-hide while the user drags the bar.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Remove existing messages, if any.
        removeCallbacks(this);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to the last position computed in onProgressChanged.
        mediaPlayer.seekTo(seekProgress);
    }

    /**
     * Body of the hide task posted by scheduleHide.
     */
    @Override
    public void run() {
        hideControls();
    }

    /**
     * Plays the slide animation for the target state, then sets the visibility; GONE and INVISIBLE
     * both slide down. Any other value only sets the visibility. initAnimations must have run
     * first.
     */
    public void setBottomVsb(int visibility) {
        switch (visibility) {
            case View.VISIBLE:
                bottomLayout.startAnimation(showAnimation);
                break;

            case View.GONE:
                bottomLayout.startAnimation(hideAnimation);
                break;
            case View.INVISIBLE:
                bottomLayout.startAnimation(hideAnimation);
                break;
        }
        bottomLayout.setVisibility(visibility);
    }

    /**
     * Must be called before the first layout pass, because initPlayer plays part at that point.
     */
    public final void setPart(DownloadItem part) {
        this.part = part;
    }

    public final void setVideoList(List videoList) {
        this.videoList = videoList;
    }

    @Override
    public void surfaceChanged(SurfaceHolder paramSurfaceHolder,
                               int paramInt1, int paramInt2, int paramInt3) {
        mediaPlayer.setDisplay(paramSurfaceHolder);
    }

    /**
     * Attaches the display once the surface exists. The completion and buffering listeners are
     * registered only here.
     */
    @Override
    public void surfaceCreated(SurfaceHolder paramSurfaceHolder) {
        mediaPlayer.setDisplay(this.surfaceHolder);// 给播放器播放渲染的目的地
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 设置播放器是流媒体播放，格式是STREAM_MUSIC
        mediaPlayer.setOnBufferingUpdateListener(this);// 设置缓冲监听
        mediaPlayer.setOnPreparedListener(this);// 设置播放准备监听
        mediaPlayer.setOnCompletionListener(this);// 设置播放完成监听

    }

    /**
     * Pauses only and does not release the player, so resumePlayback can restart it.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * 查找视频文件
     *
     * @param part 知识点模型
     * @return 已有下载完成的记录时返回该记录，否则为 null
     */
    private DownloadItem findFinishedPart(DownloadItem part) {
        List<DownloadItem> list = StudyDbManager.getPartDao(context).queryBuilder()
                .where(PartDao.Properties.Name.eq(part.getName())).list();
        if (list != null && list.size() > 0) {
            for (DownloadItem value : list) {
                if (value.getProgress().intValue() == HttpHandler.State.SUCCESS.value()) {
                    return value;
                }
            }
        }

        return null;
    }

}
