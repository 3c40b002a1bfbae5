package com.galvoria.loong.net;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A request to the game server: type, subtype, dstId (the receiving server) and a body written
 * with DataOutputStream. toBytes() gives type and subtype (a byte each), dstId (an int) and the body.
 */
public class UWAPSegment {

	public final byte type;
	public final byte subType;
	public int dstId;

	private final ByteArrayOutputStream body = new ByteArrayOutputStream();
	private final DataOutputStream out = new DataOutputStream(body);

	public UWAPSegment(byte type, byte subType) {
		this.type = type;
		this.subType = subType;
	}

	public void writeInt(int value) throws IOException {
		out.writeInt(value);
	}

	public void writeString(String value) throws IOException {
		out.writeUTF(value);
	}

	public byte[] toBytes() {
		// Six header bytes: one each for type and subType, then dstId as four big-endian bytes. A
		// 10-byte body gives 16 in all. dstId is read only here, so set it before calling.
		return ByteBuffer.allocate(6 + body.size()).put(type).put(subType).putInt(dstId)
				.put(body.toByteArray()).array();
	}
}
