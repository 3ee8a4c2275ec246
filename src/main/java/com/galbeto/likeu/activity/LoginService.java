/*
 * Logs the user in from a background service and saves the returned profile in the local database.
 * onStartCommand copies the username and password from the start intent into fields, then lets
 * IntentService queue the intent. The worker thread reaches onHandleIntent, which starts
 * AsyncTaskRunnerLogin. That task sends the stored credentials through UserFunctions and parses
 * the JSON array reply. Each element marked successful is written through CommonDb, so the fields
 * must be set before the task starts.
 */
package com.galbeto.likeu.activity;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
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

public class LoginService extends IntentService {

    /**
     * Credentials shared between onStartCommand, which writes them, and the background task, which
     * reads them; they keep the values from the most recent start intent.
     */
    String strusrname;
    String strpassword;
    String tracktype;
    List<NameValuePair> nameValuePairs = new ArrayList<>();
    Boolean isInternetPresent = false;

    public LoginService() {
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

        // These are read before super.onStartCommand hands the intent to the worker thread, so
        // they are already set when doInBackground runs. A missing extra leaves the field null.
        strusrname = intent.getStringExtra("strusrname");
        strpassword = intent.getStringExtra("strpassword");
        Log.d("reqid", "reqid");

        // toast is prepared but never shown
        Toast toast = Toast.makeText(this, "onStartCommand ", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 25, 400);
        return super.onStartCommand(intent, flags, startId);
    }

    public void executeTask() {

        // The login call goes through a separate AsyncTask instead of running directly on the
        // IntentService worker thread, and this method returns as soon as the task is queued.
        AsyncTaskRunnerLogin runner = new AsyncTaskRunnerLogin();
        runner.execute();
    }

    public void intentCancel() {
        Intent alarmIntent = new Intent(this, VideoService.class);
        PendingIntent pending = PendingIntent.getService(this, 1234, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        Log.d("Int set", "1234");
        Log.d("Int set", "General Condition");
        alarm.cancel(pending);
    }

    /*Login*/
    private class AsyncTaskRunnerLogin extends AsyncTask<String, String, String> {
        private String resp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            String resresponce;
            UserFunctions userFunction = new UserFunctions();
            try {


                // Any exception from the request is caught and turned into a null result, so
                // onPostExecute sees null instead of an error.
                resresponce = userFunction.D_userLogin(strusrname, strpassword);

            } catch (Exception ex) {
                ex.printStackTrace();
                resresponce = null;
            }

            return resresponce;
        }


        @Override
        protected void onPostExecute(String result) {
            JSONArray jArray = null;
            // A null result or a reply that is not a JSON array leaves jArray null, and the loop
            // below is skipped without saving anything.
            if (result != null) {
                try {
                    jArray = new JSONArray(result);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jArray != null) {
                for (int i = 0; i < jArray.length(); i++) {


                    JSONObject json_data = null;
                    try {
                        json_data = jArray.getJSONObject(i);


                        String success = json_data.getString("success");
                        // Only elements whose "success" value is exactly the string "1" are
                        // stored. For [{"success":"0"},{"success":"1",...}] only the second
                        // element is inserted.
                        if (success.equals("1")) {

                            // getString throws JSONException for any missing key, which skips this
                            // element before the insert. The values are passed to
                            // insert_drive_login1 in a different order from the one they are read
                            // in, and "1" is a fixed argument.
                            String d_id = json_data.getString("UserID");
                            String gender = json_data.getString("gender");
                            String age = json_data.getString("_age");
                            String birthdate = json_data.getString("_birthdate");
                            String email = json_data.getString("_email");
                            String city = json_data.getString("_city");
                            String mobile = json_data.getString("_mobile");
                            String _name = json_data.getString("_name");
                            String Name = json_data.getString("Name");

                      /*Insert Login detail in local db*/
                            CommonDb.insert_drive_login1(getApplicationContext(), Name, d_id, "1", email, gender, age, birthdate, mobile, city, _name);


                        }

                    } catch (JSONException e) {
                        // Caught per element, so one malformed entry does not stop later entries
                        // from being saved.
                        e.printStackTrace();
                    }


                }

            }

            Log.d("post execute", "syncc");

        }
    }
}
