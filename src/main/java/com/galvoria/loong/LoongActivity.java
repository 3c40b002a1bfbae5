package com.galvoria.loong;

import android.app.Activity;
import android.os.Bundle;

import com.elberel.game.agent.GameAgent;
import com.talritia.loong.ui.UIPanel;
import com.galvoria.loong.common.CommonComponent;
import com.galvoria.newui.GridMenuItem;
import com.galvoria.newui.chatPanelMenuItem;

/**
 * The game's start: the UI panel, the game's menu and the channel agent (GameAgent, which gets the
 * activity's lifecycle). Drawing them and the engine's input are not rebuilt; events reach the
 * widgets through Widget.fireEvent.
 */
public class LoongActivity extends Activity {

	public static LoongActivity instance;

	/** The game's menu; a press on an item opens its form. */
	public GridMenuItem[] menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, so that code reading LoongActivity.instance, such as
		// Utilities.getLocalizeString, finds this activity.
		instance = this;
		// The panel must exist before anything builds forms through CommonComponent.getUIPanel().
		CommonComponent.setUIPanel(new UIPanel(this));
		menu = new GridMenuItem[] { new chatPanelMenuItem("chat") };
		// init comes before onActivityCreate. Each later lifecycle step is forwarded after the
		// superclass call.
		GameAgent.inst().init(this);
		GameAgent.inst().onActivityCreate(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GameAgent.inst().onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		GameAgent.inst().onActivityPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GameAgent.inst().onActivityStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GameAgent.inst().onActivityDestroy(this);
	}
}
