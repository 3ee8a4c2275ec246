/*
 * Collects a user's registration details and an optional profile photo, checks them, and sends
 * them to a server in a background task. The camera writes to the fixed file img1.JPG under the
 * external Likeu/IMG folder, while a picker returns a content Uri that is turned into a file path.
 * Either way the path is handed to CropImage and this screen finishes. When started with extra
 * "imgsts" equal to "1", the screen shows that stored file and marks the registration as carrying
 * an image. onSaveClick fills the str fields on the UI thread before AsyncTaskRunnerReg reads them
 * in the background, posts them through UserFunctions and interprets the JSON reply.
 */
package com.galbeto.likeu.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galbeto.likeu.other.CommonClass;
import com.galbeto.likeu.other.CropImage;
import com.galbeto.likeu.other.UserFunctions;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.selreno.sysforts.firechat.R;
import com.selreno.sysforts.firechat.registration.view.RegistrationDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Register extends AppCompatActivity implements AdapterView.OnItemSelectedListener,
        RegistrationDisplayer {

    private static String urlProfileImg;
    private GoogleApiClient client;
    /**
     * Uri of the captured or picked image. doTakePhoto sets it before the camera starts and
     * onActivityResult reads it back, which is why it is also saved across recreation.
     */
    private Uri mImageCaptureUri;
    private ProgressBar secondBar = null;

    AlertDialog alertDialog;

    Boolean isInternetPresent = false;

    EditText edtname, edtusername, edtpassword, edtcity, edtemail, edtmobile, edtage;
    Spinner spinner_orgtype;
    ImageView img1;
    TextView txtfooter;

    /**
     * Form values copied from the inputs in onSaveClick. item holds the spinner's current text and
     * becomes strgender.
     */
    String strname, strusrname, strpassword, strcity, stremail, strmobile, strage, strgender, item;
    String strMyImagePath;
    List categories;
    File aFolder;
    /**
     * Request codes that route onActivityResult: 2 for the pre-KitKat content chooser, 1 for the
     * document picker and 3 for the camera.
     */
    int SELECT_PICTURE1 = 2;
    int SELECT_PICTURE = 1;
    private static final int PICK_FROM_CAMERA = 3;
    /**
     * Passed to the registration request; it becomes true only when the screen is started with
     * imgsts "1".
     */
    boolean isimg = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        edtname = findViewById(R.id.edtname);
        edtusername = findViewById(R.id.edtusername);
        edtpassword = findViewById(R.id.edtpassword);
        edtcity = findViewById(R.id.edtcity);
        edtemail = findViewById(R.id.edtemail);
        edtmobile = findViewById(R.id.edtmobile);
        edtage = findViewById(R.id.edtage);
        img1 = findViewById(R.id.img1);
        txtfooter = findViewById(R.id.txtfooter);

        secondBar = findViewById(R.id.secondBar);

         spinner_orgtype = findViewById(R.id.spinner_orgtype);

        alertDialog = new AlertDialog.Builder(Register.this).create();

        spinner_orgtype.setOnItemSelectedListener(this);

        // The list starts with only the prompt. onItemSelected rebuilds this same list, which the
        // adapter wraps directly, so Female and Male become available once the first selection
        // callback has run.
        categories = new ArrayList();
        categories.add("Select Gender");

        ArrayAdapter dataAdapter = new ArrayAdapter(this, R.layout.spinner_item,R.id.textView, categories);

        dataAdapter.setDropDownViewResource(R.layout.spinner_item);

        // attaching data adapter to spinner
        spinner_orgtype.setAdapter(dataAdapter);
        spinner_orgtype.setPopupBackgroundResource(R.drawable.spinner_popup);

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        // mkdir creates only the last level, so IMG is made here only if Likeu already exists;
        // doTakePhoto creates both levels.
        String extr = Environment.getExternalStorageDirectory().toString();
        aFolder = new File(extr + "/Likeu/IMG");
        if (!aFolder.exists()) {
            aFolder.mkdir();
        }
        Intent iin = getIntent();

        Bundle b = iin.getExtras();
        // No extras, or any imgsts other than "1", leaves isimg false and the image view
        // unchanged.
        if (b != null) {
            String imgsts = (String) b.get("imgsts");
            Log.d("->imgsts.exists()", "" +imgsts);
             if (imgsts != null && imgsts.equalsIgnoreCase("1")) {
                showImage();
                isimg = true;
            }
        }
    }

    /**
     * Decodes the full-size file straight into the ImageView; if img1.JPG is absent nothing
     * changes.
     */
    public void showImage() {
        File f = new File(aFolder.getAbsolutePath(), "img1.JPG");
        if (f.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
            img1.setImageBitmap(myBitmap);
        }
    }

    /**
     * The checks run in order: all seven text fields non-empty, then the email pattern, then a
     * gender other than the prompt, then connectivity. The first failure shows a toast near the
     * top and stops.
     */
    public void onSaveClick(View v)
    {
        strname = edtname.getText().toString();
        strusrname = edtusername.getText().toString();
        strpassword = edtpassword.getText().toString();
        strcity = edtcity.getText().toString();
        stremail = edtemail.getText().toString();
        strmobile = edtmobile.getText().toString();
        strage = edtage.getText().toString();
        // item reads "Select Gender" until the user picks another entry, which the gender check
        // below rejects.
        strgender = item;

        if (isValidEntries(strname) && isValidEntries(strusrname)&& isValidEntries(strpassword)&& isValidEntries(strcity) && isValidEntries(stremail) && isValidEntries(strmobile) && isValidEntries(strage)) {
            if (isValidEmail(stremail)) {
                if(!item.equals("Select Gender")) {
                    isInternetPresent = CommonClass.isConnectingToInternet(getApplicationContext());
                    if (isInternetPresent) {
                        // The task reads the str fields filled above, so they have to be set
                        // before execute.
                        new AsyncTaskRunnerReg().execute();

                    } else {
                        Toast toast= Toast.makeText(this,"No internet present !!! ", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP, 25, 400);
                        toast.show();
                    }
                }else{
                    Toast toast= Toast.makeText(this,"Select Gender",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 25, 400);
                    toast.show();
                }
            } else {
                Toast toast= Toast.makeText(this,"InValid Email ", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP, 25, 400);
                toast.show();
            }
        } else {
            Toast toast= Toast.makeText(this,"Some Fields are Empty ", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 25, 400);
            toast.show();
        }
    }

    /**
     * Reuses the single alertDialog: the negative button starts the camera and the positive one a
     * gallery pick. attach also places a dismiss listener on this same dialog.
     */
    public void uploadclick(View v)
    {
        alertDialog.setTitle("Like-U");
        alertDialog.setMessage("Take a picture or select from Gallery");
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Camera", new AlertDialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                doTakePhoto();
            }

        });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Gallery", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                doTakePhotoAction();
            }
        });
        alertDialog.setIcon(R.drawable.ic_heart);
        alertDialog.show();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Clearing before adding keeps the list at exactly three entries across repeated
        // callbacks, with the prompt at index 0.
        item = parent.getItemAtPosition(position).toString();


        categories.clear();

        categories.add("Select Gender");
        categories.add("Female");
        categories.add("Male");
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * Creates Likeu and then Likeu/IMG, since mkdir makes one level at a time, and asks the camera
     * to write into IMG/img1.JPG. The Uri is kept in the field so onActivityResult can forward the
     * same path to CropImage.
     */
    private void doTakePhoto() {

        String extr = Environment.getExternalStorageDirectory().toString();

        File newFolder = new File(extr + "/Likeu");
        if (!newFolder.exists()) {
            Log.d("newFolder", "" + newFolder.exists());

            newFolder.mkdir();
        }

        // This local shadows the field of the same name but points at the same directory.
        File aFolder = new File(extr + "/Likeu/IMG");
        if (!aFolder.exists()) {
            Log.d("TAG-->aFolder.exists()", "" + aFolder.exists());
            aFolder.mkdir();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File f = new File(aFolder.getAbsolutePath(), "img1.JPG");
        strMyImagePath = f.getAbsolutePath();
        mImageCaptureUri = Uri.fromFile(new File(aFolder.getAbsolutePath(), "img1.JPG"));
        Log.d("on activity result----", "mImageCaptureUri " + mImageCaptureUri);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);

        // If no camera app can handle the intent or the launch is refused, the error is only
        // logged and the user sees nothing.
        try {
            intent.putExtra("return-data", false);

            startActivityForResult(intent, PICK_FROM_CAMERA);
        } catch (ActivityNotFoundException | SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Before KitKat, a chooser over ACTION_GET_CONTENT for any image type uses code 2. From KitKat
     * on, ACTION_OPEN_DOCUMENT limited to JPEG uses code 1. Any launch error is reported in a
     * toast.
     */
    private void doTakePhotoAction() {

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                Intent i = new Intent();
                i.setType("image/*");
                i.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(i, "Select Picture"), SELECT_PICTURE1);
                Log.d("Button  onUploadClick", "Select" + SELECT_PICTURE1);

            } else {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/jpeg");
                startActivityForResult(intent, SELECT_PICTURE);

                Log.d("Button  onUploadClick", "Select" + SELECT_PICTURE);
            }
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), "Exception:" + e, Toast.LENGTH_LONG).show();
            Log.d("Button  onUploadClick", "Exception" + SELECT_PICTURE1);
        }
    }

    /**
     * Only RESULT_OK is acted on, so a cancelled pick leaves the screen as it was. Each branch
     * derives a file path, starts CropImage with image-path, scale true and set "reg", and
     * finishes this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d("onActivityResult", "" + requestCode);
        Log.d("onActivityResult", "" + resultCode);

        if (resultCode == RESULT_OK) {

            Log.d("on activity result", "rq888888 " + requestCode);

            if (requestCode == SELECT_PICTURE1) {
                // data carries the picked content Uri, and getPath maps it to a file path through
                // MediaStore.
                mImageCaptureUri = data.getData();
                mImageCaptureUri.getPath();
                String selectedImagePath = getPath(mImageCaptureUri);

                Log.d("requestCode.exists()", "" + mImageCaptureUri.getPath());

                Intent intent = new Intent(Register.this, CropImage.class);
                intent.putExtra("image-path", selectedImagePath);
                intent.putExtra("scale", true);
                intent.putExtra("set", "reg");
                startActivity(intent);
                // finish only schedules the close, so the assignment below still runs.
                finish();

                strMyImagePath = mImageCaptureUri.getPath();


            } else if (requestCode == PICK_FROM_CAMERA) {
                // The camera result is read from mImageCaptureUri, set in doTakePhoto or restored
                // after recreation, not from data.
                Log.d("on activity result", "rq888888 " + mImageCaptureUri.getPath());

                Intent intent1 = new Intent(Register.this, CropImage.class);
                intent1.putExtra("image-path", mImageCaptureUri.getPath());
                intent1.putExtra("scale", true);
                intent1.putExtra("set", "reg");
                startActivity(intent1);

                strMyImagePath = mImageCaptureUri.getPath();
                finish();
            }
            // document picker result (KitKat and later)
            else if (requestCode == SELECT_PICTURE) {
                mImageCaptureUri = data.getData();

                Log.d("on activity result", "rq " + mImageCaptureUri);

                String filePath = "";

                if (DocumentsContract.isDocumentUri(getApplicationContext(), mImageCaptureUri)) {

                    // A media document id such as "image:42" splits into ["image", "42"]. The 42 is
                    // then matched against the MediaStore _ID.
                    String wholeID = DocumentsContract.getDocumentId(mImageCaptureUri);
                    Log.d("wholeID", wholeID);

                    // Split at colon, use second item in the array
                    String[] splits = wholeID.split(":");
                    // For any other shape of id, or another provider's document, filePath stays ""
                    // and CropImage receives an empty path.
                    if (splits.length == 2 && "com.android.providers.media.documents".equals(mImageCaptureUri.getAuthority())) {
                        String id = splits[1];
                        String[] column = {MediaStore.Images.Media.DATA};
                        // where id is equal to
                        String sel = MediaStore.Images.Media._ID + "=?";
                        // Looks up the DATA column of the MediaStore image row whose _ID equals
                        // the split-off number.
                        Cursor cursor = getApplicationContext().getContentResolver().
                                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        column, sel, new String[]{id}, null);

                        int columnIndex = cursor.getColumnIndex(column[0]);

                        // With no matching row, filePath stays empty.
                        if (cursor.moveToFirst()) {
                            filePath = cursor.getString(columnIndex);
                        }
                        cursor.close();
                    }

                } else {

                    // A Uri that is not a document Uri is used by its own path component.
                    filePath = mImageCaptureUri.getPath();
                }

                strMyImagePath = filePath;

                Log.d("on picturePath result", "rq " + filePath);

                Intent intent = new Intent(Register.this, CropImage.class);
                intent.putExtra("image-path", filePath);
                intent.putExtra("scale", true);
                intent.putExtra("set", "reg");
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * The camera app may run while this screen is destroyed; the Uri it writes to is kept so that
     * onActivityResult in the new instance can read it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("mImageCaptureUri", mImageCaptureUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mImageCaptureUri = savedInstanceState.getParcelable("mImageCaptureUri");
    }

    /**
     * Resolves a content Uri to the file path in the MediaStore DATA column, taking the first row.
     * A Uri with no such row, such as a file Uri, gives its own path.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        // A missing cursor, a missing DATA column or an empty result each falls back to the Uri's
        // own path.
        if (cursor == null || cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0 || !cursor.moveToFirst()) {
            return uri.getPath();
        }
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String imagePath = cursor.getString(column_index);

        Log.d("-F 2   getPath", "" + imagePath);
        Log.d("-F 2   column_index", "" + column_index);

        return imagePath;
    }
    public static final boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
    /**
     * True for any non-empty text, including text of only spaces, since TextUtils.isEmpty looks
     * only at null and length.
     */
    public static final boolean isValidEntries(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * Shows the progress bar, calls UserFunctions.D_userRegister off the UI thread with the fields
     * captured in onSaveClick, and handles the reply back on the UI thread.
     */
    private class AsyncTaskRunnerReg extends AsyncTask<String, String, String> {
        private String resp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            secondBar.setVisibility(View.VISIBLE);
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

                // doInBackground runs off the UI thread, so the toast is posted to it, and result
                // stays null.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Network is missing Please try next time ", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            JSONArray jArray = null;
            try {
                // The response is expected as a JSON array of objects carrying "success". If
                // parsing fails, jArray stays null and only the progress bar is hidden.
                // A request that threw gives a null result, which leaves jArray null too.
                if (result != null) {
                    jArray = new JSONArray(result);
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            Log.d("post execute", "jArray" + jArray);
            if (jArray != null) {
                // Each object in the array is handled in turn. With "success" "1" the screen opens
                // Login, finishes itself and calls finish on Login.fa; "2" reports that the email
                // is taken; any other value gives a general failure message.
                for (int i = 0; i < jArray.length(); i++) {


                    try {

                        String success = jArray.getJSONObject(i).getString("success");

                        if (success.equalsIgnoreCase("1")) {

                            Toast.makeText(Register.this, "Registration Successfull!!!", Toast.LENGTH_LONG).show();
                            startActivity(new Intent(getApplicationContext(), Login.class));
                            finish();
                            Login.fa.finish();

                        } else if (success.equalsIgnoreCase("2")) {
                            Toast.makeText(Register.this, "Email Already Exists!!!", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(Register.this, "Something went Wrong!!!", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached on every path, including a null or unparsable reply, so the bar does not
            // stay visible.
            secondBar.setVisibility(View.INVISIBLE);
            Log.d("post execute", "syncc");
        }
    }

    /**
     * Ties the presenter's listener to this view: dismissing alertDialog, which uploadclick also
     * uses, calls onAlertDialogDismissed. The footer click only shows a toast and does not use the
     * listener.
     */
    @Override
    public void attach(RegistrationDisplayer.RegistrationActionListener actionListener ){
        Toast.makeText(this,"click",Toast.LENGTH_SHORT).show();
        txtfooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(Register.this,"click",Toast.LENGTH_SHORT).show();
            }
        });

        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                actionListener.onAlertDialogDismissed();
            }
        });
    }

    @Override
    public void detach(RegistrationDisplayer.RegistrationActionListener actionListener){
        txtfooter.setOnClickListener(null);
        alertDialog.setOnDismissListener(null);
    }

    @Override
    public void showRegistrationAlertDialog(int value){
        alertDialog.show();
    }

    @Override
    public void showErrorFromResourcesString(int resId){
    }
}
