/*
 * Button handler for the update dialog: position 1 installs the downloaded file through
 * UmengUpdateAgent, using the creating UpdateResponseListener's context; other positions do
 * nothing.
 */
package com.renvenia.melrivo.util;

import com.renvenia.melrivo.widget.ConfirmDialog;
import com.renvenia.melrivo.widget.DialogClickListener;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

final class InstallClickListener implements DialogClickListener {

	private final UpdateResponseListener parent;
	private final File file;
	
	InstallClickListener(UpdateResponseListener parent, File file){
		this.parent = parent;
		this.file = file;
	}
	
	@Override
	public void onClick(ConfirmDialog dialog, int position) {
		if (position == 1) {
			UmengUpdateAgent.startInstall(parent.context, file);
		}
	}
}
