package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's crop screen (com.yalantis.ucrop:ucrop, not served here), with only what the app uses:
 * the extras it is started with (com.yalantis.ucrop.InputUri, OutputUri, AspectRatioX/Y, MaxSizeX/Y) and the
 * result it gives (RESULT_OK with the OutputUri). It crops at once, without a screen: it reads the input image,
 * cuts the largest centred part of the given aspect ratio, scales it down to fit the given bounds, writes it as
 * a JPEG to the output Uri and returns. The toolbar and colour extras are accepted and not drawn.
 */
public class UCropActivity extends Activity {
    static final String EXTRA_PREFIX = "com.yalantis.ucrop";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(EXTRA_PREFIX + ".InputUri");
        Uri output = intent.getParcelableExtra(EXTRA_PREFIX + ".OutputUri");
        float ratioX = intent.getFloatExtra(EXTRA_PREFIX + ".AspectRatioX", 0);
        float ratioY = intent.getFloatExtra(EXTRA_PREFIX + ".AspectRatioY", 0);
        int maxX = intent.getIntExtra(EXTRA_PREFIX + ".MaxSizeX", 0);
        int maxY = intent.getIntExtra(EXTRA_PREFIX + ".MaxSizeY", 0);
        try {
            Bitmap source;
            try (InputStream in = getContentResolver().openInputStream(input)) {
                source = BitmapFactory.decodeStream(in);
            }
            if (source == null) {
                throw new IllegalArgumentException("not an image: " + input);
            }
            int width = source.getWidth(), height = source.getHeight();
            if (ratioX > 0 && ratioY > 0) {
                // The largest centred rectangle of ratioX:ratioY inside the image.
                if (width * ratioY > height * ratioX) {
                    width = Math.round(height * ratioX / ratioY);
                } else {
                    height = Math.round(width * ratioY / ratioX);
                }
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                    (source.getHeight() - height) / 2, width, height);
            float scale = 1f;
            if (maxX > 0 && width > maxX) {
                scale = Math.min(scale, (float) maxX / width);
            }
            if (maxY > 0 && height > maxY) {
                scale = Math.min(scale, (float) maxY / height);
            }
            if (scale < 1f) {
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)),
                        Math.max(1, Math.round(height * scale)), true);
            }
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_PREFIX + ".OutputUri", output));
        } catch (Exception e) {
            // uCrop's RESULT_ERROR, with the error under its key.
            setResult(96, new Intent().putExtra(EXTRA_PREFIX + ".Error", e));
        }
        finish();
    }
}
