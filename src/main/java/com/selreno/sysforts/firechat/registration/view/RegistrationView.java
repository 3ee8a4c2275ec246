/*
 * A custom LinearLayout holding the form. onFinishInflate finds the fields and buttons by id.
 * attach wires the submit and login buttons to the given listener and keeps the listener for the
 * success dialog, and detach drops both. The presenter calls back into the view to show a dialog
 * or a toast from a string resource.
 */
package com.selreno.sysforts.firechat.registration.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selreno.sysforts.firechat.R;

/**
 * The registration form: e-mail, password and its confirmation, a submit button and a link to
 * log in, each handed to the attached listener.
 */
public class RegistrationView extends LinearLayout implements RegistrationDisplayer {
    private EditText email, password, confirmPassword;
    private View submit, login;
    /**
     * Kept because the dialog's dismiss callback runs later. It is null after detach, and that
     * callback checks for this.
     */
    private RegistrationActionListener actionListener;

    public RegistrationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        email = findViewById(R.id.registrationEmail);
        password = findViewById(R.id.registrationPassword);
        confirmPassword = findViewById(R.id.registrationConfirmPassword);
        submit = findViewById(R.id.registrationSubmit);
        login = findViewById(R.id.registrationLogin);
    }

    @Override
    public void attach(final RegistrationActionListener listener) {
        actionListener = listener;
        submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads all three fields at click time and passes them on untrimmed.
                listener.onRegistrationSubmit(email.getText().toString(), password.getText().toString(),
                        confirmPassword.getText().toString());
            }
        });
        login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLoginSelected();
            }
        });
    }

    @Override
    public void detach(RegistrationActionListener listener) {
        // With this cleared, a dialog dismissed after detach does not navigate.
        actionListener = null;
        submit.setOnClickListener(null);
        login.setOnClickListener(null);
    }

    @Override
    public void showRegistrationAlertDialog(int messageResourceId) {
        new AlertDialog.Builder(getContext())
                .setMessage(messageResourceId)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (actionListener != null) {
                            actionListener.onAlertDialogDismissed();
                        }
                    }
                })
                .show();
    }

    @Override
    public void showErrorFromResourcesString(int messageResourceId) {
        // Shown as a long toast, which leaves the form open for another try.
        Toast.makeText(getContext(), messageResourceId, Toast.LENGTH_LONG).show();
    }
}
