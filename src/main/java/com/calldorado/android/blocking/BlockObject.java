/*
 * Holds one block entry: a dialing prefix, a number, an integer type and an optional name, reached
 * only through getters and setters.
 */
package com.calldorado.android.blocking;

public class BlockObject {
	
	// private variables
	private String prefix;
	private String number;
	private int type;
	private String name;
	
	public BlockObject(){
		this.type = 0;
		this.name = null;
	}
	
	/**
	 * The prefix comes before the number here; the contacts adapter passes type 1.
	 */
	public BlockObject(String prefix, String number, int type, String name) {
		this.prefix = prefix;
		this.number = number;
		this.type = type;	
		this.name = name;
	}
	
	// Getters and Setters
	public String getName() {
		return name;
	}
	public String getPrefix() {
		return prefix;
	}
	public String getNumber() {
		return number;
	}
	public int getType() {
		return type;
	}

	public void setName(String name){
		this.name = name;
	}
	public void setPrefix(String prefix){
		this.prefix = prefix;
	}
	public void setNumber(String number){
		this.number = number;
	}
	public void setType(int type){
		this.type = type;
	}
	
		
}
