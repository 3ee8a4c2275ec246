/*
 * Wraps one Activity for the profile screen. It shows text and password input dialogs whose OK
 * button hands the entered text to a callback, and it starts a system picker for any image type.
 * It also leaves the screen, either back to its parent or on to Login. The picker's result comes
 * back to the activity, not here. The activity must therefore forward its onActivityResult to this
 * class, which decodes the picture and hands it to the listener stored when the picker was opened.
 */
package com.selreno.sysforts.firechat.navigation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;

import com.galbeto.likeu.activity.Login;

import java.io.InputStream;

/**
 * The profile screen's dialogs, its picture picker and where it leads.
 */
public class AndroidProfileNavigator {
    /**
     * Request code that marks picker results in onActivityResult. Other codes are left to the
     * caller.
     */
    private static final int REQUEST_PICK_IMAGE = 31;

    private final Activity activity;
    /**
     * Set by showImagePicker and read when the result arrives. A second picker call replaces the
     * earlier listener.
     */
    private ImageListener imageListener;

    public interface TextListener {
        void onTextEntered(String text);
    }

    public interface ImageListener {
        void onImagePicked(Bitmap image);
    }

    public AndroidProfileNavigator(Activity activity) {
        this.activity = activity;
    }

    public void showInputTextDialog(int titleId, String text, TextListener listener) {
        showInputDialog(titleId, text, InputType.TYPE_CLASS_TEXT, listener);
    }

    public void showInputPasswordDialog(int titleId, TextListener listener) {
        // Always opens empty, and the password variation masks the typed characters.
        showInputDialog(titleId, "", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, listener);
    }

    private void showInputDialog(int titleId, String text, int inputType, final TextListener listener) {
        final EditText input = new EditText(activity);
        input.setInputType(inputType);
        input.setText(text);
        new AlertDialog.Builder(activity)
                .setTitle(titleId)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only OK reports text. Cancel leaves the listener uncalled.
                        listener.onTextEntered(input.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void showImagePicker(ImageListener listener) {
        imageListener = listener;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Started on the activity, so the result arrives in the activity's own onActivityResult.
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * True when the result answers the picture picker; the picked picture goes to its listener.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false tells the caller to handle this result itself.
        if (requestCode != REQUEST_PICK_IMAGE) {
            return false;
        }
        // A cancelled pick or a missing URI ends quietly, yet still counts as handled.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            try {
                InputStream in = activity.getContentResolver().openInputStream(data.getData());
                Bitmap image = BitmapFactory.decodeStream(in);
                in.close();
                // decodeStream gives null for data that is not an image, and then the listener is
                // not called.
                if (image != null) {
                    imageListener.onImagePicked(image);
                }
            } catch (Exception e) {
                // Any failure while opening or decoding is only logged, and the listener is not
                // called.
                Log.e("AndroidProfileNavigator", "picture", e);
            }
        }
        return true;
    }

    public void toParent() {
        // Finishing returns to whatever screen started this one.
        activity.finish();
    }

    public void toLogin() {
        activity.startActivity(new Intent(activity, Login.class));
        // Finishing as well means Back from Login does not return to the profile.
        activity.finish();
    }
}
