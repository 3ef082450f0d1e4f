/*
 * Builds list rows for one FAQ answer and its follow-up replies. Each row shows an avatar loaded
 * through Universal Image Loader, a detail view bound to the Reply, and a container holding one
 * nested detail view per attachment. The row count comes from setCount rather than from the list,
 * and a row with no data gets a placeholder layout. Rows are reused through a FaqViewHolder tag,
 * and placeholder rows carry no tag, so they are never reused as data rows.
 */
package com.belrefen.faq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrefen.app.ApiUrls;
import com.belrefen.faq.model.Reply;
import com.belrefen.faq.view.FaqDetailView;
import com.belrefen.util.image.FadeInImageListener;
import com.belrefen.util.ui.view.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class FaqAnswerAdapter extends BaseAdapter
{
  private Context context;
  private List items;
  private int count;
  private DisplayImageOptions displayOptions;
  private ImageLoadingListener imageLoadingListener = new FadeInImageListener();
  
  public FaqAnswerAdapter(Context context, List post)
  {
    this.context = context;
    this.items = post;
    // Options shared by every avatar load: a loading image, memory and disk caching, and EXIF
    // orientation applied.
    displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(2130837605)
            .showImageForEmptyUri(null)
            .showImageOnFail(null)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();
  }

  private boolean isSpecialItem(Reply item){
    // An accept value of 2 marks a row that shows the arrow and the divider.
    return item.getAccept() == 2;
  }

  public void clearItems(){
    this.items.clear();
    notifyDataSetChanged();
  }

  public void setCount(int count){
    this.count = count;
  }
  
  /**
   * Starts at 0, so no rows appear until setCount is called; it is not tied to items.size().
   */
  public int getCount(){
    return this.count;
  }
  
  public Object getItem(int position){
    Object result;
    // An empty list yields null, and getView turns null into the placeholder layout.
    if (this.items.size() == 0)
      result = null;
    else
      result = this.items.get(position);
    return result;
  }
  
  public long getItemId(int position){
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent){
    FaqViewHolder holder;
    // With a single row, the recycled view is dropped, so that row is always inflated fresh.
    if (count == 1)
      convertView = null;
    
    // The instanceof test also rejects recycled placeholder views, which have no tag, and inflates
    // a real row for them.
    if (convertView == null || !(convertView.getTag() instanceof FaqViewHolder)){
      convertView = LayoutInflater.from(this.context).inflate(2130903148, null);
      holder = new FaqViewHolder();
      holder.avatarView = ((RoundImageView)convertView.findViewById(2131165658));
      holder.arrowView = ((ImageView)convertView.findViewById(2131165679));
      holder.expandIcon = ((ImageView)convertView.findViewById(2131165662));
      holder.divider = convertView.findViewById(2131165675);
      holder.detailView = ((FaqDetailView)convertView.findViewById(2131165677));
      holder.answerContainer = ((LinearLayout)convertView.findViewById(2131165663));
      holder.bottomLine = convertView.findViewById(2131165678);
      convertView.setTag(holder);
    }else{
      holder = (FaqViewHolder)convertView.getTag();
    }

    Reply item = (Reply)getItem(position);
    if (item != null) {
        if (isSpecialItem(item)) {
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.arrowView.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.GONE);
        }

      // The first row always shows its divider, whatever its accept value.
      if (position == 0)
          holder.divider.setVisibility(View.VISIBLE);
      ImageLoader.getInstance()
    		  .displayImage(ApiUrls.getApideaBaseUrl()+FaqPhotoHelper.stripLeadingSlash(item.getAvatar()), holder.avatarView, displayOptions,imageLoadingListener);
      holder.detailView.findViews();
      holder.detailView.bindData(null, item);
      if (null != item.attachments && item.attachments.size() > 0){
        holder.expandIcon.setVisibility(View.VISIBLE);
        // Cleared first so a recycled row does not keep the previous reply's attachment views.
        holder.answerContainer.removeAllViews();
          for(int i=0;i<item.attachments.size();i++){
	          View answerView = LayoutInflater.from(context).inflate(2130903135, null);
	          FaqDetailView detailView = (FaqDetailView)answerView.findViewById(2131165633);
	          detailView.findViews();
	          // Only the last attachment shows the button and hides its separator line. With three
	          // attachments, indices 0 and 1 get lines and index 2 gets the button.
	          if (item.attachments.size()==(i+1)){
		          detailView.setIsShowBtn(true);
		          detailView.setIsShowLine(false);
		      }else{
		          detailView.setIsShowBtn(false);
		          detailView.setIsShowLine(true);
		      }
	          // Only the tenth attachment, index 9, gets the close control.
	          if (i == 9){
	        	  detailView.setIsShowFaqClose(true);
       	      }else{
       		  	  detailView.setIsShowFaqClose(false);
       	      }
	          detailView.setItemContent((Reply)item.attachments.get(i));
	          holder.answerContainer.addView(answerView);
	          holder.answerContainer.setVisibility(View.VISIBLE);
          }
      }else{
        holder.answerContainer.setVisibility(View.GONE);
        holder.expandIcon.setVisibility(View.GONE);
      }
    }else{
      // No data for this row: show the placeholder layout instead.
      convertView = LayoutInflater.from(this.context).inflate(2130903136, null);
    }
    return convertView;
  }
}
