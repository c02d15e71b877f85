/*
 * Shows the signed-in user's pictures in a grid and runs a pick, crop and upload chain for a new
 * one. A tap on the upload icon opens an image chooser. Its result goes to cropPicture, which
 * starts UCropActivity for a square crop, and the cropped file is decoded into a Bitmap and handed
 * to uploadPicture. The upload callback sends a socket message naming the stored file. The list is
 * loaded through PictureListLoader in onCreate, in onResume and whenever the EventHub
 * picture-changed listener fires, and that listener also closes the loading dialog that
 * uploadPicture leaves open.
 */
package com.tallanor.live;

import app.strings.StringDecoder;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.AppSettings;
import app.chat.Utils;
import app.chat.adapter.PictureAdapter;
import live.media.EventHub;
import app.chat.picture.PictureListLoader;
import app.chat.picture.PictureUploader;
import app.text.TextAppender;

import com.tallanor.live.socket.SocketService;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lists the signed-in user's pictures in a four-column grid and lets the user pick an image, crop
 * it square and upload it.
 */
public class ProfilePicturesActivity extends AppCompatActivity {
    /**
     * These request codes let onActivityResult tell the chooser's result (5) from the crop
     * screen's result (69). If they were equal, every result would take the first branch.
     */
    private int REQUEST_PICK = 5;
    private int UCROP_REQUEST_CODE = 69;
    public PictureAdapter pictureAdapter;
    /**
     * Built once when the activity object is created, so it uses whatever Main.baseUrl holds at
     * that moment, followed by a decoded path.
     */
    public String uploadPath = Main.baseUrl + StringDecoder.decode(-114184023071234L);
    public static final int defaultPosition = 0;
    /**
     * Each uploadPicture call creates a fresh dialog and stores it here. The change listener and
     * the failed-upload branch dismiss whichever dialog was stored last.
     */
    public AlertDialog loadingDialog;
    public View bottomBorder;
    public RelativeLayout toolbar;
    public RelativeLayout container;
    public EventHub.PictureChangedListener pictureChangedListener;
    /**
     * Handles the two steps of the chain: a picked image goes on to cropping, and a finished crop
     * is read back and uploaded. Cancelled results and other request codes fall through without
     * doing anything.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            if(data == null) return;
            Uri selectedUri = data.getData();
            try {
                // An error while building or starting the crop screen is only logged, so the user
                // stays here with nothing uploaded.
                cropPicture(selectedUri);
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
        else if(resultCode == Activity.RESULT_OK && requestCode == UCROP_REQUEST_CODE) {
            // The crop screen hands back its output under the same OutputUri key that cropPicture
            // set, so the two key strings must match.
            Uri croppedImageUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            if(croppedImageUri != null) {
                // try-with-resources closes the stream once decodeStream has read it. An
                // IOException from opening the URI is logged and no upload starts.
                try (InputStream stream = getContentResolver().openInputStream(croppedImageUri)) {
                    uploadPicture(BitmapFactory.decodeStream(stream));
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Binds the views, wires the upload button and the picture taps, starts the first list load
     * and registers the change listener, then colours the screen from the theme.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_pictures);

        bottomBorder = findViewById(R.id.bottom_border);
        toolbar = findViewById(R.id.toolbar);
        container = findViewById(R.id.container);
        ImageView close = findViewById(R.id.back);
        ImageView uploadPicture = findViewById(R.id.upload_picture);
        RecyclerView picturesGrid = findViewById(R.id.pictures_grid);
        pictureAdapter = new PictureAdapter(getApplicationContext());

        // Four pictures per row.
        picturesGrid.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        uploadPicture.setImageBitmap(Utils.getIcon(ProfilePicturesActivity.this, StringDecoder.decode(-114252742547970L)));
        // Offers a chooser built around the first intent, typed by a decoded MIME pattern, with
        // the MediaStore pick intent on external images attached as an Intent array under a
        // decoded extra key. Whichever app is chosen, the result comes back with REQUEST_PICK.
        uploadPicture.setOnClickListener(v->{
            Intent getIntent = new Intent(StringDecoder.decode(-113376569219586L));
            getIntent.setType(StringDecoder.decode(-113522598107650L));

            Intent pickIntent = new Intent(StringDecoder.decode(-113556957846018L), MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setType(StringDecoder.decode(-113672921963010L));

            Intent chooserIntent = Intent.createChooser(getIntent, StringDecoder.decode(-113707281701378L));
            chooserIntent.putExtra(StringDecoder.decode(-113758821308930L), new Intent[] { pickIntent });

            startActivityForResult(chooserIntent, REQUEST_PICK);
        });

        // Only this load attaches the adapter to the grid. The loads in onResume and in the change
        // listener replace pictures and call notifyDataSetChanged instead.
        new PictureListLoader(ProfilePicturesActivity.this, AppSettings.currentUser.name,pictures -> {
            pictureAdapter.pictures = pictures;
            picturesGrid.setAdapter(pictureAdapter);
        });
        // The tapped bitmap and its picture info reach the preview screen through static fields of
        // PreviewPictureActivity, so they are set before startActivity is called.
        pictureAdapter.clickListener = (bitmap, picture) -> {
            PreviewPictureActivity.previewBitmap = bitmap;
            PreviewPictureActivity.pictureInfo = picture;
            startActivity(new Intent(getApplicationContext(), PreviewPictureActivity.class));
        };
        // EventHub holds a single listener, so this replaces any earlier one; onDestroy empties it. The
        // reload is posted to the UI thread because it touches the adapter and the dialog.
        EventHub.pictureChangedListener = pictureChangedListener = new EventHub.PictureChangedListener() {
            @Override
            public void onChanged() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new PictureListLoader(getApplicationContext(), AppSettings.currentUser.name, pictures -> {
                            pictureAdapter.pictures = pictures;
                            // tell the adapter's observers that the data changed
                            pictureAdapter.notifyDataSetChanged();
                            // loadingDialog is set only once an upload has started. A change from
                            // elsewhere finds it null, and after a stored upload it is closed only
                            // when the refreshed list has arrived.
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        });
                    }
                });
            }
        };
        // The close icon acts like the system back action.
        close.setOnClickListener(v -> {
            getOnBackPressedDispatcher().onBackPressed();
        });
        // On API 21 and later the window draws its own status bar background in the theme's
        // secondary colour. Color.parseColor throws IllegalArgumentException when a theme string
        // is not a colour it accepts, such as #RRGGBB.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        }
        bottomBorder.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        toolbar.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.primaryColor));
        container.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.backgroundColor));
    }

    /**
     * Starts UCropActivity on the picked image with a 1:1 aspect ratio and a result of at most 450
     * by 450 pixels, written to a file in the cache directory. The file name is the same decoded
     * constant on every call, so each crop writes to the same file. The toolbar title, the white
     * widget colour and the mainColor bars go into a second Bundle, which is merged into args
     * before both become the intent's extras.
     */
    public final void cropPicture(Uri pictureUri) {
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), StringDecoder.decode(-114355821763074L)));

        Intent intent = new Intent();
        Bundle args = new Bundle();
        args.putParcelable("com.yalantis.ucrop.InputUri", pictureUri);
        args.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
        args.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0f);
        args.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0f);
        args.putInt("com.yalantis.ucrop.MaxSizeX", 450);
        args.putInt("com.yalantis.ucrop.MaxSizeY", 450);

        Bundle options_ = new Bundle();
        options_.putString("com.yalantis.ucrop.UcropToolbarTitleText", getString(R.string.edit_photo));
        options_.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", Color.WHITE);
        options_.putInt("com.yalantis.ucrop.StatusBarColor", ContextCompat.getColor(ProfilePicturesActivity.this, R.color.mainColor));
        options_.putInt("com.yalantis.ucrop.ToolbarColor", ContextCompat.getColor(ProfilePicturesActivity.this, R.color.mainColor));

        args.putAll(options_);

        intent.setClass(ProfilePicturesActivity.this, UCropActivity.class);
        intent.putExtras(args);

        // The result returns to onActivityResult with UCROP_REQUEST_CODE.
        startActivityForResult(intent, UCROP_REQUEST_CODE);
    }

    /**
     * Reloads the list each time the screen comes back to the front, for example from the preview
     * or crop screen. On first start this runs right after onCreate, so two loads are then in
     * flight.
     */
    @Override
    public void onResume() {
        super.onResume();
        new PictureListLoader(getApplicationContext(), AppSettings.currentUser.name, pictures -> {
            pictureAdapter.pictures = pictures;
            pictureAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The slot is emptied unless it has been set again since.
        if (EventHub.pictureChangedListener == pictureChangedListener) {
            EventHub.pictureChangedListener = null;
        }
    }

    /**
     * Shows a loading dialog that cannot be cancelled, then uploads the bitmap and announces the
     * stored file over the socket. Only a failed upload dismisses the dialog here.
     */
    public final void uploadPicture(Bitmap picture) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(getLayoutInflater().inflate(R.layout.loading_dialog, null));

        loadingDialog = dialogBuilder.create();
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        // PictureUploader sends the bitmap to uploadPath. Its callback receives the stored file
        // path and a picture id, and only the path is used below.
        new PictureUploader(getApplicationContext(), uploadPath, picture, 100, (filePath, pictureId) -> {
            // An empty path means no file was stored. Nothing is sent, and the dialog closes and says so.
            if(filePath.length() == 0) {
                loadingDialog.dismiss();
                Toast.makeText(ProfilePicturesActivity.this, R.string.profile_upload_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            // The socket message is assembled from decoded pieces around the signed-in user's
            // name, the current channel name and the stored file path, in that order, and is sent
            // through SocketService.ConnectionThread.sendMessage.
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(-113917735098882L));
            sb.append(StringDecoder.decode(-114029404248578L));
            TextAppender.appendText(sb, AppSettings.currentUser.name, -114068058954242L);
            SocketService.ConnectionThread.sendMessage(sb.append(AppSettings.currentChannel.name)
                    .append(StringDecoder.decode(-114106713659906L)).append(filePath)
                    .append(StringDecoder.decode(-114145368365570L)).toString());
        });
    }


}
