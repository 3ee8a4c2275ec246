/*
 * Fragment that shows an About Us screen with two tappable rows. The email row opens a mail
 * composer addressed to a fixed mailbox with a preset subject, and the phone row starts a direct
 * call to a fixed number. Both actions go through startActivity from the fragment, and a failure
 * is reported to the user as a long toast instead of being thrown. The view is inflated fresh on
 * each onCreateView, so the click listeners are attached to that new view each time.
 */
package com.galbeto.likeu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.selreno.sysforts.firechat.R;

public class AbouUs extends Fragment {

    TextView txtDoce;

    private ProgressBar secondBar = null;
    Boolean isInternetPresent = false;

    Profile profile;

    private Context mContext;
    ImageButton requstBtn, friendBtn, logoutBtn;

    private SwipePlaceHolderView mSwipeView;
    LinearLayout relImgphone, relImgemail;
    public static Activity fa1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_show_aboutus, container, false);
        // Sets the host activity's title, so the title changes whenever this fragment's view is
        // created, not when the fragment is only attached.
        getActivity().setTitle("About Us");

        // txtDoce is looked up but given no text here, so it shows whatever its layout sets.
        txtDoce = view.findViewById(R.id.txtDoce);
        relImgphone = view.findViewById(R.id.relImgphone);
        relImgemail = view.findViewById(R.id.relImgemail);
        relImgemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });
        relImgphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_CALL places the call straight away and needs the CALL_PHONE permission.
                // Without it the failure is shown as a toast, as in sendEmail.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:1 (555) 010-0100"));
                try {
                    startActivity(callIntent);
                } catch (SecurityException e) {
                    Toast.makeText(getActivity(), "Request failed try again: " + e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });


        return view;
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the choice to apps that handle mail, and the subject
     * is prefilled as Enquiry. Catching Throwable also covers the ActivityNotFoundException thrown
     * when no such app is installed, and turns it into a toast.
     */
    protected void sendEmail() {
        try {
            Uri uri = Uri.parse("mailto:info@company.example");

            Intent myActivity2 = new Intent(
                    Intent.ACTION_SENDTO, uri);
            myActivity2.putExtra(Intent.EXTRA_SUBJECT, "Enquiry");
            startActivity(myActivity2);
        }
        catch (Throwable t) {
            Toast.makeText(getActivity(), "Request failed try again: " + t.toString(), Toast.LENGTH_LONG).show();
        }
    }

    private void emailMultipleFiles(String emailid, String subjectContent) {
        Intent email = new Intent(Intent.ACTION_SEND_MULTIPLE);
        email.putExtra(Intent.EXTRA_EMAIL, new String[] { "" + emailid });
        email.putExtra(Intent.EXTRA_SUBJECT, subjectContent);
        email.setType("text/plain");

        email.setType("message/rfc822");

    }
}
