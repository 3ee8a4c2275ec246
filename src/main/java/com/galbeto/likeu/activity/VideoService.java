/*
 * Runs a background account fetch when the service is started and stores the returned user details
 * in the local login store. IntentService queues each start, and onHandleIntent hands the work to
 * AsyncTaskRunnerImgEdit. Its doInBackground calls UserFunctions, and its onPostExecute parses the
 * reply as a JSON array and writes every entry marked successful through CommonDb. intentCancel
 * separately cancels an alarm that targets this service.
 */
package com.galbeto.likeu.activity;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.galbeto.likeu.other.CommonDb;
import com.galbeto.likeu.other.UserFunctions;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoService extends IntentService {

    String tracktype;
    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    Boolean isInternetPresent = false;
    String strpassword;
    String img;
    /**
     * A constructor is required, and must call the super IntentService(String)
     * constructor with a name for the worker thread.
     */
    public VideoService() {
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
        // Returns as soon as the task is queued. The request and the parsing run on the
        // AsyncTask's own threads, not on this worker, so IntentService can stop the service
        // before they finish.
        executeTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("video service", "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Toast msg = Toast.makeText(this, "onStartCommand ",
                Toast.LENGTH_LONG);
        msg.setGravity(Gravity.TOP, 25, 400);
        // The superclass queues the intent for onHandleIntent on the worker thread and returns its
        // own restart mode.
        return super.onStartCommand(intent, flags, startId);
    }

    public void executeTask() {
        new AsyncTaskRunnerImgEdit().execute();
    }

    public void intentCancel() {


        Intent intent = new Intent(this, VideoService.class);
        // AlarmManager.cancel matches alarms by an equal PendingIntent. This one must therefore
        // use the same target class and request code 1234 as the one the alarm was registered
        // with.
        PendingIntent pendingIntent = PendingIntent.getService(this, 1234, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        Log.d("Int set", "1234");
        Log.d("Int set", "General Condition");
        am.cancel(pendingIntent);
    }

    //***********************************************************
//***************asynnc class********************************
//***********************************************************
    private class AsyncTaskRunnerImgEdit extends AsyncTask<String, String, String> {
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
                json = userFunction.NursingHomeMyAccountImgEdit();


            } catch (Exception e) {
                e.printStackTrace();
                // Returning null instead of rethrowing lets the task complete normally, so
                // onPostExecute still runs.
                return null;
            }
            return json;


        }

        @Override
        protected void onPostExecute(String result) {

            // *********************************************************************
            // parse json data and store the user's details
            // *********************************************************************
            JSONArray jArray = null;
            try {
                // On a parse failure jArray stays null, so nothing is stored and no message is
                // shown.
                // A request that threw gives a null result, which leaves jArray null too.
                if (result != null) {
                    jArray = new JSONArray(result);
                }

            } catch (JSONException e) {

                e.printStackTrace();
            }

            if (jArray != null) {
                // Entries are handled one at a time. A missing key throws JSONException inside the
                // loop, which skips only that entry, so later entries are still processed.
                for (int i = 0; i < jArray.length(); i++) {

                    JSONObject json_data = null;
                    String d_id, email, gender, age, birthdate, name, mobile, city;
                    try {
                        json_data = jArray.getJSONObject(i);

                        String success = json_data.getString("success");
                        // Example: an entry {"success":"0"} shows the not-verified toast once, and
                        // an array of two such entries shows it twice.
                        if (success.equals("1")) {
                            // Every key read below, including Name in the insert call, must be
                            // present. getString throws on a missing key, and then nothing is
                            // stored for this entry.
                            d_id = json_data.getString("UserID");
                            gender = json_data.getString("gender");
                            age = json_data.getString("_age");
                            birthdate = json_data.getString("_birthdate");
                            email = json_data.getString("_email");
                            city = json_data.getString("_city");
                            mobile = json_data.getString("_mobile");
                            name = json_data.getString("_name");

                            // The first name argument comes from the Name key, read separately
                            // from the _name value passed last.
                            CommonDb.insert_drive_login1(getApplicationContext(), json_data.getString("Name"), d_id, "1", email, gender, age, birthdate, mobile, city, name);
                        } else {
                            Toast toast = Toast.makeText(getApplicationContext(), "You are not verified!!!", Toast.LENGTH_LONG);
                            toast.show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }

            Log.d("post execute", "syncc");


        }

    }


}
