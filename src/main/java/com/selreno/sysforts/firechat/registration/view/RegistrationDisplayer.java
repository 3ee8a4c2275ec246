/*
 * Contract for the registration view. It shows alerts and errors by string resource id, and passes
 * alert dismissals, a switch to login and submitted credentials to a listener added through
 * attach.
 */
package com.selreno.sysforts.firechat.registration.view;

public interface RegistrationDisplayer {

    void showRegistrationAlertDialog(int messageResourceId);
    void showErrorFromResourcesString(int messageResourceId);

    void attach(RegistrationActionListener listener);
    void detach(RegistrationActionListener listener);

    interface RegistrationActionListener {

        void onAlertDialogDismissed();

        void onLoginSelected();
        void onRegistrationSubmit(String username, String password, String confirmPassword);
    }


}
