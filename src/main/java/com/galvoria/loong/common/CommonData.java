package com.galvoria.loong.common;

/** The game's shared data: the account centre's id and the signed-in account. */
public class CommonData {

	public static int accountCenterId;

	/**
	 * Holds an empty Account from the start, with serverId 0.
	 */
	public static Account account = new Account();
}
