/*
 * Declares profile account operations: removing the current user and setting a new password.
 */
package com.selreno.sysforts.firechat.profile.service;

public interface ProfileService {

    void removeUser();
    void setPassword(String newPassword);
}
