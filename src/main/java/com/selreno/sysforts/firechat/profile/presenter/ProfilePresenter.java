/*
 * Connects the profile view to the account services. startPresenting loads the signed-in user,
 * shows it with its stored picture, and attaches one action listener. That listener's callbacks
 * open dialogs or the picker through the navigator and write the results back through the
 * services. stopPresenting detaches the same listener, so the two calls bracket the view's active
 * life. The user field, set at start, is the account that name and picture changes apply to.
 */
package com.selreno.sysforts.firechat.profile.presenter;

import android.graphics.Bitmap;
import android.widget.TextView;

import com.selreno.sysforts.firechat.R;
import com.selreno.sysforts.firechat.login.service.LoginService;
import com.selreno.sysforts.firechat.navigation.AndroidProfileNavigator;
import com.selreno.sysforts.firechat.profile.service.ProfileService;
import com.selreno.sysforts.firechat.profile.view.ProfileDisplayer;
import com.selreno.sysforts.firechat.storage.service.StorageService;
import com.selreno.sysforts.firechat.user.data_model.User;
import com.selreno.sysforts.firechat.user.service.UserService;

public class ProfilePresenter {
    private final LoginService loginService;
    private final UserService userService;
    private final ProfileService profileService;
    private final StorageService storageService;
    private final ProfileDisplayer profileDisplayer;
    private final AndroidProfileNavigator navigator;
    /**
     * Set only in startPresenting. The listener is attached only after this is known to be
     * non-null, so its callbacks always see a user.
     */
    private User user;

    public ProfilePresenter(LoginService loginService, UserService userService, ProfileService profileService,
                            StorageService storageService, ProfileDisplayer profileDisplayer,
                            AndroidProfileNavigator navigator) {
        this.loginService = loginService;
        this.userService = userService;
        this.profileService = profileService;
        this.storageService = storageService;
        this.profileDisplayer = profileDisplayer;
        this.navigator = navigator;
    }

    /**
     * Shows the signed-in account and its picture; with no account signed in, the view stays empty.
     */
    public void startPresenting() {
        user = loginService.getSignedInUser();
        // With no signed-in user, nothing is attached, so taps on the view do nothing.
        if (user == null) {
            return;
        }
        profileDisplayer.attach(actionListener);
        profileDisplayer.display(user);
        // Fetched after the user is shown. A null result leaves the view's current image in place.
        Bitmap image = storageService.getProfileImage(user);
        if (image != null) {
            profileDisplayer.updateProfileImage(image);
        }
    }

    public void stopPresenting() {
        profileDisplayer.detach(actionListener);
    }

    /**
     * One instance serves both attach and detach. As a field initializer, it exists before either
     * is called.
     */
    private final ProfileDisplayer.ProfileActionListener actionListener = new ProfileDisplayer.ProfileActionListener() {

        @Override
        public void onUpPressed() {
            navigator.toParent();
        }

        @Override
        public void onNamePressed(String nameBeforeEdition, final TextView nameView) {
            navigator.showInputTextDialog(R.string.profile_name_title, nameBeforeEdition, new AndroidProfileNavigator.TextListener() {
                @Override
                public void onTextEntered(String name) {
                    // Saves through the service first, then writes the tapped view directly rather
                    // than redisplaying. User is immutable, so the user field still holds the old
                    // name.
                    userService.setName(user, name);
                    nameView.setText(name);
                }
            });
        }

        @Override
        public void onPasswordPressed(String passwordBeforeEdition) {
            // The dialog starts blank whatever was passed in, and OK sends the new text straight
            // to the service.
            navigator.showInputPasswordDialog(R.string.profile_password_title, new AndroidProfileNavigator.TextListener() {
                @Override
                public void onTextEntered(String password) {
                    profileService.setPassword(password);
                }
            });
        }

        @Override
        public void onRemovePressed() {
            // Removes the account before leaving. toLogin also finishes this screen, so Back
            // cannot reach the removed profile.
            profileService.removeUser();
            navigator.toLogin();
        }

        @Override
        public void onImagePressed() {
            navigator.showImagePicker(new AndroidProfileNavigator.ImageListener() {
                @Override
                public void onImagePicked(Bitmap image) {
                    // Uploads the picture for the current user, then shows the same bitmap as soon
                    // as the call returns, without reading it back from storage.
                    storageService.uploadProfileImage(user, image);
                    profileDisplayer.updateProfileImage(image);
                }
            });
        }
    };
}
