/*
 * Stand-in for the hosted account service behind the chat screens (sign-in, user records and
 * picture storage), which is not served here. Plain and in memory: accounts are kept by e-mail,
 * a second account with the same e-mail is refused, and registering signs the new account in.
 */
package com.selreno.sysforts.firechat.account;

import android.graphics.Bitmap;

import com.selreno.sysforts.firechat.login.service.LoginService;
import com.selreno.sysforts.firechat.profile.service.ProfileService;
import com.selreno.sysforts.firechat.registration.service.RegistrationService;
import com.selreno.sysforts.firechat.storage.service.StorageService;
import com.selreno.sysforts.firechat.user.data_model.User;
import com.selreno.sysforts.firechat.user.service.UserService;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

public class InMemoryAccountService implements RegistrationService, LoginService, UserService, ProfileService,
        StorageService {
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Bitmap> images = new HashMap<>();
    private final PublishSubject<Boolean> registration = PublishSubject.create();
    private User signedInUser;
    private int lastUid;

    @Override
    public void registerWithEmailAndPass(String email, String password) {
        if (users.containsKey(email)) {
            registration.onNext(false);
            return;
        }
        signedInUser = new User("" + ++lastUid, email, email);
        users.put(email, signedInUser);
        passwords.put(email, password);
        registration.onNext(true);
    }

    @Override
    public Observable<Boolean> getRegistration() {
        return registration;
    }

    /**
     * Signs the account in when the password is its own.
     */
    public boolean signIn(String email, String password) {
        if (!users.containsKey(email) || !passwords.get(email).equals(password)) {
            return false;
        }
        signedInUser = users.get(email);
        return true;
    }

    @Override
    public User getSignedInUser() {
        return signedInUser;
    }

    @Override
    public void setName(User user, String name) {
        User renamed = new User(user.getUid(), name, user.getEmail());
        users.put(user.getEmail(), renamed);
        if (signedInUser != null && signedInUser.getUid().equals(user.getUid())) {
            signedInUser = renamed;
        }
    }

    @Override
    public void setPassword(String newPassword) {
        passwords.put(signedInUser.getEmail(), newPassword);
    }

    @Override
    public void removeUser() {
        users.remove(signedInUser.getEmail());
        passwords.remove(signedInUser.getEmail());
        images.remove(signedInUser.getUid());
        signedInUser = null;
    }

    @Override
    public void uploadProfileImage(User user, Bitmap image) {
        images.put(user.getUid(), image);
    }

    @Override
    public Bitmap getProfileImage(User user) {
        return images.get(user.getUid());
    }
}
