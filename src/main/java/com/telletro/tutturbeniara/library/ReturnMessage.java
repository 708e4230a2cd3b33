/*
 * Pairs a numeric return code with a message string; it only holds the values and has no logic.
 */
package com.telletro.tutturbeniara.library;

public class ReturnMessage {
	public int returnNo;
	public String returnMessage;
	
	public ReturnMessage(int returnNo, String returnMessage){
		this.returnNo = returnNo;
		this.returnMessage = returnMessage;
	}
}
