/*
 * Confirm handler for the delete dialog: it passes the paper id chosen by the last long press to
 * PaperApi2.finishPaper and makes the adapter the callback, whose onSuccess then deletes that
 * paper's local row.
 */
package com.renvenia.melrivo.zujuan;

import android.content.DialogInterface;

import com.renvenia.melrivo.account.PaperApi2;

final class DeletePaperClickListener implements
        DialogInterface.OnClickListener {
    final PaperContextMenuListener menuListener;

    DeletePaperClickListener(PaperContextMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PaperApi2 api2 = new PaperApi2(this.menuListener.adapter.getAdapterContext());
        // selectedPaperId is the static field that PaperContextMenuListener set just before it
        // showed this dialog.
        api2.finishPaper(PaperCursorAdapter.selectedPaperId);
        api2.setCallback(this.menuListener.adapter);
    }
}
