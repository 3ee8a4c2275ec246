/*
 * Builds its view from activity_show_help, titles the host activity Help, and writes one
 * concatenated guide string into txtDoc1 each time the view is created. It reads no data, makes no
 * requests and attaches no listeners.
 */
package com.galbeto.likeu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.selreno.sysforts.firechat.R;

/**
 * Fragment that shows fixed help text. The text lists the screens in order.
 */
public class Help extends Fragment {

    TextView txtDoc1;

    private ProgressBar secondBar = null;
    Boolean isInternetPresent = false;
    Profile profile;

    private Context mContext;
    ImageButton requstBtn, friendBtn, logoutBtn;

    private SwipePlaceHolderView mSwipeView;
    public static Activity fa1;
    LinearLayout relImgphone, relImgemail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_show_help, container, false);
        getActivity().setTitle("Help");

        txtDoc1 = view.findViewById(R.id.txtDoc1);

        // Headings and their > hints are joined with \n, so the TextView shows one heading or hint
        // per line. Like has one hint line, Favourite and Friend List have two each, and Message
        // has one followed by a line that holds a single space.
        txtDoc1.setText("" +
                "Steps:-"+
                "\n"

                +"1. Like"
                +"\n"
                +"> Slide the Images Send the request if you like someone"
                +"\n"

                +"2.  Favourite"
                +"\n"+
                "> Here are Your Requests"
                +"\n"+
                "> You can accept or decline requests"
                +"\n"

                +"3.  Friend List"
                +"\n"+
                "> Here List of your accepted requests user"
                +"\n"+
                "> You can start chat from here"
                +"\n"

                +"4.  Message"
                +"\n"+
                "> Your message list with whom you chatted"
                +"\n"+
                " "
                +"\n"
        );

        // A null typeface with NORMAL makes the TextView use its default family in plain style,
        // overriding any bold or italic style the layout may give txtDoc1.
        txtDoc1.setTypeface(null, Typeface.NORMAL);

        return view;
    }

    private void emailMultipleFiles(String emailid, String subjectContent) {
        Intent email = new Intent(Intent.ACTION_SEND_MULTIPLE);
        email.putExtra(Intent.EXTRA_EMAIL, new String[] { "" + emailid });
        email.putExtra(Intent.EXTRA_SUBJECT, subjectContent);
        email.setType("text/plain");

        email.setType("message/rfc822");

    }



}
