package com.renvenia.melrivo.zujuan;

import android.view.KeyEvent;
import android.view.View;

/**
 * Handles the Back key on its release only and hands it to the activity.
 */
final class PapersDetailKeyListener implements View.OnKeyListener
{
	final PapersDetailActivity activity;

	PapersDetailKeyListener(PapersDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event)
	{
		// 4 is KEYCODE_BACK and 1 is ACTION_UP, so a press alone does nothing, and returning true
		// consumes the event.
		if ((keyCode == 4) && (event.getAction() == 1))
		{
			activity.exitPaper();
			return true;
		}
		return false;
	}
}
