/*
 * Runs one server operation in the background and hands the outcome to an optional
 * RequestTaskResult. execute stores the operation, adds Version and DeviceType to the caller's
 * JSON, and starts a CustomTask, which gets its loading dialog from LoadingTask. The task posts op
 * and data to REQUEST_HANDLER_PAGE and reads the reply's "s" and "rd" fields through
 * ReturnJSONObject. It maps the status to a code: 1 for "Ok", 2 for "InvalidVersion", and 0 for
 * any other status or any exception. onPostExecute then calls the matching callback and may show
 * an alert dialog.
 */
package com.telletro.tutturbeniara.library;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestTask {
	private CustomTask _customTask;
	private RequestTaskResult _requestTaskResult;
    private Context _context;

	public RequestTask(Context context){
        _context = context;
		_customTask = new CustomTask(context);
	}
	
	/**
	 * Set this before execute. onPostExecute reads it when the result arrives and skips the
	 * callbacks if it is null.
	 */
	public void setOnResponse(RequestTaskResult requestTaskResult){
    	_requestTaskResult = requestTaskResult;
    }
	
    /**
     * Each RequestTask owns a single CustomTask, and an AsyncTask can run only once, so each
     * RequestTask can execute only one time.
     */
    public void execute(String operation, JSONObject data) throws JSONException{
    	_customTask.operation = operation;
    	_customTask.setParameters(data);
    	_customTask.execute();

    }
    
    class CustomTask extends LoadingTask{
    	private JSONObject _data;
    	private Context _context ;
        public String operation;

    	public CustomTask(Context context) {
    		super(context);
    		_context = context;
    	}
    	
    	/**
    	 * Version and DeviceType are written into the caller's own object, so the caller's
    	 * JSONObject changes too.
    	 */
    	public void setParameters(JSONObject data) throws JSONException{
    		_data = data;
            _data.put("Version",Utilities.getAppVersion(_context));
            _data.put("DeviceType","1");
    	}
    	
    	 @Override
         protected RequestTaskResponse doInBackground(String... params) {
            SessionManager session = new SessionManager(_context);

             RequestTaskResponse result;
      	     try {
                 List<NameValuePair> postParams = new ArrayList<NameValuePair>();
                 postParams.add(new BasicNameValuePair("op", operation));
                 postParams.add(new BasicNameValuePair("data", _data.toString()));

                 RequestManager rm = new RequestManager(_context);
                 JSONObject json = rm.makeHttpRequestJSON(Constants.REQUEST_HANDLER_PAGE , "POST", postParams);

                 // The "rd" field is itself JSON text and is parsed a second time here. A missing
                 // field or text that cannot be parsed lands in the catch and gives code 0 with an
                 // empty object.
                 ReturnJSONObject rJson = new ReturnJSONObject(json);
                 JSONObject rdJson = new JSONObject(rJson.returnData);

                 if (rJson.status.equals("Ok")) {
                    result = new RequestTaskResponse(1, rdJson);
                 }
                 else if (rJson.status.equals("InvalidVersion")) {
                     result = new RequestTaskResponse(2, rdJson);
                 }
                 else {
                    result = new RequestTaskResponse(0, rdJson);
                 }

      	     } catch (Exception e) {
                 // error
                 result = new RequestTaskResponse(0,new JSONObject());
             }

             return result;
         }

    	 @Override
    	protected void onPostExecute(RequestTaskResponse result) {
    		super.onPostExecute(result);
    		
   		   // This runs on the UI thread, after super has hidden the loading dialog.
   		   if (result.returnNo==1) {

               if(_requestTaskResult!=null){
                   _requestTaskResult.onSuccess(result.returnData);
                }
   		   } else if (result.returnNo==2) {
               if(_requestTaskResult!=null){
                    _requestTaskResult.onInvalidVersion(result.returnData);
               }

               // For code 2, the data may carry svm, vm, vmt and snvd. A dialog appears only when
               // svm is "1", using vmt as the title and vm as the message, and it gets a download
               // button only when snvd is "1". If any key is missing, the dialog is skipped
               // without notice.
               try {
                   String svm = result.returnData.getString("svm");
                   String vm = result.returnData.getString("vm");
                   String vmt = result.returnData.getString("vmt");
                   String snvd = result.returnData.getString("snvd");

                   if(svm.equals("1")){
                        AlertDialogManager.ShowVersionError(_context, vmt, vm, snvd.equals("1"));
                   }
               } catch (JSONException e) {
               }

           } else if(result.returnNo==0){
               if(_requestTaskResult!=null){
                    _requestTaskResult.onError(result.returnData);
               }

                // Every code-0 result, including exceptions, shows this generic error dialog after
                // the onError callback.
                AlertDialogManager.ShowError(_context, AlertDialogManager.TITLE_ERROR, "Hata oluştu.");
           }
    		 
         }
    }
}
