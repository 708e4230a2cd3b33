/*
 * A callback base with empty defaults, so subclasses override only the outcomes they need to
 * handle.
 */
package com.telletro.tutturbeniara.library;

import org.json.JSONObject;

public class RequestTaskResult {
	public void onSuccess(JSONObject returnData){}
	public void onError(JSONObject returnData){}
    public void onInvalidVersion(JSONObject returnData){}
}
