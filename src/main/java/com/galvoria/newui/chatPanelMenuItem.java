/*
 * Builds the chat form when its grid menu item is opened: it loads the "frmChat" layout, skins and
 * wires the buttons, and pushes the form onto the UI panel. The tab panel switches between a
 * general and a private channel. changeChannel records the channel, toggles which input widgets
 * are visible and passes the channel to the chat panel, while refresh re-reads the tabs and resets
 * the general input. The send button takes the text for the current channel, checks it and sends
 * it as a network segment. Every handler reads the shared con and currChannel fields, so they act
 * on the form that openUI built last.
 */
package com.galvoria.newui;

import android.content.Intent;
import android.graphics.Color;

import com.talritia.dntg.cgwan.R;
import com.talritia.loong.ui.MessageDialogue;
import com.talritia.loong.ui.UIContainer;
import com.talritia.loong.ui.activity.BugFeedBackActivity;
import com.talritia.loong.ui.widget.ChatPanel;
import com.talritia.loong.ui.widget.ContentProvider;
import com.talritia.loong.ui.widget.Event;
import com.talritia.loong.ui.widget.EventHandler;
import com.talritia.loong.ui.widget.TabPanel;
import com.talritia.loong.ui.widget.TextField;
import com.talritia.loong.ui.widget.Widget;
import com.galvoria.loong.LoongActivity;
import com.galvoria.loong.common.CommonComponent;
import com.galvoria.loong.common.GlobalVar;
import com.galvoria.loong.common.Utilities;
import com.galvoria.loong.image.ImageSet;
import com.galvoria.loong.net.UWAPSegment;

import java.io.IOException;

public class chatPanelMenuItem extends GridMenuItem {

	/**
	 * Gives GridMenuItem the two icon image names this item uses.
	 */
	public chatPanelMenuItem(String id) {
		super(id, "icon_talk", "icon_talkpressed");

	}

	/**
	 * Form built by the latest openUI call. Every handler, refresh and changeChannel look up
	 * widgets through this field, so openUI must have run first.
	 */
	private UIContainer con;

	public static int propid;

	/**
	 * Does nothing unless the inherited pressCooldown is at least 1000. Otherwise it builds a
	 * fresh form on each call, wires every widget, selects the general input and pushes the form.
	 */
	public void openUI() {
		if (pressCooldown >= 1000) {

			byte[] frmData = CommonComponent.getUIPanel()
					.loadForm("frmChat");
			con = CommonComponent.getUIPanel().createFromFile(
					frmData, null, null);

			con.getContainer();

			con.findWidget("title").setbackgroudImage("chattitle");

			Widget btnSend = con.findWidget("btnSend");
			btnSend.setbackgroudImage("chat_send");

			// Every button handler follows one pattern: event 32768 shows the variant image, 32769
			// restores the normal one, and event 3 runs the button's action. Each returns true for
			// these three events and false for any other.
			btnSend.addEventHandler(new EventHandler() {
				public boolean handleEvent(Event e) {
					boolean result = false;
					if (e.event == 32769) {
						con.findWidget("btnSend").setbackgroudImage(
								"chat_send");

						result = true;
					} else if (e.event == 32768) {
						con.findWidget("btnSend").setbackgroudImage(
								"chat_sendx");
						result = true;
					} else if (e.event == 3) {
						// All three inputs are read first, and the channel then decides which name
						// and text are used.
						String msgPublic = con.findWidget("input")
								.getTitle();
						String msgPrivate = con
								.findWidget("inputtalk").getTitle();
						String tarName = con.findWidget("inputName")
								.getTitle();
						
						Widget workText = null;
						// Channel -8 (tab 1) sends the private field's text to the typed name, and
						// stops with a prompt dialog when the name is empty. Any other channel
						// sends the general field's text with an empty name.
						if (currChannel == -8) {

							if (tarName.length() == 0) {
								MessageDialogue msg = new MessageDialogue(
										"",
										Utilities
												.getLocalizeString(R.string.chatPanelMenuItem_privatename),
										false, 0, null);
								msg.adjustPosition();

								CommonComponent.getUIPanel()
										.pushMessageDialog(msg);
								return true;
							}
							msgPublic = msgPrivate;
							workText =    con.findWidget("inputtalk");
								

						} else {
							tarName = "";
							workText = con.findWidget("input");
							
						}
						
						// Empty text also stops with a dialog before any field is cleared, so
						// nothing is sent and whatever was typed stays.
						if (msgPublic.length() == 0) {
							MessageDialogue msg = new MessageDialogue(
									"",
									Utilities
											.getLocalizeString(R.string.chatPanelMenuItem_context),
									false, 0, null);
							msg.adjustPosition();

							CommonComponent.getUIPanel().pushMessageDialog(
									msg);
							return true;
						}
						// The field that supplied the text is cleared before the request goes out.
						workText.setTitle("");

						// Segment (55, 2) carries the channel as an int, then the target name and
						// the text as strings; on the general channel the name is the empty
						// string.
						UWAPSegment segment = new UWAPSegment((byte) 55, (byte) 2);

						try {
							segment.writeInt(currChannel);
							segment.writeString(tarName);
							segment.writeString(msgPublic);
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						Utilities.sendRequest(segment);
						result = true;

					}

					return result;
				}

			});

			Widget btnBag = con.findWidget("btnBag");
			btnBag.setbackgroudImage("chat_bag");

			btnBag.addEventHandler(new EventHandler() {
				public boolean handleEvent(Event e) {
					boolean result = false;
					if (e.event == 32769) {
						con.findWidget("btnBag").setbackgroudImage("chat_bag");

						result = true;
					} else if (e.event == 32768) {
						con.findWidget("btnBag").setbackgroudImage("chat_bagx");
						result = true;
					} else if (e.event == 3) {
						// Each press builds a new chatPanelEquipMenuItem and pushes its form over
						// the chat form.
						chatPanelEquipMenuItem chatEquip = new chatPanelEquipMenuItem();
				
						CommonComponent.getUIPanel().pushUI(
								chatEquip.getChatPanelEquipFrm());
						result = true;

					}

					return result;
				}

			});

			Widget btnBiaoqing = con.findWidget("btnBiaoqing");
			btnBiaoqing.setbackgroudImage("chat_biaoqing");

			btnBiaoqing.addEventHandler(new EventHandler() {
				public boolean handleEvent(Event e) {
					boolean result = false;
					if (e.event == 32769) {
						con.findWidget("btnBiaoqing").setbackgroudImage(
								"chat_biaoqing");

						result = true;
					} else if (e.event == 32768) {
						con.findWidget("btnBiaoqing").setbackgroudImage(
								"chat_biaoqingx");
						result = true;
					} else if (e.event == 3) {

						result = true;
					}

					return result;
				}

			});

			Widget exit = con.findWidget("exit");
			exit.setbackgroudImage("cha");

			exit.addEventHandler(new EventHandler() {
				public boolean handleEvent(Event e) {
					boolean result = false;
					if (e.event == 32769) {
						con.findWidget("exit").setbackgroudImage("cha");

						result = true;
					} else if (e.event == 32768) {
						con.findWidget("exit").setbackgroudImage("cha_anxia");
						result = true;
					} else if (e.event == 3) {

						result = true;
						// Only the form is closed; openUI builds a new form on every call.
						con.close();
					}

					return result;
				}

			});
			
			Widget btnBug = con.findWidget("btnBug");
			btnBug.setbackgroudImage("bug_first");

			btnBug.addEventHandler(new EventHandler() {
				public boolean handleEvent(Event e) {
					boolean result = false;
					if (e.event == 32769) {
						con.findWidget("btnBug").setbackgroudImage("bug_first");

						result = true;
					} else if (e.event == 32768) {
						con.findWidget("btnBug").setbackgroudImage("bug_down");
						result = true;
					} else if (e.event == 3) {

						result = true;
						// Opens the bug feedback screen as a separate Android activity, started
						// from the shared LoongActivity instance and outside the UI panel.
						Intent intent = new Intent(LoongActivity.instance,
								BugFeedBackActivity.class);
						LoongActivity.instance.startActivity(intent);
					}

					return result;
				}

			});
			
			con.findWidget("chatpanel").addStyleFlag(STYLE_DROP_TARGET);

			con.findWidget("lblyou").setTitle(
					Utilities.getLocalizeString(R.string.chatPanelMenuItem_you));

			con.findWidget("lbltalk").setTitle(
					Utilities.getLocalizeString(R.string.chatPanelMenuItem_say));
			// The private-chat labels and fields start hidden, matching the general input that
			// openUI selects; changeChannel toggles the same flags, while lbltalk keeps ignoring
			// events.
			con.findWidget("lblyou").addStyleFlag(STYLE_INVISIBLE);
			con.findWidget("lbltalk").addStyleFlag(STYLE_INVISIBLE);

			con.findWidget("inputName").addStyleFlag(STYLE_INVISIBLE);
			con.findWidget("inputtalk").addStyleFlag(STYLE_INVISIBLE);
			con.findWidget("lbltalk").addStyleFlag(STYLE_IGNORE_EVENT);

			// The private text field and the general input get the same name string, and the name
			// field gets its own.
			con.findWidget("inputName").setName(
					Utilities.getLocalizeString(R.string.chatPanelMenuItem_private1));
			con.findWidget("inputtalk").setName(
					Utilities.getLocalizeString(R.string.chatPanelMenuItem_private2));
			con.findWidget("input").setName(
					Utilities.getLocalizeString(R.string.chatPanelMenuItem_private2));

			con.findWidget("input").setTitle(
					GlobalVar.getGlobalString("CHAT_PROPBAG_ID"));

			
			// The length limits apply to the TextField inputs. Limits: 6 for the name, 40 for each
			// message field.
			if (con != null) {
				Widget inputNameWidget = con.findWidget("inputName");
				if (inputNameWidget != null && inputNameWidget instanceof TextField) {
					((TextField) inputNameWidget).setLength(6);
				}
				
				Widget inputtalkWidget = con.findWidget("inputtalk");
				if (inputtalkWidget != null && inputtalkWidget instanceof TextField) {
					((TextField) inputtalkWidget).setLength(40);
				}
				
				Widget inputWidget = con.findWidget("input");
				if (inputWidget != null && inputWidget instanceof TextField) {
					((TextField) inputWidget).setLength(40);
				}
			}
			
			// The tab handler and content must be set before refresh, which reads tabPanel. The new
			// form shows the general input, so the channel of a form closed in private chat goes.
			currChannel = 0;
			tabPanel = (TabPanel) con.findWidget("yeqian");
			tabPanel.refresh();
			initTabPanel();
			refresh();
			CommonComponent.getUIPanel().pushUI(con);
			
		}
	}

	/**
	 * Runs on every tab switch and resets the general input to the CHAT_PROPBAG_ID global string,
	 * so any unsent text in that input is replaced at that point.
	 */
	public void refresh() {
		tabPanel.refresh();
		
		if (currChannel == -8) {

		}
		
		con.findWidget("input").setTitle(
				GlobalVar.getGlobalString("CHAT_PROPBAG_ID"));
	}

	/**
	 * Installs the tab-switch handler and a content provider with two localized column titles. The
	 * remaining provider methods return null, empty strings, or 2 for the image column width.
	 */
	private void initTabPanel() {

		tabPanel.addEventHandler(new EventHandler() {
			public boolean handleEvent(Event e) {
				// Only event 8 is handled, and e.param.eventX carries the selected tab index. Tab
				// 0 maps to channel -9999 and any other index maps to -8.
				switch (e.event) {
				case 8:
					// tab 0 is the general channel, tab 1 is private chat
					int sel = e.param.eventX;
					if (sel == 0) {
						changeChannel(-9999);
					} else {
						changeChannel(-8);
					}

					refresh();
					break;
				}

				// Returns false for every event, including 8, unlike the button handlers.
				return false;
			}
		});
		tabPanel.setContentProvider(new ContentProvider() {
			public int getColumnCount() {
				return 2;
			}

			public String getTitle(int column) {
				return column == 0 ? Utilities
						.getLocalizeString(R.string.chatPanelMenuItem_zonghe)
						: (column == 1 ? Utilities
								.getLocalizeString(R.string.chatPanelMenuItem_miliao)
								: "");
			}

			public int getTitleColor(int column) {
				return Color.WHITE;
			}

			public String getValue(int column) {

				return null;
			}

			public ImageSet getImage(int column) {
				return null;
			}

			public Object[] getRankImage(int column) {
				return null;
			}

			public String getPlayerName(int rank) {

				return null;
			}

			public String getPlayerLevel(int rank) {
				return null;
			}

			public Object[] getFrontImage(int column) {
				return null;
			}

			public String getSubTitle1(int rank) {
				return "";
			}

			public String getSubTitle2(int rank) {
				return "";
			}

			public Object getDataObject(int rank) {
				return null;
			}

			public int getImageColumnWidth() {
				return 2;
			}
		});
	}

	/**
	 * Channel read by the send handler and given to the chat panel: 0 after openUI, -9999 after
	 * choosing tab 0, and -8 after choosing tab 1.
	 */
	private int currChannel;
	private TabPanel tabPanel;

	/**
	 * Stores the channel and shows one input set. For -8 it reveals the name field, the private
	 * text field and their two labels, and hides the general input; every other value, including 0
	 * and -9999, does the reverse. The chat panel receives the channel only when that widget is a
	 * ChatPanel.
	 */
	public void changeChannel(int channel) {
		currChannel = channel;

		if (currChannel == -8) {
			con.findWidget("lblyou").removeStyleFlag(STYLE_INVISIBLE);

			con.findWidget("lbltalk").removeStyleFlag(STYLE_INVISIBLE);

			con.findWidget("inputName").removeStyleFlag(STYLE_INVISIBLE);
			con.findWidget("inputtalk").removeStyleFlag(STYLE_INVISIBLE);
			con.findWidget("input").addStyleFlag(STYLE_INVISIBLE);

		} else {
			con.findWidget("lblyou").addStyleFlag(STYLE_INVISIBLE);
			con.findWidget("lbltalk").addStyleFlag(STYLE_INVISIBLE);

			con.findWidget("inputName").addStyleFlag(STYLE_INVISIBLE);
			con.findWidget("inputtalk").addStyleFlag(STYLE_INVISIBLE);
			con.findWidget("input").removeStyleFlag(STYLE_INVISIBLE);
			

		}

		if (con != null) {
			Widget chatPanelWidget = con.findWidget("chatpanel");
			if (chatPanelWidget != null && chatPanelWidget instanceof ChatPanel) {
				((ChatPanel) chatPanelWidget).setCurrChannel(currChannel);
			}
		}
	}
}
