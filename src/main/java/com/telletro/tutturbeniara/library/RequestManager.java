/*
 * Sends one HTTP request with form-encoded parameters and parses the reply body as a JSON object.
 * The parameters go into the request body for POST and onto the URL query for every other method.
 * The reply is read to the end and decoded as UTF-8 before parsing.
 */
package com.telletro.tutturbeniara.library;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestManager {
    public RequestManager(Context context) {
    }

    /**
     * Sends the params form-encoded (in the body for POST, in the query otherwise) and returns the
     * reply parsed as JSON. A failed connection leaves the reply empty, which does not parse.
     * */
    public JSONObject makeHttpRequestJSON(String url, String method, List<NameValuePair> params) throws JSONException {
        String response = "";
        try {
            StringBuilder form = new StringBuilder();
            // Pairs are joined in list order as name=value with '&' between them. For example,
            // ("u","a b") and ("p", null) give "u=a+b&p=", because a null value leaves only the
            // name and the equals sign.
            for (NameValuePair param : params) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=');
                if (param.getValue() != null) {
                    form.append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
            }

            // The match is exact and case-sensitive, so "post" takes the query path.
            boolean post = method.equals("POST");
            // With no parameters, a non-POST URL still ends in a bare "?".
            HttpURLConnection connection = (HttpURLConnection) new URL(post ? url : url + "?" + form).openConnection();
            connection.setRequestMethod(method);
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }

            // HttpURLConnection throws IOException here for an error status such as 404, so such
            // replies also end up in the catch.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            response = body.toString("UTF-8");
        } catch (IOException e) {
            Log.e("RequestManager", "request failed: " + e.getMessage());
        }
        return new JSONObject(response);
    }
}
