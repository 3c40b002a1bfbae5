package com.braveren.android.sdk.page;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The user centre's main page: the account's passport and the entries to modify the password, to
 * the account security and to log out. The entries stand in a column in portrait, in a row
 * otherwise.
 */
public class LoginPage extends LinearLayout implements View.OnClickListener {
	/**
	 * Must be set before any click, because onClick calls it without a check.
	 */
	private LoginPageListener listener;
	public final TextView passportText;
	public final Button modifyPasswordButton;
	public final Button accountSecurityButton;
	public final Button logoutButton;

	public LoginPage(Context context, String passport, boolean isPortrait) {
		super(context);
		setOrientation(VERTICAL);
		passportText = PageViews.text(this, "账号: " + passport);
		LinearLayout entries = new LinearLayout(context);
		// isPortrait lays out only the entries; the passport line stays above them either way.
		entries.setOrientation(isPortrait ? VERTICAL : HORIZONTAL);
		addView(entries);
		modifyPasswordButton = PageViews.button(entries, "修改密码", this);
		accountSecurityButton = PageViews.button(entries, "账号安全", this);
		logoutButton = PageViews.button(entries, "注销", this);
	}

	public void setListener(LoginPageListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		if (view == modifyPasswordButton) {
			listener.onModifyPassword();
		} else if (view == accountSecurityButton) {
			listener.onAccountSecurity();
		} else {
			listener.onLogout();
		}
	}
}
