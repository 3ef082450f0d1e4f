/*
 * A plain bean holding one download's settings and progress. It keeps the source URL, the target
 * name and path, the progress and total length, the handler state, and the resume and rename
 * flags. Every field has a getter. id has no setter, and the live request handler sits alongside
 * the other fields.
 */
package com.ixberix.xutils;

import com.lidroid.xutils.http.HttpHandler;

/**
 * One download as DownloadManager keeps it: saved as a row through DbUtils (the handler is not
 * saved) and held in the map keyed by file name, which is the part id.
 */
public class DownloadInfo {

    /**
     * Row id. This class offers a getter only.
     */
    private long id;
    private long taskId;
    /**
     * Being transient, the handler is left out of Java serialization, so a deserialized copy has a
     * null handler.
     */
    private transient HttpHandler handler;
    private HttpHandler.State state;
    private String downloadUrl;
    private String fileName;
    private String fileSavePath;
    private String className;
    private long progress;
    private long fileLength;
    private boolean autoResume;
    private boolean autoRename;

    public long getId() {
        return id;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public HttpHandler getHandler() {
        return handler;
    }

    public void setHandler(HttpHandler handler) {
        this.handler = handler;
    }

    public HttpHandler.State getState() {
        return state;
    }

    public void setState(HttpHandler.State state) {
        this.state = state;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }
}
