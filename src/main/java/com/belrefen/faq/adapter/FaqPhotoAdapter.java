/*
 * Backs a photo picker grid. Each cell shows an ImageItem's picture, loaded by path through
 * ImageLoader2, and a check mark whose drawable follows the item's selected flag. Cells are
 * recycled, with a PhotoViewHolder kept as the view tag.
 */
package com.belrefen.faq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belrefen.faq.model.ImageItem;
import com.belrefen.faq.view.ImageLoader2;

import java.util.List;

public class FaqPhotoAdapter extends BaseAdapter
{
  private Context context;
  private List photos;
  
  public FaqPhotoAdapter(Context _context, List photos)
  {
    this.context = _context;
    this.photos = photos;
  }
  
  public int getCount(){
    int result;
    // A null list counts as empty; getItem and getView have no such guard.
    if (this.photos == null)
      result = 0;
    else
      result = this.photos.size();
    return result;
  }
  
  public Object getItem(int i){
    return this.photos.get(i);
  }
  
  public long getItemId(int position){
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent){
    PhotoViewHolder photoViewHolder;
    if (convertView == null){
        convertView = View.inflate(this.context, 2130903149, null);
    	photoViewHolder = new PhotoViewHolder();
    	photoViewHolder.photoView = ((ImageView)convertView.findViewById(2131165681));
    	photoViewHolder.checkView = ((ImageView)convertView.findViewById(2131165682));
      convertView.setTag(photoViewHolder);
    }else{
        photoViewHolder = (PhotoViewHolder)convertView.getTag();
    }

    ImageItem photo = (ImageItem)this.photos.get(position);
    // A null entry keeps whatever image and check state the recycled cell last showed.
    if (photo != null){
      // selected picks one of the two check drawables, so flipping the flag and refreshing the
      // adapter updates the mark.
      if (photo.selected)
          photoViewHolder.checkView.setImageDrawable(this.context.getResources().getDrawable(2130837584));
      else
          photoViewHolder.checkView.setImageDrawable(this.context.getResources().getDrawable(2130837585));

        ImageLoader2.getInstance(this.context).loadImage(photoViewHolder.photoView, photo.path);
    }
    return convertView;
  }
}
