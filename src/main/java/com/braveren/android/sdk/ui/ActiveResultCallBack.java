package com.braveren.android.sdk.ui;

import android.content.DialogInterface;
import android.content.Intent;

import org.json.JSONObject;

import com.braveren.android.sdk.util.ActiveCallBack;
import com.braveren.android.sdk.util.CommonUtil;

/**
 * The activation answer: on success it keeps what the server says of this device and waits out
 * the minimum init time; otherwise init fails. When the game uses updates and the answer reports a
 * newer version, the update dialog comes first.
 */
class ActiveResultCallBack implements ActiveCallBack, DialogInterface.OnClickListener {
	final _37WanPayManager manager;
	private JSONObject update;

	ActiveResultCallBack(_37WanPayManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(Object result) {
		JSONObject answer = (JSONObject) result;
		JSONObject data = answer.optJSONObject("data");
		// A code-1 answer without data also counts as a failure, because the fields below need it.
		if (answer.optInt("code") != 1 || data == null) {
			onFailure(answer.optString("msg"));
			return;
		}
		// Kept whole; InitHandler later passes it to initSuccess as json.
		manager.updateInfo = data.toString();
		manager.isNewDevice = data.optInt("newdevice") == 1;
		// Set to null, not "", when the server names no user.
		manager.easyRegisterUserName = data.optString("username", null);
		int updateType = data.optInt(_37WanPayManager.UPDATETYPE);
		// Without useUpdate, any update report is ignored and init goes on.
		if (manager.useUpdate && updateType != _37WanPayManager.NO_UPDATE) {
			update = data;
			// Both buttons come back to onClick below, which tells them apart by which.
			CommonUtil.showDialog(manager.getActivity(), "发现新版本 " + data.optString(_37WanPayManager.SDKVERSION),
					data.optString(_37WanPayManager.UPDATECONTENT), 0, this, "更新", this,
					updateType == _37WanPayManager.MUST_UPDATE ? "退出" : "以后再说", false);
			return;
		}
		manager.scheduleInitDelay();
	}

	/** Update downloads the package; otherwise a must-update quits and an ordinary one goes on. */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Choosing update leaves init unfinished: neither init callback runs from this branch.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			manager.getActivity().startActivity(new Intent(manager.getActivity(), DownLoadActivity.class)
					.putExtra(_37WanPayManager.INTENT_UPDATE, update.optString(_37WanPayManager.UPDATEURL)));
		} else if (update.optInt(_37WanPayManager.UPDATETYPE) == _37WanPayManager.MUST_UPDATE) {
			manager.exitGame(manager.getActivity());
		} else {
			manager.scheduleInitDelay();
		}
	}

	@Override
	public void onFailure(String message) {
		// Cleared before the callback, so a retry started from inside initFaile sees init as idle.
		_37WanPayManager.isIniting = false;
		manager.mInitCallBack.initFaile(message);
	}
}
