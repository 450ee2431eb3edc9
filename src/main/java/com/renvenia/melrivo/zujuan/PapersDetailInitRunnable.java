/*
 * Starts the detail screen in one of two ways. When the intent carries paper_id, it loads that
 * existing paper; otherwise it creates a new paper from the intent's subject, paperCount and
 * paperType.
 */
package com.renvenia.melrivo.zujuan;

final class PapersDetailInitRunnable implements Runnable
{
	final PapersDetailActivity activity;

	PapersDetailInitRunnable(PapersDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		
		if (activity.getIntent().getStringExtra("paper_id")!=null) {
			activity.paperId=activity.getIntent().getStringExtra("paper_id");
			activity.loadPaper(activity.paperId);
		}else {
			// Missing extras default to 0, 10 and 0, so a bare intent calls createPaper(0, 10, 0).
			// The values are also kept in the activity's static fields.
			PapersDetailActivity.startPage = activity.getIntent().getIntExtra("subject", 0);
			PapersDetailActivity.pendingMode = activity.getIntent().getIntExtra("paperCount", 10);
			PapersDetailActivity.flagState = activity.getIntent().getIntExtra("paperType", 0);
			activity.createPaper(PapersDetailActivity.startPage, PapersDetailActivity.pendingMode, PapersDetailActivity.flagState);	
		}
	}
}
