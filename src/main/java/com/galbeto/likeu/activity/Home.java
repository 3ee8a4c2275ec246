/*
 * Hosts one fragment container. On first creation it holds a new tinder fragment. Menu choices
 * either swap Help or AbouUs into that container through the back stack, or start ProfileActivity.
 * Back then pops a swapped-in fragment and brings the previous one back.
 */
package com.galbeto.likeu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.selreno.sysforts.firechat.R;
import com.selreno.sysforts.firechat.profile.ProfileActivity;

/**
 * Shows the tinder deck; its menu opens Help, About Us and the profile.
 */
public class Home extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Only on a fresh start: after recreation the fragment manager restores the container's
        // fragment itself, so adding again would put a second one on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new tinder()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_help:
                show(new Help());
                return true;
            case R.id.menu_about_us:
                show(new AbouUs());
                return true;
            case R.id.menu_profile:
                startActivity(new Intent(this, ProfileActivity.class));
                return true;
        }
        // Items not matched above go to the superclass's default handling.
        return super.onOptionsItemSelected(item);
    }

    private void show(Fragment fragment) {
        // addToBackStack(null) lets Back undo the replace. Each menu choice adds one more
        // back-stack entry.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
    }
}
