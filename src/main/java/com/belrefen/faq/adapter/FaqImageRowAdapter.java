package com.belrefen.faq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrefen.app.ApiUrls;
import com.belrefen.faq.model.ImageItem;
import com.belrefen.util.BitmapUtils;
import com.belrefen.util.DeviceInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class FaqImageRowAdapter extends BaseAdapter
{
    private List items;
    private Context context;
    private DisplayImageOptions displayOptions;

    public FaqImageRowAdapter(List items, Context context){
        this.items = items;
        this.context = context;
        // Decoding options are passed through BitmapUtils.calculateInSampleSize with 1048576 as
        // the argument, then handed to every decode below.
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapUtils.calculateInSampleSize(options,1048576);
        // RGB_565 stores two bytes per pixel instead of four, halving bitmap memory; corners are
        // rounded with a 10-pixel radius.
        this.displayOptions = new DisplayImageOptions.Builder()
    	  .cacheInMemory(true)
    	  .considerExifParams(true)
    	  .decodingOptions(options)
    	  .bitmapConfig(Bitmap.Config.RGB_565)
    	  .displayer(new RoundedBitmapDisplayer(10))
    	  .showImageOnLoading(2130837579)
    	  .build();
    }

  public List getItems(){
    return this.items;
  }
  
  public int getCount(){
    int size;
    // Capped at six rows: a list of nine items still reports 6, though getItem accepts any index
    // in the list.
    if (this.items.size() <= 6)
    	size = this.items.size();
    else
    	size = 6;
    return size;
  }
  
  public Object getItem(int position){
    return this.items.get(position);
  }
  
  public long getItemId(int position){
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent){
    // convertView is ignored, so no row view is recycled.
    View view = LayoutInflater.from(this.context).inflate(2130903147, null);
    ImageView imageView = (ImageView)view.findViewById(2131165673);
    ImageItem item = (ImageItem)this.items.get(position);
    // A null item or path leaves the freshly inflated image view as the layout defines it.
    if ((item != null) && (item.path != null)) {
      if (FaqPhotoHelper.isUploadedImage(item.path)) {
        // A 60 dp square converted to pixels; at density 2.0 this is 120 by 120.
        int size = (int)(DeviceInfo.screenDensity * 60.0F);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        imageView.setLayoutParams(layoutParams);
        String url = ApiUrls.getApideaBaseUrl() + FaqPhotoHelper.stripLeadingSlash(item.path);
        ImageLoader.getInstance().displayImage(url, imageView, this.displayOptions, null);
      }else {
        // Any path without the upload folder marker is treated as a local file.
        ImageLoader.getInstance().displayImage("file://" + FaqPhotoHelper.stripLeadingSlash(item.path), imageView, this.displayOptions, null);
      }
    }
    return view;
  }
}
