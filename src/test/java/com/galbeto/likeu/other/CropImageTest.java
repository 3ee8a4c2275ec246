/*
 * Follows a profile picture from Register or RegistrationActivity into CropImage and back. The
 * pick helper writes a 600 x 400 JPEG, chooses the gallery in the picture dialog and returns the
 * crop Intent that the result produces. cropAndShow runs CropImage with it and checks the saved
 * 300 x 300 square, CommonDb's image and Register showing it. The camera branch is checked across
 * a recreated activity, and an unreadable path must close CropImage with a toast.
 */
package com.galbeto.likeu.other;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.galbeto.likeu.AppTest;
import com.galbeto.likeu.activity.Register;
import com.selreno.sysforts.firechat.R;
import com.selreno.sysforts.firechat.registration.RegistrationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class CropImageTest extends AppTest {

    /**
     * Picks a 600 x 400 JPEG in the screen's gallery branch and returns the Intent it starts.
     */
    private static Intent pickFromGallery(ActivityController<? extends Activity> controller) throws Exception {
        Activity screen = controller.setup().get();
        File photo = File.createTempFile("photo", ".jpg");
        photo.deleteOnExit();
        // ImageIO writes a real JPEG on the host, so the file is a readable image of known size.
        ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        screen.findViewById(R.id.img1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the started picker is recorded before it is read.
        idleMainLooper();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Answers the picker with the photo's file Uri, which makes the screen finish and start
        // cropping.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(screen.isFinishing());
        // The screen is torn down before the crop Intent is returned; it was recorded when the
        // result arrived.
        controller.pause().stop().destroy();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void cropAndShow(Intent crop) {
        assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
        // Both screens mark the crop with set reg.
        assertEquals("reg", crop.getStringExtra("set"));
        Activity cropImage = Robolectric.buildActivity(CropImage.class, crop).setup().get();

        File saved = new File(Environment.getExternalStorageDirectory(), "Likeu/IMG/img1.JPG");
        Bitmap square = BitmapFactory.decodeFile(saved.getPath());
        // The 600 x 400 source is saved as a 300 x 300 square.
        assertEquals(300, square.getWidth());
        assertEquals(300, square.getHeight());
        assertFalse(CommonDb.getImg().isEmpty());

        Intent back = shadowOf(cropImage).getNextStartedActivity();
        // Cropping returns to Register, with imgsts 1, even when RegistrationActivity started it.
        assertEquals(Register.class.getName(), back.getComponent().getClassName());
        assertEquals("1", back.getStringExtra("imgsts"));
        Register register = Robolectric.buildActivity(Register.class, back).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) register.findViewById(R.id.img1)).getDrawable()).getBitmap();
        // Register built from that Intent shows the cropped picture, 300 pixels wide.
        assertEquals(300, shown.getWidth());
    }

    @Test
    public void pictureFromRegisterIsCroppedAndShown() throws Exception {
        cropAndShow(pickFromGallery(Robolectric.buildActivity(Register.class)));
    }

    @Test
    public void pictureFromRegistrationActivityIsCroppedAndShown() throws Exception {
        cropAndShow(pickFromGallery(Robolectric.buildActivity(RegistrationActivity.class)));
    }

    @Test
    public void cameraAfterRecreationAndOldGalleryHandThePathToCropping() {
        for (Class<? extends Activity> screenClass : Arrays.asList(Register.class, RegistrationActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screenClass).setup();
            // Clicking the picture opens the dialog; its negative button, pressed next, takes the
            // camera branch.
            controller.get().findViewById(R.id.img1).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idleMainLooper();
            // The camera Intent names the file it should write to.
            Uri photo = shadowOf(controller.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // Recreating the activity before the camera result, request code 3, checks that the
            // file path survives recreation.
            shadowOf(controller.recreate().get()).callOnActivityResult(3, Activity.RESULT_OK, new Intent());
            assertEquals(photo.getPath(), shadowOf(controller.get()).getNextStartedActivity().getStringExtra("image-path"));
            controller.pause().stop().destroy();

            // the gallery of devices before API 19 answers request code 2 with a file Uri
            controller = Robolectric.buildActivity(screenClass).setup();
            shadowOf(controller.get()).callOnActivityResult(2, Activity.RESULT_OK, new Intent().setData(photo));
            // Both result paths hand the file's path to cropping under image-path.
            assertEquals(photo.getPath(), shadowOf(controller.get()).getNextStartedActivity().getStringExtra("image-path"));
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void unreadablePictureClosesWithToast() {
        Intent crop = new Intent().putExtra("image-path", "/no/such/file.jpg").putExtra("set", "reg");
        // The path names no file, so CropImage cannot decode anything.
        Activity cropImage = Robolectric.buildActivity(CropImage.class, crop).setup().get();
        assertEquals("Unable to open the picture", ShadowToast.getTextOfLatestToast());
        assertTrue(cropImage.isFinishing());
        // Nothing is started, so there is no return to Register.
        assertNull(shadowOf(cropImage).getNextStartedActivity());
    }
}
