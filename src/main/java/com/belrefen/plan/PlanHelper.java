/*
 * Gathers static helpers and per-context instance methods for the study plan screen. They cover
 * per-user file caching keyed by username and a name, slide-in and slide-out animations for an
 * overlay panel, and the tracking of downloaded parts and their groups in StudyDbManager. Download
 * paths store a part's progress and lastModified time, add to its group's count, and mark the
 * group finished when listPartsByKey returns nothing for the part's size. The instance methods
 * need the Context given to the constructor, and lastTouchTime is shared with
 * ThrottledTouchListener.
 */
package com.belrefen.plan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.app.FeatureFlags;
import com.belrefen.db.StudyDbManager;
import com.belrefen.db.greendao.DownloadGroup;
import com.belrefen.db.greendao.DownloadItem;
import com.belrefen.db.greendao.PartDao;
import com.belrefen.plan.model.PlanTask;
import com.belrefen.plan.task.LearningPlanTask;
import com.belrefen.plan.task.SynchronousDataTask;
import com.belrefen.tiku.json.PaperJsonBuilder;
import com.belrefen.tiku.model.Paper;
import com.belrefen.util.AppUtil;
import com.belrefen.util.FileCache;
import com.belrefen.util.Logger;
import com.belrefen.util.callback.HttpUtil;
import com.belrefen.util.callback.ResultCallback;
import com.lidroid.xutils.http.HttpHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 学习方案触发器
 *
 */
public class PlanHelper {

    //-- study plan --//
    public static long syncTime = 0;

    /**
     * 上次触摸的时间，用于点击事件的延迟
     */
    @SuppressLint("ClickableViewAccessibility")
    static long lastTouchTime = 0;

    public int selectedIndex = 0;

    private Context context;

    public PlanHelper(Context c) {
        context = c;
    }

    /**
     * 学习计划
     */
    public static String readCache(Context context, String appendName) {
        // The cache key is the username, an underscore, then appendName. cacheTikuItem and
        // removeCache use the same scheme, so a paper cached under its id is read back with that
        // id.
        StringBuilder buil = new StringBuilder();
        buil.append(UserInfo.getInstance().getUsername()).append("_").append(appendName);
        return FileCache.readFile(context, buil.toString());
    }

    /**
     *    显示panel，主要是对panel做出相关的动画，然后进一步显示出来
     */
    public static void showPanel(Context context, View sameView, View lastView) {
        // Focus in touch mode and the throttled listener let the shown panel take touches, and the
        // listener hides the panel again.
        sameView.setVisibility(View.VISIBLE);
        sameView.setFocusable(true);
        sameView.setFocusableInTouchMode(true);
        sameView.setOnTouchListener(new ThrottledTouchListener(context, sameView, lastView));

        //-- 显示panel的淡入动画效果 --//
        Animation panInAnim = AnimationUtils.loadAnimation(context, 2130968576);
        // Both animations are loaded by resource id, and the one on lastView runs alongside the
        // panel's own.
        Animation maskAnim = AnimationUtils.loadAnimation(context, 2130968578);
        lastView.startAnimation(maskAnim);
        sameView.startAnimation(panInAnim);
    }

    /**
     * 缓存我的试卷
     */
    public static void cacheTikuItem(Context context, Paper tiku) {
        StringBuilder buil = new StringBuilder();
        buil.append(UserInfo.getInstance().getUsername()).append("_").append(tiku.getPaperId());
        FileCache.writeFile(context, buil.toString(), PaperJsonBuilder.toJson(tiku));
    }


    /**
     * Sets a part's progress to the DELETED value, saves it and reports 0 through the callback;
     * this is the shared failure step of handleDownloadResult.
     */
    private static void markDownloadFailed(ResultCallback callback, DownloadItem part) {
        part.setProgress(HttpHandler.State.DELETED.value());
        StudyDbManager.savePart(part);
        callback.onResult2((short) 0);
    }

    /**
     * 定义一下下载文件的结果
     */
    public static final void handleDownloadResult(ResultCallback callback, String appName, int state, boolean isDownloading, long appSize) {

        // Only in-progress downloads are handled, and any other call does nothing. appName must
        // parse as a long, or Long.valueOf throws NumberFormatException out of this method.
        if (isDownloading) {//下载文件中
            DownloadItem part = StudyDbManager.findPart(AppUtil.getAppContext(), Long.valueOf(appName).longValue(), appSize);
            if (part == null) {
                return;
            }

            // A reported success is checked only when the stored part's state is 2 or 3, by
            // reading the file as a JSON reply whose status must be 100 or 200. Any other case
            // just stores the reported state as the progress.
            if (state == HttpHandler.State.SUCCESS.value() && AppUtil.containsInt(part.getState(), new int[]{2, 3})) {
                File file = new File(part.getFileName());
                if (file.exists()) {

                    BufferedReader reader;
                    String line = "";
                    StringBuilder sb;
                    try {
                        reader = new BufferedReader(new FileReader(file));
                        sb = new StringBuilder();
                        // Lines are trimmed and joined with no separator before parsing, so line
                        // breaks in the reply are dropped.
                        while (line != null) {
                            line = reader.readLine();
                            if (line == null) {
                                break;
                            }
                            sb.append(line.trim());
                        }

                        reader.close();
                        JSONObject json = new JSONObject(sb.toString());
                        int code = Integer.parseInt(json.getString("status"));
                        // A success leaves the callback uncalled; only failures call it.
                        if (code == 100 || code == 200) {
                            part.setProgress(HttpHandler.State.SUCCESS.value());
                            StudyDbManager.savePart(part);
                            return;
                        }
                        markDownloadFailed(callback, part);
                        return;

                    } catch (Exception e) {
                        // A missing or non-numeric status, invalid JSON or a read error all count
                        // as a failed download, the same as a missing file.
                        markDownloadFailed(callback, part);
                        return;
                    }

                } else {
                    markDownloadFailed(callback, part);
                    return;
                }

            } else {
                part.setProgress(state);
                StudyDbManager.savePart(part);
            }
        }
    }

    public static final void updateProgress(List<DownloadItem> parts, int part, int total) {
        DownloadGroup app;
        DownloadItem temp;
        for (int index = 0; index < parts.size(); index++) {
            temp = parts.get(index);
            // Each part's group is found by the part's size, and a group already marked downloaded
            // is skipped without touching the part.
            app = StudyDbManager.findTask(AppUtil.getAppContext(), temp.getSize());
            if (app.getDownloaded() == true) {
                continue;
            }

            // The share part/total is rounded to one decimal by DecimalFormat with Locale.US, so
            // the '.' separator parses back. For example, 1 of 3 gives 0.3, and a part type of 10
            // adds (int)(10*0.3) = 3 to the count.
            app.setCount(app.getCount() + (int) (temp.getType() * Double.valueOf(new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US)).format((double) part / total))));
            temp.setLastModified(System.currentTimeMillis() / 1000);
            StudyDbManager.savePart(temp);
            StudyDbManager.saveTask(AppUtil.getAppContext(), app);
            // With no import, StudyPlanFragment here resolves to this package's class, while
            // selectedGroup below names the class in com.belrefen.studyplan.
            if (StudyPlanFragment.selectedPart != null) {
                StudyPlanFragment.selectedPart.setLastModified(System.currentTimeMillis() / 1000);
            }

            //-- 如果没有需要下载的就直接把进度条刷新成完成状态 --//
            if (StudyDbManager.listPartsByKey(AppUtil.getAppContext(), temp.getSize() + "").size() == 0) {
                app = StudyDbManager.findTask(AppUtil.getAppContext(), temp.getSize());
                app.setStartTime(System.currentTimeMillis() / 1000);
                app.setFinished(true);
                StudyDbManager.saveTask(AppUtil.getAppContext(), app);
                if (com.belrefen.studyplan.StudyPlanFragment.selectedGroup != null) {
                    com.belrefen.studyplan.StudyPlanFragment.selectedGroup.allDone = true;
                }
            }
        }

        // The three flags are set after the loop, even when parts is empty.
        FeatureFlags.getInstance().setFlag1(true);
        FeatureFlags.getInstance().setFlag2(true);
        FeatureFlags.getInstance().setFlag3(true);
    }

    public static void hidePanel(Context context, View sameView, View lastView) {
        Animation panelAnim = AnimationUtils.loadAnimation(context, 2130968577);
        Animation maskAnim = AnimationUtils.loadAnimation(context, 2130968581);
        lastView.startAnimation(maskAnim);
        sameView.startAnimation(panelAnim);
        sameView.setVisibility(View.GONE);
    }

    public static void removeCache(Context context, String appendName) {
        StringBuilder buil = new StringBuilder();
        buil.append(UserInfo.getInstance().getUsername()).append("_").append(appendName);
        // Deletes the file at the storage path for the same username-prefixed key that readCache
        // uses.
        FileCache.deleteFile(FileCache.getStoragePath(context, buil.toString()));
    }


    //-- self method --//

    /**
     * 重新同步检查下没下载完成的
     */
    public final void syncUnfinishedParts() {
        if (HttpUtil.isNetworkAvailable(context) == false) {
            return;
        }

        // Selects the parts with a nonzero lastModified that are not yet synced and starts a
        // SynchronousDataTask on them with the argument 1.
        List<DownloadItem> parts = StudyDbManager.getPartDao(context).queryBuilder().where(PartDao.Properties.LastModified.notEq(0L), PartDao.Properties.Synced.eq(false)).list();
        if (parts != null) {
            new SynchronousDataTask(parts, context, 1).execute(new Void[]{null});
        }
    }

    public void setRowBackground(long id, View parentView) {
        // The view with that id is cast to ImageView. Ids 1382 and 1381 set both the background
        // and the icon, and any other id changes only the background.
        ImageView img = (ImageView) parentView.findViewById(2131165351);
        if (id == 1382) {
            parentView.setBackgroundResource(2130837805);
            img.setImageResource(2130837766);
        } else if (id == 1381) {
            parentView.setBackgroundResource(2130837809);
            img.setImageResource(2130837767);
        } else {
            parentView.setBackgroundResource(2130837811);
        }
    }

    public void setRowTextColor(long id, TextView targetView) {
        // Only id 1382 gets the first color; every other id, 1381 included, gets the second.
        if (id == 1382) {
            targetView.setTextColor(context.getResources().getColor(
                    2131034136));
        } else {
            targetView.setTextColor(context.getResources().getColor(
                    2131034149));
        }
    }

    public final boolean isNotFourState(int state) {
        return state != 4;
    }

    public final boolean isZero(long root) {
        return 0L == root;
    }

    public final boolean matchesTitle(PlanTask tt) {
        // Compares the task's study-time text with StudyPlanFragment.startDate, so a null text
        // throws NullPointerException.
        return tt.getStudyTimeText().equals(StudyPlanFragment.startDate);
    }

    /**
     * 保存下载进度
     */
    public final void saveProgress(DownloadItem file) {
        // The part is found by its name parsed as a long and by its size, and its group by the
        // part's size. Unlike updateProgress, the whole part type is added to the count.
        DownloadItem part = StudyDbManager.findPart(context, Long.valueOf(file.getName()).longValue(), Long.valueOf(file.getSize()).longValue());
        DownloadGroup app = StudyDbManager.findTask(context, part.getSize());
        app.setCount(app.getCount() + part.getType());
        part.setLastModified(System.currentTimeMillis() / 1000);
        StudyDbManager.getPartDao(context).insertOrReplace(part);
        StudyDbManager.getDbTaskDao(context).insertOrReplace(app);
        if (StudyPlanFragment.selectedPart != null) {
            StudyPlanFragment.selectedPart.setLastModified(System.currentTimeMillis() / 1000);
        }

        // lastModified is set before this call, so the part just saved passes the
        // nonzero-lastModified filter and is synced if it is not synced yet.
        syncUnfinishedParts();

        FeatureFlags.getInstance().setFlag1(true);
        FeatureFlags.getInstance().setFlag2(true);
        FeatureFlags.getInstance().setFlag3(true);

        //-- 如果没有需要下载的就直接把进度条刷新成完成状态 --//
        if (StudyDbManager.listPartsByKey(context, part.getSize() + "").size() == 0) {
            app = StudyDbManager.findTask(context, part.getSize());
            app.setStartTime(System.currentTimeMillis() / 1000);
            app.setFinished(true);
            StudyDbManager.saveTask(context, app);
            if (com.belrefen.studyplan.StudyPlanFragment.selectedGroup != null) {
                com.belrefen.studyplan.StudyPlanFragment.selectedGroup.allDone = true;
            }
        }
    }

    /**
     * 将不同的task按照时间进行排序
     *
     * @param sortTask
     */
    public void sortByTime(List<PlanTask> sortTask) {
        PlanComparator comparator = new PlanComparator(this);
        // Collections.sort is stable, so tasks the comparator calls equal keep their input order.
        Collections.sort(sortTask, comparator);
    }

    /**
     * 删除缓存文件
     */
    public final void deleteDownloadedFile() {
        if (AppUtil.isSdCardMounted() == false) {
            return;
        }

        // flag1 is set before the path check, so it is set even when no path is found.
        FeatureFlags.getInstance().setFlag1(true);
        String path = FileCache.getStoragePath(context, LearningPlanTask.currentCacheName);
        Logger.log("准备删除文件 ： " + path);
        if (path != null) {
            FileCache.deleteFile(path);
            StudyDbManager.deleteAllTasks(context);
            Logger.log("删除完成！");
        } else {
            Logger.log("文件不存在");
        }
    }
}
