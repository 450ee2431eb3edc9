/*
 * A plain dialog that asks for no title bar in its constructor, before any content is set, as
 * requestWindowFeature requires.
 */
package com.renvenia.melrivo.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 没有标题的对话框
 *
 */
public final class NoTitleDialog extends Dialog {

    public NoTitleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

}
