/*
 * Activity that only inflates the activity_start_one layout when created; it holds no fields,
 * listeners or network calls.
 */
package com.galbeto.likeu;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.selreno.sysforts.firechat.R;

public class StartOne extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_one);
    }
}
