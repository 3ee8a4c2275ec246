/*
 * Drives the registration screen. startPresenting attaches the action listener and subscribes to
 * the service's registration results, and stopPresenting undoes both. A submission goes to the
 * service only when the two passwords match. Each result on the stream then shows either a success
 * dialog or an error toast. Closing the success dialog or choosing login leads to Login.
 */
package com.selreno.sysforts.firechat.registration.presenter;

import com.selreno.sysforts.firechat.R;
import com.selreno.sysforts.firechat.navigation.AndroidRegistrationNavigator;
import com.selreno.sysforts.firechat.registration.service.RegistrationService;
import com.selreno.sysforts.firechat.registration.view.RegistrationDisplayer;

import rx.Subscription;
import rx.functions.Action1;

public class RegistrationPresenter {
    private final RegistrationService registrationService;
    private final RegistrationDisplayer registrationDisplayer;
    private final AndroidRegistrationNavigator navigator;
    /**
     * Kept so stopPresenting can end the subscription. It is set in startPresenting, so stop has
     * to follow start.
     */
    private Subscription subscription;

    public RegistrationPresenter(RegistrationService registrationService, RegistrationDisplayer registrationDisplayer,
                                 AndroidRegistrationNavigator navigator) {
        this.registrationService = registrationService;
        this.registrationDisplayer = registrationDisplayer;
        this.navigator = navigator;
    }

    public void startPresenting() {
        registrationDisplayer.attach(actionListener);
        // Each value the stream emits becomes a success dialog for true or an error toast for
        // false.
        subscription = registrationService.getRegistration().subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean registered) {
                if (registered) {
                    registrationDisplayer.showRegistrationAlertDialog(R.string.registration_success);
                } else {
                    registrationDisplayer.showErrorFromResourcesString(R.string.registration_error);
                }
            }
        });
    }

    public void stopPresenting() {
        registrationDisplayer.detach(actionListener);
        subscription.unsubscribe();
    }

    private final RegistrationDisplayer.RegistrationActionListener actionListener =
            new RegistrationDisplayer.RegistrationActionListener() {

                @Override
                public void onAlertDialogDismissed() {
                    navigator.toLogin();
                }

                @Override
                public void onLoginSelected() {
                    navigator.toLogin();
                }

                @Override
                public void onRegistrationSubmit(String username, String password, String confirmPassword) {
                    // Exact comparison: "abc" and "abc " differ, so the mismatch error shows
                    // without contacting the service. Two empty fields count as matching.
                    if (!password.equals(confirmPassword)) {
                        registrationDisplayer.showErrorFromResourcesString(R.string.registration_passwords_differ);
                    } else {
                        // Nothing comes back here: success or failure arrives through the
                        // subscription above.
                        registrationService.registerWithEmailAndPass(username, password);
                    }
                }
            };
}
