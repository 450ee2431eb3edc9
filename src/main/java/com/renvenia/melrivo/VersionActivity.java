/*
 * Shows the app's version screen. The title is fixed, the left nav button is visible and the right
 * one is hidden, and the version name from UpdateHelper is put into a label when one is available.
 */
package com.renvenia.melrivo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.util.UpdateHelper;
import com.melrivo.teacher.R;

public class VersionActivity extends BaseFragmentActivity {
	private TextView versionText;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version);
		super.setTitle("版本信息");
		leftNavButton.setVisibility(View.VISIBLE);
		rightNavButton.setVisibility(View.INVISIBLE);
		versionText = (TextView)findViewById(R.id.version_val_tv);
		String version = UpdateHelper.getVersionName(this);
		// When no version name is returned, the label keeps its layout text.
		if(version != null){
		versionText.setText("版本"+version+"新特性");
		}
	}
}
