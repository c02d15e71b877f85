/*
 * Shows a full-screen preview of a bitmap handed over through the static previewBitmap, in one of
 * two modes chosen in onCreate from the static pictureInfo. With no pictureInfo, only a download
 * button is offered, and it writes the shown bitmap as a JPEG under external storage. With a
 * pictureInfo, the delete and set-as-profile buttons appear instead, and each sends a text command
 * through SocketService.ConnectionThread.sendMessage while a non-cancelable loading dialog is up.
 * Callers must set both statics before starting the activity. A callback stored in
 * EventHub.backListener dismisses the delete dialog and goes back, and onPause and onDestroy both
 * clear pictureInfo.
 */
package com.tallanor.live;

import static app.chat.AppSettings.currentChannel;
import static app.chat.AppSettings.currentUser;
import static app.chat.AppSettings.userSettings;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import live.media.EventHub;
import app.chat.core.loader.ProfileLoader;
import app.chat.model.Badge;
import app.chat.model.PictureInfo;

import app.text.TextAppender;
import app.strings.StringDecoder;

import com.tallanor.live.socket.SocketService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PreviewPictureActivity extends AppCompatActivity {
    /**
     * Set by the caller before startActivity and never cleared in this class; when it is null, the
     * image view keeps whatever the layout gives it.
     */
    public static Bitmap previewBitmap;
    /**
     * Selects the mode: null means download only, and non-null means the picture can be deleted or
     * set as the profile image. It is read once in onCreate for visibility, read again in the two
     * click handlers, and set to null in onPause and onDestroy.
     */
    public static PictureInfo pictureInfo;
    /**
     * Kept as a field rather than a local so the back listener's onFinish can dismiss the dialog
     * opened by the delete button; it stays null until that button is first used.
     */
    public AlertDialog loadingDialog;

    public View bottomActions;

    public View bottomBorder;
    public RelativeLayout toolbar;
    public ImageView downloadButton;
    public ImageView backButton2;
    /**
     * Both fields are refilled on each download click from the image view's current drawable.
     */
    public BitmapDrawable imageDrawable;
    public Bitmap savedBitmap;
    /**
     * Held so onDestroy can tell whether EventHub.backListener still points at this activity's
     * callback.
     */
    public EventHub.Callback backListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preview_picture);

        bottomBorder = findViewById(R.id.bottom_border);
        toolbar = findViewById(R.id.toolbar);

        ImageView imagePreview = findViewById(R.id.image_preview);
        ImageView backButton = findViewById(R.id.back);
        Button deleteButton = findViewById(R.id.delete_image);
        Button setProfileButton = findViewById(R.id.set_as_profile_image);
        downloadButton = findViewById(R.id.dwn);
        backButton2 = findViewById(R.id.back1);

        bottomActions = findViewById(R.id.lolo);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS has to be added and FLAG_TRANSLUCENT_STATUS cleared
        // for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mainChatColor));
        }
        // Status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // This block runs after the one above, so the status bar ends up in the user's secondary
            // colour. Color.parseColor throws IllegalArgumentException on a string it cannot
            // parse.
            window.setStatusBarColor(Color.parseColor(userSettings.colorTheme.secondaryColor));
        }

        bottomBorder.setBackgroundColor(Color.parseColor(userSettings.colorTheme.secondaryColor));
        // The primary colour must also be a parseable colour string.
        toolbar.setBackgroundColor(Color.parseColor(userSettings.colorTheme.primaryColor));

        if(previewBitmap != null) {
            imagePreview.setImageBitmap(previewBitmap);
        }

        // Visibility is fixed here once, so a later change to pictureInfo does not show or hide
        // any button again.
        if(pictureInfo == null) {
            deleteButton.setVisibility(View.GONE);
            setProfileButton.setVisibility(View.GONE);

            downloadButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            bottomActions.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
            setProfileButton.setVisibility(View.VISIBLE);

            downloadButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            bottomActions.setVisibility(View.VISIBLE);
        }

        //حذف()
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs both statics. Since onPause sets pictureInfo to null, a click after the
                // screen has been paused and resumed sends nothing.
                if(previewBitmap != null && pictureInfo != null) {

                    // Alert Dialog
                    AlertDialog.Builder loadingBuilder = new AlertDialog.Builder(PreviewPictureActivity.this);
                    loadingBuilder.setView(getLayoutInflater().inflate(R.layout.loading_dialog, null));

                    // The dialog cannot be cancelled by touch or back, and nothing in this handler
                    // dismisses it; only the EventHub callback's onFinish does.
                    loadingDialog = loadingBuilder.create();
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.setCancelable(false);

                    loadingDialog.show();
                    // The command is built in this order: two decoded prefixes, then the user and
                    // channel names each passed to TextAppender with its own key, then the picture
                    // id, then a decoded tail.
                    StringBuilder builder = new StringBuilder();

                    builder.append(StringDecoder.decode(-110730869365250L));
                    builder.append(StringDecoder.decode(-110842538514946L));

                    TextAppender.appendText(builder, currentUser.name, -110881193220610L);
                    TextAppender.appendText(builder, currentChannel.name, -110919847926274L);

                    builder.append(pictureInfo.pictureId);
                    builder.append(StringDecoder.decode(-110958502631938L));

                    // Sent as one string; no reply is awaited in this handler.
                    SocketService.ConnectionThread.sendMessage(builder.toString());
                }
            }
        });


        //تحميل()
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // The bitmap is read back from the image view rather than from previewBitmap, so
                 // the view must hold a BitmapDrawable before anything can be written.
                 imageDrawable = (BitmapDrawable) imagePreview.getDrawable();
             savedBitmap = imageDrawable.getBitmap();

                // The folder is the external storage root plus a decoded relative path. mkdir
                // creates only the last path segment and returns false when the folder already
                // exists, which the code accepts.
                File storageDir = Environment.getExternalStorageDirectory();
                File dir = new File(storageDir.getAbsolutePath() + StringDecoder.decode(-110997157337602L));
                dir.mkdir();
                // The decoded pattern receives System.currentTimeMillis(), so two saves made one
                // millisecond apart get different file names.
                String fileName = String.format(StringDecoder.decode(-111040107010562L), System.currentTimeMillis());
                File imageFile = new File(dir, fileName);

                // The toast appears before writing starts, so it shows even when the write then
                // fails.
                Toast.makeText(PreviewPictureActivity.this,StringDecoder.decode(-111070171781634L),Toast.LENGTH_SHORT).show();
                try {
                    FileOutputStream outputStream = new FileOutputStream(imageFile);
                    // Quality 100 is the highest JPEG setting. The stream is flushed and closed on
                    // the success path.
                    savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();

                    Intent intent = new Intent(StringDecoder.decode(-111130301323778L));
                    intent.setData(Uri.fromFile(imageFile));
                    sendBroadcast(intent);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }



            }



        });

        // EventHub.backListener is one static slot, so this replaces any earlier listener and
        // keeps a reference to this activity until onDestroy. onFinish is posted to the UI thread
        // because dismissing a dialog and onBackPressed must run on the main thread.
        EventHub.backListener = backListener = new EventHub.Callback() {
            @Override
            public void onFinish() {
                PreviewPictureActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(loadingDialog != null) {
                            loadingDialog.dismiss();
                        }

                        onBackPressed();
                    }
                });
            }
        };

        setProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returning early here means the dialog only appears when there is a picture to
                // set.
                if(pictureInfo == null) {
                    return;
                }

                // Alert Dialog
                AlertDialog.Builder loadingBuilder = new AlertDialog.Builder(PreviewPictureActivity.this);
                loadingBuilder.setView(getLayoutInflater().inflate(R.layout.loading_dialog, null));

                // A local dialog, separate from loadingDialog, so the EventHub callback never
                // dismisses it; it closes only when onProfileLoaded runs.
                AlertDialog dialog = loadingBuilder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);

                dialog.show();
                // onPause clears pictureInfo, so the clicked picture is kept for the callback.
                final PictureInfo picture = pictureInfo;
                // Profile update in loading dialog

                new ProfileLoader(getApplicationContext(), currentUser.name,
                        false,
                        new ProfileLoader.ProfileLoadListener() {
                            // Called by the ProfileLoader built above, for currentUser.name with
                            // false as its second argument, once a Badge is ready. The order of
                            // the appends below is the order of the fields in the command.
                            @Override
                            public void onProfileLoaded(Badge badge) {
                                // Set new image url
                                StringBuilder builder = new StringBuilder();
                                // Each badge field goes through TextAppender with its own key, and
                                // the clicked picture's URL sits between work and the description.
                                builder.append(StringDecoder.decode(-111327869819394L));
                                TextAppender.appendText(builder, badge.name, -111486783609346L);
                                TextAppender.appendText(builder, badge.gender, -111525438315010L);
                                TextAppender.appendText(builder, badge.birthday, -111564093020674L);
                                TextAppender.appendText(builder, badge.from, -111602747726338L);
                                TextAppender.appendText(builder, badge
                                        .currentLiving, -111641402432002L);
                                TextAppender.appendText(builder, badge.relationship, -111680057137666L);
                                TextAppender.appendText(builder, badge.work, -111718711843330L);
                                // The picture clicked, even if the screen paused meanwhile.
                                TextAppender.appendText(builder, picture.pictureUrl, -111757366548994L);

                                // The description gets two replaceAll passes with decoded patterns
                                // and replacements before it is appended; replaceAll treats its
                                // first argument as a regular expression.
                                builder.append(badge.description.replaceAll(StringDecoder.decode(-111796021254658L), StringDecoder.decode(-111804611189250L)).replaceAll(StringDecoder.decode(-111821791058434L), StringDecoder.decode(-111834675960322L)));
                                builder.append(StringDecoder.decode(-111843265894914L));

                                TextAppender.appendText(builder, currentUser.name, -111881920600578L);

                                // The badge's userId closes the command, followed by a decoded
                                // tail.
                                builder.append(badge.userId);
                                builder.append(StringDecoder.decode(-111920575306242L));

                                SocketService.ConnectionThread.sendMessage(builder.toString());
                                // Dismissed only after the message is sent, so if the loader never
                                // calls back, the non-cancelable dialog stays up.
                                dialog.dismiss();
                                Toast.makeText(PreviewPictureActivity.this, R.string.profile_image_has_been_set, Toast.LENGTH_SHORT).show();
                            }
                        });

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going through the dispatcher means any registered OnBackPressedCallback handles
                // this the same way as the system back key.
                getOnBackPressedDispatcher().onBackPressed();
            }
        });

        backButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same route as the other back button.
                getOnBackPressedDispatcher().onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        // pictureInfo is static, so clearing it here makes a later launch that does not set it
        // open in download-only mode; previewBitmap is left as it is.
        pictureInfo = null;
        // The slot is emptied unless it has been set again since.
        if (EventHub.backListener == backListener) {
            EventHub.backListener = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Runs on every pause, including when another activity covers this one, so any click after
        // returning finds pictureInfo null.
        pictureInfo = null;
    }
}
