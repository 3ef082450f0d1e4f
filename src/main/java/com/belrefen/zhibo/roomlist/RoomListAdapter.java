/*
 * Turns ChatMessage items into chat rows: getView inflates or recycles a row, puts the message on
 * its RoomViewHolder and has the holder bind it. The adapter keeps what every holder reads: the
 * context, the time format, the ChatMessageHelper that supplies emoji bitmaps, the upload image
 * click listener and the image loader options.
 */
package com.belrefen.zhibo.roomlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrefen.util.image.FadeInImageListener;
import com.belrefen.util.ui.base.BaseListAdapter;
import com.belrefen.zhibo.ChatMessageHelper;
import com.belrefen.zhibo.chat.model.ChatMessage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.SimpleDateFormat;

@SuppressLint("SimpleDateFormat")
public class RoomListAdapter extends BaseListAdapter {
	
	Context context;
	SimpleDateFormat timeFormat;
	ChatMessageHelper emotionLoader;
	View.OnClickListener itemClickListener;
	
	DisplayImageOptions displayOptions;
	private final String uploadTag = "[belrefen_upload]";
	ImageLoadingListener imageLoadingListener = new FadeInImageListener();
	
	public RoomListAdapter(Context context, View.OnClickListener onClickListener) {
		this.context = context;
		// HH:mm:ss in the default time zone, shared by all rows.
		timeFormat =  new SimpleDateFormat("HH:mm:ss");
		emotionLoader = new ChatMessageHelper(context);
		itemClickListener = onClickListener;
		
		// One placeholder drawable covers loading, empty URI and failure. Images are cached in
		// memory and on disk and follow EXIF orientation.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(2130837551)
				.showImageForEmptyUri(2130837551)
				.showImageOnFail(2130837551)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
	}

	/**
	 * Covers the last four characters of cmd with emoji bitmap 70 as an image span; a cmd shorter
	 * than four characters makes setSpan throw.
	 */
	final SpannableStringBuilder buildImageText(String cmd)
	{
		SpannableStringBuilder builder = new SpannableStringBuilder(cmd);
		Bitmap bmp = emotionLoader.getEmojiBitmap(70);
		builder.setSpan(new ImageSpan(context, bmp), cmd.length() - 4,
				cmd.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoomViewHolder holder;
		if (convertView == null) {
			holder = new RoomViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					2130903146, null);
			holder.icon = (ImageView)convertView.findViewById(2131165668);
			holder.uploadedImage = (ImageView)convertView.findViewById(2131165672);
			holder.timeView = (TextView) convertView.findViewById(2131165670);
			holder.contentView = (TextView) convertView.findViewById(2131165671);
			convertView.setTag(holder);
		} else {
			holder = (RoomViewHolder) convertView.getTag();
		}
		// Holders are reused across rows, so the message is set again before each bind.
		holder.message = (ChatMessage) this.getItem(position);
		holder.bind();
		return convertView;
	}

}
