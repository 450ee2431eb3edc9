/*
 * Inflates the order screen with a confirm button and creates an OrderApi that reports back
 * through this fragment's ResultCallback methods. The button is wired to onClick, which has no
 * case for it, so a tap sends no request, and onSuccess and onFailure change nothing on screen.
 */
package com.renvenia.melrivo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renvenia.base.BaseFragment;
import com.renvenia.melrivo.account.OrderApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.melrivo.teacher.R;

public class OrderFjFragment extends BaseFragment implements View.OnClickListener, ResultCallback {
	private Button orderButton;
	private OrderApi orderPresenter;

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

	}

	@Override
	public final void onSuccess(Object object) {
		getActivity();
	}

	@Override
	public final void onFailure(Object object) {

	}

}
