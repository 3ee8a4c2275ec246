/*
 * Hosts the registration screen and lets the user choose a profile picture. onCreate wires a
 * RegistrationPresenter to the layout's RegistrationDisplayer view, the registration service from
 * Dependencies and a navigator; onStart and onStop start and stop the presenter. uploadclick
 * offers camera or gallery, and the app that answers returns to onActivityResult. That method
 * resolves a file path, hands it to CropImage and finishes this activity. mImageCaptureUri is
 * shared between the launch methods and onActivityResult and is kept across recreation; when
 * started with extra "imgsts" equal to "1", the saved img1.JPG is shown in img1.
 */
package com.selreno.sysforts.firechat.registration;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.galbeto.likeu.other.CropImage;
import com.selreno.sysforts.firechat.BaseActivity;
import com.selreno.sysforts.firechat.Dependencies;
import com.selreno.sysforts.firechat.R;
import com.selreno.sysforts.firechat.navigation.AndroidRegistrationNavigator;
import com.selreno.sysforts.firechat.registration.presenter.RegistrationPresenter;
import com.selreno.sysforts.firechat.registration.view.RegistrationDisplayer;

import java.io.File;

public class RegistrationActivity extends BaseActivity{



    private AndroidRegistrationNavigator navigator;
    private RegistrationPresenter presenter;
    /**
     * Preview of the profile picture, filled only by showImage.
     */
    ImageView img1;
    /**
     * Set by doTakePhoto to the file the camera writes into, or by onActivityResult from the
     * returned Uri for gallery picks; saved and restored with instance state.
     */
    private Uri mImageCaptureUri;
    /**
     * Camera request code.
     */
    private static final int PICK_FROM_CAMERA = 3;
    private static String urlProfileImg;
    String item;

    /**
     * Request codes must differ so onActivityResult can tell which picker answered: 2 is the
     * pre-KitKat chooser, 1 the document picker and 3 the camera.
     */
    int SELECT_PICTURE1 = 2;
    int SELECT_PICTURE = 1;

    /**
     * IMG folder under the external storage root, created in onCreate and read by showImage.
     */
    File aFolder;

    /**
     * Becomes true only when onCreate loads the saved picture.
     */
    boolean isimg = false;
    /**
     * One dialog created in onCreate and reconfigured on every uploadclick call.
     */
    AlertDialog alertDialog1;

    /**
     * Path of the image last sent to CropImage, recorded in every branch that launches it.
     */
    String strMyImagePath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below can find its views.
        setContentView(R.layout.activity_registration);

        img1=findViewById(R.id.img1);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The view with id registrationView must implement RegistrationDisplayer, or this cast
        // throws; the presenter reaches it only through that interface.
        RegistrationDisplayer registrationDisplayer = (RegistrationDisplayer) findViewById(R.id.registrationView);

        // Hides the soft keyboard if a view already has focus; when none has focus yet, nothing
        // happens.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        navigator = new AndroidRegistrationNavigator(this);
        // The presenter is only built here; it begins presenting in onStart.
        presenter = new RegistrationPresenter(Dependencies.INSTANCE.getRegistrationService(), registrationDisplayer, navigator);


        alertDialog1 = new AlertDialog.Builder(this).create();

        String extr=Environment.getExternalStorageDirectory().toString();
        // mkdir makes only the last folder level, so this succeeds only once the parent Likeu
        // folder exists; doTakePhoto creates both levels in order.
        aFolder=new File(extr+"/Likeu/IMG");
        if(!aFolder.exists())
        {
            aFolder.mkdir();
        }

        Intent loginIntent = getIntent();
        Bundle extras = loginIntent.getExtras();
        if(extras != null)
        {

            String imgsts = (String) extras.get("imgsts");
            Log.d("->imgsts.exists()","" + imgsts);
            if(imgsts!=null)
            {
                // Only "1", in any letter case, loads the saved picture; any other value or a
                // missing extra leaves the default image.
                if(imgsts.equalsIgnoreCase("1"))
                {
                    showImage();
                    isimg=true;
                }


            }
        }
    }





    /**
     * Reads img1.JPG from aFolder at full size. If the file is absent, img1 keeps its current
     * image; if decodeFile cannot decode the file, it returns null and the view is cleared.
     */
    public void showImage()
    {

        File imageFile = new File (aFolder.getAbsolutePath(),"img1.JPG");
        if (imageFile.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());

            img1.setImageBitmap(myBitmap);

        }

    }


    /**
     * Only RESULT_OK is handled, so a cancelled pick changes nothing. Each branch sends CropImage
     * the path under "image-path" with "scale" true and "set" "reg", then calls finish so this
     * screen is closed.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        Log.d("onActivityResult","" + requestCode);
        Log.d("onActivityResult","" + resultCode);

        if (resultCode == RESULT_OK) {
            Log.d("on activity result", "rq888888 "+requestCode);
            if (requestCode == SELECT_PICTURE1) {

                // Pre-KitKat chooser result: getPath turns the returned Uri into a file path,
                // falling back to the Uri's own path.
                mImageCaptureUri = data.getData();
                String filePath = getPath(mImageCaptureUri);

                Log.d("requestCode.exists()","" + mImageCaptureUri.getPath());

                Intent in = new Intent(this, CropImage.class);
                in.putExtra("image-path", filePath);
                in.putExtra("scale", true);
                in.putExtra("set", "reg");
                startActivity(in);
                finish();
                strMyImagePath = mImageCaptureUri.getPath();

            } else if (requestCode == PICK_FROM_CAMERA) {
                // The camera branch ignores data; the picture sits in the file Uri set by
                // doTakePhoto, or restored after recreation, so that Uri's path is the file path.
                Log.d("on activity result", "rq888888 "+mImageCaptureUri.getPath());
                Intent in = new Intent(this, CropImage.class);
                in.putExtra("image-path", mImageCaptureUri.getPath());
                in.putExtra("scale", true);
                in.putExtra("set", "reg");
                startActivity(in);
                strMyImagePath = mImageCaptureUri.getPath();
                finish();


            }
            else if (requestCode == SELECT_PICTURE) {
                // Document picker result, from API 19 and up.
                mImageCaptureUri = data.getData();
                Log.d("on activity result", "rq "+mImageCaptureUri);
                // Media document URIs carry an id such as image:42; the part after the colon is
                // the MediaStore _ID looked up below.
                if (DocumentsContract.isDocumentUri(getApplicationContext(), mImageCaptureUri)) {
                    String wholeID = DocumentsContract.getDocumentId(mImageCaptureUri);


                    Log.d("wholeID", "" + wholeID);

                    // Split at colon, use second item in the array
                    String[] splits = wholeID.split(":");

                    String filePath = "";

                    // Any other id shape or provider skips the query and leaves filePath empty,
                    // which is still passed on.
                    if (splits.length == 2 && "com.android.providers.media.documents".equals(mImageCaptureUri.getAuthority())) {
                        String id = splits[1];

                        String[] column = {MediaStore.Images.Media.DATA};

                        // where id is equal to
                        String sel = MediaStore.Images.Media._ID + "=?";

                        Cursor cursor = getApplicationContext().getContentResolver().
                                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        column, sel, new String[]{id}, null);

                        // getColumnIndex looks up the single DATA column requested in the
                        // projection.
                        int columnIndex = cursor.getColumnIndex(column[0]);

                        // moveToFirst is false when no image has that _ID, and filePath then stays
                        // empty.
                        if (cursor.moveToFirst()) {
                            filePath = cursor.getString(columnIndex);
                        }

                        // This query is unmanaged, so its cursor is closed here, unlike the
                        // managedQuery in getPath.
                        cursor.close();
                    }

                    strMyImagePath = filePath;

                    Log.d("on picturePath result", "rq " + filePath);
                    Intent in = new Intent(this, CropImage.class);
                    in.putExtra("image-path", filePath);
                    in.putExtra("scale", true);
                    in.putExtra("set", "reg");
                    startActivity(in);
                    finish();
                }
                else
                {
                    // A non-document Uri passes its own path part unchanged, with no MediaStore
                    // lookup.
                    String filePath = mImageCaptureUri.getPath();
                    strMyImagePath = filePath;

                    Log.d("on picturePath result", "rq " + filePath);
                    Intent in = new Intent(this, CropImage.class);
                    in.putExtra("image-path", filePath);
                    in.putExtra("scale", true);
                    in.putExtra("set", "reg");
                    startActivity(in);
                    finish();
                }

            }
        }
    }


    @Override
    protected void onStart() {

        super.onStart();
        // Presenting follows visibility: it starts here and stops in onStop, once per start and
        // stop cycle.
        presenter.startPresenting();
    }

    @Override
    protected void onStop() {

        super.onStop();
        presenter.stopPresenting();
    }




    /**
     * Its View parameter matches a click handler signature. Each call sets the title, message,
     * icon and both buttons again: Camera is the negative button and Gallery the positive one.
     * setButton replaces any earlier listener, so repeated clicks do not stack listeners.
     */
    public void uploadclick(View v) {

        alertDialog1.setTitle("Like-U");
        alertDialog1.setMessage("Take a picture or select from Gallery");

        alertDialog1.setButton(DialogInterface.BUTTON_NEGATIVE, "Camera", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                doTakePhoto();

            }
        });
        alertDialog1.setButton(DialogInterface.BUTTON_POSITIVE, "Gallery", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                doTakePhotoAction();


            }
        });


        alertDialog1.setIcon(R.drawable.ic_heart);
        alertDialog1.show();



    }


    /**
     * Creates Likeu and then Likeu/IMG, in that order, because mkdir adds only one level. The
     * camera then writes into img1.JPG in that folder, replacing any earlier capture, which is the
     * same file showImage reads.
     */
    private void doTakePhoto() {
        Intent cameraIntent;

        String extr=Environment.getExternalStorageDirectory().toString();
        File newFolder=new File(extr+"/Likeu");
        if(!newFolder.exists()){
            Log.d("newFolder","" + newFolder.exists());
            newFolder.mkdir();
        }

        File aFolder=new File(extr+"/Likeu/IMG");
        if(!aFolder.exists()){
            Log.d("TAG-->aFolder.exists()","" + aFolder.exists());
            aFolder.mkdir();
        }


            cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File imageFile = new File(aFolder.getAbsolutePath(),"img1.JPG");
            strMyImagePath = imageFile.getAbsolutePath();
            // A file Uri for the same img1.JPG; onActivityResult reads its path in the camera
            // branch.
            mImageCaptureUri = Uri.fromFile(new File(aFolder.getAbsolutePath(), "img1.JPG"));
            Log.d("on activity result----","mImageCaptureUri "+mImageCaptureUri);
            // With EXTRA_OUTPUT the camera saves the full image to this Uri and may return no data
            // Intent, so the camera branch relies on mImageCaptureUri instead.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);

            // Without a camera app, or without the camera permission, the exception is only logged
            // and no result arrives.
            try {
                cameraIntent.putExtra("return-data", false);
                startActivityForResult(cameraIntent, PICK_FROM_CAMERA);
            } catch (ActivityNotFoundException | SecurityException e) {
                e.printStackTrace();
            }


    }



    /**
     * Below KitKat it opens a chooser over ACTION_GET_CONTENT for any image type, using request
     * code 2. From KitKat on it uses ACTION_OPEN_DOCUMENT limited to openable image/jpeg files,
     * using request code 1, which is why onActivityResult handles the two results apart.
     */
    private void doTakePhotoAction() {

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                Intent i = new Intent();
                i.setType("image/*");
                i.setAction(Intent.ACTION_GET_CONTENT);
                // pass a message to onActivityResult
                startActivityForResult(
                        Intent.createChooser(i, "Select Picture"),
                        SELECT_PICTURE1);
                Log.d("Button  onUploadClick", "Select" + SELECT_PICTURE1);

            } else {
                // For API LEVEL 19+
                Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/jpeg");
                startActivityForResult(i, SELECT_PICTURE);
                Log.d("Button  onUploadClick", "Select" + SELECT_PICTURE);

            }
        } catch (Exception exp) {
            // Any failure to start a picker is shown to the user as a long toast and logged, and
            // no result will arrive.
            Toast.makeText(getBaseContext(), "Exception:" + exp,
                    Toast.LENGTH_LONG).show();
            Log.d("Button  onUploadClick", "Exception" + SELECT_PICTURE1);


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
        // This is called only when saved state exists; on recreation it restores the Uri before
        // onActivityResult uses it in the camera branch.
        mImageCaptureUri = savedInstanceState.getParcelable("mImageCaptureUri");
    }

    /**
     * Reads the DATA column from the first row; managedQuery leaves the cursor's lifecycle to the
     * activity. A Uri with no such row, such as a file Uri, gives its own path.
     */
    public String getPath(Uri uri)

    {

        String[] projection = { MediaStore.Images.Media.DATA };

        Cursor cursor = managedQuery(uri, projection, null, null, null);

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

}
