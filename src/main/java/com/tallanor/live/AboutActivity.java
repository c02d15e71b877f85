package com.tallanor.live;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The More page's about screen: the app's name and version, with the terms of use and the update page. ServiceBroadcast closes it through
 * instance when the room's notification is tapped.
 */
public class AboutActivity extends AppCompatActivity {
    public static AboutActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_about);
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.main_about_version, String.valueOf(version)));
        findViewById(R.id.about_terms).setOnClickListener(v -> startActivity(new Intent(this, TermsOfUseActivity.class)));
        findViewById(R.id.about_update).setOnClickListener(v -> startActivity(new Intent(this, UpdateActivity.class)));
        findViewById(R.id.about_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
