package com.talritia.loong.ui;

import android.content.Context;

import com.talritia.loong.ui.widget.ChatPanel;
import com.talritia.loong.ui.widget.TabPanel;
import com.talritia.loong.ui.widget.TextField;
import com.talritia.loong.ui.widget.Widget;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The game's UI panel: it builds forms and keeps the stack of UIs and of message dialogs, the top
 * last. Drawing them is the renderer's, not rebuilt here.
 */
public class UIPanel {

	public final ArrayList<UIContainer> uis = new ArrayList<UIContainer>();
	public final ArrayList<MessageDialogue> messageDialogs = new ArrayList<MessageDialogue>();

	private final Context context;

	public UIPanel(Context context) {
		this.context = context;
	}

	/** The form's file, an asset named as the form. */
	public byte[] loadForm(String name) {
		// A missing asset throws UncheckedIOException instead of returning null.
		try (InputStream in = context.getAssets().open(name)) {
			return in.readAllBytes();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Builds a form from its file: one widget a line, its name then its type (Widget, TextField,
	 * ChatPanel or TabPanel). The callers pass null for the other two arguments.
	 */
	public UIContainer createFromFile(byte[] data, Object parent, Object owner) {
		UIContainer con = new UIContainer(this);
		// Lines split on \n only, and trim removes a trailing \r. Blank lines and one-word lines
		// are skipped; words after the second are ignored. The line "input TextField" adds a
		// TextField with id input.
		for (String line : new String(data, StandardCharsets.UTF_8).split("\n")) {
			String[] f = line.trim().split("\\s+");
			if (f.length < 2) {
				continue;
			}
			Widget w;
			// Type names are case-sensitive. An unknown type, or a known one spelled in another
			// case, gives a plain Widget.
			switch (f[1]) {
			case "TabPanel":
				w = new TabPanel(f[0]);
				break;
			case "ChatPanel":
				w = new ChatPanel(f[0]);
				break;
			case "TextField":
				w = new TextField(f[0]);
				break;
			default:
				w = new Widget(f[0]);
			}
			// When a name repeats, the last widget wins.
			con.add(w);
		}
		return con;
	}

	public void pushUI(UIContainer ui) {
		uis.add(ui);
	}

	public void pushMessageDialog(MessageDialogue dialog) {
		messageDialogs.add(dialog);
	}
}
