package com.selreno.sysforts.firechat.storage.service;

import android.graphics.Bitmap;

import com.selreno.sysforts.firechat.user.data_model.User;

public interface StorageService {

    void uploadProfileImage(User user, Bitmap image);

    /**
     * The user's stored picture, or null when there is none.
     */
    Bitmap getProfileImage(User user);
}
