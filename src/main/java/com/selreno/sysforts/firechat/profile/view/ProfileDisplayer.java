/*
 * Contract for a profile view. It shows a User and can swap in a new profile image. Taps on up,
 * name, password, remove and image go to listeners added through attach and removed through
 * detach.
 */
package com.selreno.sysforts.firechat.profile.view;

import android.graphics.Bitmap;
import android.widget.TextView;

import com.selreno.sysforts.firechat.user.data_model.User;

public interface ProfileDisplayer {


    void attach(ProfileActionListener listener);

    void detach(ProfileActionListener listener);

    void display(User user);

    void updateProfileImage(Bitmap profileImage);

    interface ProfileActionListener{

        void onUpPressed();

        void onNamePressed(String nameBeforeEdition, TextView nameView);

        void onPasswordPressed(String passwordBeforeEdition);

        void onRemovePressed();

        void onImagePressed();

    }
}
