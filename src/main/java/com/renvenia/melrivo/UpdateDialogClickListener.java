/*
 * Update dialog handler: for button 1 it calls AppPrefs.setSetUpdated on the listener's context,
 * then hands the file given at construction to UmengUpdateAgent.startInstall. Any other button
 * value does nothing.
 */
package com.renvenia.melrivo;

import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.widget.ConfirmDialog;
import com.renvenia.melrivo.widget.DialogClickListener;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

final class UpdateDialogClickListener implements DialogClickListener {
    final AboutUpdateListener listener;
    final File file;
    UpdateDialogClickListener(AboutUpdateListener listener, File file) {
        this.listener = listener;
        this.file = file;
    }

    @Override
    public void onClick(ConfirmDialog dialog, int which) {
        // 1: the install button
        if (which == 1) {
            AppPrefs.setSetUpdated(listener.context,"");
           UmengUpdateAgent.startInstall(listener.context, file);
        }
    }
}
