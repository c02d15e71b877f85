/*
 * Second profile image viewer with its own layout, themed from the app's settings. onCreate
 * applies the user's colour theme to the status bar and toolbar, shows the badge name, and loads
 * the badge's second avatar through Picasso into a Target that passes the bitmap to the zoomable
 * view. The back icon leaves the screen.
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
 * Same viewer as ViewImageProfileActivity, but it loads secondaryAvatarUrl and keeps no static
 * instance, so closeProfile cannot close it.
 */
public class ViewimageProfileActivity2 extends AppCompatActivity {

    /**
     * Read by the Target callback, so it is assigned before the load starts.
     */
    public SubsamplingScaleImageView profileImage;
    public RelativeLayout toolbar;
    /** Picasso keeps its targets only weakly: this field keeps the loading one alive. */
    public Target imageTarget;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewimage_profile2);

        profileImage = (SubsamplingScaleImageView) findViewById(R.id.profile_image);
        TextView username = (TextView) findViewById(R.id.username);
        ImageView back = (ImageView) findViewById(R.id.back);
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        // setStatusBarColor needs API 21 (Lollipop) and takes effect only with system bar
        // backgrounds drawn and translucent status cleared, so both flags change first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = ViewimageProfileActivity2.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Throws IllegalArgumentException if the theme colour is not a format Color.parseColor
            // accepts, such as #RRGGBB.
            window.setStatusBarColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        }

        toolbar.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.primaryColor));

        // A maximum scale of 10 lets one source pixel cover ten screen pixels.
        profileImage.setMaxScale(10);
        username.setText(AppSettings.vipBadge.name);

        // Picasso loads in the background and delivers the bitmap on the main thread, so setImage
        // can be called directly.
        Picasso.get()
                .load(AppSettings.vipBadge.secondaryAvatarUrl)
                .into(imageTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                        profileImage.setImage(ImageSource.bitmap(bitmap));
                    }

                    // A failed load leaves the view empty.
                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                    }

                    // Nothing is displayed while the image is still loading.
                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same effect as the system back key, which by default finishes this activity.
                onBackPressed();
            }
        });
    }
}
