package com.galbeto.likeu.activity;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.galbeto.likeu.other.UserFunctions;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background service that sends a delete for the request id passed in the "reqid" extra.
 */
public class uploadService extends IntentService {

    String track_id;
    String tracktype;
    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    Boolean isInternetPresent = false;
    String reqid;

    /**
     * A constructor is required, and must call the super IntentService(String)
     * constructor with a name for the worker thread.
     */
    public uploadService() {
        super("BreakThroughConnectService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * The IntentService calls this method from the default worker thread with
     * the intent that started the service. When this method returns, IntentService
     * stops the service, as appropriate.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        executeTask(intent.getStringExtra("reqid"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("video service", "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Only logged here. Each queued start hands its own id to its task in onHandleIntent.
        reqid =intent.getStringExtra("reqid");
        Log.d("reqid","reqid"+reqid);
        return super.onStartCommand(intent, flags, startId);
    }

    public void executeTask(String reqid) {
        // Runs as an AsyncTask, so onHandleIntent returns at once and the service may stop before
        // the delete completes.
        new AsyncTaskRunnerDeleteRequest().execute(reqid);
    }

    public void intentCancel() {


        // Targets VideoService with request code 1234, so this cancels that service's alarm, not
        // one for this service.
        Intent intent = new Intent(this, VideoService.class);
        PendingIntent pendingIntent = PendingIntent.getService(this, 1234, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        Log.d("Int set", "1234");
        Log.d("Int set", "General Condition");
        am.cancel(pendingIntent);
    }

    //***********************************************************
//********************delete request*************************
//***********************************************************
    private class AsyncTaskRunnerDeleteRequest extends AsyncTask<String, String, String> {
        private String resp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String json;
            UserFunctions userFunction = new UserFunctions();
            try {
                json = userFunction.deleteRequest(params[0]);


            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return json;


        }

        @Override
        protected void onPostExecute(String result) {
            // *********************************************************************
            // parse json data and log success
            // *********************************************************************
            JSONArray jArray = null;
            try {
                // A request that threw gives a null result, which leaves jArray null too.
                if (result != null) {
                    jArray = new JSONArray(result);
                }

            } catch (JSONException e) {

                e.printStackTrace();
            }

            if (jArray != null) {
                for (int i = 0; i < jArray.length(); i++) {

                    JSONObject json_data = null;
                    try {
                        json_data = jArray.getJSONObject(i);

                        String success = json_data.getString("success");
                        // Only success is logged. Other outcomes and parse errors leave no trace
                        // except stack traces.
                        if (success.equals("1")) {
                            Log.d("service","success");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }

        }

    }
}
