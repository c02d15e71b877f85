package com.tallanor.live;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.chat.AppSettings;
import app.chat.picture.PictureUploader;
import app.strings.StringDecoder;

import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The second profile picture (the small one beside the profile picture), opened from the upload row of
 * EditProfileActivity's second photo menu: it lets the user pick an image, crops it square (at most 600 x 600)
 * and uploads it through PictureUploader to the profile photo's upload path; the uploaded file becomes
 * AppSettings.defaultBadge.secondaryAvatarUrl. It closes when the upload ends or the pick or crop is cancelled.
 */
public class EditPro2 extends AppCompatActivity {
    /** The same upload path as EditProfileActivity's profile photo (a hidden string). */
    public String uploadPath = Main.baseUrl + StringDecoder.decode(-62137609378306L);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType(StringDecoder.decode(-61635098204674L));
            startActivityForResult(Intent.createChooser(pick, getString(R.string.edit_photo)), 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            finish();
        } else if (requestCode == 1) {
            Intent crop = new Intent(this, UCropActivity.class)
                    .putExtra("com.yalantis.ucrop.InputUri", data.getData())
                    .putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(new File(getCacheDir(), StringDecoder.decode(-62468321860098L))))
                    .putExtra("com.yalantis.ucrop.AspectRatioX", 1f)
                    .putExtra("com.yalantis.ucrop.AspectRatioY", 1f)
                    .putExtra("com.yalantis.ucrop.MaxSizeX", 600)
                    .putExtra("com.yalantis.ucrop.MaxSizeY", 600)
                    .putExtra("com.yalantis.ucrop.UcropToolbarTitleText", getString(R.string.edit_photo))
                    .putExtra("com.yalantis.ucrop.UcropToolbarWidgetColor", Color.WHITE)
                    .putExtra("com.yalantis.ucrop.StatusBarColor", ContextCompat.getColor(this, R.color.mainColor))
                    .putExtra("com.yalantis.ucrop.ToolbarColor", ContextCompat.getColor(this, R.color.mainColor));
            startActivityForResult(crop, 69);
        } else if (requestCode == 69) {
            Uri cropped = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            Bitmap bitmap = null;
            try (InputStream stream = getContentResolver().openInputStream(cropped)) {
                bitmap = BitmapFactory.decodeStream(stream);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap == null) {
                finish();
                return;
            }
            new PictureUploader(this, uploadPath, bitmap, 90, new PictureUploader.UploadListener() {
                @Override
                public void onUploadComplete(String fileUrl, int pictureId) {
                    if (fileUrl.length() != 0) {
                        AppSettings.defaultBadge.secondaryAvatarUrl = fileUrl;
                        Toast.makeText(EditPro2.this, R.string.your_profile_has_been_updated, Toast.LENGTH_SHORT).show();
                    }
                    finish();
                }
            });
        }
    }
}
