/*
 * Keeps the download bookkeeping. On construction it loads every saved DownloadInfo row through
 * DbUtils and indexes the rows by file name in the static, synchronized downloadTasks map that all
 * tasks and callbacks share. Start, resume, stop, pause-all, delete and complete each run as a
 * task on a new thread, so the calls return at once and their effects are not ordered against each
 * other. It also builds the progress notifications fed by DownloadCallBack.onLoading, and offers
 * static helpers for a one-line form POST and a connectivity check.
 */
package com.ixberix.xutils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belrefen.easyride.kuaiji.MainActivity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Desc    :  下载管理
 */
public class DownloadManager {

    /**
     * Rows loaded at construction; not null once the constructor ends, and empty when the table
     * has no rows or loading failed.
     */
    private List<DownloadInfo> downloadInfos;
    DbUtils dbUtils;
    /**
     * Request thread pool size given to each HttpUtils that the start and resume tasks create.
     */
    int maxThreads = 3;

    private Context context;
    private NotificationManager notificationManager;
    private PendingIntent pendingIntent;
    /**
     * Builders keyed by the integer form of the file name; an entry is added only when the map is
     * empty, so it holds at most one download.
     */
    private Map notifications = new HashMap();
    /*保存通知的id， 同一时间最多保存两个通知*/
    private List<Integer> notifiedIds = new ArrayList<Integer>();

    /**
     * Static, so every manager and task shares one map keyed by file name; each constructor
     * replaces it with a new synchronized map.
     */
    static Map downloadTasks;

    public DownloadManager(Context paramContext) {
        // Must run before the first query so HttpHandler.State columns are read and written as
        // integers.
        ColumnConverterFactory.registerColumnConverter(HttpHandler.State.class,
                new DownloadStateConverter(this));
        this.context = paramContext;
        this.dbUtils = DbUtils.create(this.context);
        try {
            downloadInfos = dbUtils.findAll(Selector.from(DownloadInfo.class));
            if (downloadInfos == null) {
                downloadInfos = new ArrayList<DownloadInfo>();
            }
            // Created before getDownloadInfoMap, which fills it only while it is empty.
            downloadTasks = Collections.synchronizedMap(new HashMap());
            getDownloadInfoMap();
        } catch (DbException e) {
            LogUtils.e(e.getMessage(), e);
        }
        // Covers the DbException path, where either field may be left unset.
        if (downloadInfos == null) {
            downloadInfos = new ArrayList<DownloadInfo>();
        }
        if (downloadTasks == null) {
            downloadTasks = Collections.synchronizedMap(new HashMap());
        }
    }

    /**
     * Turns every map in commanData into form pairs in list order; keys and values must be
     * Strings, and a key found in two maps is sent twice. Any failure while sending or reading
     * returns null, and the client is shut down in every case.
     */
    public static String postForm(String url, List commanData) {
        DefaultHttpClient httpClient = createHttpClient();
        HttpPost request = new HttpPost(url);
        List params = new ArrayList();
        for (int i = 0; i < commanData.size(); i++)
            for (Iterator it = ((Map) commanData.get(i)).keySet().iterator(); it
                    .hasNext();) {
                String mapkey = (String) it.next(); 
                params.add(new BasicNameValuePair(mapkey,
                        (String) ((Map) commanData.get(i)).get(mapkey)));
            }
        try {
            request.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
            HttpResponse response = httpClient.execute(request);
            InputStream inputStream = response.getEntity().getContent();
            BufferedReader bufferReader = new BufferedReader(
                    new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            // Only the first line of the response is returned; an empty body gives null
            String str = bufferReader.readLine();
            if (str == null) {
                inputStream.close();
                return null;
            }
            stringBuilder = stringBuilder.append(str);
            return stringBuilder.toString();
        } catch (Exception e) {
            return null;
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * The file name must parse as an int, which becomes the notification id; a non-numeric name
     * throws NumberFormatException. The first call only creates a builder and shows nothing. Later
     * calls for the same id update and post it, while calls for any other id are ignored until
     * this one reaches 100.
     */
    void updateNotification(int paramInt, DownloadInfo info) {
        String currId = info.getFileName();
        String className = info.getClassName();
        if (currId != null) {
            int id = Integer.parseInt(currId);
            if (this.notificationManager == null)
                this.notificationManager = ((NotificationManager) this.context
                        .getSystemService(Context.NOTIFICATION_SERVICE));
            if (this.notifications.size() == 0) {
                this.notifiedIds.add(id);
                Notification.Builder localNotification = new Notification.Builder(this.context)
                        .setSmallIcon(2130837609).setTicker("开始下载").setAutoCancel(true);
                Intent localIntent = new Intent(this.context,
                        MainActivity.class);
                localIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                // One pending intent, recreated whenever a new builder is made, and attached on
                // every update.
                this.pendingIntent = PendingIntent.getActivity(this.context, 0,
                        localIntent, PendingIntent.FLAG_IMMUTABLE);
                this.notifications.put(id, localNotification);
            } else if (this.notifications.containsKey(id)) {
                ((Notification.Builder) this.notifications.get(id)).setContentTitle("正在下载："
                                + className).setContentText(paramInt + "%").setContentIntent(this.pendingIntent);
                this.notificationManager.notify(
                        id,
                        ((Notification.Builder) this.notifications.get(Integer
                                .valueOf(id))).build());
                // At 100 the percent text gives way to the completion message, and the map is
                // cleared so the next download can take over.
                if (paramInt == 100) {
                    ((Notification.Builder) this.notifications.get(id)).setContentTitle(className)
                            .setContentText("下载完成").setContentIntent(this.pendingIntent);
                    
                    this.notificationManager.notify(
                            id,
                            ((Notification.Builder) this.notifications.get(Integer
                                    .valueOf(id))).build());
                    // Caps the kept ids at two, e.g. when B completes with the list at [A, B], A's
                    // notification is cancelled and the list becomes [B].
                    if (notifiedIds.size() == 2) {
                        int index = notifiedIds.get(0);
                        notificationManager.cancel(index);
                        notifiedIds.remove(0);
                    }
                    this.notifications.clear();
                }
            }
        }
    }

    /**
     * Returns false when there is no active network.
     */
    public static boolean isNetworkConnected(Context paramContext) {
        NetworkInfo localNetworkInfo = ((ConnectivityManager) paramContext
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return (localNetworkInfo != null) && (localNetworkInfo.isConnected());
    }

    /**
     * Ten-second connect and socket timeouts.
     */
    private static DefaultHttpClient createHttpClient() {
        DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
        HttpParams localHttpParams = localDefaultHttpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(localHttpParams, 10000);
        HttpConnectionParams.setSoTimeout(localHttpParams, 10000);
        return localDefaultHttpClient;
    }

    /**
     * Fills downloadTasks from the loaded rows only while it is empty; with duplicate file names
     * the later row wins. Returns the shared map itself.
     */
    public Map getDownloadInfoMap() {
        if ((downloadTasks == null || downloadTasks.size() <= 0)
                && downloadInfos != null && downloadInfos.size() > 0) {
            for (DownloadInfo info : downloadInfos) {
                downloadTasks.put(info.getFileName(), info);
            }
        }
        return downloadTasks;
    }

    /**
     * Returns before the cancel happens; any DbException is printed by the task.
     */
    public void stopDownload(DownloadInfo paramDownloadInfo) throws DbException {
        new Thread(new DownloadCancelTask(this, paramDownloadInfo)).start();
    }

    public void resumeDownload(DownloadInfo paramDownloadInfo,
            RequestCallBack paramRequestCallBack) {
        new Thread(new DownloadResumeTask(this, paramDownloadInfo,
                paramRequestCallBack)).start();
    }

    /**
     * paramString1 is the base URL, paramString2 the file name used as map key and notification
     * id, paramString3 the save path, paramBoolean1 autoResume and paramBoolean2 autoRename, as
     * DownloadStartTask stores them.
     */
    public void addNewDownload(String paramString1, String paramString2,
            String paramString3, boolean paramBoolean1, boolean paramBoolean2,
            RequestCallBack paramRequestCallBack, String classname,
            boolean paramObject, long taskId) {
        new Thread(new DownloadStartTask(this, paramString1
                , taskId , paramBoolean1, paramBoolean2, paramString2,
                paramString3, classname, paramRequestCallBack)).start();
    }

    public void pauseAll() {
        new Thread(new DownloadPauseAllTask(this)).start();
    }

    public void removeDownload(DownloadInfo paramDownloadInfo) throws DbException {
        new Thread(new DownloadDeleteTask(this, paramDownloadInfo)).start();
    }

    public void complete(DownloadInfo paramDownloadInfo) {
        new Thread(new DownloadCompleteTask(this, paramDownloadInfo)).start();
    }
}
