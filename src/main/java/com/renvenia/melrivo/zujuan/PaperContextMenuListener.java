/*
 * On a long press of a paper row, records which paper was pressed and shows the adapter's delete
 * dialog; it adds no items to the context menu itself.
 */
package com.renvenia.melrivo.zujuan;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;

final class PaperContextMenuListener implements View.OnCreateContextMenuListener

{
    final PaperCursorAdapter adapter;

    PaperContextMenuListener(PaperCursorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu,
            View view, ContextMenu.ContextMenuInfo menuInfo) {
        PaperItemViewHolder menuHolder = (PaperItemViewHolder) view
                .getTag();
        // bindView stores a Bundle holding the paper id on the title view's tag. The id goes into
        // the static selectedPaperId, which DeletePaperClickListener and the adapter's onSuccess
        // read later.
        Bundle bundle = (Bundle) menuHolder.titleView.getTag();
        PaperCursorAdapter.selectedPaperId = bundle.getString("paperId");
        this.adapter.actionDialog
                .setConfirmListener(new DeletePaperClickListener(this));
        this.adapter.actionDialog.show();
    }
}
