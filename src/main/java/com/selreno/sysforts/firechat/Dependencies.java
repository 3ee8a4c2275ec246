/*
 * An enum with a single constant serves as an app-wide singleton holding one
 * InMemoryAccountService. Every getter returns that same object under a different interface.
 * Whatever that object keeps is therefore shared by all callers for the life of the process.
 */
package com.selreno.sysforts.firechat;

import com.selreno.sysforts.firechat.account.InMemoryAccountService;
import com.selreno.sysforts.firechat.login.service.LoginService;
import com.selreno.sysforts.firechat.profile.service.ProfileService;
import com.selreno.sysforts.firechat.registration.service.RegistrationService;
import com.selreno.sysforts.firechat.storage.service.StorageService;
import com.selreno.sysforts.firechat.user.service.UserService;

/**
 * Creates the account services once and hands them to the screens.
 */
public enum Dependencies {
    /**
     * The only constant. Its field is built once, when the enum is first used.
     */
    INSTANCE;

    private final InMemoryAccountService accountService = new InMemoryAccountService();

    public RegistrationService getRegistrationService() {
        return accountService;
    }

    public LoginService getLoginService() {
        return accountService;
    }

    public UserService getUserService() {
        return accountService;
    }

    public ProfileService getProfileService() {
        return accountService;
    }

    public StorageService getStorageService() {
        return accountService;
    }
}
