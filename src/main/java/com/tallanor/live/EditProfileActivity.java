/*
 * Shows the signed-in user's profile as a form and sends the edited values to the server as one
 * text line over the socket. open() loads the profile into AppSettings.defaultBadge, and onCreate
 * fills each input and its collapsed-row label from that badge, wires the clear, expand and
 * collapse handlers, and colours the bars from the user's theme. A new photo goes through the
 * chooser (request 1) and the crop screen (request 69) into croppedBitmap. On save, that bitmap is
 * uploaded first and its returned URL goes into the line; with no new photo the current avatar URL
 * is used. The static changePassword builds a separate line from four password inputs, passed in
 * by the caller.
 */
package com.tallanor.live;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import app.chat.AppSettings;
import app.chat.Utils;
import app.chat.picture.PictureUploader;
import app.chat.core.loader.ProfileLoader;
import app.chat.model.Badge;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import androidx.core.content.ContextCompat;

import com.google.android.material.imageview.ShapeableImageView;
import com.tallanor.live.socket.SocketService;
import com.yalantis.ucrop.UCropActivity;

import app.strings.StringDecoder;
import app.text.TextAppender;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EditProfileActivity extends AppCompatActivity {

    /**
     * The running screen, set in onCreate and cleared in onDestroy only while it still points at
     * this instance. A destroyed older instance therefore can't null out a newer one. It is
     * static, so every instance shares it.
     */
    public static EditProfileActivity currentInstance;
    public RelativeLayout toolbarLayout;
    /**
     * The editable values, each inside a section's expanded row; save reads them back in the order
     * the profile line needs.
     */
    public EditText nameInput, genderInput, birthdayInput, nationalityInput, workInput, statusInput, residentInput,
            socialInput, aboutInput;
    public TextView nameLabel, genderLabel, birthdayLabel, nationalityLabel, residentLabel, socialLabel, workLabel, aboutLabel, statusLabel,
            dateFieldOne, dateFieldTwo, userView, userLabel, ageLabel, fecLabel;
    public EditText currentPwdInput, newPwdInput, confirmPwdInput, nameCodeInput, fecInput;
    /**
     * Each section has a collapsed header row and an expanded row, paired with an icon of each
     * kind below. The click handlers in onCreate swap their visibility.
     */
    public RelativeLayout nameCollapsedRow, nameExpandedRow, genderCollapsedRow, genderExpandedRow, birthdayCollapsedRow,birthdayExpandedRow,
            nationalityCollapsedRow, nationalityExpandedRow, residentCollapsedRow, residentExpandedRow, socialCollapsedRow, socialExpandedRow,
            workCollapsedRow, workExpandedRow , aboutCollapsedRow, aboutExpandedRow , statusExpandedRow, statusCollaspedRow , passCollapsedRow,
            passExpandedRow, fecCollapsedRow, fecExpandedRow;
    public ImageView nameIconCollapsed, nameIconExpanded, genderIconCollapsed, genderIconExpanded, birthdayIconCollapsed, birthdayIconExpanded, nationalityIconCollapsed,
            nationalityIconExpanded, residentIconCollapsed, residentIconExpanded, socialIconCollapsed, socialIconExpanded, workIconCollapsed,
            workIconExpanded, aboutIconCollapsed, aboutIconExpanded, statusIconCollapsed, statusIconExpanded, passIconCollapsed, passIconExpanded,
            deleteNameButton, deleteGenderButton, deleteBirthdayButton, deleteNationalityButton, deleteResidentButton,
            deleteSocialButton, deleteWorkButton, deleteAboutButton, deleteStatusButton, deleteFecButton, profileThumbnail, pictureImage,fecIconCollapsed,fecIconExpanded;
    public Button changePasswordButton, saveButton, submitPasswordButton, cancelButton, editImageButton;
    /**
     * Guards the save button against repeat taps. It is set true when a save starts and back to
     * false after a failed upload or once the profile line is sent, so taps in between return
     * early.
     */
    public boolean isSaving = false;
    public ToggleButton showPasswordToggle;
    public ShapeableImageView profileImage;
    public View bottomBorder;
    /**
     * The cropped photo decoded from the crop screen's output. It is null until a crop result
     * arrives, and the save handler uploads only when it is not null.
     */
    public  Bitmap croppedBitmap;
    /**
     * Upload endpoint for a new photo: Main.baseUrl followed by a decoded path suffix, computed
     * once when the instance is created.
     */
    public String uploadPath = Main.baseUrl + StringDecoder.decode(-62137609378306L);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data == null) {
                // A picker that reports OK without data has no image to crop, so nothing happens.
                return;
            }

            Uri imageUri = data.getData();
            try {
                // Any failure launching the crop is only logged; the screen keeps the old picture.
                startCrop(imageUri);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == RESULT_OK && requestCode == 69) {
            // 69 is the request code the crop screen is started with
            final Uri resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            if (resultUri != null) {
                // try-with-resources closes the stream after decoding. An IOException while
                // opening or reading is logged, and croppedBitmap keeps its previous value. If the
                // data can't be decoded, decodeStream returns null, which leaves croppedBitmap
                // null so save falls back to the current avatar URL.
                try (InputStream stream = getContentResolver().openInputStream(resultUri)) {

                    croppedBitmap = BitmapFactory.decodeStream(stream);

                    // The crop is previewed at once; the server copy changes only when save
                    // uploads it.
                    profileImage.setImageBitmap(croppedBitmap);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Launches the crop screen for the picked image with request code 69, the code
     * onActivityResult matches. The output goes to a fixed file name under the cache directory, so
     * every crop targets the same file. Aspect ratio 1:1 and a maximum size of 600 by 600 travel
     * as extras.
     */
    public final void startCrop(Uri uri) {
        String destinationFileName = StringDecoder.decode(-62468321860098L);
        float aspectRatioX = 1f; // Set to 1:1 aspect ratio
        float aspectRatioY = 1f;
        int maxHeight = 600;
        int maxWidth = 600;
        Intent intent = new Intent();
        Bundle mOptionsBundle = new Bundle();
        mOptionsBundle.putParcelable("com.yalantis.ucrop.InputUri", uri);
        mOptionsBundle.putParcelable("com.yalantis.ucrop.OutputUri", Uri.fromFile(new File(getCacheDir(), destinationFileName)));

        mOptionsBundle.putFloat("com.yalantis.ucrop.AspectRatioX", aspectRatioX);
        mOptionsBundle.putFloat("com.yalantis.ucrop.AspectRatioY", aspectRatioY);

        mOptionsBundle.putInt("com.yalantis.ucrop.MaxSizeX", maxWidth);
        mOptionsBundle.putInt("com.yalantis.ucrop.MaxSizeY", maxHeight);

        // Toolbar text and colours go into a second bundle that putAll merges into the first, so
        // the crop screen receives every option as one set of extras.
        Bundle options1 = new Bundle();
        options1.putString("com.yalantis.ucrop.UcropToolbarTitleText", getString(R.string.edit_photo));
        options1.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", Color.WHITE);
        // Status bar and toolbar here use the app's mainColor resource, not the user's theme
        // colours applied to this screen in onCreate.
        options1.putInt("com.yalantis.ucrop.StatusBarColor", ContextCompat.getColor(this, R.color.mainColor));
        options1.putInt("com.yalantis.ucrop.ToolbarColor", ContextCompat.getColor(this, R.color.mainColor));

        mOptionsBundle.putAll(options1);


        intent.setClass(this, UCropActivity.class);
        intent.putExtras(mOptionsBundle);

        startActivityForResult(intent, 69);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is applied to the resources before setContentView, so the layout and every
        // getString below resolve in the user's language.
        String code = AppSettings.language;
        Locale myLocale = TextAppender.localeFor(code);
        Resources res = getResources();
        Configuration conf = new Configuration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, res.getDisplayMetrics());
        AppSettings.language = code;
        setContentView(R.layout.activity_edit_profile);
        currentInstance = this;

        // Lookups must follow setContentView. Any id missing from activity_edit_profile yields
        // null, and the setText and listener calls below would then throw.
        bottomBorder = findViewById(R.id.bottom_border);
        toolbarLayout = findViewById(R.id.toolbar);
        changePasswordButton = findViewById(R.id.change_password);
        saveButton = findViewById(R.id.save);
        editImageButton = findViewById(R.id.edit_img_prov);
        cancelButton = findViewById(R.id.cancel);
        nameInput = findViewById(R.id.name);
        genderInput = findViewById(R.id.gender);
        birthdayInput = findViewById(R.id.birthday);
        nationalityInput = findViewById(R.id.nationality);
        workInput = findViewById(R.id.work);
        statusInput = findViewById(R.id.status);
        residentInput = findViewById(R.id.resident_in);
        socialInput = findViewById(R.id.social_status);
        aboutInput = findViewById(R.id.about_me);
        pictureImage =findViewById(R.id.pic11);
        profileImage = findViewById(R.id.profile_image);
        profileThumbnail = findViewById(R.id.profile_image1);
        dateFieldOne = findViewById(R.id.time1);
        dateFieldTwo = findViewById(R.id.time2);
        ageLabel = findViewById(R.id.time3);
        nameLabel = findViewById(R.id.name1);
        // Naming used throughout: the _list id is a section's collapsed header row, _list1 its
        // expanded row, and ico1 and ico2 the collapsed and expanded icons.
        nameCollapsedRow = findViewById(R.id.name_list);
        nameExpandedRow = findViewById(R.id.name_list1);
        nameIconCollapsed = findViewById(R.id.name_ico1);
        nameIconExpanded = findViewById(R.id.name_ico2);
        deleteNameButton = findViewById(R.id.delete_name);
        genderLabel = findViewById(R.id.gender1);
        genderCollapsedRow = findViewById(R.id.gender_list);
        genderExpandedRow = findViewById(R.id.gender_list1);
        genderIconCollapsed = findViewById(R.id.gender_ico1);
        genderIconExpanded = findViewById(R.id.gender_ico2);
        deleteGenderButton = findViewById(R.id.delete_gender);
        birthdayLabel = findViewById(R.id.birthday1);
        birthdayCollapsedRow = findViewById(R.id.birthday_list);
        birthdayExpandedRow = findViewById(R.id.birthday_list1);
        birthdayIconCollapsed = findViewById(R.id.birthday_ico1);
        birthdayIconExpanded = findViewById(R.id.birthday_ico2);
        deleteBirthdayButton = findViewById(R.id.delete_birthday);
        nationalityLabel = findViewById(R.id.nationality1);
        nationalityCollapsedRow = findViewById(R.id.nationality_list);
        nationalityExpandedRow = findViewById(R.id.nationality_list1);
        nationalityIconCollapsed = findViewById(R.id.nationality_ico1);
        nationalityIconExpanded = findViewById(R.id.nationality_ico2);
        deleteNationalityButton = findViewById(R.id.delete_nationality);
        residentLabel = findViewById(R.id.resident_in1);
        residentCollapsedRow = findViewById(R.id.resident_in_list);
        residentExpandedRow = findViewById(R.id.resident_in_list1);
        residentIconCollapsed = findViewById(R.id.resident_in_ico1);
        residentIconExpanded = findViewById(R.id.resident_in_ico2);
        deleteResidentButton = findViewById(R.id.delete_resident);
        socialLabel = findViewById(R.id.social_status1);
        socialCollapsedRow = findViewById(R.id.social_status_list);
        socialExpandedRow = findViewById(R.id.social_status_list1);
        socialIconCollapsed = findViewById(R.id.social_status_icon1);
        socialIconExpanded = findViewById(R.id.social_status_icon2);
        deleteSocialButton = findViewById(R.id.delete_social);
        workLabel = findViewById(R.id.work1);
        workCollapsedRow = findViewById(R.id.work_list);
        workExpandedRow = findViewById(R.id.work_list1);
        workIconCollapsed = findViewById(R.id.work_ico1);
        workIconExpanded = findViewById(R.id.work_ico2);
        workInput = findViewById(R.id.work);
        deleteWorkButton = findViewById(R.id.delete_work);
        aboutLabel = findViewById(R.id.about_me1);
        aboutCollapsedRow = findViewById(R.id.about_list);
        aboutExpandedRow = findViewById(R.id.about_list1);
        aboutIconCollapsed = findViewById(R.id.about_ico1);
        aboutIconExpanded = findViewById(R.id.about_ico2);
        deleteAboutButton = findViewById(R.id.delete_about);
        statusLabel = findViewById(R.id.status1);
        statusCollaspedRow = findViewById(R.id.status_list);
        statusExpandedRow = findViewById(R.id.status_list1);
        statusIconCollapsed = findViewById(R.id.status_ico1);
        statusIconExpanded = findViewById(R.id.status_ico2);
        statusInput = findViewById(R.id.status);
        deleteStatusButton = findViewById(R.id.delete_status);
        fecLabel = findViewById(R.id.fec1);
        fecCollapsedRow = findViewById(R.id.fec_list);
        fecExpandedRow = findViewById(R.id.fec_list1);
        fecIconCollapsed = findViewById(R.id.fec_ico1);
        fecIconExpanded = findViewById(R.id.fec_ico2);
        fecInput = findViewById(R.id.fec);
        deleteFecButton = findViewById(R.id.delete_fec);
        passCollapsedRow = findViewById(R.id.pass_list);
        passExpandedRow = findViewById(R.id.pass_list1);
        passIconCollapsed = findViewById(R.id.pass_ico1);
        passIconExpanded = findViewById(R.id.pass_ico2);
        submitPasswordButton = findViewById(R.id.change);
        currentPwdInput = findViewById(R.id.current_pwd);
        newPwdInput = findViewById(R.id.new_pwd);
        confirmPwdInput = findViewById(R.id.confirm_new_pwd);
        nameCodeInput = findViewById(R.id.name_code);
        userView= findViewById(R.id.user);
        userLabel= findViewById(R.id.user1);
        showPasswordToggle = findViewById(R.id.change1);
        RelativeLayout changePhoto1 = findViewById(R.id.change_photo1);
        RelativeLayout changePhoto = findViewById(R.id.change_photo);
        ImageView backImageView = findViewById(R.id.back);
        RelativeLayout profilePicturesLayout  = findViewById(R.id.profile_pictures);
        // pictureImage shows a bitmap that Utils.loadBitmap loads by a decoded name, not a value
        // from the profile.
        pictureImage.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-62330882906626L)));
        // Name and nickname come from AppSettings.currentUser rather than from the badge.
        userView.setText(AppSettings.currentUser.name);
        userLabel.setText(AppSettings.currentUser.nickname);
        // The form's own password row sends through the static changePassword with this screen as
        // the toast context. The true or false result is not used here.
        submitPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword(EditProfileActivity.this, currentPwdInput, nameCodeInput, newPwdInput, confirmPwdInput);
            }
        });
        // Each profile value fills two views: the editable input in the expanded row and the label
        // in the collapsed row. Labels are set only here; no handler below refreshes them when an
        // input changes.
        nameInput.setText(AppSettings.defaultBadge.name);
        nameLabel.setText(AppSettings.defaultBadge.name);
        genderInput.setText(AppSettings.defaultBadge.gender);
        genderLabel.setText(AppSettings.defaultBadge.gender);
        birthdayInput.setText(AppSettings.defaultBadge.birthday);
        birthdayLabel.setText(AppSettings.defaultBadge.birthday);
        nationalityInput.setText(AppSettings.defaultBadge.from);
        nationalityLabel.setText(AppSettings.defaultBadge.from);
        workInput.setText(AppSettings.defaultBadge.work);
        workLabel.setText(AppSettings.defaultBadge.work);
        residentInput.setText(AppSettings.defaultBadge.currentLiving);
        residentLabel.setText(AppSettings.defaultBadge.currentLiving);
        socialInput.setText(AppSettings.defaultBadge.relationship);
        socialLabel.setText(AppSettings.defaultBadge.relationship);
        aboutInput.setText(AppSettings.defaultBadge.description);
        aboutLabel.setText(AppSettings.defaultBadge.description);
        statusInput.setText(AppSettings.defaultBadge.status);
        statusLabel.setText(AppSettings.defaultBadge.status);
        // dateFieldOne shows the account's creation date and dateFieldTwo the badge's birthdate.
        // birthdate is a separate field from birthday, and it is the one the day count below uses.
        dateFieldOne.setText(AppSettings.defaultBadge.createdAt);
        dateFieldTwo.setText(AppSettings.defaultBadge.birthdate);



        // Counts the days between today and the stored birthdate. Both dates are parsed with one
        // SimpleDateFormat using a decoded pattern, so only what that pattern keeps takes part.
        // Any exception, including a birthdate that doesn't match the pattern or is null, falls
        // through to the catch.
        String selectedDate = AppSettings.defaultBadge.birthdate;
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(-62528451402242L), Locale.ENGLISH);
        String currentDate = sdf.format(calendar.getTime());
        String s;
        // Parse the selected date
        Date d1, d2;
        try {
            d1 = sdf.parse(currentDate);
            d2 = sdf.parse(selectedDate);

            // Get the current date
            Date currentTimeStamp = sdf.parse(sdf.format(new Date()));
            int day1, month1, year1, day2, month2, year2;
            // d1 and currentTimeStamp are both today reduced to the pattern, and the later of the
            // two becomes the start date. Its year, month and day are copied out for the calendar
            // built below.
            if (d1.after(currentTimeStamp)) {
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(d1);
                year1 = calendar1.get(Calendar.YEAR);
                month1 = calendar1.get(Calendar.MONTH);
                day1 = calendar1.get(Calendar.DAY_OF_MONTH);
            } else {
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(currentTimeStamp);
                year1 = calendar1.get(Calendar.YEAR);
                month1 = calendar1.get(Calendar.MONTH);
                day1 = calendar1.get(Calendar.DAY_OF_MONTH);
            }
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(d2);
            year2 = calendar2.get(Calendar.YEAR);
            month2 = calendar2.get(Calendar.MONTH);
            day2 = calendar2.get(Calendar.DAY_OF_MONTH);

            // Compute the difference in days
            Calendar date1 = Calendar.getInstance();
            Calendar date2 = Calendar.getInstance();
            // clear() before set() zeroes the time of day, so the two dates differ only by whole
            // calendar days.
            date1.clear();
            date1.set(year1, month1, day1);
            date2.clear();
            date2.set(year2, month2, day2);
            long diff = date2.getTimeInMillis() - date1.getTimeInMillis();
            // 24*60*60*1000 is 86,400,000 ms per day, which fits in an int. The sign follows
            // birthdate minus today: a birthdate 30 days back gives a diff of -2,592,000,000 ms
            // and a dayCount of -30, and a future date gives a positive count. The division
            // truncates toward zero.
            int dayCount = (int) (diff / (24 * 60 * 60 * 1000));
            // The count is wrapped in a decoded prefix and suffix to form the label text.
            s = StringDecoder.decode(-62575696042498L) + dayCount + StringDecoder.decode(-62605760813570L);


        } catch (Exception e) {
            e.printStackTrace();
            // Fallback text shown for any failure while parsing or counting.
            s = StringDecoder.decode(-62627235650050L);
        }
        ageLabel.setText(s);
        fecInput.setText(AppSettings.defaultBadge.link);
        // The collapsed label shows the link with a decoded prefix, while the input holds the bare
        // link. Save reads the input, so the sent value carries no prefix.
        fecLabel.setText(StringDecoder.decode(-62391012448770L) +AppSettings.defaultBadge.link);
        deleteNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each delete button empties its input in place. The matching label keeps its old
                // text, and nothing is sent until save.
                nameInput.getText().clear();
            }
        });
        deleteGenderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderInput.getText().clear();
            }
        });
        deleteBirthdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                birthdayInput.getText().clear();
            }
        });
        deleteNationalityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nationalityInput.getText().clear();
            }
        });
        deleteWorkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workInput.getText().clear();
            }
        });
        deleteResidentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                residentInput.getText().clear();
            }
        });
        deleteSocialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialInput.getText().clear();
            }
        });
        deleteAboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutInput.getText().clear();
            }
        });
        deleteStatusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusInput.getText().clear();
            }
        });
        deleteFecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fecInput.getText().clear();
            }
        });
        // Each section expands when its header is tapped and collapses when the expanded row is tapped
        nameCollapsedRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding shows the expanded row and icon and hides the collapsed icon. The
                // header row itself stays visible, so tapping it again while open changes nothing.
                // The collapse handler reverses all three, and every section below repeats this
                // pair with its own views.
                nameIconExpanded.setVisibility(View.VISIBLE);
                nameExpandedRow.setVisibility(View.VISIBLE);
                nameIconCollapsed.setVisibility(View.GONE);
            }
        });

        nameExpandedRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameIconExpanded.setVisibility(View.GONE);
                nameExpandedRow.setVisibility(View.GONE);
                nameIconCollapsed.setVisibility(View.VISIBLE);
            }
        });
        genderCollapsedRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderIconExpanded.setVisibility(View.VISIBLE);
                genderExpandedRow.setVisibility(View.VISIBLE);
                genderIconCollapsed.setVisibility(View.GONE);
            }
        });
        genderExpandedRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderIconExpanded.setVisibility(View.GONE);
                genderExpandedRow.setVisibility(View.GONE);
                genderIconCollapsed.setVisibility(View.VISIBLE);
            }
        });
        birthdayCollapsedRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                birthdayIconExpanded.setVisibility(View.VISIBLE);
                birthdayExpandedRow.setVisibility(View.VISIBLE);
                birthdayIconCollapsed.setVisibility(View.GONE);
            }
        });
        birthdayExpandedRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                birthdayIconExpanded.setVisibility(View.GONE);
                birthdayExpandedRow.setVisibility(View.GONE);
                birthdayIconCollapsed.setVisibility(View.VISIBLE);
            }
        });
        nationalityCollapsedRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nationalityIconExpanded.setVisibility(View.VISIBLE);
                nationalityExpandedRow.setVisibility(View.VISIBLE);
                nationalityIconCollapsed.setVisibility(View.GONE);
            }
        });
        nationalityExpandedRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nationalityIconExpanded.setVisibility(View.GONE);
                nationalityExpandedRow.setVisibility(View.GONE);
                nationalityIconCollapsed.setVisibility(View.VISIBLE);
            }
        });
        residentCollapsedRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                residentIconExpanded.setVisibility(View.VISIBLE);
                residentExpandedRow.setVisibility(View.VISIBLE);
                residentIconCollapsed.setVisibility(View.GONE);
            }
        });
        residentExpandedRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                residentIconExpanded.setVisibility(View.GONE);
                residentExpandedRow.setVisibility(View.GONE);
                residentIconCollapsed.setVisibility(View.VISIBLE);
            }
        });
        socialCollapsedRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconExpanded.setVisibility(View.VISIBLE);
                socialExpandedRow.setVisibility(View.VISIBLE);
                socialIconCollapsed.setVisibility(View.GONE);
            }
        });
        socialExpandedRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconExpanded.setVisibility(View.GONE);
                socialExpandedRow.setVisibility(View.GONE);
                socialIconCollapsed.setVisibility(View.VISIBLE);
            }
        });
        workCollapsedRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workIconExpanded.setVisibility(View.VISIBLE);
                workExpandedRow.setVisibility(View.VISIBLE);
                workIconCollapsed.setVisibility(View.GONE);
            }
        });
        workExpandedRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workIconExpanded.setVisibility(View.GONE);
                workExpandedRow.setVisibility(View.GONE);
                workIconCollapsed.setVisibility(View.VISIBLE);
            }
        });
        aboutCollapsedRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutIconExpanded.setVisibility(View.VISIBLE);
                aboutExpandedRow.setVisibility(View.VISIBLE);
                aboutIconCollapsed.setVisibility(View.GONE);
            }
        });
        aboutExpandedRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutIconExpanded.setVisibility(View.GONE);
                aboutExpandedRow.setVisibility(View.GONE);
                aboutIconCollapsed.setVisibility(View.VISIBLE);
            }
        });
        statusCollaspedRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusIconExpanded.setVisibility(View.VISIBLE);
                statusExpandedRow.setVisibility(View.VISIBLE);
                statusIconCollapsed.setVisibility(View.GONE);
            }
        });
        statusExpandedRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusIconExpanded.setVisibility(View.GONE);
                statusExpandedRow.setVisibility(View.GONE);
                statusIconCollapsed.setVisibility(View.VISIBLE);
            }
        });
        fecCollapsedRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fecIconExpanded.setVisibility(View.VISIBLE);
                fecExpandedRow.setVisibility(View.VISIBLE);
                fecIconCollapsed.setVisibility(View.GONE);
            }
        });
        fecExpandedRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fecIconExpanded.setVisibility(View.GONE);
                fecExpandedRow.setVisibility(View.GONE);
                fecIconCollapsed.setVisibility(View.VISIBLE);
            }
        });
        // The password section toggles the same way; its expanded row holds the inputs read by the
        // submit button.
        passCollapsedRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passIconExpanded.setVisibility(View.VISIBLE);
                passExpandedRow.setVisibility(View.VISIBLE);
                passIconCollapsed.setVisibility(View.GONE);
            }
        });
        passExpandedRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passIconExpanded.setVisibility(View.GONE);
                passExpandedRow.setVisibility(View.GONE);
                passIconCollapsed.setVisibility(View.VISIBLE);
            }
        });
        showPasswordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked shows the inputs as plain text; unchecked restores the password
                // variation, which masks the characters. nameCodeInput is masked and unmasked
                // together with the three password inputs.
                if(showPasswordToggle.isChecked()){
                    currentPwdInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    newPwdInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    confirmPwdInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    nameCodeInput.setInputType(InputType.TYPE_CLASS_TEXT);

                }else{
                    currentPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    newPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    confirmPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    nameCodeInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        // Remote pictures load only when their URL is non-empty; otherwise the views keep what the
        // layout gives them. Picasso loads asynchronously, and no callback is passed.
        if(AppSettings.defaultBadge.avatarUrl.length() != 0) {

            Picasso.get().load(AppSettings.defaultBadge.avatarUrl).into(profileImage, null);

        }
        // The secondary avatar goes into profileThumbnail, not into profileImage.
        if(AppSettings.defaultBadge.secondaryAvatarUrl.length() != 0) {

            Picasso.get().load(AppSettings.defaultBadge.secondaryAvatarUrl).into(profileThumbnail, null);
        }
        // Opens ProfilePicturesActivity; nothing is read back from it here.
        profilePicturesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ProfilePicturesActivity.class);
                startActivity(intent);
            }
        });
        // A save either uploads croppedBitmap and builds the line when the upload reports back, or
        // builds it straight away with the current avatar URL.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSaving) {
                    return; // Return early if the saving process is already in progress.
                }
                isSaving = true; // Set the flag to indicate that the saving process has started.

                // Display a toast to indicate that the process has started.
                Toast.makeText(EditProfileActivity.this, R.string.updating_profile, Toast.LENGTH_SHORT).show();
                // Receives a URL either from PictureUploader after an upload or directly from this
                // handler with the current avatar URL and pictureId 0. pictureId is not read.
                PictureUploader.UploadListener listener = new PictureUploader.UploadListener() {
                    @Override
                    public void onUploadComplete(String uploadedFileUrl, int pictureId) {
                        // An empty URL for a new photo means its upload failed: nothing is sent, the form
                        // stays open. Without a new photo the current picture goes, empty or not.
                        if (croppedBitmap != null && uploadedFileUrl.length() == 0) {
                            Toast.makeText(EditProfileActivity.this, R.string.profile_upload_failed, Toast.LENGTH_SHORT).show();
                            isSaving = false;
                            return;
                        }
                        // Field order in the line: name, gender, birthday, nationality, resident
                        // and social, each through TextAppender with its own decoded key. Then
                        // come work, the picture URL, the about text, the user's name, status and
                        // the link, with decoded separators between them. Changing the order or
                        // any key changes the line that is sent.
                        StringBuilder builder = new StringBuilder();
                        builder.append(StringDecoder.decode(-60819054418434L));

                        TextAppender.appendText(nameInput, builder, -60977968208386L);
                        TextAppender.appendText(genderInput, builder, -61016622914050L);
                        TextAppender.appendText(birthdayInput, builder, -61055277619714L);
                        TextAppender.appendText(nationalityInput, builder, -61093932325378L);
                        TextAppender.appendText(residentInput, builder, -61132587031042L);
                        TextAppender.appendText(socialInput, builder, -61171241736706L);
                        // Work, the URL, the about text and the link are appended raw, with
                        // decoded separators, instead of going through TextAppender.
                        builder.append(workInput.getText().toString());
                        builder.append(StringDecoder.decode(-61209896442370L));
                        builder.append(uploadedFileUrl);
                        builder.append(StringDecoder.decode(-61248551148034L));
                        // replaceAll treats its first argument as a regular expression. The two
                        // passes run in order, so the second sees the output of the first.
                        String text = aboutInput.getText().toString()
                                .replaceAll(StringDecoder.decode(-61287205853698L), StringDecoder.decode(-61295795788290L))
                                .replaceAll(StringDecoder.decode(-61312975657474L), StringDecoder.decode(-61325860559362L));
                        builder.append(text);
                        builder.append(StringDecoder.decode(-61334450493954L));
                        // This overload takes the builder first and a plain string, the signed-in
                        // user's name, instead of an EditText.
                        TextAppender.appendText(builder, AppSettings.currentUser.name, -61373105199618L);
                        TextAppender.appendText(statusInput, builder, -61411759905282L);
                        builder.append(fecInput.getText().toString());
                        builder.append(StringDecoder.decode(-61450414610946L));
                        // No reply is read here; the success toast and closing the screen follow
                        // the send directly.
                        SocketService.ConnectionThread.sendMessage(builder.toString());
                        // Display a toast to indicate that the update is complete.
                        Toast.makeText(EditProfileActivity.this, R.string.your_profile_has_been_updated, Toast.LENGTH_SHORT).show();
                        getOnBackPressedDispatcher().onBackPressed();
                        isSaving = false;
                    }
                };
                // With no new photo there is nothing to upload: the profile line keeps the current picture.
                if (croppedBitmap == null) {
                    // The listener is called synchronously, so a save without a new photo sends
                    // the line before this click handler returns. An empty avatarUrl passes
                    // through, because the empty-URL check applies only when croppedBitmap is set.
                    listener.onUploadComplete(AppSettings.defaultBadge.avatarUrl, 0);
                    return;
                }
                // The uploader gets this screen, the endpoint, the bitmap, the literal 90 and the
                // listener. Its result reaches the line only through onUploadComplete.
                new PictureUploader(EditProfileActivity.this, uploadPath, croppedBitmap, 90, listener);

            }
        });

        changePhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each tap builds a fresh popup from profile_popup. It is shown under changePhoto,
                // shifted 350 pixels to the left.
                PopupWindow popupWindow = new PopupWindow(getApplicationContext());

                // inflating popup layout
                View layout = getLayoutInflater().inflate(R.layout.profile_popup, null);

                popupWindow.setContentView(layout);
                // Size of popup window
                popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // Displaying the popup at the specified location, + offsets.
                popupWindow.showAsDropDown(changePhoto, -350, 0);
                TableRow popupUploadRow = layout.findViewById(R.id.upload_photo);
                popupUploadRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a chooser over a gallery-type intent with a camera intent attached
                        // under a decoded extra key. Whatever is picked returns to
                        // onActivityResult as request 1 and continues into startCrop. The popup is
                        // dismissed after the launch.
                        Intent getImageFromGalleryIntent = new Intent(StringDecoder.decode(-61489069316610L));
                        getImageFromGalleryIntent.setType(StringDecoder.decode(-61635098204674L));
                        Intent getImageFromCameraIntent = new Intent(StringDecoder.decode(-61669457943042L), MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        getImageFromCameraIntent.setType(StringDecoder.decode(-61785422060034L));
                        Intent chooserIntent = Intent.createChooser(getImageFromGalleryIntent, StringDecoder.decode(-61819781798402L));
                        chooserIntent.putExtra(StringDecoder.decode(-61871321405954L), new Intent[]{getImageFromCameraIntent});
                        getImageFromCameraIntent.putExtra(StringDecoder.decode(-62030235195906L), true);
                        startActivityForResult(chooserIntent, 1);
                        popupWindow.dismiss();

                    }
                });
            }
        });

        // changePhoto1's popup reuses profile_popup but hides the delete option, relabels the add
        // text and opens EditPro2 instead of the picker. It therefore never sets croppedBitmap.
        changePhoto1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PopupWindow popupWindow = new PopupWindow(getApplicationContext());

                // inflating popup layout
                View layout = getLayoutInflater().inflate(R.layout.profile_popup, null);

                popupWindow.setContentView(layout);
                // Size of popup window
                popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // Displaying the popup below the anchor view.
                popupWindow.showAsDropDown(changePhoto1);

                LinearLayout popupUploadLayout = layout.findViewById(R.id.upload_photo);
                LinearLayout deleteLayout = layout.findViewById(R.id.delete_picture);
                TextView addtxt=layout.findViewById(R.id.txtadd);
                deleteLayout.setVisibility(View.GONE);
                addtxt.setText(StringDecoder.decode(-62081774803458L));
                popupUploadLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent picspag= new Intent(getApplicationContext(), EditPro2.class);

                        startActivity(picspag);

                        popupWindow.dismiss();

                    }
                });
            }
        });


        // Check if the Android version is Lollipop or above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // Let the app draw the status bar background in the theme color
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // Color.parseColor throws IllegalArgumentException for a string it can't parse, so
            // both theme colours must be valid colour strings or onCreate fails here.
            window.setStatusBarColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        }
        // The bottom border and the change-password button take the secondary colour; the toolbar
        // takes the primary colour.
        bottomBorder.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));

        // Set the primary color of the buttons and actionBar or toolbar
        changePasswordButton.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        toolbarLayout.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.primaryColor));

        // The change password button opens its own screen; cancel and back leave this one
        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create a new intent to navigate to the ChangePasswordActivity
                Intent intent= new Intent(EditProfileActivity.this,ChangePasswordActivity.class);

                startActivity(intent); // Start the ChangePasswordActivity
            }
        });

        // Cancel and the back arrow both go through the back dispatcher, so edits are dropped
        // without being sent.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnBackPressedDispatcher().onBackPressed(); // Go back
            }
        });
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOnBackPressedDispatcher().onBackPressed(); // Go back
            }
        });
        // Opens Edit_img_prov. The button is made visible only for the account states checked
        // below.
        editImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent imageEditIntent = new Intent(getApplicationContext(), Edit_img_prov.class);
                startActivity(imageEditIntent);

            }
        });
        // The button becomes visible only when the user's state parses to 8, 13, 14, 15 or 16; for
        // any other state it keeps its layout visibility. The state is parsed on each comparison,
        // and a non-numeric state throws NumberFormatException out of onCreate.
        if(Integer.parseInt(AppSettings.currentUser.state) == 8 || Integer.parseInt(AppSettings.currentUser.state) == 13 ||Integer.parseInt(AppSettings.currentUser.state) == 14|| Integer.parseInt(AppSettings.currentUser.state) == 15||Integer.parseInt(AppSettings.currentUser.state) == 16){
            editImageButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (currentInstance == this) {
            currentInstance = null;
        }
    }

    /**
     * Opens the signed-in user's profile form: loads the profile (ProfileLoader, no visit counted) into
     * AppSettings.defaultBadge, which the form is filled from, then starts this screen.
     */
    public static void open(final Context context) {
        new ProfileLoader(context, AppSettings.currentUser.name, false, new ProfileLoader.ProfileLoadListener() {
            @Override
            public void onProfileLoaded(Badge badge) {
                // The badge is replaced before the screen starts because onCreate fills the form
                // from it.
                AppSettings.defaultBadge = badge;
                context.startActivity(new Intent(context, EditProfileActivity.class));
            }
        });
    }

    public EditProfileActivity() {
        StringDecoder.decode(-62206328855042L);
    }

    /**
     * The password change of the form's password row and of ChangePasswordActivity: the current password,
     * the new one's length and its confirmation are checked, then the line goes to the server. True once it is sent.
     */
    public static boolean changePassword(Context context, EditText currentPwdInput, EditText nameCodeInput,
                                         EditText newPwdInput, EditText confirmPwdInput) {
        // Checks run in a fixed order, and the first failure shows its toast and returns false:
        // current password, then length, then confirmation. A wrong current password is therefore
        // reported even when the new one is also too short.
        if(!currentPwdInput.getText().toString().equals(AppSettings.serverInfo.password)) {
            Toast.makeText(context, StringDecoder.decode(-60080320043522L), Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(newPwdInput.getText().length()<4) {
            Toast.makeText(context, StringDecoder.decode(-60161924422146L), Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(newPwdInput.getText().toString().equals(confirmPwdInput.getText().toString())) {
            // The line carries all four inputs through TextAppender, each with its own decoded
            // key, followed by the user's name and a decoded trailer.
            StringBuilder changePasswordData = new StringBuilder();

            changePasswordData.append(StringDecoder.decode(-60458277165570L));
            TextAppender.appendText(currentPwdInput, changePasswordData, -60625780890114L);
            TextAppender.appendText(nameCodeInput, changePasswordData, -60664435595778L);
            TextAppender.appendText(newPwdInput, changePasswordData, -60703090301442L);
            TextAppender.appendText(confirmPwdInput, changePasswordData, -60741745007106L);
            changePasswordData.append(AppSettings.currentUser.name)
                    .append(StringDecoder.decode(-60780399712770L));

            SocketService.ConnectionThread.sendMessage(changePasswordData.toString());
            return true;
        }else{
            Toast.makeText(context, StringDecoder.decode(-60320838212098L), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

}
