/*
 * Hosts an order fragment chosen from the stored user's loginType: mobile group, either Jiangsu
 * type, Hebei or Fujian. For any other type onCreate returns before adding a fragment, which
 * leaves the container empty. On back, if the fragment allows leaving and the app is not in fee
 * mode, it requests order info with an OrderInfoCallback.
 */
package com.renvenia.melrivo;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.renvenia.base.BaseFragment;
import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.account.OrderApi;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.fragment.OrderFjFragment;
import com.renvenia.melrivo.fragment.OrderHebFragment;
import com.renvenia.melrivo.fragment.OrderJiangsuFragment;
import com.renvenia.melrivo.fragment.OrderMgFragment;
import com.melrivo.teacher.R;

public class OrderActivity extends BaseFragmentActivity {
	@Override
	public final int getNavTitleResId() {
		return R.string.order_melrivo_jiangsu;
	}

	@Override
	public final void onBack() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// A null fragment means an unsupported loginType, and back then behaves normally. While
		// shouldLoadLazily is true, back is ignored.
		if (contentFragment == null || !contentFragment.shouldLoadLazily()) {
			super.onBackPressed();
		} else {
			return;
		}
		// The request is sent after the back press has already been passed on.
		if (!AppPrefs.isFeeMode(OrderActivity.this)) {
			OrderApi orderInfoRequest = new OrderApi(OrderActivity.this);
			orderInfoRequest.setCallback(new OrderInfoCallback(OrderActivity.this));
			orderInfoRequest.getOrderInfo();
		}
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_order_main);
		BaseLoginHelper userInfo = EDUApplication.getInstance().loadUserBase(OrderActivity.this);
		// The case labels are enum constants, so loginType is an enum here.
		switch (userInfo.loginType) {
		case MOBILE_GROUP:
			contentFragment = new OrderMgFragment();
			break;
		case JIANGSU_NEW_MOBILE:
		case JIANGSU_MOBILE:
			contentFragment = new OrderJiangsuFragment();
			break;
		case HEBEI_MOBILE:
			contentFragment = new OrderHebFragment();
			break;
		case FUJIAN_MOBILE:
			contentFragment = new OrderFjFragment();
			break;
		default:
			return;
		}
		FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
		fragTransaction.add(R.id.container, contentFragment).show(contentFragment);
		// commitAllowingStateLoss does not throw if the activity state was already saved.
		fragTransaction.commitAllowingStateLoss();
	}

	private BaseFragment contentFragment;
}
