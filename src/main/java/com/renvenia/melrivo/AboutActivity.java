/*
 * Shows the installed version name and whether an update is known, and runs an update check
 * through the Umeng update agent when the update row is tapped. The result of that check goes to
 * an AboutUpdateListener built with this activity.
 */
package com.renvenia.melrivo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.util.UpdateHelper;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.teacher.R;
import com.umeng.update.UmengUpdateAgent;

public class AboutActivity extends BaseFragmentActivity implements View.OnClickListener{
	TextView curVersionView ,newVersionView;

	@Override
	public final int getNavTitleResId() {
		return R.string.settings_about;
	}

	@Override
	public void onClick(View v) {
		// The row is disabled and a loading view shown first, so repeated taps can't start
		// overlapping checks. Wi-Fi-only checking and the automatic popup are both turned off, so
		// the check also runs on mobile data and its outcome reaches only the registered listener.
		findViewById(R.id.new_ly).setEnabled(false);
		showLoading(true,getString(R.string.check_version));
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new AboutUpdateListener(AboutActivity.this,this));
		UmengUpdateAgent.forceUpdate(AboutActivity.this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		curVersionView = (TextView)findViewById(R.id.cur_ver);
		newVersionView =(TextView)findViewById(R.id.new_ver);
		curVersionView.setText("V" +UpdateHelper.getVersionName(this));
		findViewById(R.id.new_ly).setOnClickListener(this);	
		if(Utils2.hasAppUpdate(this)){
			newVersionView.setText("查看");	
			findViewById(R.id.unread_msg_number).setVisibility(View.VISIBLE);
		}
		else{
			newVersionView.setText("无新版");
			findViewById(R.id.unread_msg_number).setVisibility(View.INVISIBLE);
		}
	}
}
