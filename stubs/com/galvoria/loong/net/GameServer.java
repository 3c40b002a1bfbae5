// Stands in for the game server (and the account centre behind it): in-process, it keeps the bytes
// of each segment Utilities.sendRequest sends, for a test to read through takeReceived().
package com.galvoria.loong.net;

import java.util.ArrayList;
import java.util.List;

public class GameServer {

	private static final List<byte[]> received = new ArrayList<byte[]>();

	public static synchronized void receive(byte[] segment) {
		received.add(segment);
	}

	/** The segments received since the last call, oldest first (UWAPSegment.toBytes form). */
	public static synchronized List<byte[]> takeReceived() {
		List<byte[]> got = new ArrayList<byte[]>(received);
		received.clear();
		return got;
	}
}
