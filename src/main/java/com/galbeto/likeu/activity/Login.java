/*
 * Activity that signs a user in with a name and password. onLoginClick checks that both fields are
 * non-empty and that the device is online, then starts AsyncTaskRunnerLogin, which sends the two
 * strings through UserFunctions.D_userLogin off the UI thread. onPostExecute parses the reply as a
 * JSON array. For a success element it stores the profile fields through
 * CommonDb.insert_drive_login1, opens MainActivity and finishes this screen. Elements without
 * success "1" show a toast, and the spinner is hidden at the end in every case.
 */
package com.galbeto.likeu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galbeto.likeu.other.CommonClass;
import com.galbeto.likeu.other.CommonDb;
import com.galbeto.likeu.other.UserFunctions;
import com.selreno.sysforts.firechat.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity {
    EditText edtusername, edtpassword;
    String strusrname, strpassword;
    Boolean isInternetPresent = false;
    private ProgressBar secondBar = null;
    /**
     * Holds the last Login instance created; it is set in onCreate and never cleared.
     */
    public static Activity fa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);

        edtusername = findViewById(R.id.edtusername);
        edtpassword = findViewById(R.id.edtpassword);
        secondBar = findViewById(R.id.secondBar);
        fa = this;
    }

    public void onLoginClick(View v) {
        // Both values are read into fields because the background task takes strusrname and
        // strpassword from them, not from parameters.
        strusrname = edtusername.getText().toString();
        strpassword = edtpassword.getText().toString();

        // Both fields must pass before the connectivity check runs, so an empty field gives the
        // empty-fields toast even when offline.
        if (isValidEntries(strusrname) && isValidEntries(strpassword)) {

            //check internet here
            isInternetPresent = CommonClass.isConnectingToInternet(getApplicationContext());
            if (isInternetPresent) {


                new AsyncTaskRunnerLogin().execute();
            } else {

                Toast toast1 = Toast.makeText(Login.this, "No internet present !!! ", Toast.LENGTH_LONG);
                // Gravity.TOP with offsets 25 and 400 shifts the toast 25 px horizontally and 400
                // px down from the top edge.
                toast1.setGravity(Gravity.TOP, 25, 400);
                toast1.show();
            }


        } else {
            Toast toast1 = Toast.makeText(Login.this, "Some Fields are Empty ", Toast.LENGTH_LONG);
            toast1.setGravity(Gravity.TOP, 25, 400);
            toast1.show();
        }


    }

    public void onRegisterClick(View v) {
        Intent intent = new Intent(Login.this, Register.class);
        startActivity(intent);
    }

    public static final boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Returns false for null or a zero-length string and true otherwise, so a single space counts
     * as content.
     */
    public static final boolean isValidEntries(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return true;
        }
    }

    private class AsyncTaskRunnerLogin extends AsyncTask<String, String, String> {

        private String resp;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            secondBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            String response = null;
            UserFunctions userFunction = new UserFunctions();

            try {
                // Any exception is printed and turned into a toast posted to the UI thread;
                // response stays null.
                response = userFunction.D_userLogin(strusrname, strpassword);

            } catch (Exception e) {
                e.printStackTrace();

                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Network is missing Please try next time ", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {


            JSONArray jArray = null;
            try {
                // A reply that is not a JSON array leaves jArray null. The loop is then skipped
                // and no message shows.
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
                        String success = json_data.getString("success");

                        if (success.equals("1")) {

                            //getting profile data

                            String d_id = json_data.getString("UserID");
                            String gender = json_data.getString("gender");
                            // Each getString throws JSONException if its key is missing. The catch
                            // below then drops this element, so nothing is stored and no screen
                            // opens.
                            String age = json_data.getString("_age");
                            String birthdate = json_data.getString("_birthdate");
                            String email = json_data.getString("_email");
                            String city = json_data.getString("_city");
                            String mobile = json_data.getString("_mobile");
                            String name = json_data.getString("_name");

                            // The record takes the Name key as well as _name, and a literal "1"
                            // right after the user id.
                            CommonDb.insert_drive_login1(
                                    getApplicationContext(), json_data.getString("Name"),
                                    d_id, "1", email, gender,
                                    age, birthdate, mobile, city, name);



                            startActivity(new Intent(
                                    Login.this, MainActivity.class));
                            // Finishing removes Login from the back stack, so Back from
                            // MainActivity does not come here. If several elements report success,
                            // each one starts its own MainActivity.
                            finish();

                        } else {

                            // Shown once per element whose success field is anything but "1".
                            Toast.makeText(Login.this,"You are not verified!!!", Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            // Reached on every path, including null or unparsable replies, so the spinner is
            // hidden even while the activity finishes after a success.
            secondBar.setVisibility(View.INVISIBLE);
            Log.d("post execute", "syncc");
        }
    }

}
