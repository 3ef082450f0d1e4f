/*
 * Hosts the chat message list. The first layout pass looks up the list view. bind must come after
 * that pass, because bind sets the adapter on that view. setSpeakers does nothing until bind has
 * run. Taps on chat images go to the helper given to bind.
 */
package com.belrefen.zhibo.roomlist.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.ui.callback.ItemClickListener;
import com.belrefen.zhibo.ChatMessageHelper;
import com.belrefen.zhibo.roomlist.RoomListAdapter;
import com.belrefen.zhibo.session.ChatSession;

import java.util.List;

/**
 * 聊天列表: asks for its session with code 9 once laid out, reports a touch with code 5, and opens
 * a tapped chat image full screen.
 */
public class ZhiboRoomListGroup extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

	public View listLayout;
	private ListView listView;
	private RoomListAdapter adapter;
	private ItemClickListener listener;
	private ChatMessageHelper helper;

	public ZhiboRoomListGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// listLayout doubles as the done-once flag, so later layout passes skip both the lookup
		// and the code-9 request.
		if (listLayout == null) {
			listView = (ListView) findViewById(R.id.lv_msg);
			listLayout = listView;
			listView.setOnTouchListener(this);
			if (listener != null)
				listener.onItemClick2(null, 9);
		}
	}

	public final void setListener(ItemClickListener l) {
		listener = l;
	}

	public final void bind(ChatSession session, ChatMessageHelper helper) {
		this.helper = helper;
		adapter = new RoomListAdapter(getContext(), this);
		listView.setAdapter(adapter);
	}

	/** null clears the list. */
	public final void setSpeakers(List speakers) {
		if (adapter != null) {
			adapter.setItems(speakers);
			// Selects the last row so that the newest message is in view.
			listView.setSelection(adapter.getCount() - 1);
		}
	}

	@Override
	public void onClick(View v) {
		// The cast requires this view's context to be an Activity.
		helper.openImagePreview(v, (Activity) getContext());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && listener != null)
			listener.onItemClick2(null, 5);
		// Returning false leaves the touch to the list view, so scrolling still works.
		return false;
	}
}
