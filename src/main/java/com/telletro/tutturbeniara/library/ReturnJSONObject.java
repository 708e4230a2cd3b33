/*
 * Pulls the status "s" and the still-encoded "rd" string out of a server reply. If either key is
 * missing, it throws JSONException.
 */
package com.telletro.tutturbeniara.library;

import org.json.JSONException;
import org.json.JSONObject;

public class ReturnJSONObject {
    public String status;
    public String returnData;

    public ReturnJSONObject(JSONObject jsonResponse) throws JSONException {
        status = jsonResponse.getString("s");
        returnData = jsonResponse.getString("rd");
    }
}
