package com.selreno.sysforts.firechat.login.service;

import com.selreno.sysforts.firechat.user.data_model.User;

public interface LoginService {

    /**
     * The account signed in now, or null when there is none.
     */
    User getSignedInUser();
}
