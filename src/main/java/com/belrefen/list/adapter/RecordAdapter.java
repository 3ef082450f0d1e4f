/*
 * Binds each friend record to a list row and wires the row's three tap targets to listeners that
 * share this adapter's items and callback. getView inflates a row only once and caches its views
 * in a ViewHolder stored as the view tag. Rows are recycled, so getView refills every field for
 * the given position each time. The expand listener fills the hidden detail area on demand through
 * the bind helpers. setItems only swaps the list, so callers must call notifyDataSetChanged
 * themselves.
 */
package com.belrefen.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.list.callback.OperationCallback;
import com.belrefen.invite.model.InviteFriend;
import com.belrefen.util.AppUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class RecordAdapter extends BaseAdapter {

	/**
	 * Raw list whose elements are cast to InviteFriend. It is package-private so the click
	 * listeners read it at tap time; null means no rows.
	 */
	ArrayList items;

	/**
	 * Receives row actions. The listeners dereference it, so only the two-argument constructor
	 * suits clickable rows.
	 */
	OperationCallback callback;

	public RecordAdapter() {
		super();
	}

	public RecordAdapter(ArrayList items, OperationCallback callback) {
		this.items = items;
		this.callback = callback;
	}

	public ArrayList getItems() {
		return items;
	}

	/**
	 * Draws progress on a 0 to 100 scale and shows the same number as text. For example, 42 fills
	 * 42 of the circle's 100 steps and shows "42".
	 */
	public void bindProgress(ViewHolder holder, int progress) {
		holder.progressCircle.setMax(100);
		holder.progressCircle.setColors(0xFFC8C8C8, 0xFF018AF8);
		holder.progressCircle.setStrokeSize(2);
		holder.progressCircle.setNow(progress);
		holder.progressText.setText(String.valueOf(progress));
	}

	public void bindFirstLabel(ViewHolder holder, String value) {
		// Pairs a fixed label with the value in two text styles. The second and third helpers do
		// the same with their own labels.
		String label = AppUtil.getStringById(R.string.tv_first_label);
		holder.firstLabel.setStyledText(label, value, R.style.StyleOne,
				R.style.StyleTwo);
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public void bindSecondLabel(ViewHolder holder, String value) {
		String label = AppUtil.getStringById(R.string.tv_second_label);
		holder.secondLabel.setStyledText(label, value, R.style.StyleOne,
				R.style.StyleTwo);
	}

	public void bindThirdLabel(ViewHolder holder, String value) {
		String label = AppUtil.getStringById(R.string.tv_thrid_label);
		holder.thirdLabel.setStyledText(label, value, R.style.StyleOne,
				R.style.StyleTwo);
	}

	@Override
	public int getCount() {
		// Null items give zero rows, so the list shows nothing before the first load.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View itemView = null;
		// A new row is inflated only when no recycled view is offered. A recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			itemView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_united_record_list, parent, false);
			holder = new ViewHolder(this, itemView);
			itemView.setTag(holder);
		} else {
			itemView = convertView;
			holder = (ViewHolder) itemView.getTag();
		}

		// Position is zero-based, so the first row shows 1.
		holder.indexView.setText(String.valueOf(position + 1));

		holder.titleView.setText(((InviteFriend) items.get(position))
				.getNiceName());

		holder.countView.setText(String.format(
				AppUtil.getStringById(R.string.tv_help_number),
				((InviteFriend) items.get(position)).getHelpFriend()));

		// Type 1 picks the second state text and action label; any other type picks the first. The
		// lock count fills the format.
		holder.stateView.setText(String.format((((InviteFriend) items.get(
				position)).getType() == 1) ? AppUtil
				.getStringById(R.string.tv_share_state_2) : AppUtil
				.getStringById(R.string.tv_share_state_1),
				((InviteFriend) items.get(position)).getLockNum()));
		holder.actionView.setText((((InviteFriend) items.get(position))
				.getType() == 1) ? AppUtil.getStringById(R.string.tv_dunover)
				: AppUtil.getStringById(R.string.tv_goodshare));

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.head_default)
				.showImageOnFail(R.drawable.head_default)
				.showImageOnLoading(R.drawable.head_default).cacheInMemory(true)
				.cacheOnDisc(true).build();

		ImageLoader.getInstance().displayImage(
				((InviteFriend) items.get(position)).getAvatar(),
				holder.avatarView, options);

		// An isBuy value of "0" hides the divider and anything else shows it. Both cases are set
		// because the view may be recycled.
		if (((InviteFriend) items.get(position)).getIsBuy().equals("0"))
			holder.dividerView.setVisibility(View.GONE);
		else
			holder.dividerView.setVisibility(View.VISIBLE);

		// expand listener
		holder.expandButton.setOnClickListener(new ToggleClickListener(this,
				holder, position));

		// submit listener
		holder.tagView.setOnClickListener(new ItemSubmitClickListener(this,
				position));

		// action listener
		holder.actionView.setOnClickListener(new ItemActionClickListener(this,
				position));

		return itemView;
	}

}
