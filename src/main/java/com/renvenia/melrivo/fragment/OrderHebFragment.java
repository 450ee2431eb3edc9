/*
 * Lets the user confirm an order with one button and reports the outcome. onClick disables and
 * dims the button, shows the host activity's loading overlay and asks OrderApi for the order
 * status. The answer comes back through onSuccess, which toasts success and closes the activity,
 * or through onFailure, which shows the server message or a retry hint.
 */
package com.renvenia.melrivo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renvenia.base.BaseFragment;
import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.OrderApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.util.UiHelper;
import com.melrivo.teacher.R;

public class OrderHebFragment extends BaseFragment implements View.OnClickListener, ResultCallback {
	private OrderApi orderPresenter;
	private Button orderButton;

	@Override
	protected final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order_fj, null);
		orderButton = (Button) view.findViewById(R.id.order_ok);
		orderButton.setOnClickListener(this);

		orderPresenter = new OrderApi(getActivity());
		orderPresenter.setCallback(this);

		return view;
	}

	@Override
	protected final void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_ok:
			// Disabling the button until a callback arrives keeps a second tap from sending
			// another request.
			orderButton.setEnabled(false);
			orderButton.setAlpha(0.5f);
			((BaseFragmentActivity) getActivity()).showLoading(true, getString(R.string.order_ing));
			orderPresenter.getOrderMmgStatus();
			break;
		default:
			break;
		}
	}

	@Override
	public final void onSuccess(Object object) {

		// The button is restored before the attachment check, so it is usable again even after the
		// fragment has left its activity.
		orderButton.setEnabled(true);
		orderButton.setAlpha(1f);
		if (getActivity() != null) {
			((BaseFragmentActivity) getActivity()).showLoading(false, null);

			UiHelper.showToast(getActivity(), "订购成功");
			getActivity().finish();
		}

	}

	@Override
	public final void onFailure(Object object) {

		orderButton.setEnabled(true);
		orderButton.setAlpha(1f);
		if (getActivity() != null) {
			((BaseFragmentActivity) getActivity()).showLoading(false, null);
			// A String failure is shown as it is; any other object, including null, falls back to
			// the retry_later text.
			if (object instanceof String) {
				UiHelper.showToast(getActivity(), (String) object);
			} else {
				UiHelper.showToast(getActivity(), getString(R.string.retry_later));
			}
		}
	}
}
