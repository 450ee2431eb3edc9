/*
 * Click listener bound to a CaptureFragment; its onClick body is empty, so a tap on its view has
 * no effect.
 */
package com.renvenia.melrivo.fragment;

import android.view.View;

final class CaptureClickListener implements View.OnClickListener {
    final CaptureFragment fragment;

    CaptureClickListener(CaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
    }
}
