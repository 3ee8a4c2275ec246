/*
 * Starts email-and-password registration and reports its outcome as an rx Observable of Boolean.
 */
package com.selreno.sysforts.firechat.registration.service;

import rx.Observable;

public interface RegistrationService {


    void registerWithEmailAndPass(String email, String password);

    Observable<Boolean> getRegistration();

}
