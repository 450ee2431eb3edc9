/*
 * Picks a login fragment from the stored user's loginType and adds it to the container. The types
 * are EFD, Tianjin, Guangdong and Fujian, with Gansu for any other value. Activity results are
 * forwarded to that fragment, and back is handled normally only when the fragment's
 * shouldLoadLazily returns false.
 */
package com.renvenia.melrivo;

import android.content.Intent;
import android.os.Bundle;

import com.renvenia.base.BaseFragment;
import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.fragment.LoginEFDFragment;
import com.renvenia.melrivo.fragment.LoginFuJianFragment;
import com.renvenia.melrivo.fragment.LoginGansuFragment;
import com.renvenia.melrivo.fragment.LoginGuangdongFragment;
import com.renvenia.melrivo.fragment.LoginTianJinFragment;
import com.renvenia.melrivo.util.AppModule;
import com.melrivo.teacher.R;

public class LoginActivity extends BaseFragmentActivity {
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_login_base);
		// The user base loaded here supplies the loginType that picks the fragment.
		BaseLoginHelper userInfo = EDUApplication.instance.loadUserBase(LoginActivity.this);
		if (AppModule.EFD_USER == userInfo.loginType) {
			currentFragment = new LoginEFDFragment();
		} else if (AppModule.TIANJIN_MOBILE == userInfo.loginType) {
			currentFragment = new LoginTianJinFragment();
		} else if (userInfo.loginType == AppModule.GUANGDONG_EFD) {
			currentFragment = new LoginGuangdongFragment();
		} else if (userInfo.loginType == AppModule.FUJIAN_MOBILE) {
			currentFragment = new LoginFuJianFragment();
		} else {
			currentFragment = new LoginGansuFragment();
		}
		getSupportFragmentManager().beginTransaction().add(R.id.container, currentFragment).show(currentFragment).commit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super is not called, so the fragment sees results only through this forward.
		if (currentFragment != null) {
			currentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Every branch in onCreate sets currentFragment, so it is not null here; back is swallowed
		// while shouldLoadLazily is true.
		if (!currentFragment.shouldLoadLazily()) {
			super.onBackPressed();
		}
	}

	@Override
	public final int getLeftIconRes() {
		return R.drawable.back;
	}

	BaseFragment currentFragment = null;
}
