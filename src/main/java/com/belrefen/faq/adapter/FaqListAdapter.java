/*
 * Renders the FAQ question list. Each row shows a Question2's source name, content, reply text,
 * reply count, relative post time and avatar. Items come from BaseListAdapter through getItem, and
 * a FaqViewHolder stored as the view tag caches the looked-up views. The type string given at
 * construction decides, when a row is first inflated, whether the avatar is hidden.
 */
package com.belrefen.faq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.app.ApiUrls;
import com.belrefen.faq.model.Question2;
import com.belrefen.util.image.FadeInImageListener;
import com.belrefen.util.ui.base.BaseListAdapter;
import com.belrefen.util.ui.view.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class FaqListAdapter extends BaseListAdapter
{
  private String type;
  private DisplayImageOptions displayOptions;
  private Context context;
  private ImageLoadingListener imageLoadingListener = new FadeInImageListener();
  
  public FaqListAdapter(Context context, String type)
  {
    this.context = context;
    this.type = type;
    
    // Same avatar options as the answer adapter: a loading image, memory and disk caching, and
    // EXIF orientation.
    displayOptions = new DisplayImageOptions.Builder()
    .showImageOnLoading(2130837605)
    .showImageForEmptyUri(null)
    .showImageOnFail(null)
    .cacheInMemory(true)
    .cacheOnDisk(true)
    .considerExifParams(true)
    .build();
  }
  
  public View getView(int position, View view, ViewGroup parent) {
    Object holder;
    // A holder is built only for a newly inflated view; recycled views already carry one as their
    // tag.
    if (view == null){
      view = LayoutInflater.from(this.context).inflate(2130903145, null);
      holder = new FaqViewHolder();
      ((FaqViewHolder)holder).titleView = ((TextView)view.findViewById(2131165660));
      ((FaqViewHolder)holder).summaryView = ((TextView)view.findViewById(2131165661));
      ((FaqViewHolder)holder).dateView = ((TextView)view.findViewById(2131165664));
      ((FaqViewHolder)holder).authorView = ((TextView)view.findViewById(2131165666));
      ((FaqViewHolder)holder).countView = ((TextView)view.findViewById(2131165667));
      ((FaqViewHolder)holder).avatarView = ((RoundImageView)view.findViewById(2131165658));
      ((FaqViewHolder)holder).expandIcon = ((ImageView)view.findViewById(2131165662));
      ((FaqViewHolder)holder).answerContainer = ((LinearLayout)view.findViewById(2131165663));
      // type must be non-null. For "all" the avatar is hidden once at inflation, and that holds
      // for every reuse because type is set only in the constructor.
      if (this.type.equals("all")) {
        ((FaqViewHolder)holder).avatarView.setVisibility(View.GONE);
      }
      view.setTag(holder);
    }else{
      holder = (FaqViewHolder)view.getTag();
    }
    Question2 item = (Question2)getItem(position);
    if (item != null) {
      ((FaqViewHolder)holder).titleView.setText(item.getSourceName());
      ((FaqViewHolder)holder).summaryView.setText(item.getContent());
      // A non-empty reply fills dateView with the trimmed reply and shows the expand icon and
      // answer container; a null or empty reply hides both.
      if ((item.getReply() != null) && (!item.getReply().equals(""))) {
        ((FaqViewHolder)holder).dateView.setText(item.getReply().trim());
        ((FaqViewHolder)holder).expandIcon.setVisibility(View.VISIBLE);
        ((FaqViewHolder)holder).answerContainer.setVisibility(View.VISIBLE);
      } else {
        ((FaqViewHolder)holder).expandIcon.setVisibility(View.GONE);
        ((FaqViewHolder)holder).answerContainer.setVisibility(View.GONE);
      }
      ((FaqViewHolder)holder).authorView.setText(item.getReplyNum());
      ((FaqViewHolder)holder).countView.setText(FaqPhotoHelper.formatRelativeTime(item.getDate(), this.context));
      // The avatar is loaded even when it is hidden for the "all" type; one leading slash is
      // dropped before the path is joined to the base URL.
      ImageLoader.getInstance().displayImage(ApiUrls.getApideaBaseUrl() + FaqPhotoHelper.stripLeadingSlash(item.getAvatar()), ((FaqViewHolder)holder).avatarView, this.displayOptions, this.imageLoadingListener);
    }
    return view;
  }
}
