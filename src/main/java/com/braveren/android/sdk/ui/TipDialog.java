/*
 * Reads the newly registered user from the pay manager at construction and shows its passport and
 * password. It cannot be cancelled, so its single button, which reports a login success with that
 * same user, is the only way on.
 */
package com.braveren.android.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.braveren.android.sdk.model.UserData;

/**
 * Shows the account just registered; its button goes on with the login.
 */
class TipDialog extends AlertDialog {

	TipDialog(Activity activity) {
		super(activity);
		final _37WanPayManager manager = _37WanPayManager.getInstance();
		final UserData user = manager.getUserData();
		setTitle("注册成功");
		setMessage("账号: " + user.getPassport() + "\n密码: " + user.getPassword() + "\n请牢记您的账号和密码");
		setCancelable(false);
		setButton(BUTTON_POSITIVE, "进入游戏", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				manager.getLoginCallBack().loginSuccess(user);
			}
		});
	}
}
