/*
 * Shows the user's order status. onCreate sets placeholder values and an OrderApi that reports to
 * this activity. Every onStart shows a loading indicator and requests order info again, so coming
 * back to this screen refreshes it. onSuccess fills the remaining days and the fee message, hides
 * the days row when fee_type is 1, and only then lets the order button open OrderActivity.
 */
package com.renvenia.melrivo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.OrderApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.model.OrderInfoModel;
import com.renvenia.melrivo.model.OrderInfoModel.OrderInfo;
import com.renvenia.melrivo.util.UiHelper;
import com.melrivo.teacher.R;

public class OrderInfoActivity extends BaseFragmentActivity implements View.OnClickListener, ResultCallback {
	@Override
	public final void onSuccess(Object obj) {
		showLoading(false, null);
		// A success object of any other type only hides the loading indicator.
		if (obj instanceof OrderInfoModel) {
			if (((OrderInfoModel) obj).result != null) {
				OrderInfoModel.OrderInfo order = ((OrderInfoModel) obj).result;
				// With fee_type 1 the days views are hidden, and nothing here shows them again on
				// later refreshes.
				if (order.fee_type == 1) {
					findViewById(R.id.order_left_txt).setVisibility(View.GONE);
					findViewById(R.id.ly_left_days).setVisibility(View.GONE);
				}
				// Concatenation turns the int into a String, since setText with an int would treat
				// it as a resource id.
				leftDaysText.setText("" + order.remind_days);
				orderInfoText.setText(order.fee_msg);
				orderButton.setSelected(false);
				// The button does nothing until the first successful response attaches this
				// listener.
				orderButton.setOnClickListener(this);
			} else {
				UiHelper.showToast(OrderInfoActivity.this, getString(R.string.retry_later));
			}
		}
	}

	@Override
	public final void onFailure(Object obj) {
		showLoading(false, null);
		// A String failure is shown as is; anything else gets the retry-later text.
		if (obj instanceof String) {
			UiHelper.showToast(OrderInfoActivity.this, (String) obj);
		} else {
			UiHelper.showToast(OrderInfoActivity.this, getString(R.string.retry_later));
		}
	}

	@Override
	public final int getNavTitleResId() {
		return R.string.order_info;
	}

	private OrderApi orderInfoRequest;
	private TextView orderInfoText;
	private TextView leftDaysText;
	private TextView orderButton;

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.order_btn:
			Intent intent = new Intent(OrderInfoActivity.this, OrderActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_order_info);
		orderInfoText = (TextView) findViewById(R.id.order_info);
		leftDaysText = (TextView) findViewById(R.id.order_left_day);
		orderButton = (TextView) findViewById(R.id.order_btn);
		// These placeholders remain until the first response arrives.
		leftDaysText.setText("0");
		orderInfoText.setText("");
		orderInfoRequest = new OrderApi(OrderInfoActivity.this);
		orderInfoRequest.setCallback(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		showLoading(true, getString(R.string.please_wait));
		orderInfoRequest.getOrderInfo();
	}
}
