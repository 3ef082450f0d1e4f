/*
 * Drives the avatar change flow for account screens. A slide-in menu offers camera capture, a
 * gallery pick or a document pick. Each result is cropped to a square and written to one shared
 * cache file, then either uploaded at once or only shown, depending on shouldUploadAfterCrop.
 * Requests are started on the host activity and come back through onActivityResult by request
 * code: 10 is the camera and then crop 30, 50 is a document pick and then crop 40, and 20 is a
 * gallery pick with its own crop. Codes 20, 30 and 40 all end in handleCropResult. Upload results
 * arrive in onResult2, which updates UserInfo and the view, while subclasses supply the layout,
 * the avatar view and onAvatarReady.
 */
package com.belrefen.account.bind;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.account.presenter.ActivityResultListener;
import com.belrefen.account.request.UploadAvatarRequest;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.easyride.kuaiji.AccountActivity;
import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.AppUtil;
import com.belrefen.util.DelayedToast;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.util.ui.base.BaseTitleFragment;
import com.belrefen.util.ui.view.RoundImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 头像修改页面抽象
 * <p/>
 * 实现头像预览和修改<br>
 * 支持上传修改后的头像图片
 */
public abstract class AvatarEditFragment extends BaseTitleFragment implements
        OnClickListener, ActivityResultListener, ResultCallback {

    protected View menuView;

    protected View maskView;

    /**
     * Absolute path of the image cache directory, set in prepareImageFile. It is static, so every
     * instance shares the last value written, and it must be set before any intent below builds
     * its file URI.
     */
    private static String imageDir;

    /**
     * Latest upload request; onResult2 reads its result code, avatar URL and message, so it must
     * be assigned before a result arrives.
     */
    protected UploadAvatarRequest uploadTask;

    protected File imageFile = null;

    /**
     * Bitmap decoded from the last successful crop, or null; uploadAvatar uses its presence to
     * choose between uploading the cached file and the given path.
     */
    protected Bitmap avatarBitmap;

    protected RoundImageView avatarView;

    @Override
    protected int getLayoutId() {
        return getLayoutResId();
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs first so imageDir and imageFile exist before any menu click builds an intent from
        // them.
        prepareImageFile();
        avatarView = findAvatarView();
        menuView = rootView.findViewById(R.id.photo_menu);
        maskView = rootView.findViewById(R.id.mask);
        maskView.setOnClickListener(this);
        rootView.findViewById(R.id.menu_camera).setOnClickListener(this);
        rootView.findViewById(R.id.menu_choose).setOnClickListener(this);
        rootView.findViewById(R.id.menu_cancel).setOnClickListener(this);
        // The host must be an AccountActivity or this cast throws. Every picker and crop request
        // is started on that activity, so the activity receives the results; registering this
        // fragment as its helper ties it to this ActivityResultListener.
        AccountActivity activity = (AccountActivity) getActivity();
        activity.setHelper(this);
    }

    /**
     * 头像图片文件准备
     */
    private void prepareImageFile() {
        File dir = AppUtil.getImageCacheDir(getActivity());
        // mkdir creates only the last directory level, so the cache directory's parent must
        // already exist.
        if (!dir.exists()) {
            dir.mkdir();
        }
        imageDir = dir.getAbsolutePath();
        // Every step reads or writes this one file: camera output, crop input and output, and
        // upload source. Each new pick overwrites the previous image.
        imageFile = new File(imageDir, "faceImage.jpeg");
        try {
            if (!imageFile.exists()) {
                // A failure to create the file is swallowed, and the flow continues with whatever
                // the pickers later write at that path.
                imageFile.createNewFile();
            }
        } catch (Exception e) {
        }
    }
    /**
     * 显示睁开头像选择菜单
     */
    protected void showMenu() {
        AppUtil.showViewsWithAnimation(menuView, maskView);
    }
    /**
     * 隐藏展开头像选择菜单
     */
    public void hideMenu() {
        // Guarded so the hide animation runs only on a menu that is showing; the three menu
        // buttons, the mask and onDestroy all reach it.
        if (menuView != null && menuView.getVisibility() == View.VISIBLE) {
            AppUtil.switchViewsWithAnimation(menuView, maskView);
        }
    }

    /**
     * 系统相册中选择图片
     */
    private void pickImageFromGallery() {
        // Used before KitKat: the picker is asked to crop in the same step (640x640) and write the
        // JPEG straight to the shared file, so request 20 goes directly to handleCropResult.
        Intent it = new Intent(Intent.ACTION_GET_CONTENT, null);
        it.setType("image/*");

        it.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        it.putExtra("aspectX", 1);
        it.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        it.putExtra("outputX", 640);
        it.putExtra("outputY", 640);
        it.putExtra("scale", true);
        it.putExtra("return-data", false);
        it.putExtra("output",
                Uri.fromFile(new File(imageDir, "faceImage.jpeg")));
        it.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        it.putExtra("noFaceDetection", true);
        getActivity().startActivityForResult(it, 20);
    }
    /**
     * 系统文档中选择图片<br>
     * 需要在{@link android.os.Build.VERSION_CODES#KITKAT Android 4.4}及以上版本
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void pickImageFromDocuments() {
        // Returns only a content URI with no cropping; request 50 resolves it to a file path and
        // then starts the square crop.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        getActivity().startActivityForResult(intent, 50);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The camera writes a full-size photo into the shared file, and request 10 then crops
            // that file to 480x480 in place.
            case R.id.menu_camera:
                hideMenu();
                // 直接使用，没有缩小
                Intent openCameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(imageDir, "faceImage.jpeg")));
                getActivity().startActivityForResult(openCameraIntent, 10);
                break;
            case R.id.menu_choose:
                hideMenu();
                // API 19 and later use the document picker; older platforms use the gallery picker
                // with its built-in crop.
                if (kitkatOrLater) {
                    pickImageFromDocuments();
                } else {
                    pickImageFromGallery();
                }
                break;
            case R.id.menu_cancel:
                hideMenu();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (menuView.getVisibility() == View.VISIBLE) {
            hideMenu();
        }
    }

    protected abstract RoundImageView findAvatarView();

    public boolean isDirectUploadAllowed() {
        return true;
    }

    protected abstract int getLayoutResId();

    protected abstract void onAvatarReady();

    public void showUploadingDialog() {
        CustDialogActivity.show(getActivity(), R.string.upload_uploading);
    }

    public void dismissDialog() {
        CustDialogActivity.close();
    }

    /**
     * 裁剪完成后是否立即上传头像
     * 
     * @return 是否上传
     */
    protected boolean shouldUploadAfterCrop() {
        // With true, a finished crop is uploaded at once and the view updates on success. A
        // subclass returning false only previews the crop, and a later successful uploadAvatar
        // call then reaches onAvatarReady from onResult2.
        return true;
    }

    /**
     * True on API 19 (KITKAT) and later; fixed when the fragment is constructed.
     */
    final boolean kitkatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 20) {
            handleCropResult(resultCode, data);
        } else if (requestCode == 50) {
            Activity activity = getActivity();
            // Only a successful pick with data proceeds. A cancel shows a toast, and other failure
            // codes end silently.
            if (resultCode == Activity.RESULT_OK && null != data) {
                // Resolves the content URI to a file path, kept in pickedPath, so the crop intent
                // can be given a file URI.
                pickedPath = AppUtil.getFilePath(getActivity(), data.getData());
                // 裁剪照片
                cropSquareImage(Uri.fromFile(new File(pickedPath)));
            } else {
                activity = getActivity();
                if (resultCode == Activity.RESULT_CANCELED) {
                    new DelayedToast(getActivity()).showToast(R.string.ret_cancel);
                }
            }
        } else if (requestCode == 40) {
            handleCropResult(resultCode, data);
        } else if (requestCode == 10) {
            Activity activity = getActivity();
            // Any result other than OK, failures included, is reported with the cancel message.
            if (resultCode == Activity.RESULT_OK) {
                // 裁剪照片
                cropPortraitImage(Uri.fromFile(new File(imageDir,
                        "faceImage.jpeg")));
            } else {
                new DelayedToast(getActivity()).showToast(R.string.ret_cancel);
            }
        } else if (requestCode == 30) {
            handleCropResult(resultCode, data);
        }
    }

    /**
     * File path of the last document pick; only request 50 writes it.
     */
    private String pickedPath = null;

    /**
     * 根据URI解析为Bitmap对象
     */
    protected Bitmap decodeBitmap(Uri uri) {
        // Decodes at full size with no scaling. Returns null when the URI cannot be opened (the
        // exception is printed) or the data is not a decodable image.
        Bitmap resizeBitmap = null;
        InputStream in = null;
        try {
            in = AppUtil.getAppContext().getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            resizeBitmap = bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in every case, and a close failure is ignored so the decoded
            // bitmap is still returned.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return resizeBitmap;
    }

    /**
     * 处理裁剪后图片结果
     */
    private void handleCropResult(int resultCode, Intent data) {
        Activity activity = getActivity();
        // The image is read back from the shared file rather than from the Intent because every
        // crop request sets return-data to false; a non-null Intent is still required.
        if (resultCode == Activity.RESULT_OK && null != data) {
            avatarBitmap = decodeBitmap(Uri.fromFile(new File(imageDir,
                    "faceImage.jpeg")));

            // The dialog opens only when decoding worked. uploadAvatar(null) then either uploads
            // the file or, with no bitmap and no path, goes straight to onAvatarReady.
            if (shouldUploadAfterCrop()) {
                if (avatarBitmap != null) {
                    showUploadingDialog();
                }
                uploadAvatar((String) null);
            } else {
                // Shows the crop without uploading; avatarBitmap is kept for a later uploadAvatar
                // call.
                avatarView.setImageBitmap(avatarBitmap);
            }
        } else {
            activity = getActivity();
            if (resultCode == Activity.RESULT_CANCELED) {
                new DelayedToast(getActivity()).showToast(R.string.ret_cancel);
            } else {
                new DelayedToast(getActivity()).showToast(R.string.ret_failed);
            }
        }
    }

    /**
     * 肖像裁剪
     */
    private void cropPortraitImage(Uri imageUri) {
        // Crop used after the camera: 1:1 at 480x480, overwriting the shared file and returning as
        // request 30.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/jpeg");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 480);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("output",
                Uri.fromFile(new File(imageDir, "faceImage.jpeg")));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        getActivity().startActivityForResult(intent, 30);
    }

    /**
     * 切图裁剪
     */
    private void cropSquareImage(Uri imageUri) {
        // Crop used after a document pick: 1:1 at 640x640 into the shared file, returning as
        // request 40.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/jpeg");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 640);
        intent.putExtra("outputY", 640);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("output",
                Uri.fromFile(new File(imageDir, "faceImage.jpeg")));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        getActivity().startActivityForResult(intent, 40);
    }

    /**
     * Picks the upload source in order: the cached crop file when a bitmap is held, else path when
     * non-empty, else no upload and an immediate onAvatarReady. For example, after a crop that
     * decoded, uploadAvatar("x.jpg") still sends the cached file.
     */
    protected void uploadAvatar(String path) {
        if (avatarBitmap != null) {
            uploadTask = new UploadAvatarRequest(this, (short) 0, new File(
                    imageDir, "faceImage.jpeg").getAbsolutePath());
            uploadTask.start();
        } else {
            if (!AppUtil.isEmptyString(path)) {
                uploadTask = new UploadAvatarRequest(this, (short) 0, path);
                uploadTask.start();
            } else {
                onAvatarReady();
            }
        }
    }

    @Override
    public void onResult2(short code) {
        // The outcome comes from uploadTask, not from code. 0 shows a network error, 100 is
        // success, 102 shows the avatar_failed_mobile_network text, 104 reports an expired
        // session, and anything else shows the request's own result text.
        switch (uploadTask.getResultCode()) {
            case 0:
                showNetworkError();
                break;
            case 100:
                // On success the returned URL becomes the user's avatar and the session is marked
                // logged in, before either branch below.
                UserInfo.getInstance().setAvatar(uploadTask.getAvatarUrl());
                UserInfo.getInstance().setLoggedIn(true);
                if (shouldUploadAfterCrop()) {
                    avatarView.setImageBitmap(avatarBitmap);
                    // 保存用户头像
                    UserPrefs.putString2("img", uploadTask.getAvatarUrl());
                    showToast((short) 2,
                            AppUtil.getStringById(R.string.uploadavatar_succ));
                } else {
                    onAvatarReady();
                }
                break;
            case 102:
                showToast((short) 3,
                        AppUtil.getStringById(R.string.avatar_failed_mobile_network));
                break;
            case 104:
                showSessionExpired();
                break;
            default:
                dismissDialog();
                showToast((short) 3, uploadTask.getResult());
                break;
        }
        // Closes the upload dialog after every outcome, including case 0, where showNetworkError
        // runs first.
        dismissDialog();
    }


}
