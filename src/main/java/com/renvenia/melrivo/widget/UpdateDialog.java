/*
 * An update prompt built on ConfirmDialog, with fixed title and button texts. It supplies the
 * update_dialog layout id and, in onCreate, fills the content text from the UpdateResponse.
 */
package com.renvenia.melrivo.widget;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.melrivo.teacher.R;
import com.umeng.update.UpdateResponse;

public final class UpdateDialog extends ConfirmDialog {
	
	private TextView contentView;
	private UpdateResponse updateResponse;

	public UpdateDialog(Context context, UpdateResponse update, DialogClickListener listener) {
		super(context, "发现新版本", "以后再说", "立即更新", listener);
		updateResponse = update;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.update_dialog;
	}
	
	@Override
	protected final void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		contentView = (TextView) this.findViewById(R.id.umeng_update_content);
		// With a null response, the content view keeps whatever text the layout defines.
		if (updateResponse != null) {
			// The message is the version line, a prompt line, a blank line, then the update log,
			// all separated by CRLF.
			String msg = "最新版本:" + updateResponse.version + "\r\n" +
							"最新版本已经下载, 是否安装?" + "\r\n" + "\r\n";
			msg = msg + updateResponse.updateLog;
			contentView.setText(msg);
		}
	}
	
}
