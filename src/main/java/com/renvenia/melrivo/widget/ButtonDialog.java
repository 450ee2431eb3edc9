/*
 * Builds a dialog from a fixed layout with a title and up to two text buttons, both hidden until a
 * text resource is given through setLeftButton or setRightButton. Each button click goes through
 * LeftButtonListener or RightButtonListener, which read the listener fields below at click time,
 * so listeners can be set or replaced after construction. The divider between the buttons is shown
 * only while both buttons are visible.
 */
package com.renvenia.melrivo.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.melrivo.teacher.R;

/**
 * Dialog 包含两个按钮
 *
 */
public final class ButtonDialog extends Dialog {

    private TextView leftButton;
    private TextView rightButton;
    private TextView titleView;
    private View divider;
    /**
     * Package-private so the two button listener classes can read them on each click; a null
     * listener makes the click do nothing.
     */
    DialogInterface.OnClickListener rightListener;
    DialogInterface.OnClickListener leftListener;

    public ButtonDialog(Context context) {
        super(context, R.style.class_dialog);

        setContentView(R.layout.layout_dialog_custom);
        leftButton = (TextView) findViewById(R.id.left);
        rightButton = (TextView) findViewById(R.id.right);
        titleView = (TextView) findViewById(R.id.title);
        divider = findViewById(R.id.line);

        leftButton.setOnClickListener(new LeftButtonListener(this));

        rightButton.setOnClickListener(new RightButtonListener(this));

        divider.setVisibility(View.GONE);
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);

    }

    public final void setRightButton(int textId,
                                     DialogInterface.OnClickListener listener) {
        rightListener = listener;
        // A zero text id hides this button and the divider, but the listener is still stored.
        if (textId == 0) {
            divider.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setText(textId);
            rightButton.setVisibility(View.VISIBLE);
            // The divider appears only if the other button is already visible, so the two setters
            // can be called in either order.
            if (leftButton.getVisibility() == View.VISIBLE)
                divider.setVisibility(View.VISIBLE);
        }
    }

    public final void setLeftButton(int textId,
                                    DialogInterface.OnClickListener listener) {
        leftListener = listener;
        if (textId == 0) {
            divider.setVisibility(View.GONE);
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setText(textId);
            leftButton.setVisibility(View.VISIBLE);
            if (rightButton.getVisibility() == View.VISIBLE)
                divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void setTitle(CharSequence title) {
        // Writes into the layout's title view without calling the superclass method.
        titleView.setText(title);
    }


}
