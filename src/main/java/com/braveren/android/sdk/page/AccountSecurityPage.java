package com.braveren.android.sdk.page;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import com.braveren.android.sdk.util.CommonUtil;

/**
 * Account security. The main view shows whether a phone is bound to the account; the second view
 * binds one: the server sends a code by SMS to the phone typed, and the code typed back binds it.
 */
public class AccountSecurityPage extends LinearLayout implements View.OnClickListener {
	private final PageCallback callback;
	private final LinearLayout mainView;
	private final LinearLayout bindView;
	public final TextView phoneText;
	public final Button bindButton;
	public final EditText phoneEdit;
	public final Button getCodeButton;
	public final EditText codeEdit;
	public final Button verifyButton;
	private boolean released;

	public AccountSecurityPage(Context context, PageCallback callback) {
		super(context);
		this.callback = callback;
		setOrientation(VERTICAL);
		mainView = new LinearLayout(context);
		mainView.setOrientation(VERTICAL);
		addView(mainView);
		// Stays empty until the server answers the phone check.
		phoneText = PageViews.text(mainView, "");
		bindButton = PageViews.button(mainView, "绑定手机", this);
		bindView = new LinearLayout(context);
		bindView.setOrientation(VERTICAL);
		addView(bindView);
		phoneEdit = PageViews.edit(bindView, "手机号码", InputType.TYPE_CLASS_PHONE);
		getCodeButton = PageViews.button(bindView, "获取验证码", this);
		codeEdit = PageViews.edit(bindView, "验证码", InputType.TYPE_CLASS_NUMBER);
		verifyButton = PageViews.button(bindView, "确认绑定", this);
		// The constructor already asks the server for the bound phone.
		showMainView();
	}

	public boolean isMainView() {
		return mainView.getVisibility() == VISIBLE;
	}

	/** Shows the main view with the phone the server has bound to the account. */
	public void showMainView() {
		mainView.setVisibility(VISIBLE);
		bindView.setVisibility(GONE);
		// Each call sends a new check, so every return to the main view refreshes the phone shown.
		callback.checkPhone(new PageAnswer(this) {
			@Override
			void done(JSONObject answer) {
				if (!released) {
					// A code-1 answer must carry a data object here. An empty phone means none is
					// bound.
					String phone = answer.optJSONObject("data").optString("phone");
					phoneText.setText(phone.length() == 0 ? "未绑定手机" : "已绑定手机: " + phone);
				}
			}
		});
	}

	/** The page has been left: answers still on their way are dropped. */
	public void release() {
		// The phone check and verify answers read this flag before they touch the views.
		released = true;
	}

	@Override
	public void onClick(View view) {
		if (view == bindButton) {
			mainView.setVisibility(GONE);
			bindView.setVisibility(VISIBLE);
		} else if (view == getCodeButton) {
			callback.getCode(phoneEdit.getText().toString(), new PageAnswer(this) {
				@Override
				void done(JSONObject answer) {
					CommonUtil.showToast(getContext(), answer.optString("msg"));
				}
			});
		} else {
			callback.verifyCode(codeEdit.getText().toString(), new PageAnswer(this) {
				@Override
				void done(JSONObject answer) {
					// On success the page returns to the main view, which checks the phone again.
					if (!released) {
						CommonUtil.showToast(getContext(), answer.optString("msg"));
						showMainView();
					}
				}
			});
		}
	}
}
