package com.braveren.android.sdk.page;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.json.JSONObject;

import com.braveren.android.sdk.util.CommonUtil;

/**
 * The old and the new password go to the server; once it has changed the password, the page saves
 * the new one and closes.
 */
public class ModifyPasswordPage extends LinearLayout implements View.OnClickListener {
	private final PageCallback callback;
	public final EditText oldPasswordEdit;
	public final EditText newPasswordEdit;
	public final Button confirmButton;

	public ModifyPasswordPage(Context context, PageCallback callback) {
		super(context);
		this.callback = callback;
		setOrientation(VERTICAL);
		oldPasswordEdit = PageViews.edit(this, "原密码", PageViews.PASSWORD);
		newPasswordEdit = PageViews.edit(this, "新密码", PageViews.PASSWORD);
		confirmButton = PageViews.button(this, "确认修改", this);
	}

	/** Leaves the page. */
	public void close() {
		callback.goBack();
	}

	@Override
	public void onClick(View view) {
		// Read at click time, so the password saved later is the one that was sent, even if the
		// field changes meanwhile.
		final String newPassword = newPasswordEdit.getText().toString();
		callback.modifyPassword(oldPasswordEdit.getText().toString(), newPassword, new PageAnswer(this) {
			@Override
			void done(JSONObject answer) {
				// Reached only after a code-1 answer, so a rejected change never gets to
				// savePassword.
				callback.savePassword(newPassword);
				CommonUtil.showToast(getContext(), answer.optString("msg"));
				// close goes back through the callback; the page removes nothing itself.
				close();
			}
		});
	}
}
