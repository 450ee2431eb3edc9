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
		// Only the back key's release counts, so a press alone does nothing, and returning true
		// consumes the event.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP))
		{
			activity.exitPaper();
			return true;
		}
		return false;
	}
}
