/*
 * Groups the FAQ feature's helpers: time and path formatting, packing models into Intent extras,
 * and a camera capture flow. startCamera creates an ImageItem with a timestamped path and launches
 * the camera with request code 1. onResult with type 41 then asks the media scanner to scan that
 * file, rewrites the file upright when its EXIF data reports a rotation, and appends the item to
 * the static capturedPhotos list, which every instance shares. The type-41 path needs photo and
 * activity, which startCamera sets.
 */
package com.belrefen.faq.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.belrefen.common.utils.ExifUtil;
import com.belrefen.easyride.kuaiji.MyApplication;
import com.belrefen.faq.model.ImageItem;
import com.belrefen.faq.model.Question2;
import com.belrefen.faq.model.Reply;
import com.belrefen.util.ui.callback.ResultListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public final class FaqPhotoHelper
  implements ResultListener
{
  /**
   * These static fields are shared by all instances rather than held per helper.
   */
  public static Question2 currentItem;
  public static int counter = 0;
  public static List capturedPhotos = new ArrayList();
  
  /**
   * Points at this instance, so getCallback hands out the helper itself as the listener.
   */
  private ResultListener callback = this;
  private Activity activity;
  public ImageItem photo;
  
  private static String formatDate(long time) {
    // The pattern prints month, day, hour and minute in 24-hour form, in the device's default
    // zone.
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日  HH:mm ");

    // time is in seconds, so it is scaled to milliseconds for Date.
    return dateFormat.format(new Date(1000L * time));
  }

  // Times are in seconds; anything older than 30 days is shown as a date.
  public static final String formatRelativeTime(long time, Context context)
  {
    long currentTime = System.currentTimeMillis() / 1000L;
    long relative = currentTime - time;

    // Suffixes from a string array resource; the day, hour, minute and second steps below use
    // indices 0 to 3.
    String[] units = context.getResources().getStringArray(2131361803);
    if (relative > 0L)
    {
      // Each step divides by the unit length in seconds and returns the first non-zero quotient.
      // For relative 7200, the 30-day and day checks give 0 and 7200 / 3600 gives 2, so the result
      // is "2" followed by units[1].
      if (relative / 2592000L > 0L) {
        return formatDate(time);
      }if (relative / 86400L > 0L) {
        relative /= 86400L;
        return relative + units[0];
      }if (relative / 3600L > 0L) {
        relative /= 3600L;
        return relative + units[1];
      }if (relative / 60L > 0L) {
        relative /= 60L;
        return relative + units[2];
      }

      return relative + units[3];
    }
    // A time equal to or later than now is shown as 1 of the smallest unit.
    relative=1;
    return relative + units[3];
  }
  
  public static final void putFaqExtra(Intent intent, Question2 object){
    Bundle bundle = new Bundle();
    // Both put methods store under the same "FAQ" key, so the receiver must know which model type
    // to read back.
    bundle.putSerializable("FAQ", object);
    intent.putExtras(bundle);
  }

  public static final void putFaqDetailExtra(Intent intent, Reply object){
    Bundle bundle = new Bundle();
    bundle.putSerializable("FAQ", object);
    intent.putExtras(bundle);
  }
  
  public static boolean isUploadedImage(String path) {
    // A plain substring test: any path containing the upload folder segment counts as uploaded.
    return path.contains("share/v/Uploads");
  }

  public static final String stripLeadingSlash(String path){
      String result;
      // Only one leading slash is removed: "/a/b" becomes "a/b" and "//a" becomes "/a". Null and
      // empty strings are returned unchanged.
      if ((path != null) && (path.length() > 0) && (path.startsWith("/")))
        result = path.substring(1);
      else
        result = path;
    return result;
  }

  public ResultListener getCallback() {
    return callback;
  }

  public void startCamera(Activity activity){
      this.activity = activity;
      photo = new ImageItem();
      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
      // The file name is the current time in milliseconds, placed under the application's image
      // cache directory.
      photo.path = (MyApplication.imageCachePath + System.currentTimeMillis() + ".jpg");

      String pathString = photo.path;
      File file = new File(pathString);
      // For a new path the parent directories are created; an existing file is deleted so the
      // camera writes a fresh one.
      if (!file.exists()){
          file.getParentFile().mkdirs();
      }else if (file.exists()){
          file.delete();
      }
      Uri uri = Uri.fromFile(file);
      // The "output" extra asks the camera app to write the full image to this file URI.
      intent.putExtra("output", uri);
      activity.startActivityForResult(intent, 1);
  }
  
  public void saveBitmap(Bitmap bitmap, String path) 
  {
      File file = new File(path);
      // Writing goes to a .tmp sibling first and is renamed over the target only after a
      // successful compress, so a failed save leaves the existing photo in place.
      File tmp = new File(path + ".tmp");
      try
      {
          BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(tmp));
          boolean ok;
          try {
              // JPEG at quality 100.
              ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
              stream.flush();
          } finally {
              stream.close();
          }
          // A failed compress or rename discards the temp file and only logs a warning; the caller
          // gets no result.
          if (!ok || !tmp.renameTo(file)) {
              tmp.delete();
              Log.w("FaqPhotoHelper", "saveBitmap could not write " + path);
          }
      }
      catch (IOException e)
      {
          tmp.delete();
          Log.w("FaqPhotoHelper", "saveBitmap failed for " + path, e);
      }
  }
  
  public void onResult(short type)
  {
    switch (type)
    {
    case 41:
      // Photo taken: let the media scanner see it and undo any EXIF rotation.
      if ((this.photo == null) || (this.activity == null)) {
          // Skips everything when startCamera has not set up this instance.
          break;
      }
          Object scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
          String path = this.photo.path;
          scanIntent = ((Intent)scanIntent).setData(Uri.fromFile(new File(path)));
          this.activity.sendBroadcast((Intent)scanIntent);

        // A zero angle leaves the file exactly as the camera wrote it.
        int rotate = ExifUtil.getRotationDegree(this.photo.path);
        if (rotate != 0)
        {
          String photoPath = this.photo.path;

            Bitmap bitmap = ExifUtil.rotateBitmap(photoPath, rotate);
            photoPath = this.photo.path;
            saveBitmap(bitmap, photoPath);
        }

      // Appended whether or not a rotation was needed.
      capturedPhotos.add(this.photo);
      break;
    }
  }
}
