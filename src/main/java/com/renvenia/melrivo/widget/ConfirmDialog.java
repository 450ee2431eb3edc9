/*
 * Shows a two-button confirm dialog whose title and button texts are captured in the constructor
 * and applied only when onCreate inflates the layout from getLayoutId. Both buttons dismiss the
 * dialog before notifying the DialogClickListener, passing 0 for cancel and 1 for ok.
 */
package com.renvenia.melrivo.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melrivo.teacher.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

	// 处理业务逻辑的上下文对象
	private Context context;
	private String title, cancelText, okText;
	private DialogClickListener listener;

	private Button cancelButton, okButton;
	private TextView titleView;

	public ConfirmDialog(Context context, String title, String cancelText,
			String okText, DialogClickListener listener) {
		super(context, R.style.class_dialog);
		this.context = context;
		this.title = title;
		this.cancelText = cancelText;
		this.okText = okText;
		this.listener = listener;
	}

	/**
	 * 功能描述: <br>
	 * 对话框显示的布局
	 * 
	 * @return 布局的资源ID
	 */
	public int getLayoutId() {
		// Public and non-final, so a subclass can return another layout; that layout must still
		// contain cancel_btn, ok_btn and title_tv, or the setText calls in onCreate throw on a
		// null view.
		return R.layout.alert_dialog_h;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cancel_btn) {
			dismiss();
			if (listener != null) {
				listener.onClick(this, 0);
			}
		} else if (v.getId() == R.id.ok_btn) {
			dismiss();
			if (listener != null) {
				listener.onClick(this, 1);
			}
		} else if (v.getId() == R.id.root_rl) {
			dismiss();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(getLayoutId());
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		okButton = (Button) findViewById(R.id.ok_btn);

		cancelButton.setText(cancelText);
		okButton.setText(okText);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText(title);
		super.onCreate(savedInstanceState);
	}

}
