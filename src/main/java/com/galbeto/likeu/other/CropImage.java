/*
 * Runs with no layout: onCreate does all the work, then finishes. It decodes the file at the given
 * path and keeps the largest centred square, optionally shrinking it. It then compresses the
 * square to JPEG, writes those bytes to a fixed file on external storage and stores the same bytes
 * Base64-encoded through CommonDb.add_img. Last, it reopens Register when asked. A failure to read
 * or write shows a toast and ends the activity before any later step runs.
 */
package com.galbeto.likeu.other;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.galbeto.likeu.activity.Register;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crops the picture at the "image-path" extra to its centre square, scales it to a profile
 * picture's size when "scale" is set, and keeps it as Likeu/IMG/img1.JPG and in the local DB.
 * For "set" = "reg" it opens Register again with "imgsts" = "1".
 */
public class CropImage extends Activity {
    /**
     * Side length in pixels of a scaled picture. Smaller squares are never enlarged.
     */
    private static final int PROFILE_SIZE = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String path = intent.getStringExtra("image-path");
        Bitmap picture = null;
        try {
            InputStream in = new FileInputStream(path);
            picture = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            Log.e("CropImage", "" + path, e);
        }
        // decodeStream gives null for data it cannot decode, and a missing or unreadable path
        // lands in the catch. Both cases reach this check.
        if (picture == null) {
            Toast.makeText(this, "Unable to open the picture", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Worked example: a 1200 x 800 picture gives size 800 and a crop starting at x = 200, y =
        // 0, which is the middle 800 x 800.
        int size = Math.min(picture.getWidth(), picture.getHeight());
        picture = Bitmap.createBitmap(picture, (picture.getWidth() - size) / 2,
                (picture.getHeight() - size) / 2, size, size);
        // Only scales down: with "scale" set, an 800 square becomes 300 x 300, while a 250 square
        // stays as it is.
        if (intent.getBooleanExtra("scale", false) && size > PROFILE_SIZE) {
            picture = Bitmap.createScaledBitmap(picture, PROFILE_SIZE, PROFILE_SIZE, true);
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Quality 90. The same bytes go both to the file and to the database, so the two copies
        // match.
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);

        File folder = new File(Environment.getExternalStorageDirectory(), "Likeu/IMG");
        // The result of mkdirs is not checked. If the folder cannot be made, opening the file
        // fails and the IOException branch ends the activity.
        folder.mkdirs();
        try {
            // A fixed name, so each crop overwrites the previous picture.
            FileOutputStream out = new FileOutputStream(new File(folder, "img1.JPG"));
            out.write(jpeg.toByteArray());
            out.close();
        } catch (IOException e) {
            Toast.makeText(this, "Unable to save the picture", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        CommonDb.add_img(Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT));

        // Comparing from the literal side means a missing "set" extra simply finishes without
        // opening Register.
        if ("reg".equals(intent.getStringExtra("set"))) {
            Intent register = new Intent(this, Register.class);
            register.putExtra("imgsts", "1");
            startActivity(register);
        }
        finish();
    }
}
