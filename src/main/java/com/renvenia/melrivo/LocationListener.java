/*
 * Location callback from the Baidu location SDK that passes each received location to the
 * choose-school screen.
 */
package com.renvenia.melrivo;

import com.baidu.location.BDLocation;

public final class LocationListener implements com.baidu.location.BDLocationListener {
	final ChooseSchoolActivity activity;

	public LocationListener(ChooseSchoolActivity param1) {
		this.activity = param1;
	}

	@Override
	public final void onReceiveLocation(BDLocation param1BDLocation) {
		ChooseSchoolActivity.onLocationResult(this.activity, param1BDLocation);
	}
}
