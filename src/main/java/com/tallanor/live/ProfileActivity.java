/*
 * Shows the profile held in the static AppSettings.vipBadge: its text fields, two avatar images
 * loaded with Picasso, a grid of pictures fetched by PictureListLoader for vipBadge.username, and
 * a toggle area whose look and click depend on vipBadge.link. Tapping a grid picture hands its
 * bitmap to PreviewPictureActivity with pictureInfo set to null, so the preview opens in
 * download-only mode. Each avatar opens its own viewer activity, and the block image opens a
 * report dialog. The static instance lets other code close the screen through finishProfile.
 */
package com.tallanor.live;

import static app.chat.AppSettings.vipBadge;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.Utils;
import app.chat.model.PictureInfo;
import app.chat.picture.PictureListLoader;
import app.chat.adapter.PictureAdapter;

import app.strings.StringDecoder;

import com.google.android.material.imageview.ShapeableImageView;
import com.squareup.picasso.Picasso;
import com.tallanor.live.view.StrokedTextView;

import java.util.ArrayList;

public class ProfileActivity extends AppCompatActivity {

    public ImageView secondaryProfileImage;

    public TextView description,//الوصف  أو عبارة شخصية
            work,//الشغل الذي يقوم المستخدم بتنفيذه
            relationship,//العلاقة إذا كانت مخطوبة أو متزوجة
            currentLiving,//الإقامة أين ويسكن أين
            birthday,
            from,
            gender,//الجنس
            visitorCount,//عدد الزوار
            presence,//عدد الحضور
            talkDuration,//مدة المحادثة الخاصة
            banNumber;//عدد التحذيرات

    /**
     * Set in onCreate and cleared in onDestroy, so it refers to the most recently created
     * ProfileActivity while it lives. finishProfile relies on it.
     */
    public static ProfileActivity instance;
    public RelativeLayout container;
    public RelativeLayout fecLayout;

    public StrokedTextView dateText;
    public ShapeableImageView profileImage;
    public StrokedTextView username;
    public TextView name;



    public ImageView vipIcon;
    public TextView fecText;

    /**
     * Created in onCreate before the loader starts, so both the loader callback and the click
     * listener below can reach it.
     */
    public PictureAdapter pictureAdapter;

    public ToggleButton fecToggle,fecToggleSecondary;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On N and newer the layout goes full screen and the title feature is requested.
        // requestFeature has to come before setContentView, and Android throws if it comes after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } else {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
        .FLAG_FULLSCREEN);
        }


        setContentView(R.layout.activity_profile);
        instance = this;
        String userName = StringDecoder.decode(-113020086934018L);
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            userName = extras.getString(StringDecoder.decode(-113024381901314L));
        }

//زر زيارات()
        fecToggle = (ToggleButton) findViewById(R.id.fec);
        fecToggleSecondary = (ToggleButton) findViewById(R.id.fec1);
        setTheme(R.style.AppTheme1);

        dateText= (StrokedTextView)findViewById(R.id.datenew);
        profileImage = findViewById(R.id.profile_image);
        username = findViewById(R.id.username);
        description = findViewById(R.id.description);
        work = findViewById(R.id.work);
        relationship = findViewById(R.id.relationship);
        currentLiving = findViewById(R.id.current_living);
        birthday = findViewById(R.id.birthday);
        from = findViewById(R.id.from);
        gender = findViewById(R.id.gender);
        visitorCount = findViewById(R.id.number_visitor);
        presence = findViewById(R.id.presence);
        talkDuration = findViewById(R.id.talk_duration);
        banNumber = findViewById(R.id.ban_number);
        container = findViewById(R.id.container);
        name = findViewById(R.id.name);
        vipIcon = findViewById(R.id.vip);
        fecText = findViewById(R.id.fectext);
        fecLayout = findViewById(R.id.profile_fec);

        // Final so the loader callback can attach the layout manager and adapter to it.
        final RecyclerView picturesGrid = findViewById(R.id.pictures_grid);

        ImageView backButton = findViewById(R.id.back);

        secondaryProfileImage = (ImageView) findViewById(R.id.profile_image1);
    ImageView blockButton = findViewById(R.id.blockimg);

        ImageView genderImage = findViewById(R.id.image_gender);


        // Which of two looks the toggles and fecText get depends only on whether vipBadge.link
        // equals a decoded value. The click handler below makes a similar check against a
        // separately decoded value.
        if(vipBadge.link.equals(StringDecoder.decode(-113063036606978L))) {
            fecToggle.setBackgroundDrawable(Utils.loadDrawable(this, StringDecoder.decode(-113067331574274L)));
            fecToggleSecondary.setBackgroundResource(R.drawable.fecoff);
            fecText.setText(StringDecoder.decode(-113123166149122L));


        } else {
            fecToggle.setBackgroundDrawable(Utils.loadDrawable(this, StringDecoder.decode(-113157525887490L)));
            fecToggleSecondary.setBackgroundResource(R.drawable.fecon);
            fecText.setText(StringDecoder.decode(-113213360462338L));

        }
        picturesGrid.setNestedScrollingEnabled(false);
        genderImage.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-113243425233410L)));
        blockButton.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-113277784971778L)));
        vipIcon.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-113320734644738L)));



        pictureAdapter = new PictureAdapter(getApplicationContext());
        fecLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap starts an activity only when link differs from the decoded value. The URI
                // is a decoded prefix with link appended as it is, so link "abc" gives that prefix
                // followed by abc.
                if (!vipBadge.link.equals(StringDecoder.decode(-112779568765442L))) {
                    Intent i = new Intent(StringDecoder.decode(-112783863732738L), Uri.parse(StringDecoder.decode(-112899827849730L) + vipBadge.link));
                    startActivity(i);
                }

            }
        });
        // إضافة صور
        new PictureListLoader(ProfileActivity.this, vipBadge.username, new PictureListLoader.PictureListListener() {
            //الإستماع إلى صور
            @Override
            public void onPicturesLoaded(ArrayList<PictureInfo> pictures) {
                // The grid stays empty until the loader calls back, because the four-column layout
                // manager and the adapter are only attached here, after the list is set.
                pictureAdapter.pictures = pictures;

                GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 4);
                picturesGrid.setLayoutManager(layoutManager);
                picturesGrid.setAdapter(pictureAdapter);
            }
        });

        // Assigned after the loader has started; it is a field of the shared adapter, so it
        // applies to every later tap.
        pictureAdapter.clickListener = new PictureAdapter.PictureClickListener() {
            @Override
            public void onPictureClick(Bitmap bitmap, PictureInfo info) {

                //الإستماع للصور
                PreviewPictureActivity.previewBitmap = bitmap;
                // A null pictureInfo puts the preview in download-only mode, hiding delete and
                // set-as-profile.
                PreviewPictureActivity.pictureInfo = null;
                Intent intent = new Intent(getApplicationContext(), PreviewPictureActivity.class);

                startActivity(intent);
            }
        };



        // 0 is an UNSPECIFIED MeasureSpec, so the container measures to the size its content
        // wants; it is measured again after the texts are filled in.
        container.measure(0, 0);




        if (vipBadge != null) {
            // An empty URL skips Picasso and leaves the layout's image in place; a non-empty one
            // loads asynchronously with no callback.
            if(vipBadge.avatarUrl.length() != 0) {

                Picasso.get().load(vipBadge.avatarUrl).into(profileImage, null);
            }
            //نفس الشي
            if (vipBadge != null && vipBadge.secondaryAvatarUrl.length() != 0) {

                Picasso.get().load(vipBadge.secondaryAvatarUrl).into(secondaryProfileImage, null);
            }
            username.setText(vipBadge.username);
            name.setText(vipBadge.name);
            description.setText(vipBadge.description);//الوصف
            work.setText(vipBadge.work);
            relationship.setText(vipBadge.relationship);
            currentLiving.setText(vipBadge.currentLiving);
            birthday.setText(vipBadge.birthday);
            from.setText(vipBadge.from);
            gender.setText(vipBadge.gender);
            dateText.setText(vipBadge.dateText);

            // Each count is concatenated with a decoded suffix, so the view shows the number
            // followed by that text.
            visitorCount.setText(vipBadge.visitorCount + StringDecoder.decode(-113359389350402L));
            presence.setText(vipBadge.presence + StringDecoder.decode(-113363684317698L));
            talkDuration.setText(vipBadge.talkDuration + StringDecoder.decode(-113367979284994L));
            banNumber.setText(vipBadge.banNumber + StringDecoder.decode(-113372274252290L));

            container.measure(0, 0);
        }

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL test is repeated on every tap, so a change to vipBadge after onCreate
                // changes what the tap does.
                if (vipBadge.avatarUrl.equals(StringDecoder.decode(-113011496999426L))) {
                    profileImage.setEnabled(true);//وضع الصورة فعالة
                } else {
                    Intent intent = new Intent(ProfileActivity.this, ViewImageProfileActivity.class);
                    startActivity(intent);
                }
            }
        });

        secondaryProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for the second avatar, checked against secondaryAvatarUrl and
                // opening ViewimageProfileActivity2.
                if (vipBadge.secondaryAvatarUrl.equals(StringDecoder.decode(-113015791966722L))) {
                    secondaryProfileImage.setEnabled(true);
                } else {
                    Intent intent = new Intent(ProfileActivity.this, ViewimageProfileActivity2.class);
                    startActivity(intent);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnBackPressedDispatcher().onBackPressed();
            }
        });

        blockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this);

                builder.setTitle(R.string.report_now);
                builder.setMessage(R.string.report_pro);

                // Non-cancelable, so neither back nor an outside tap closes it; only the two
                // buttons do, and each dismisses the dialog.
                builder.setCancelable(false);

                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Toast.makeText(ProfileActivity.this, R.string.report_yes, Toast.LENGTH_LONG).show();

                    }
                });

                builder.setNegativeButton(R.string.close_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();   //الكانسل يعني يغلق مافي خيارات
                    }
                });
                builder.create().show();

            }
        });




    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check stops an older instance, when it is destroyed, from clearing the
        // reference to a newer ProfileActivity.
        if (instance == this) {
            instance = null;
        }
    }


    /**
     * Does nothing when no ProfileActivity is open.
     */
    public static void finishProfile() {
        if(instance != null) {
            instance.finish();
        }
    }
}
