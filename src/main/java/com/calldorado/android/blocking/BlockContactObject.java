/*
 * Row model for the block-from-contacts list: name, number and prefix are fixed at construction,
 * and only the blocked flag can change.
 */
package com.calldorado.android.blocking;

/**
 * One phone contact on the block-from-contacts screen: its name, number and prefix, and whether
 * it is blocked.
 */
public class BlockContactObject {

	private String name;
	private String number;
	private String prefix;
	private boolean blocked;

	public BlockContactObject(String name, String number, String prefix, boolean blocked) {
		this.name = name;
		this.number = number;
		this.prefix = prefix;
		this.blocked = blocked;
	}

	public String getName() {
		return name;
	}
	public String getNumber() {
		return number;
	}
	public String getPrefix() {
		return prefix;
	}
	public boolean isBlocked() {
		return blocked;
	}

	/**
	 * The only setter, so a row's toggle state can flip while its identity stays fixed.
	 */
	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}
}
