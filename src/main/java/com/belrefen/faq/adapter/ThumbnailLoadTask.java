/*
 * Decodes an image file into a bitmap bounded by 1024 by 1024 on AsyncTask's background thread,
 * then hands it to a ZdpImageView on the UI thread. A null bitmap or a null view leaves the view
 * untouched.
 */
package com.belrefen.faq.adapter;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.belrefen.faq.view.ZdpImageView;
import com.belrefen.util.BitmapUtils;

public class ThumbnailLoadTask extends AsyncTask<Void, Void, Bitmap>
{
  private ZdpImageView imageView;
  private String path;
  
  public ThumbnailLoadTask(ZdpImageView imageView, String path)
  {
    this.imageView = imageView;
    this.path = path;
  }
  
  protected Bitmap loadBitmap(Void... params) {
    return BitmapUtils.decodeSampledBitmap(this.path, 1024, 1024);
  }
  
  protected void showBitmap(Bitmap bitmap) {
    if ((bitmap != null) && (this.imageView != null)) {
      this.imageView.setImage(bitmap);
    }
  }

  @Override
  protected Bitmap doInBackground(Void... params) {
    return loadBitmap(params);
  }

  @Override
  protected void onPostExecute(Bitmap bitmap) {
    showBitmap(bitmap);
  }
}
