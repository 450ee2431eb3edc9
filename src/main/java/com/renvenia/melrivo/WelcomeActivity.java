/*
 * Shows the welcome page. AppConfig.isTeacher chooses between two variants of the step counter,
 * image and greeting text. A tap on the confirm button goes to the home screen.
 */
package com.renvenia.melrivo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.util.AppConfig;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.teacher.R;

public class WelcomeActivity extends BaseFragmentActivity implements
        View.OnClickListener {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcom);

		// The teacher build shows step 6 of 6 and the other build shows step 5 of 5, so this is
		// the last step in either case.
		if (AppConfig.isTeacher()) {
			((TextView) findViewById(R.id.total_step)).setText("/6");
			((TextView) findViewById(R.id.cur_step)).setText("6");
		} else {
			((TextView) findViewById(R.id.total_step)).setText("/5");
			((TextView) findViewById(R.id.cur_step)).setText("5");
		}

		if (AppConfig.isTeacher()) {
			((ImageView) findViewById(R.id.iv_s))
					.setImageResource(R.drawable.hua);
			((TextView) findViewById(R.id.tv_wel))
					.setText(R.string.welcome_txt_tec);
		} else {
			((ImageView) findViewById(R.id.iv_s))
					.setImageResource(R.drawable.miao);
			((TextView) findViewById(R.id.tv_wel)).setText(R.string.welcome_txt);
		}


		findViewById(R.id.hello_ok).setOnClickListener(this);
	}


	public void onClick(View view) {
		// Only hello_ok is registered with this listener, so every click goes home through Utils2.
		Utils2.goToHome(this);
	}
}
