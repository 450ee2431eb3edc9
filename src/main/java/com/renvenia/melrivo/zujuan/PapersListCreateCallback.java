/*
 * On confirm, opens a new paper setup dialog titled for creating a paper.
 */
package com.renvenia.melrivo.zujuan;

import com.renvenia.melrivo.util.DialogCallback;

final class PapersListCreateCallback implements DialogCallback {
    final PapersListFragment fragment;

    PapersListCreateCallback(PapersListFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onCancel() {
    }

    public void onConfirm() {
        // Constructing it also makes it the static current instance used by
        // PaperSettingDialog.getInstance.
        PaperSettingDialog settingDialog = new PaperSettingDialog(
                fragment.getActivity());
        settingDialog.setTitle("出卷");
        settingDialog.show();
    }
}
