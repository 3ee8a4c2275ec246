/*
 * Background service that asks the server for the user list and only logs the outcome. Each start
 * intent reaches onHandleIntent, which queues an AsyncTask. Its doInBackground calls
 * UserFunctions.getUserList, and its onPostExecute parses the reply as a JSON array and logs each
 * element whose success field is "1". onHandleIntent does not wait for that task, so the service's
 * own work ends as soon as the task is queued. intentCancel is separate from this path and cancels
 * an alarm aimed at VideoService.
 */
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

public class GetUsers extends IntentService {
    String  reqid, track_id, tracktype;
    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    Boolean isInternetPresent = false;

    public GetUsers() {
        super("BreakThroughConnectService");

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        executeTask();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        Log.d("video service", "onDestroy");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * execute only queues the task and returns, so callers get no result; the outcome is visible
     * only in the log.
     */
    public void executeTask() {

        new AsyncTaskRunnerGetUsers().execute();


    }


    /**
     * Rebuilds a PendingIntent from the request code and target class that identify the alarm;
     * AlarmManager.cancel removes any alarm whose intent matches it. FLAG_CANCEL_CURRENT also
     * cancels an existing matching PendingIntent before this one is created.
     */
    public void intentCancel() {
        int PENDING_ID = 1234;
        Intent myintent = new Intent(GetUsers.this, VideoService.class);
        PendingIntent pendingIntent;

        pendingIntent = PendingIntent.getService(GetUsers.this, PENDING_ID, myintent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager;

        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Log.d("Int set", "" + PENDING_ID);
        Log.d("Int set", "General Condition");


        alarmManager.cancel(pendingIntent);
    }


    private class AsyncTaskRunnerGetUsers extends AsyncTask<String, String, String> {

        private String resp;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            String response = null;
            UserFunctions userFunction = new UserFunctions();
            try {

                // Any exception is printed and leaves response null for onPostExecute.
                response = userFunction.getUserList("");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {


            JSONArray jArray = null;
            try {
                // A reply that is not a JSON array leaves jArray null, so the loop is skipped.
                // A request that threw gives a null result, which leaves jArray null too.
                if (result != null) {
                    jArray = new JSONArray(result);
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }

            if (jArray != null) {
                for (int i = 0; i < jArray.length(); i++) {


                    try {
                        JSONObject json_data = jArray.getJSONObject(i);


                        // getString throws JSONException when an element lacks success; that
                        // element is skipped and the loop goes on.
                        if (json_data.getString("success").equals("1")) {

                            Log.d("service", "success");

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }


        }


    }


}
