/*
 * Passes the loaded paper's duration to the activity's setElapsedSeconds, so it must run only
 * after paperResult is set.
 */
package com.renvenia.melrivo.zujuan;

final class PapersDetailDurationRunnable implements Runnable
{
	final PapersDetailActivity activity;

	PapersDetailDurationRunnable(PapersDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		activity.setElapsedSeconds(activity.paperResult.result.duration);
	}
}
