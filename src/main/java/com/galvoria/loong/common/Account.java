package com.galvoria.loong.common;

/** The signed-in account (CommonData.account). */
public class Account {

	/**
	 * The server the account plays on; 0 until set.
	 */
	public int serverId;
}
