/*
 * Uploads the avatar image at a local path as a multipart body built on UploadTask. buildFileData
 * reads the file bytes and writes them as one file part. It then adds text parts for the action,
 * token and source, plus the student, session and members ids taken from the UserInfo singleton at
 * build time. handleResponse stores status and ret. On status 100 it keeps the data.img value,
 * which the caller reads through getAvatarUrl.
 */
package com.belrefen.account.request;

import com.belrefen.app.ApiUrls;
import com.belrefen.util.AppUtil;
import com.belrefen.util.Logger;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.util.callback.UploadTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.belrefen.account.manager.UserInfo;

/** 上传头像 */
public class UploadAvatarRequest extends UploadTask {

    private ResultCallback callback;
    private String         avatarPath;
    /**
     * Starts as an empty map and nothing here fills it, so the log in buildFileData receives an
     * empty map.
     */
    protected Map          params = new HashMap();
    private final String action = "uploadAvatar";
    private int            status;
    private String         result;
    private String         avatarUrl;

    public UploadAvatarRequest(ResultCallback rcb, short requestID,
                               String localPath) {
        super(rcb, requestID);
        this.callback = rcb;
        this.avatarPath = localPath;
        this.url = ApiUrls.MEMBERS_URL;
    }

    /**
     * The buffer is sized from available() and filled with one read call. A null path or any
     * exception while opening or reading gives null.
     */
    public static final byte[] readFileBytes(String localPath) {
        if (localPath != null) {
            try {
                File file = new File(localPath);
                InputStream in = new FileInputStream(file);
                int size = in.available();
                byte[] buffer = new byte[size];
                in.read(buffer);
                in.close();
                return buffer;
            } catch (Exception e) {
            }
        }
        return null;
    }

    public int getResultCode() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    protected boolean handleResponse(String body) throws JSONException {
        // JSON errors are caught here rather than thrown: the stack trace is printed and status is
        // forced to 0.
        if (!AppUtil.isEmptyString(body)) {
            try {
                JSONObject json = new JSONObject(body);
                setStatus(Integer.parseInt(json.getString("status")));
                setResult(json.getString("ret"));
                if (getResultCode() == 100) {
                    // The avatar URL is read from data.img only on status 100; otherwise avatarUrl
                    // keeps its previous value.
                    JSONObject j = json.getJSONObject("data");
                    setAvatarUrl(j.getString("img"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            setStatus(0);
            }
        }
        return super.handleResponse(body);
    }

    @Override
    protected byte[] buildFileData() {
        byte[] data = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The file bytes become the part named avatr_name. That key is sent exactly as
            // written.
            byte[] avatarBuffer = readFileBytes(avatarPath);
            out.write(this.buildFilePart("avatr_name", avatarBuffer));
            out.write(this.buildTextPart("act", action));
            // Student, session and members ids are read from UserInfo when the body is built, not
            // when the request is constructed.
            out.write(this.buildTextPart("student_id",
                    UserInfo.getInstance().getUsername()));
            out.write(this.buildTextPart("session_id",
                    UserInfo.getInstance().getSessionId()));
            out.write(this.buildTextPart("token", AppUtil.buildToken(action)));
            out.write(this.buildTextPart("source", "80"));
            out.write(this.buildTextPart("members_id",
                    UserInfo.getInstance().getMembersId()));
            // If any write throws IOException, data stays null and null is returned.
            data = out.toByteArray();
            Logger.log(params, url, data.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

}
