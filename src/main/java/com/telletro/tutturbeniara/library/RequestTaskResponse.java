/*
 * The outcome of a CustomTask: returnNo is 1 for "Ok", 2 for "InvalidVersion" and 0 otherwise, and
 * returnData holds the parsed data.
 */
package com.telletro.tutturbeniara.library;

import org.json.JSONObject;

public class RequestTaskResponse {
	public int returnNo;
	public JSONObject returnData;
	
	public RequestTaskResponse(int returnNo, JSONObject returnData){
		this.returnNo = returnNo;
        this.returnData = returnData;
	}
}
