package com.galvoria.loong.common;

import com.galvoria.loong.LoongActivity;
import com.galvoria.loong.net.GameServer;
import com.galvoria.loong.net.UWAPSegment;

public class Utilities {

	/** The string resource id, read through the running game activity. */
	public static String getLocalizeString(int id) {
		// Works only after a LoongActivity's onCreate has set instance.
		return LoongActivity.instance.getString(id);
	}

	/** Sends the segment's bytes to the game server. */
	public static void sendRequest(UWAPSegment segment) {
		// The whole segment goes as the single array from toBytes().
		GameServer.receive(segment.toBytes());
	}
}
