/*
 * A custom LinearLayout whose children come from its layout file. onFinishInflate looks them up by
 * id, and every other method needs those lookups done first. attach gives each of the five
 * children a click listener that forwards to the action listener, and detach clears all five.
 * display and updateProfileImage only set the name text and the bitmap.
 */
package com.selreno.sysforts.firechat.profile.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selreno.sysforts.firechat.R;
import com.selreno.sysforts.firechat.user.data_model.User;

/**
 * The account's name and picture; taps on them and on the back, password and remove buttons go
 * to the attached listener.
 */
public class ProfileView extends LinearLayout implements ProfileDisplayer {
    private ImageView image;
    private TextView name;
    /**
     * Tappable controls found by id. Taps on them are only forwarded, and the views themselves are
     * never changed.
     */
    private View up, password, remove;

    public ProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        image = findViewById(R.id.profileImage);
        name = findViewById(R.id.profileName);
        up = findViewById(R.id.profileUp);
        password = findViewById(R.id.profilePassword);
        remove = findViewById(R.id.profileRemove);
    }

    @Override
    public void attach(final ProfileActionListener listener) {
        up.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUpPressed();
            }
        });
        name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the shown text and the TextView itself, so the listener can write the
                // edited name back into it.
                listener.onNamePressed(name.getText().toString(), name);
            }
        });
        password.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always an empty string: the view holds no password to pass on.
                listener.onPasswordPressed("");
            }
        });
        remove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRemovePressed();
            }
        });
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onImagePressed();
            }
        });
    }

    @Override
    public void detach(ProfileActionListener listener) {
        up.setOnClickListener(null);
        name.setOnClickListener(null);
        password.setOnClickListener(null);
        remove.setOnClickListener(null);
        image.setOnClickListener(null);
    }

    @Override
    public void display(User user) {
        name.setText(user.getName());
    }

    @Override
    public void updateProfileImage(Bitmap profileImage) {
        image.setImageBitmap(profileImage);
    }
}
