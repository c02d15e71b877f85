/*
 * Shows a single web page in a WebView, loading a fixed decoded URL once when the screen is
 * created.
 */
package com.tallanor.live;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.strings.StringDecoder;

public class TermsOfUseActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_of_use);


        WebView webView;
        webView = (WebView) findViewById(R.id.web_view);

        // The URL is decoded on each onCreate, so a recreated screen reloads the page from
        // scratch.
        String url = StringDecoder.decode(-163597621811714L);
        webView.loadUrl(url);

    }


}
