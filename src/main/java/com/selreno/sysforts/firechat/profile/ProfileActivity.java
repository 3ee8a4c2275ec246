/*
 * Shows and edits the signed-in user's profile. onCreate loads the first stored profile row into
 * string fields and the edit boxes. OnEditClick unlocks the boxes and swaps the edit icon for the
 * save button. OnSaveClick copies the boxes back into the fields and, when a connection is
 * present, starts a background task that sends them through UserFunctions.D_userProfileEdit. The
 * JSON array that comes back decides whether the boxes are locked again and the local record
 * rewritten, or the save button stays. A ProfilePresenter, built from the Dependencies services,
 * runs from onStart to onDestroy.
 */
package com.selreno.sysforts.firechat.profile;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galbeto.likeu.other.ApplicationContextProvider;
import com.galbeto.likeu.other.CommonClass;
import com.galbeto.likeu.other.CommonDb;
import com.galbeto.likeu.other.UserFunctions;
import com.selreno.sysforts.firechat.BaseActivity;
import com.selreno.sysforts.firechat.Dependencies;
import com.selreno.sysforts.firechat.R;
import com.selreno.sysforts.firechat.navigation.AndroidProfileNavigator;
import com.selreno.sysforts.firechat.profile.presenter.ProfilePresenter;
import com.selreno.sysforts.firechat.profile.view.ProfileDisplayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends BaseActivity {

    ImageView ImageView_edit;

    EditText EditText_city, EditText_mobile, EditText_email,EditText_name,EditText_age;
    TextView EditText_birthdate;
    Button Button_save;

    /**
     * Working copy of the profile: filled from the local store in onCreate, overwritten from the
     * boxes in OnSaveClick, and read by the background task. gender and id are only ever taken
     * from the stored row, so a save sends back whatever was stored.
     */
    String id,email,mobile,city , gender,age,birthdate,name;
    /**
     * Rows from CommonDb.get_profileInfo; only the row at index 0 is ever read.
     */
    ArrayList<HashMap<String, String>> mylistlogin = new ArrayList<HashMap<String, String>>();

    Boolean isInternetPresent = false;
    /**
     * Shown while the save request runs and hidden at the end of onPostExecute.
     */
    private ProgressBar secondBar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        EditText_city = findViewById(R.id.EditText_city);
        EditText_mobile = findViewById(R.id.EditText_mobile);
        EditText_email = findViewById(R.id.EditText_email);
        EditText_name = findViewById(R.id.EditText_name);
        EditText_birthdate = findViewById(R.id.EditText_birthdate);
        EditText_age = findViewById(R.id.EditText_age);
        ImageView_edit = findViewById(R.id.ImageView_edit);
        Button_save = findViewById(R.id.Button_save);
        secondBar = findViewById(R.id.secondBar);
        getSupportActionBar().setTitle(R.string.profile_toolbar_title);
        ProfileDisplayer profileDisplayer = (ProfileDisplayer) findViewById(R.id.profileView);
        // The navigator must be assigned here, before the presenter that receives it;
        // onActivityResult also reads this field.
        navigator = new AndroidProfileNavigator(this);
        presenter = new ProfilePresenter(Dependencies.INSTANCE.getLoginService(),
                Dependencies.INSTANCE.getUserService(),
                Dependencies.INSTANCE.getProfileService(),
                Dependencies.INSTANCE.getStorageService(),
                profileDisplayer, navigator);
        // An empty list makes get(0) throw, and the empty catch then leaves the boxes as they were
        // and the fields null. A missing key gives null, which is set as the text.
        try {
            mylistlogin = CommonDb.get_profileInfo();

            id = mylistlogin.get(0).get("username");
            email = mylistlogin.get(0).get("email");
            mobile = mylistlogin.get(0).get("mobile");
            city = mylistlogin.get(0).get("city");
            age = mylistlogin.get(0).get("age");
            birthdate = mylistlogin.get(0).get("birthdate");
            gender = mylistlogin.get(0).get("gender");
            name = mylistlogin.get(0).get("name");

            EditText_city.setText(city);
            EditText_mobile.setText(mobile);
            EditText_email.setText(email);
            EditText_birthdate.setText(birthdate);
            EditText_age.setText(age);
            EditText_name.setText(name);
        } catch (Exception e) {
        }
    }

    /**
     * The id 999 is what onCreateDialog receives.
     */
    public void selectdateonclick(View v) {
        showDialog(999);
    }

    /**
     * month arrives already shifted to 1 to 12 by myDateListener; the year is appended unpadded.
     */
    private void showDate(int year, int month, int day) {
        // Writes month/day/year, both padded to two digits, so month 3 and day 7 give "03/07/"
        // followed by the year.
        EditText_birthdate.setText(new StringBuilder().append(pad(month)).append("/")
                .append(pad(day)).append("/").append(year));
    }

    /**
     * Adds one leading zero below 10, so 7 gives "07" and 12 stays "12".
     */
    public static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    /**
     * The id is ignored, so every showDialog call gets this date picker, opened on the current
     * date.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Calendar myCalendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, myDateListener,
                myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar
                .get(Calendar.DAY_OF_MONTH));
        dialog.show();
        return dialog;
    }

    /**
     * Only turns editing on; nothing here turns it off, which happens only after a successful
     * save. The birthdate view is made clickable but not focusable, so no typing is enabled there.
     */
    public void OnEditClick(View v) {
        ImageView_edit.setVisibility(View.GONE);
        Button_save.setVisibility(View.VISIBLE);

        EditText_name.setFocusable(true);
        EditText_name.setFocusableInTouchMode(true);
        EditText_name.setClickable(true);
        EditText_name.setCursorVisible(true);

        EditText_age.setFocusable(true);
        EditText_age.setFocusableInTouchMode(true);
        EditText_age.setClickable(true);
        EditText_age.setCursorVisible(true);

        EditText_birthdate.setClickable(true);
        EditText_birthdate.setCursorVisible(true);

        EditText_city.setFocusable(true);
        EditText_city.setFocusableInTouchMode(true);
        EditText_city.setClickable(true);
        EditText_city.setCursorVisible(true);

        EditText_mobile.setFocusable(true);
        EditText_mobile.setFocusableInTouchMode(true);
        EditText_mobile.setClickable(true);
        EditText_mobile.setCursorVisible(true);

        EditText_email.setFocusable(true);
        EditText_email.setFocusableInTouchMode(true);
        EditText_email.setClickable(true);
        EditText_email.setCursorVisible(true);


    }

    /**
     * The fields are filled from the boxes before the task starts because doInBackground reads
     * these fields, not the views. Offline, only a toast shows: the fields hold the edits, but
     * nothing is saved and edit mode stays on.
     */
    public void OnSaveClick(View v) {
        email = EditText_email.getText().toString();
        mobile = EditText_mobile.getText().toString();
        city = EditText_city.getText().toString();
        birthdate = EditText_birthdate.getText().toString();
        age = EditText_age.getText().toString();
        name = EditText_name.getText().toString();
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        isInternetPresent = CommonClass.isConnectingToInternet(this);
        if (isInternetPresent) {
            new AsyncTaskRunnerGetMyAccountEdit().execute();
        } else {
            Toast.makeText(this, "No internet present !!!", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * DatePicker months count from zero, hence the +1. Picking March 7 delivers month 2, which is
     * passed as 3 and shown as "03/07/" followed by the year.
     */
    DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            showDate(year, month + 1, day);
        }
    };

    /**
     * Sends the edit off the main thread; only onPreExecute and onPostExecute, which run on the
     * main thread, touch the views.
     */
    private class AsyncTaskRunnerGetMyAccountEdit extends AsyncTask<String, String, String> {
        private String resp;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            secondBar.setVisibility(View.VISIBLE);

        }


        @Override
        protected String doInBackground(String... params) {


            UserFunctions userFunction = new UserFunctions();
            String jsonresult = null;
            // Any exception leaves jsonresult null, which onPostExecute treats as no answer: only
            // the progress bar changes and edit mode stays on.
            try {

                jsonresult = userFunction.D_userProfileEdit(email, gender,age,birthdate,mobile,city,name);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonresult;
        }

        @Override
        protected void onPostExecute(String result) {
            //Do UI work here using result.


            JSONArray jArray = null;
            // a failed request leaves result null
            if (result != null) {
                try {
                    // Text that is not a JSON array leaves jArray null, with the same effect as a
                    // null result.
                    jArray = new JSONArray(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jArray != null) {
                // Each element is handled on its own, so with several the last one decides which
                // button remains. An empty array changes nothing but the progress bar.
                for (int i = 0; i < jArray.length(); i++) {
                    try {
                        // This runs for every element before success is checked; a reported failure
                        // shows the save button again.
                        ImageView_edit.setVisibility(View.VISIBLE);
                        Button_save.setVisibility(View.GONE);


                        JSONObject json_data = jArray.getJSONObject(i);
                        // getString throws when "success" is absent; the catch below logs it, but
                        // by then the buttons have already been switched out of edit mode for this
                        // element.
                        String success = json_data.getString("success");

                        // Only the string "1" counts as success, and letter case cannot matter for
                        // it. Any other value restores the save button and shows a toast.
                        if (success.equalsIgnoreCase("1")) {


                            EditText_name.setFocusable(false);
                            EditText_name.setFocusableInTouchMode(false);
                            EditText_name.setClickable(false);
                            EditText_name.setCursorVisible(false);

                            EditText_age.setFocusable(false);
                            EditText_age.setFocusableInTouchMode(false);
                            EditText_age.setClickable(false);
                            EditText_age.setCursorVisible(false);

                            EditText_birthdate.setFocusable(false);
                            EditText_birthdate.setFocusableInTouchMode(false);
                            EditText_birthdate.setClickable(false);
                            EditText_birthdate.setCursorVisible(false);

                            EditText_city.setFocusable(false);
                            EditText_city.setFocusableInTouchMode(false);
                            EditText_city.setClickable(false);
                            EditText_city.setCursorVisible(false);

                            EditText_mobile.setFocusable(false);
                            EditText_mobile.setFocusableInTouchMode(false);
                            EditText_mobile.setClickable(false);
                            EditText_mobile.setCursorVisible(false);

                            EditText_email.setFocusable(false);
                            EditText_email.setFocusableInTouchMode(false);
                            EditText_email.setClickable(false);
                            EditText_email.setCursorVisible(false);


                            ImageView_edit.setVisibility(View.VISIBLE);
                            Button_save.setVisibility(View.GONE);


                            // Writes the saved values to the local store so later profile reads
                            // return them; id is passed as both of the first two arguments.
                            CommonDb.insert_drive_login1(getApplicationContext(), id, id, "1",
                                    email, gender, age,
                                    birthdate, mobile, city, name);


                            // Rereads the stored row so the boxes show what was stored. name is
                            // not reread, so its box keeps the value that was sent. A failed read
                            // is swallowed and leaves the boxes as they are.
                            try {
                                mylistlogin = CommonDb.get_profileInfo();
                                id = mylistlogin.get(0).get("username");
                                email = mylistlogin.get(0).get("email");
                                mobile = mylistlogin.get(0).get("mobile");
                                city = mylistlogin.get(0).get("city");
                                age = mylistlogin.get(0).get("age");
                                birthdate = mylistlogin.get(0).get("birthdate");
                                gender = mylistlogin.get(0).get("gender");


                                EditText_city.setText(city);
                                EditText_mobile.setText(mobile);
                                EditText_email.setText(email);
                                EditText_birthdate.setText(birthdate);
                                EditText_age.setText(age);
                                EditText_name.setText(name);
                            } catch (Exception e) {
                            }

                        } else {
                            ImageView_edit.setVisibility(View.GONE);
                            Button_save.setVisibility(View.VISIBLE);
                            Toast.makeText(ApplicationContextProvider.getContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                        }


                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                }
            }

            // Hidden on every outcome, including a null or unparseable result.
            secondBar.setVisibility(View.INVISIBLE);
            Log.d("post execute", "syncc");

        }
    }


    private AndroidProfileNavigator navigator;


    private ProfilePresenter presenter;


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The navigator gets the first chance at every result; only when it returns false does the
        // default handling run.
        if (!navigator.onActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Presenting starts on every onStart but stops only in onDestroy, so the two calls are not
     * paired one to one.
     */
    @Override
    protected void onStart() {
        super.onStart();
        presenter.startPresenting();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.stopPresenting();
    }
}
