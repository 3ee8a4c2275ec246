/*
 * Runs a registration in the background from the extras of a start Intent, without a screen.
 * onStartCommand copies the fields from the Intent before IntentService queues it. onHandleIntent
 * then launches an AsyncTask that posts the fields through UserFunctions. With "success" "1", the
 * returned user details are stored through CommonDb and the files in the external Likeu/IMG folder
 * are removed; other codes show a toast through the application context.
 */
package com.galbeto.likeu.activity;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.galbeto.likeu.other.ApplicationContextProvider;
import com.galbeto.likeu.other.CommonDb;
import com.galbeto.likeu.other.UserFunctions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterService extends IntentService {

    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    /**
     * Filled in onStartCommand from the start extras. The gender comes from the extra named
     * "item".
     */
    String strusrname, strpassword, strname, strcity, stremail, strmobile, strage, strgender;
    String tracktype;
    Boolean isInternetPresent = false;
    /**
     * Nothing in this class sets it, so requests from here go out with false.
     */
    boolean isimg = false;

    public RegisterService() {
        super("BreakThroughConnectService");

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
         // Only queues the AsyncTask and returns; the request itself runs on AsyncTask's thread,
         // not on this worker.
         executeTask();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("video service", "onDestroy");

    }
    /**
     * Runs on the main thread before the intent is passed to the worker, so the fields are ready
     * when onHandleIntent runs. Each later start overwrites them.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {

        strusrname = intent.getStringExtra("strusrname");
        strpassword = intent.getStringExtra("strpassword");
        strname = intent.getStringExtra("strname");
        strcity = intent.getStringExtra("strcity");
        stremail = intent.getStringExtra("stremail");
        strmobile = intent.getStringExtra("strmobile");
        strage = intent.getStringExtra("strage");
        strgender = intent.getStringExtra("item");

        // the toast is configured but never shown
        Toast toast= Toast.makeText(this,"onStartCommand ", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 25, 400);
        return super.onStartCommand(intent, flags, startId);
    }
    public void executeTask() {

         new AsyncTaskRunnerReg().execute();
    }

    /**
     * Cancels an alarm for VideoService. A match needs the same component and the same request
     * code 1234 that were used when the alarm was set.
     */
    public void intentCancel() {

        Intent intentActivity = new Intent(this, VideoService.class);
        PendingIntent pendingIntent = PendingIntent.getService(this, 1234, intentActivity, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        Log.d("Int set", "1234");
        Log.d("Int set", "General Condition");
        am.cancel(pendingIntent);


    }

    private class AsyncTaskRunnerReg extends AsyncTask<String, String, String> {
        private String resp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            UserFunctions userFunction = new UserFunctions();
            String result=null;
            try {
                result = userFunction.D_userRegister(strname,strusrname,strpassword,strcity,
                        stremail,strmobile,strage,strgender,isimg);
            } catch (Exception ex) {
                ex.printStackTrace();

            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            JSONArray jArray = null;
            try {
                // A request that threw gives a null result, which leaves jArray null too.
                if (result != null) {
                    jArray = new JSONArray(result);
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            Log.d("post execute", "jArray" + jArray);
            if (jArray != null) {
                for (int i = 0; i < jArray.length(); i++) {


                    try {

                        // For "1", the reply's user fields are saved locally through CommonDb,
                        // with "1" passed as a fixed argument. A missing key throws JSONException,
                        // which skips the rest of that object.
                        JSONObject json_data = jArray.getJSONObject(i);
                        String success = json_data.getString("success");

                        if (success.equalsIgnoreCase("1")) {
                            String d_id = json_data.getString("UserID");
                            String gender = json_data.getString("gender");
                            String age = json_data.getString("_age");
                            String birthdate = json_data.getString("_birthdate");
                            String email = json_data.getString("_email");
                            String city = json_data.getString("_city");
                            String mobile = json_data.getString("_mobile");
                            String name = json_data.getString("_name");
                            String drivrName = json_data.getString("Name");
                            CommonDb.insert_drive_login1(getApplicationContext(),drivrName, d_id, "1",email,gender,age,birthdate,mobile,city,name);

                            // Only direct children of Likeu/IMG are deleted; a non-empty subfolder
                            // stays, because File.delete fails on it.
                            File dir = new File(Environment.getExternalStorageDirectory()+"/Likeu/IMG");
                            if (dir.isDirectory())
                            {
                                String[] children = dir.list();
                                for (int j = 0; j < children.length; j++)
                                {
                                    new File(dir, children[j]).delete();
                                }
                            }
                        } else if (success.equalsIgnoreCase("2")) {
                            // The toast uses the context from ApplicationContextProvider, since
                            // the service has no window of its own.
                            Toast.makeText(ApplicationContextProvider.getContext(), "Email Already Exists!!!", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(ApplicationContextProvider.getContext(), "Something went Wrong!!!", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
