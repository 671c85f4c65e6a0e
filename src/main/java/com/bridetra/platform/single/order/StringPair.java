/*
 * Serializable holder for two strings, first and second, read and replaced through getters and
 * setters. The no-argument constructor leaves both null.
 */
package com.bridetra.platform.single.order;

import java.io.Serializable;

public class StringPair implements Serializable {

	private String first;
	private String second;
	
	public StringPair() {
		
	}
	
	public StringPair(String first, String second) {
		this.first = first;
		this.second = second;
	}
	
	
	public String getFirst() {
		return first;
	}
	
	public void setFirst(String first) {
		this.first = first;
	}
	public String getSecond() {
		return second;
	}
	public void setSecond(String second) {
		this.second = second;
	}
	
}
