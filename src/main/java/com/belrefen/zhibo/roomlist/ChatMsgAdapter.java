/*
 * Renders chat messages as list rows showing sender and time, then a flower notice, text with
 * emotion images, a question or answer line, or a remote picture. getView recycles rows through a
 * ViewHolder. updateTextMsg decides the message kind and pulls emotion tags from the raw text
 * before Html.fromHtml strips markup. It then places emotion images into the rendered text by
 * their index. Emotion bitmaps come from a ZhiboController, and pictures come from the shared
 * ImageLoader.
 */
package com.belrefen.zhibo.roomlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.imgcache.AnimateFirstDisplayListener;
import com.belrefen.util.ui.framework.SetBaseAdapter;
import com.belrefen.zhibo.ZhiboController;
import com.belrefen.zhibo.face.Emotion;
import com.belrefen.zhibo.rtmp.model.ChatMessage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("SimpleDateFormat")
public class ChatMsgAdapter extends SetBaseAdapter<ChatMessage> {

	private SimpleDateFormat sf;
	private Context context;
	private ZhiboController zhiboCtl;
	// 是否为图片消息标识
	private final String imgMsgFlag = "[belrefen_upload]";
	private View.OnClickListener picClick;
	// 配置图片
	private DisplayImageOptions options;
	// 图片加载监听
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();


	public ChatMsgAdapter(Context context, View.OnClickListener picClick) {
		this.context = context;
		sf = new SimpleDateFormat("HH:mm:ss");
		zhiboCtl = new ZhiboController(context);
		this.picClick = picClick;

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// New rows are inflated once and their views cached in a ViewHolder kept as the row tag.
		// Recycled rows reuse it and are rebound to the current item.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_chat_msg, null);
			vh.headIcon = (ImageView) convertView.findViewById(R.id.img_headicon);
			vh.imgPic=(ImageView) convertView.findViewById(R.id.img_pic);
			vh.tvNameTime = (TextView) convertView
					.findViewById(R.id.tv_name_time);
			vh.tvChatMsg = (TextView) convertView
					.findViewById(R.id.tv_chat_content);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		ChatMessage item = (ChatMessage) getItem(position);
		vh.chatMsg = item;
		vh.update();
		return convertView;
	}

	private class ViewHolder {
		ImageView headIcon,imgPic;
		TextView tvNameTime, tvChatMsg;
		ChatMessage chatMsg;

		/**
		 * Tokens stripped from the sprite markup so that only equals signs and numbers remain for
		 * parsing.
		 */
		private String repleaceStr[] = { "<sprite", "/>", "index", "src",
				"emotion_", "\"" };

		// 更新数据
		private void update() {
			updateTextMsg();
		}

		// 更新图片消息
		private void updateImg() {
			String imgUrl = "";
			// 用法与fromhtml一样
			String regex = "\\" + imgMsgFlag + "(.*)</text>";
			Pattern p = Pattern.compile(regex);
			// Matches the raw message, not the rendered text. With several matches only the last
			// URL is kept; with none the URL stays empty and the placeholder image shows.
			Matcher m = p.matcher(chatMsg.msg);
			while (m.find())
				imgUrl = "http://" + m.group(1);
			imgPic.setVisibility(View.VISIBLE);
			// 图片通过picClick
			// 传递tag，方式放入到图片列表，然后实现点击效果进行查询图片列表通过tag参数位置，来传递操作位置。否则会出现其他为点击图片再打开该图图
			ImageLoader.getInstance().displayImage(imgUrl, imgPic,
					ChatMsgAdapter.this.options, animateFirstListener);
			// The URL in the tag tells the shared picClick listener which picture was tapped.
			imgPic.setTag(imgUrl);
			imgPic.setOnClickListener(picClick);
		}

		// 更新文本信息
		private void updateTextMsg() {
			// Hidden first because a recycled row may still show a picture from an earlier
			// message.
			imgPic.setVisibility(View.GONE);
			// fromTime must be decimal milliseconds, because format treats the Long as epoch
			// milliseconds.
			long date = Long.parseLong(chatMsg.fromTime);
			tvNameTime.setText(chatMsg.fromUsername + " "
					+ sf.format(date));
			if (chatMsg.msg != null) {
				// 解决空格引起的错误问题
				String msg = (chatMsg.msg).replace('·', ' ');
				// 匹配刷花消息
				if (msg.equals("./command|addFlower")) {
					tvChatMsg.setText(setFlower(context
							.getString(R.string.zhibo_flower)));
				} else {
					String titleMsg = context
							.getString(R.string.live_tips);
					List<Emotion> fList = new ArrayList<Emotion>();
					// 匹配表情,问答消息通过font标签识别会当做表情标签，所以这tips加入判断。
					int faceObj = msg.indexOf("<sprites>");
					// The search starts 9 characters past the opening tag, which is that tag's
					// length, so the closing tag must come after it.
					int faceEnd = msg.indexOf("</sprites>", faceObj + 9);
					// 发表情
					if (faceObj != -1 && faceEnd != -1) {
						String faceIndex = (String) msg.subSequence(
								faceObj + 9,
								faceEnd);
						// 需先替换所有无用的数据
						for (int i = 0; i < repleaceStr.length; i++) {
							faceIndex = faceIndex.replace(repleaceStr[i], "")
									.trim();
						}
						// 只取id和index
						String[] slist = faceIndex.split("=");
						for (int i = 0; i < slist.length; i++) {
							if (i % 2 == 0 && i > 0 && !slist[i].equals("")) {
								try {
									int index = Integer.parseInt(slist[i].trim());
									String id = slist[i - 1].trim();
									// Parsed here only to reject non-numeric ids, so getIntID
									// cannot fail later.
									Integer.parseInt(id);
									Emotion f = new Emotion();
									f.setIndex(index);
									f.setId(id);
									fList.add(f);
								} catch (NumberFormatException e) {
									// 忽略格式不正确的表情
								}
							}
						}
					}
					// A message that contains the live tips text is shown as that text alone.
					if (msg.contains(titleMsg)) {
						msg = titleMsg;
					}
					// 解析消息
					tvChatMsg.setText(Html.fromHtml(msg));
					// 获取转换后的msg
					msg = tvChatMsg.getText().toString();
					// 文本消息+表情消息
					if (fList.size() > 0) {
						// 过滤问答html
						msg = questionFilter(msg);
						SpannableStringBuilder tempMsg = setFace2Text(fList,
								msg);
						tvChatMsg.setText(tempMsg);
					}
					// 只有文本消息
					else {
						if (msg.contains(imgMsgFlag)) {
							// 清空内容
							tvChatMsg.setText("");
							// 更新图片
							updateImg();
						} else {
							// 过滤问答html
							tvChatMsg.setText(Html
									.fromHtml(questionFilter(msg)));
						}
					}
				}
			}
		}

		/**
		 * 问答消息过滤
		 * 
		 * @param msg
		 *            消息
		 */
		private String questionFilter(String msg) {
			String zhiboQuestionStr = context
					.getString(R.string.zhibo_question);
			String zhiboAnswer = context.getString(R.string.zhibo_answer);
			// Only messages containing </font> change. The text after the last </font> is kept and
			// prefixed with the question tag, or failing that the answer tag. For example,
			// "a</font>b</font>c" containing the question text becomes the question tag plus "c".
			if (msg.contains("</font>")) {
				String msgs[] = msg.split("</font>");
				if (msg.contains(zhiboQuestionStr)) {
					msg = msgs[msgs.length - 1];
					String zhiboQuestionStrTag = context
							.getString(R.string.zhibo_question_tag);
					msg = zhiboQuestionStrTag + msg;
				} else if (msg.contains(zhiboAnswer)) {
					msg = msgs[msgs.length - 1];
					String zhiboAnswerTag = context
							.getString(R.string.zhibo_answer_tag);
					msg = zhiboAnswerTag + msg;
				}
			}
			return msg;
		}
		
		private SpannableStringBuilder setFace2Text(List<Emotion> fList,
				String msg) {
			SpannableStringBuilder ss = new SpannableStringBuilder();
			// 通过<length 消座位提到后面
			for (int i = 0; i <= msg.length(); i++) {
				// 循环拿位置
				for (int j = 0; j < fList.size(); j++) {
					Emotion f = fList.get(j);
					// 前面有个中括号 文字也无
					int ii = f.getIndex() - 2;
					if (ii == i) {
						// 先添加个表情占位
						ss.append('@');
						Bitmap b = zhiboCtl.getEmojiImage(f.getIntID());
						ImageSpan span = new ImageSpan(context, b);
						ss.setSpan(span, (ss.length()) - 1, ss.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				// 添加文字
				if (i < msg.length()) {
					ss.append(msg.charAt(i));
				}
			}
			return ss;
		}
		
	}

	// 加心处理
	private final SpannableStringBuilder setFlower(String msg) {
		SpannableStringBuilder ss = new SpannableStringBuilder(msg);
		Bitmap bitmap = zhiboCtl.getEmojiImage(70);
		ImageSpan span = new ImageSpan(context, bitmap);
		// The flower image covers the last four characters of msg, which must have at least four.
		ss.setSpan(span, msg.length() - 4, msg.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}
}
