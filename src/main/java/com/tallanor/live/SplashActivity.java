/*
 * Shows a full-screen splash for four seconds, then opens MainActivity and finishes. Meanwhile it
 * posts to a decoded URL with Volley and shows the reply in splashText, loads a background image
 * with Picasso and fades the layouts in. The request, the image load and the timer run
 * independently, so text or image may arrive after the switch or not at all.
 */
package com.tallanor.live;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.Volley;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import com.tallanor.live.view.StrokedTextView;

import app.strings.StringDecoder;

public class SplashActivity extends AppCompatActivity {
    public ImageView backSplashImage;
    public StrokedTextView splashText,titleText;
    public LinearLayout splashImageLayout,splashTextLayout;
    public Animation fadeInAnimation;
    public String requestUrl = StringDecoder.decode(-154006959839746L),imageUrl=StringDecoder.decode(-154157283695106L);
    public Thread timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView or the window throws, which is why the
        // layout is set only after this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

            decorView.setSystemUiVisibility(uiOptions);
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_splash);
        setTheme(R.style.AppTheme1);

        splashImageLayout = (LinearLayout) findViewById(R.id.splash_img_li);
        splashTextLayout = (LinearLayout) findViewById(R.id.splash_txt_li);
       titleText= (StrokedTextView) findViewById(R.id.text_name1);
        splashText = (StrokedTextView) findViewById(R.id.text_splash);
        backSplashImage = (ImageView) findViewById(R.id.back_splash);
        // The queue holds this one request and is stopped in both callbacks, so its worker threads
        // end after the first reply or error.
        final RequestQueue queue = Volley.newRequestQueue(this);
        // A raw Listener hands over the body as Object; a StringRequest delivers a String, so the
        // cast holds.
        queue.add(new StringRequest(Request.Method.POST, requestUrl, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String value = (String) response;
                splashText.setText(value);
                queue.stop();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure, a decoded fallback text takes the reply's place.
                splashText.setText(StringDecoder.decode(-153976895068674L));
                error.printStackTrace();
                queue.stop();
            }
        })
        );

        // A null callback gives no signal of success or failure, and the image may appear after
        // the fade has run.
        Picasso.get().load(imageUrl).into(backSplashImage,null);

        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fad_in);
        // The three views share one Animation object, so they fade in together.
        splashImageLayout.setAnimation(fadeInAnimation);
        splashTextLayout.setAnimation(fadeInAnimation);
        backSplashImage.setAnimation(fadeInAnimation);
       titleText.setTextColor(Color.parseColor(StringDecoder.decode(-154311902517762L)));
        titleText.setStroke(1, Color.parseColor(StringDecoder.decode(-154346262256130L)));


        // Sleeping on a plain thread keeps the UI thread free, and startActivity and finish are
        // called from this thread after the sleep. An interrupt during the sleep lands in the
        // catch block and skips both calls.
        timer = new Thread(){
            public void run(){
                try{
                    sleep(4000);
                    Intent intent=new Intent(getApplicationContext(),MainActivity.class);
                    startActivity(intent);
                    finish();
                } catch  (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    };
        timer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A splash left before its four seconds opens nothing.
        timer.interrupt();
    }
}
