/*
 * Routes the user centre's main-page actions. Each page action builds a fresh page bound to the
 * activity's shared page callback, stores it on the activity and shows it tagged with the page
 * class name, while logout is left to the activity.
 */
package com.braveren.android.sdk.ui;

import com.braveren.android.sdk.page.AccountSecurityPage;
import com.braveren.android.sdk.page.LoginPageListener;
import com.braveren.android.sdk.page.ModifyPasswordPage;

/**
 * Opens the pages the user centre's main page leads to, and logs out from there.
 */
class PersonLoginListener implements LoginPageListener {
	final PersonActivity activity;

	PersonLoginListener(PersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onModifyPassword() {
		activity.modifyPasswordPage = new ModifyPasswordPage(activity, activity.pageCallback);
		activity.showPage(activity.modifyPasswordPage, ModifyPasswordPage.class.getName());
	}

	@Override
	public void onAccountSecurity() {
		activity.accountSecurityPage = new AccountSecurityPage(activity, activity.pageCallback);
		activity.showPage(activity.accountSecurityPage, AccountSecurityPage.class.getName());
	}

	@Override
	public void onLogout() {
		activity.logout();
	}
}
