package com.belrefen.pay.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.easyride.kuaiji.OrderSubmitActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.pay.OrderHolder;
import com.belrefen.pay.model.Order;
import com.belrefen.pay.task.CoursePriceTask;
import com.belrefen.util.DelayedToast;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.util.ui.base.BaseTitleFragment;
import com.belrefen.util.ui.base.StateCallback;

/**
 * The VIP page (AccountActivity "To" 10). For a user who is not VIP it asks the server what the
 * membership costs; the buy button then hands a new order at that price to OrderSubmitActivity's
 * Alipay page.
 * It has no title bar, so back leads to MainActivity.
 */
public class BecomeVIPFragment extends BaseTitleFragment implements View.OnClickListener,
		StateCallback, ResultCallback {

	private final Order order = new Order();
	private TextView vipView;
	private View buyButton;

	@Override
	protected int getLayoutId() {
		return R.layout.fm_become_vip;
	}

	@Override
	protected void initData() {
		vipView = (TextView) rootView.findViewById(R.id.tv_vip);
		buyButton = rootView.findViewById(R.id.web_buy);
		buyButton.setOnClickListener(this);
		buyButton.setEnabled(false);
		if (UserPrefs.getString2("is_vip", "0").equals("0")) {
			new CoursePriceTask(this, order).start();
		} else {
			vipView.setText(R.string.vip_already);
		}
	}

	@Override
	public void onResult2(short result) {
		if (getActivity() == null) {
			return;
		}
		if (order.getReturnCode() == 100) {
			vipView.setText(order.getCourseName() + " ¥" + order.getPrice());
			buyButton.setEnabled(true);
		} else {
			new DelayedToast(getActivity()).showToast(result == 0
					? getString(R.string.request_failed_link) : order.getReturnDesc());
		}
	}

	@Override
	public void onClick(View v) {
		// each purchase gets an order of its own, with the price this page has read
		Order buy = new Order();
		buy.setCourseName(order.getCourseName());
		buy.setPrice(order.getPrice());
		OrderHolder.order = buy;
		Intent intent = new Intent(getActivity(), OrderSubmitActivity.class);
		intent.putExtra("TYPE", (byte) 2);
		startActivity(intent);
	}

	@Override
	public boolean hasTitleBar() {
		return false;
	}

	@Override
	public void setupViews() {
	}

	@Override
	public void onRetryClick() {
	}
}
