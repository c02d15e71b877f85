/*
 * Full-screen profile image viewer themed from the app's settings. onCreate paints the status bar
 * and toolbar with the user's colour theme, shows the badge name, and starts an asynchronous
 * Picasso load whose Target hands the finished bitmap to the zoomable view. Each created activity
 * stores itself in a static field, which lets other code finish it through closeProfile without
 * holding a reference.
 */
package com.tallanor.live;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.AppSettings;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Zoomable viewer for the image at AppSettings.vipBadge.avatarUrl, titled with the badge name.
 */
public class ViewImageProfileActivity extends AppCompatActivity {
    /**
     * Set to the most recently created viewer in onCreate; closeProfile reads it.
     */
    public static ViewImageProfileActivity instance;
    public SubsamplingScaleImageView profileImage;
    public RelativeLayout toolbar;
    /** Picasso keeps its targets only weakly: this field keeps the loading one alive. */
    public Target imageTarget;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image_profile);

        instance = this;

        profileImage = (SubsamplingScaleImageView) findViewById(R.id.profile_image);
        TextView username = (TextView) findViewById(R.id.username);
        ImageView back = (ImageView) findViewById(R.id.back);
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        // setStatusBarColor exists from API 21 (Lollipop) and only takes effect when system bar
        // backgrounds are drawn and translucent status is cleared, hence the two flag changes
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = ViewImageProfileActivity.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Theme colours must be strings that Color.parseColor accepts, such as #RRGGBB or
            // #AARRGGBB, or onCreate throws IllegalArgumentException.
            window.setStatusBarColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        }

        toolbar.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.primaryColor));

        // Allows zooming until one source pixel spans ten screen pixels.
        profileImage.setMaxScale(10);
        username.setText(AppSettings.vipBadge.name);

        // Picasso fetches off the main thread and calls the Target back on the main thread, so
        // profileImage can be updated directly inside the callback.
        Picasso.get()
                .load(AppSettings.vipBadge.avatarUrl)
                .into(imageTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                        profileImage.setImage(ImageSource.bitmap(bitmap));
                    }
                    // A failed load leaves the image view empty.
                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                    }
                    // No placeholder is displayed while the load is pending.
                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Behaves like the system back key, which by default finishes this activity.
                onBackPressed();
            }
        });
    }

    /**
     * Does nothing if no viewer has been created in this process yet.
     */
    public static void closeProfile() {
        if (instance != null) {
            instance.finish();
        }
    }
}
