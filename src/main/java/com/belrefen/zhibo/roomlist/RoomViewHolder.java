/*
 * Binds one chat message to a row: a sender and time line, plus content that is a flower command
 * emoji, HTML text, text with emotion images, or an uploaded image. A <sprites> block in the text
 * is parsed into EmotionSprite objects. The rest is rendered with Html.fromHtml and then rebuilt
 * with an image span at each sprite index. Shared resources come from the RoomListAdapter owner.
 */
package com.belrefen.zhibo.roomlist;

import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrefen.app.ApiUrls;
import com.belrefen.zhibo.face.EmotionSprite;
import com.belrefen.zhibo.chat.model.ChatMessage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class RoomViewHolder
{
	ImageView icon;
	ImageView uploadedImage;
	TextView timeView;
	TextView contentView;
	private String[] markupTokens;
	ChatMessage message;
	final RoomListAdapter owner;
	
	RoomViewHolder(RoomListAdapter owner)
	{
		this.owner = owner;
		// Stripping these tokens from a sprite block leaves only src and index values separated by
		// '='.
		this.markupTokens = new String[] { "<sprite", "/>", "index", "src", "emotion_", "\"" };
	}
	
	/**
	 * Copies text character by character and inserts an '@' carrying an emoji image span before
	 * character index - 2 of each sprite. The loop runs through text.length() so a sprite at the
	 * very end is still placed. A sprite with index 5 lands before character 3; indexes outside
	 * that range are dropped.
	 */
	private SpannableStringBuilder insertEmotions(List sprites, String text) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		for (int i = 0; i <= text.length(); i++) {
			for (int j = 0; j < sprites.size(); j++) {
				EmotionSprite sprite = (EmotionSprite) sprites.get(j);
				if (sprite.getIndex() - 2 == i) {
					builder.append('@');
					Bitmap bitmap = owner.emotionLoader.getEmojiBitmap(sprite.getEmotionNumber());
					builder.setSpan(new ImageSpan(owner.context, bitmap),
							builder.length() - 1,
							builder.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			if (i < text.length()) {
				builder.append(text.charAt(i));
			}
		}
		return builder;
	}
    /**
     * When the text has a closing font tag and contains either of two resource strings, it keeps
     * the last piece from splitting on </font> and puts a matching resource prefix in front. split
     * drops trailing empty pieces, so text ending in </font> keeps the piece before it.
     */
    private String normalizeFontTags(String msg) {
        String spanFont1 = owner.context.getString(2131230969);
        String spanFont2 = owner.context.getString(2131230971);
      
        if (msg.contains("</font>")) {
            String[] strs = msg.split("</font>");
            if (msg.contains(spanFont1)) {
                msg = strs[strs.length - 1];
                msg = owner.context.getString(2131230970) + msg;
            } else if (msg.contains(spanFont2)) {
            	
                msg = strs[strs.length - 1];
                msg = owner.context.getString(2131230972) + msg;
            }
        }
        return msg;
    }
    final void bind()
    {
        bindContent();
    }
    /**
     * The greedy group runs to the last </text> on a line. With several matches the last one wins;
     * with none, the empty URI shows the placeholder.
     */
    private void showUploadImage() {
    	// Pattern for url selection 
		String pattern = "\\[belrefen_upload\\](.*)</text>";
		Pattern r = Pattern.compile(pattern);
		Matcher m = r.matcher(message.text);
		String imageUrl = "";
		while (m.find()) {
			imageUrl = ApiUrls.local("http://" + m.group(1));
		}
		
		uploadedImage.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(imageUrl, uploadedImage, owner.displayOptions, owner.imageLoadingListener );
		// The URL rides on the view tag for the shared click listener.
		uploadedImage.setTag(imageUrl);
		uploadedImage.setOnClickListener(owner.itemClickListener);
    }
	private void bindContent() {
		// Hidden first, since a recycled row may still show an earlier upload.
		uploadedImage.setVisibility(View.GONE);
		// Time is milliseconds since the epoch, stored as a string; non-numeric text throws
		// NumberFormatException.
		long dbTime = Long.parseLong(message.time);
		timeView.setText(message.nickname + " " + owner.timeFormat.format(dbTime));
		String flag = "";
		if (message.text != null) {
			flag = message.text.replace('·', ' ');
			if (flag.equals("./command|addFlower")) {
				contentView.setText(owner.buildImageText(owner.context.getString(2131230975)));
			} else {
				String commend = owner.context.getString(2131230983);
				List emotions = new ArrayList();
                String str = flag;
               
                int index = str.indexOf("<sprites>");
                int end = index != -1 ? str.indexOf("</sprites>", index + 9) : -1;
                if(end != -1){
                	str = str.subSequence(index + 9, end).toString();
	                for(int i = 0; i < markupTokens.length; i++) {
	                	str = str.replace(markupTokens[i], "").trim();
	                }
	                // For <sprite src="emotion_3" index="5"/> the stripped text is =3 =5, which
	                // splits to "", "3 ", "5". So even positions past 0 hold indexes, and the
	                // entry before each holds its src.
	                String[] emotionData = str.split("=");
	                for (int i = 0; i < emotionData.length; i++) {
	                	if (i % 2 == 0 && i > 0 && !emotionData[i].equals("")) {
	                		try {
	                			int spriteIndex = Integer.parseInt(emotionData[i].trim());
	                			String spriteSrc = emotionData[i - 1].trim();
	                			// Rejects a non-numeric src here, since getEmotionNumber parses it
	                			// again later.
	                			Integer.parseInt(spriteSrc);
			                	EmotionSprite emotionSprite = new EmotionSprite();
			                	emotionSprite.setIndex(spriteIndex);
			                	emotionSprite.setSrc(spriteSrc);
			                	
			                	emotions.add(emotionSprite);
	                		} catch (NumberFormatException e) {
	                			// skip sprites that are not well formed
	                		}
	                	}
	                }
				}
               
               
				
				// Any text containing this resource string is shown as just that string.
				if (flag.contains(commend)) {
					flag = commend;
				}
				contentView.setText(Html.fromHtml(flag));
				String data = contentView.getText().toString();
				
				if (emotions.size() > 0 ) {
					
					// Sprite indexes apply to the rendered plain text after normalizeFontTags, not
					// to the raw markup.
					SpannableStringBuilder builder = insertEmotions(emotions, normalizeFontTags(data));
					contentView.setText(builder);
				} else {
					if(data.contains("[belrefen_upload]")){
						contentView.setText("");
						showUploadImage();
					} else {
						data = normalizeFontTags(data);
						contentView.setText(Html.fromHtml(data));
					}
				}
			}
			
		}
	}

}
