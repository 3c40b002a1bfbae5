package com.galvoria.newui;

import com.talritia.loong.ui.UIContainer;
import com.galvoria.loong.common.CommonComponent;

/**
 * The chat window's equipment form, opened by its bag button. The bag's contents are not rebuilt:
 * the form is empty.
 */
class chatPanelEquipMenuItem {

	UIContainer getChatPanelEquipFrm() {
		// Each call gives a new, empty form, and it is not pushed onto the panel.
		return new UIContainer(CommonComponent.getUIPanel());
	}
}
