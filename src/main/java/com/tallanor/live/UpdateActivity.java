/*
 * Offers two actions: the update button opens an external screen for this app's package, and the
 * back arrow leaves the screen.
 */
package com.tallanor.live;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.strings.StringDecoder;

public class UpdateActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        Button update = (Button) findViewById(R.id.update);
        ImageView back = (ImageView) findViewById(R.id.back);

        update.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The app's own package name is appended to the decoded prefix. For package
                // com.tallanor.live the URI ends in "com.tallanor.live".
                final String packageName = getPackageName();

                // Both the action and the URI prefix are decoded at tap time. startActivity throws
                // ActivityNotFoundException if nothing on the device handles the resulting intent.
                Intent browse2 = new Intent(StringDecoder.decode(-164246161873410L), Uri.parse(StringDecoder.decode(-164362125990402L) + packageName));
                startActivity(browse2);

            }

        });
        // onBackPressed by default finishes this activity and returns to the previous screen.
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                onBackPressed();

            }

        });
    }
}
