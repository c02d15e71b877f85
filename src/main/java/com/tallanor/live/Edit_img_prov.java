/*
 * Lets the signed-in user try backgrounds on a preview of their users-list card and send the
 * chosen one over the socket connection. onCreate applies the stored locale, inflates the layout
 * and binds every view. It then styles the preview from AppSettings.currentUser (level, state,
 * frame, name, status) and from the theme in AppSettings.userSettings. Each thumbnail and the
 * delete button call TextAppender.applyBackground on usersListView and keep its return value in
 * the static shareText, so the last tap before Save is the one sent. Save joins
 * Main.messagePrefix, the user's name, AppSettings.serverInfo.code, shareText and a fixed ending
 * into one message, hands it to SocketService.ConnectionThread.sendMessage and closes the screen.
 */
package com.tallanor.live;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.AppSettings;
import app.chat.Utils;
import app.chat.adapter.UserListAdapter;
import app.chat.model.ChatUser;
import com.squareup.picasso.Picasso;

import com.google.android.material.imageview.ShapeableImageView;
import com.tallanor.live.socket.SocketService;
import com.tallanor.live.view.StrokedTextView;

import java.util.Locale;

import app.text.TextAppender;
import app.strings.StringDecoder;

import pl.droidsonroids.gif.GifImageView;

/**
 * Preview screen for the signed-in user's card. It shows 99 background thumbnails plus a delete
 * button. Tapping one repaints the users list preview and records a value in shareText. Save sends
 * that value over the socket connection and leaves; cancel and back leave without sending.
 */
public class Edit_img_prov extends AppCompatActivity {

    /**
     * Filled with the secondary theme color by applyThemeColors, which uses it directly, so it
     * must be bound from R.id.lolo before that method runs.
     */
    public View bannerView;
    /**
     * Round avatar in the preview. Its stroke color follows the user's level, its stroke width
     * becomes 5 only for state 15, and Picasso replaces its picture when AppSettings.defaultBadge
     * has a non-empty avatarUrl.
     */
    public ShapeableImageView avatarImage;
    /**
     * Animated banner of the preview. States 14, 13, 8 and 16 each give it their own drawable
     * resource, state 15 removes it from the layout, and any other state leaves what the layout
     * defines.
     */
    public GifImageView roomGifView;
    /**
     * toolbar takes the primary theme color. usersListView is the preview card itself: onCreate
     * gives it a background built from the user's frame, and every thumbnail and the delete button
     * pass it to TextAppender.applyBackground.
     */
    public RelativeLayout toolbar, usersListView;
    /**
     * Set once in onCreate and read only there, for the name and status texts.
     */
    public ChatUser userInfo;
    /**
     * userImage6 and clrTypeImage show bitmaps that depend on the user's state. backImage1 to
     * backImage99 are the thumbnails, bound to R.id.back1 to R.id.back99 by matching number, and
     * each has its own bitmap key and its own click handler.
     */
    public ImageView userImage6, clrTypeImage, backImage1, backImage2, backImage3, backImage4, backImage5, backImage6, backImage7, backImage8, backImage9, backImage10, backImage11, backImage12, backImage13, backImage14, backImage15, backImage16, backImage17, backImage18, backImage19, backImage20, backImage21, backImage22, backImage23, backImage24, backImage25, backImage26, backImage27, backImage28, backImage29, backImage30, backImage31, backImage32, backImage33, backImage34, backImage35, backImage36, backImage37, backImage38, backImage39, backImage40, backImage41, backImage42, backImage43, backImage44, backImage45, backImage46, backImage47, backImage48, backImage49, backImage50, backImage51, backImage52, backImage53, backImage54, backImage55, backImage56, backImage57, backImage58, backImage59, backImage60, backImage61, backImage62, backImage63, backImage64, backImage65, backImage66, backImage67, backImage68, backImage69, backImage70, backImage71, backImage72, backImage73, backImage74, backImage75, backImage76, backImage77, backImage78, backImage79, backImage80, backImage81, backImage82, backImage83, backImage84, backImage85, backImage86, backImage87, backImage88, backImage89, backImage90, backImage91, backImage92, backImage93, backImage94, backImage95, backImage96, backImage97, backImage98, backImage99;
    /**
     * Texts drawn with an outline. usernameView and stateView get color, stroke and typeface from
     * the user's state, while connectedView gets one fixed color and a black 2-wide stroke for
     * every state.
     */
    public StrokedTextView usernameView, stateView, connectedView;
    /**
     * cancelButton leaves without sending, and saveButton sends shareText and leaves. deleteButton
     * works like a thumbnail: it only changes shareText and the preview.
     */
    public Button cancelButton, saveButton, deleteButton;
    /**
     * Static, so one value is shared by every instance of this screen and outlives it for as long
     * as the class stays loaded. onCreate never resets it, so a Save pressed before any tap sends
     * the value from the previous visit, or this initial value if no tap has happened in the
     * process yet.
     */
    public static String shareText = StringDecoder.decode(-88727751907842L);

    /**
     * While true, the Save handler returns at once. The handler sets it before building the
     * message and clears it after leaving the screen.
     */
    public boolean isSending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first, as Android requires of every onCreate override; leaving it out throws
        // SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated with resources resolved against the
        // updated locale. Called after inflation, it would leave the views already created with
        // texts in the old language.
        applyLocale();
        // Every findViewById below searches this layout, so the lookups only work after it; before
        // it they would return null.
        setContentView(R.layout.activity_edit_img_prov);
        // The casts below throw ClassCastException if the layout declares a different view type
        // for an id. A missing id gives null, which fails later at the first method call on that
        // field.
        bannerView = findViewById(R.id.lolo);
        // GifImageView from the android-gif-drawable library accepts animated GIF resources
        // through setImageResource, which the state blocks use.
        roomGifView = (GifImageView) findViewById(R.id.room_img1);
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        userImage6 = (ImageView) findViewById(R.id.user_image6);
        saveButton = (Button) findViewById(R.id.save);
        cancelButton = (Button) findViewById(R.id.cancel);
        deleteButton = (Button) findViewById(R.id.img_delet);
        usernameView = (StrokedTextView) findViewById(R.id.username);
        stateView = (StrokedTextView) findViewById(R.id.txt_state);
        // A Material ShapeableImageView, which provides the setStrokeColor and setStrokeWidth
        // calls made below.
        avatarImage = (ShapeableImageView) findViewById(R.id.user_image10);
        usersListView = (RelativeLayout) findViewById(R.id.users_list_view);
        connectedView = (StrokedTextView) findViewById(R.id.connected);
        clrTypeImage = (ImageView) findViewById(R.id.clr_type1);
        // Kept local because it is only needed to attach the click listener that leaves the
        // screen.
        ImageView back = (ImageView) findViewById(R.id.back);
        // Each backImageN field is bound to R.id.backN. The bitmap calls and listeners further
        // down use these fields, so binding a field to another id moves that thumbnail's picture
        // and its click action together to the other view.
        backImage1 = (ImageView) findViewById(R.id.back1);
        backImage2 = (ImageView) findViewById(R.id.back2);
        backImage3 = (ImageView) findViewById(R.id.back3);
        backImage4 = (ImageView) findViewById(R.id.back4);
        backImage5 = (ImageView) findViewById(R.id.back5);
        backImage6 = (ImageView) findViewById(R.id.back6);
        backImage7 = (ImageView) findViewById(R.id.back7);
        backImage8 = (ImageView) findViewById(R.id.back8);
        backImage9 = (ImageView) findViewById(R.id.back9);
        backImage10 = (ImageView) findViewById(R.id.back10);
        backImage11 = (ImageView) findViewById(R.id.back11);
        backImage12 = (ImageView) findViewById(R.id.back12);
        backImage13 = (ImageView) findViewById(R.id.back13);
        backImage14 = (ImageView) findViewById(R.id.back14);
        backImage15 = (ImageView) findViewById(R.id.back15);
        backImage16 = (ImageView) findViewById(R.id.back16);
        backImage17 = (ImageView) findViewById(R.id.back17);
        backImage18 = (ImageView) findViewById(R.id.back18);
        backImage19 = (ImageView) findViewById(R.id.back19);
        backImage20 = (ImageView) findViewById(R.id.back20);
        backImage21 = (ImageView) findViewById(R.id.back21);
        backImage22 = (ImageView) findViewById(R.id.back22);
        backImage23 = (ImageView) findViewById(R.id.back23);
        backImage24 = (ImageView) findViewById(R.id.back24);
        backImage25 = (ImageView) findViewById(R.id.back25);
        backImage26 = (ImageView) findViewById(R.id.back26);
        backImage27 = (ImageView) findViewById(R.id.back27);
        backImage28 = (ImageView) findViewById(R.id.back28);
        backImage29 = (ImageView) findViewById(R.id.back29);
        backImage30 = (ImageView) findViewById(R.id.back30);
        backImage31 = (ImageView) findViewById(R.id.back31);
        backImage32 = (ImageView) findViewById(R.id.back32);
        backImage33 = (ImageView) findViewById(R.id.back33);
        backImage34 = (ImageView) findViewById(R.id.back34);
        backImage35 = (ImageView) findViewById(R.id.back35);
        backImage36 = (ImageView) findViewById(R.id.back36);
        backImage37 = (ImageView) findViewById(R.id.back37);
        backImage38 = (ImageView) findViewById(R.id.back38);
        backImage39 = (ImageView) findViewById(R.id.back39);
        backImage40 = (ImageView) findViewById(R.id.back40);
        backImage41 = (ImageView) findViewById(R.id.back41);
        backImage42 = (ImageView) findViewById(R.id.back42);
        backImage43 = (ImageView) findViewById(R.id.back43);
        backImage44 = (ImageView) findViewById(R.id.back44);
        backImage45 = (ImageView) findViewById(R.id.back45);
        backImage46 = (ImageView) findViewById(R.id.back46);
        backImage47 = (ImageView) findViewById(R.id.back47);
        backImage48 = (ImageView) findViewById(R.id.back48);
        backImage49 = (ImageView) findViewById(R.id.back49);
        backImage50 = (ImageView) findViewById(R.id.back50);
        backImage51 = (ImageView) findViewById(R.id.back51);
        backImage52 = (ImageView) findViewById(R.id.back52);
        backImage53 = (ImageView) findViewById(R.id.back53);
        backImage54 = (ImageView) findViewById(R.id.back54);
        backImage55 = (ImageView) findViewById(R.id.back55);
        backImage56 = (ImageView) findViewById(R.id.back56);
        backImage57 = (ImageView) findViewById(R.id.back57);
        backImage58 = (ImageView) findViewById(R.id.back58);
        backImage59 = (ImageView) findViewById(R.id.back59);
        backImage60 = (ImageView) findViewById(R.id.back60);
        backImage61 = (ImageView) findViewById(R.id.back61);
        backImage62 = (ImageView) findViewById(R.id.back62);
        backImage63 = (ImageView) findViewById(R.id.back63);
        backImage64 = (ImageView) findViewById(R.id.back64);
        backImage65 = (ImageView) findViewById(R.id.back65);
        backImage66 = (ImageView) findViewById(R.id.back66);
        backImage67 = (ImageView) findViewById(R.id.back67);
        backImage68 = (ImageView) findViewById(R.id.back68);
        backImage69 = (ImageView) findViewById(R.id.back69);
        backImage70 = (ImageView) findViewById(R.id.back70);
        backImage71 = (ImageView) findViewById(R.id.back71);
        backImage72 = (ImageView) findViewById(R.id.back72);
        backImage73 = (ImageView) findViewById(R.id.back73);
        backImage74 = (ImageView) findViewById(R.id.back74);
        backImage75 = (ImageView) findViewById(R.id.back75);
        backImage76 = (ImageView) findViewById(R.id.back76);
        backImage77 = (ImageView) findViewById(R.id.back77);
        backImage78 = (ImageView) findViewById(R.id.back78);
        backImage79 = (ImageView) findViewById(R.id.back79);
        backImage80 = (ImageView) findViewById(R.id.back80);
        backImage81 = (ImageView) findViewById(R.id.back81);
        backImage82 = (ImageView) findViewById(R.id.back82);
        backImage83 = (ImageView) findViewById(R.id.back83);
        backImage84 = (ImageView) findViewById(R.id.back84);
        backImage85 = (ImageView) findViewById(R.id.back85);
        backImage86 = (ImageView) findViewById(R.id.back86);
        backImage87 = (ImageView) findViewById(R.id.back87);
        backImage88 = (ImageView) findViewById(R.id.back88);
        backImage89 = (ImageView) findViewById(R.id.back89);
        backImage90 = (ImageView) findViewById(R.id.back90);
        backImage91 = (ImageView) findViewById(R.id.back91);
        backImage92 = (ImageView) findViewById(R.id.back92);
        backImage93 = (ImageView) findViewById(R.id.back93);
        backImage94 = (ImageView) findViewById(R.id.back94);
        backImage95 = (ImageView) findViewById(R.id.back95);
        backImage96 = (ImageView) findViewById(R.id.back96);
        backImage97 = (ImageView) findViewById(R.id.back97);
        backImage98 = (ImageView) findViewById(R.id.back98);
        backImage99 = (ImageView) findViewById(R.id.back99);

        // AppSettings.currentUser must already be set when this screen opens, or this line throws
        // NullPointerException. Color.parseColor throws IllegalArgumentException if colorForLevel
        // returns a string it cannot parse.
        avatarImage.setStrokeColor(ColorStateList.valueOf(Color.parseColor(UserListAdapter.colorForLevel(AppSettings.currentUser.level))));
        // Default state badge. The state blocks below overwrite it for states 14, 13, 8, 15 and
        // 16, so any other state keeps this bitmap.
        clrTypeImage.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-75907274529282L)));
        // Preview styling depends on the signed-in user's type
        if (Integer.parseInt(AppSettings.currentUser.state) == 14) {
            // State 14: bold name with a 2-wide outline and normal-weight status with a 1-wide
            // outline, plus its own badge bitmap, banner drawable and userImage6 bitmap.
            usernameView.setTextColor(Color.parseColor(StringDecoder.decode(-75975994006018L)));
            usernameView.setStroke(2, Color.parseColor(StringDecoder.decode(-76010353744386L)));
            usernameView.setTypeface(null, Typeface.BOLD);
            stateView.setTextColor(Color.parseColor(StringDecoder.decode(-76044713482754L)));
            stateView.setStroke(1, Color.parseColor(StringDecoder.decode(-76079073221122L)));
            stateView.setTypeface(null, Typeface.NORMAL);
            clrTypeImage.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-76113432959490L)));
            roomGifView.setImageResource(R.drawable.original);
            userImage6.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-76190742370818L)));
        }
        // State 13 uses the same widths and typefaces as state 14; only the colors, bitmaps and
        // banner drawable differ.
        if (Integer.parseInt(AppSettings.currentUser.state) == 13) {
            usernameView.setTextColor(Color.parseColor(StringDecoder.decode(-76237987011074L)));
            usernameView.setStroke(2, Color.parseColor(StringDecoder.decode(-76272346749442L)));
            usernameView.setTypeface(null, Typeface.BOLD);
            stateView.setTextColor(Color.parseColor(StringDecoder.decode(-76306706487810L)));
            stateView.setStroke(1, Color.parseColor(StringDecoder.decode(-76341066226178L)));
            stateView.setTypeface(null, Typeface.NORMAL);
            clrTypeImage.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-76375425964546L)));
            roomGifView.setImageResource(R.drawable.jbjb);
            userImage6.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-76448440408578L)));
        }
        // State 8 follows the same steps with its own colors, bitmaps and banner drawable.
        if (Integer.parseInt(AppSettings.currentUser.state) == 8) {
            usernameView.setTextColor(Color.parseColor(StringDecoder.decode(-76495685048834L)));
            usernameView.setStroke(2, Color.parseColor(StringDecoder.decode(-76530044787202L)));
            usernameView.setTypeface(null, Typeface.BOLD);
            stateView.setTextColor(Color.parseColor(StringDecoder.decode(-76564404525570L)));
            stateView.setStroke(1, Color.parseColor(StringDecoder.decode(-76598764263938L)));
            stateView.setTypeface(null, Typeface.NORMAL);
            clrTypeImage.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-76633124002306L)));
            roomGifView.setImageResource(R.drawable.gugu2);
            userImage6.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-76710433413634L)));
        }
        // State 15 sets no outline on either text and sets no drawable on roomGifView. It hides
        // roomGifView with GONE instead, so the banner takes no space in the layout, unlike
        // INVISIBLE.
        if (Integer.parseInt(AppSettings.currentUser.state) == 15) {
            usernameView.setTextColor(Color.parseColor(StringDecoder.decode(-76761973021186L)));
            usernameView.setTypeface(null, Typeface.BOLD);
            stateView.setTextColor(Color.parseColor(StringDecoder.decode(-76796332759554L)));
            stateView.setTypeface(null, Typeface.NORMAL);
            clrTypeImage.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-76830692497922L)));
            userImage6.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-76903706941954L)));
            // Width 5 is set only in this branch; every other state keeps the stroke width the
            // layout gives avatarImage.
            avatarImage.setStrokeWidth(5);
            roomGifView.setVisibility(View.GONE);
        }
        // State 16 uses the framework constant Color.YELLOW for both outlines, while its fill
        // colors are still parsed from strings.
        if (Integer.parseInt(AppSettings.currentUser.state) == 16) {
            usernameView.setTextColor(Color.parseColor(StringDecoder.decode(-76950951582210L)));
            usernameView.setStroke(2, Color.YELLOW);
            usernameView.setTypeface(null, Typeface.BOLD);
            stateView.setTextColor(Color.parseColor(StringDecoder.decode(-76985311320578L)));
            stateView.setStroke(1, Color.YELLOW);
            stateView.setTypeface(null, Typeface.NORMAL);
            clrTypeImage.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-77019671058946L)));
            roomGifView.setImageResource(R.drawable.sssss);
            userImage6.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-77092685502978L)));
        }

        // Each thumbnail's picture comes from Utils.loadBitmap with its own key, while the value
        // its tap stores comes from a separate pair of keys in its listener. Changing one leaves
        // the other as it was, so both have to be changed to swap a background.
        backImage1.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-77139930143234L)));
        backImage2.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-77251599292930L)));
        backImage3.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-77363268442626L)));
        backImage4.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-77474937592322L)));
        backImage5.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-77586606742018L)));
        backImage6.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-77698275891714L)));
        backImage7.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-77809945041410L)));
        backImage8.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-77921614191106L)));
        backImage9.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-78033283340802L)));
        backImage10.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-78144952490498L)));
        backImage11.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-78260916607490L)));
        backImage12.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-78376880724482L)));
        backImage13.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-78492844841474L)));
        backImage14.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-78608808958466L)));
        backImage15.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-78724773075458L)));
        backImage16.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-78840737192450L)));
        backImage17.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-78956701309442L)));
        backImage18.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-79072665426434L)));
        backImage19.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-79188629543426L)));
        backImage20.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-79304593660418L)));
        backImage21.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-79420557777410L)));
        backImage22.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-79536521894402L)));
        backImage23.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-79652486011394L)));
        backImage24.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-79768450128386L)));
        backImage25.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-79884414245378L)));
        backImage26.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-80000378362370L)));
        backImage27.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-80116342479362L)));
        backImage28.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-80232306596354L)));
        backImage29.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-80348270713346L)));
        backImage30.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-80464234830338L)));
        backImage31.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-80580198947330L)));
        backImage32.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-80696163064322L)));
        backImage33.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-80812127181314L)));
        backImage34.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-80928091298306L)));
        backImage35.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-81044055415298L)));
        backImage36.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-81160019532290L)));
        backImage37.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-81275983649282L)));
        backImage38.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-81391947766274L)));
        backImage39.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-81507911883266L)));
        backImage40.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-81623876000258L)));
        backImage41.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-81739840117250L)));
        backImage42.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-81855804234242L)));
        backImage43.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-81971768351234L)));
        backImage44.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-82087732468226L)));
        backImage45.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-82203696585218L)));
        backImage46.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-82319660702210L)));
        backImage47.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-82435624819202L)));
        backImage48.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-82551588936194L)));
        backImage49.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-82667553053186L)));
        backImage50.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-82783517170178L)));
        backImage51.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-82899481287170L)));
        backImage52.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-83015445404162L)));
        backImage53.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-83131409521154L)));
        backImage54.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-83247373638146L)));
        backImage55.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-83363337755138L)));
        backImage56.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-83479301872130L)));
        backImage57.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-83595265989122L)));
        backImage58.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-83711230106114L)));
        backImage59.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-83827194223106L)));
        backImage60.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-83943158340098L)));
        backImage61.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-84059122457090L)));
        backImage62.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-84175086574082L)));
        backImage63.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-84291050691074L)));
        backImage64.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-84407014808066L)));
        backImage65.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-84522978925058L)));
        backImage66.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-84638943042050L)));
        backImage67.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-84754907159042L)));
        backImage68.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-84870871276034L)));
        backImage69.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-84986835393026L)));
        backImage70.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-85102799510018L)));
        backImage71.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-85218763627010L)));
        backImage72.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-85334727744002L)));
        backImage73.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-85450691860994L)));
        backImage74.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-85566655977986L)));
        backImage75.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-85682620094978L)));
        backImage76.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-85798584211970L)));
        backImage77.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-85914548328962L)));
        backImage78.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-86030512445954L)));
        backImage79.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-86146476562946L)));
        backImage80.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-86262440679938L)));
        backImage81.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-86378404796930L)));
        backImage82.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-86494368913922L)));
        backImage83.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-86610333030914L)));
        backImage84.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-86726297147906L)));
        backImage85.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-86842261264898L)));
        backImage86.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-86958225381890L)));
        backImage87.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-87074189498882L)));
        backImage88.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-87190153615874L)));
        backImage89.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-87306117732866L)));
        backImage90.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-87422081849858L)));
        backImage91.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-87538045966850L)));
        backImage92.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-87654010083842L)));
        backImage93.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-87769974200834L)));
        backImage94.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-87885938317826L)));
        backImage95.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-88001902434818L)));
        backImage96.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-88117866551810L)));
        backImage97.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-88233830668802L)));
        backImage98.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-88349794785794L)));
        backImage99.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-88465758902786L)));
        // Starts the preview with the user's current frame. The key is a fixed prefix,
        // AppSettings.currentUser.frame and a fixed suffix joined with +, and Java string
        // concatenation writes a null frame as the text null. This background stays until a
        // thumbnail or the delete button is tapped.
        usersListView.setBackgroundDrawable(Utils.loadDrawable(getApplicationContext(), StringDecoder.decode(-88581723019778L) + AppSettings.currentUser.frame + StringDecoder.decode(-88671917332994L)));
        // It changes the preview and shareText through applyBackground, then shows a toast.
        // Nothing is sent until Save.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the application context rather than the activity. The result replaces
                // whatever an earlier tap stored in shareText.
                shareText = TextAppender.applyBackground(-62644415519234L, getApplicationContext(), usersListView, -62756084668930L);
                // Runs after applyBackground returns, so an exception thrown there skips the toast
                // as well as the assignment.
                Toast.makeText(getApplicationContext(), StringDecoder.decode(-62764674603522L), Toast.LENGTH_SHORT).show();
            }
        });

        // Set outside the state blocks, so every user state gets the same color and black outline
        // here.
        connectedView.setTextColor(Color.parseColor(StringDecoder.decode(-88693392169474L)));
        connectedView.setStroke(2, Color.BLACK);

        // userInfo refers to the same object as AppSettings.currentUser; no copy is made, so
        // later changes to either are seen through both.
        userInfo = AppSettings.currentUser;
        usernameView.setText(userInfo.name);
        stateView.setText(userInfo.status);

        // The avatar comes from AppSettings.defaultBadge, not from the user object. Picasso loads
        // it in the background and sets it into avatarImage when ready. With an empty URL the
        // layout's own picture stays, and a null URL throws NullPointerException on length().
        if (AppSettings.defaultBadge.avatarUrl.length() != 0)
            Picasso.get().load(AppSettings.defaultBadge.avatarUrl).into(avatarImage);
        // Called after all views are bound, since it paints bannerView and toolbar. A theme color
        // that Color.parseColor cannot read throws IllegalArgumentException and stops onCreate.
        applyThemeColors();
        // The back arrow behaves like the cancel button and leaves without sending. shareText
        // keeps the last pick because it is static.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Each thumbnail picks a background for the preview; the returned value is sent on save
        backImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // applyBackground receives two long keys, the application context and the preview
                // view, and its return value becomes shareText. Tapping the same thumbnail twice
                // assigns twice; only the latest assignment matters.
                shareText = TextAppender.applyBackground(-66046029617666L, getApplicationContext(), usersListView, -66157698767362L);
            }
        });

        backImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every handler below has this form and differs only in its two keys. A new
                // thumbnail needs its own field, findViewById call, bitmap call and one of these
                // listeners.
                shareText = TextAppender.applyBackground(-67454778890754L, getApplicationContext(), usersListView, -67566448040450L);
            }
        });

        backImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-68863528163842L, getApplicationContext(), usersListView, -68975197313538L);
            }
        });

        backImage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-70272277436930L, getApplicationContext(), usersListView, -70383946586626L);
            }
        });

        backImage5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-71681026710018L, getApplicationContext(), usersListView, -71792695859714L);
            }
        });

        backImage6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-73089775983106L, getApplicationContext(), usersListView, -73201445132802L);
            }
        });

        backImage7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-74498525256194L, getApplicationContext(), usersListView, -74610194405890L);
            }
        });
        // Click listeners run on the main thread, so each assignment to shareText is complete
        // before a later tap or the Save click is handled.
        backImage8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-62824804145666L, getApplicationContext(), usersListView, -62936473295362L);
            }
        });
        backImage9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-63606488193538L, getApplicationContext(), usersListView, -63718157343234L);
            }
        });
        // The handler passes only usersListView, not the thumbnail that was tapped. The
        // thumbnail's own bitmap, set once in onCreate, is not touched here.
        backImage10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-63726747277826L, getApplicationContext(), usersListView, -63842711394818L);
            }
        });

        backImage11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-63855596296706L, getApplicationContext(), usersListView, -63971560413698L);
            }
        });

        backImage12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-63984445315586L, getApplicationContext(), usersListView, -64100409432578L);
            }
        });

        backImage13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-64113294334466L, getApplicationContext(), usersListView, -64229258451458L);
            }
        });

        backImage14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-64242143353346L, getApplicationContext(), usersListView, -64358107470338L);
            }
        });

        backImage15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-64370992372226L, getApplicationContext(), usersListView, -64486956489218L);
            }
        });

        backImage16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-64499841391106L, getApplicationContext(), usersListView, -64615805508098L);
            }
        });

        backImage17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-64628690409986L, getApplicationContext(), usersListView, -64744654526978L);
            }
        });

        backImage18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-64757539428866L, getApplicationContext(), usersListView, -64873503545858L);
            }
        });
        // getApplicationContext() and usersListView are reached through the anonymous class's
        // hidden reference to the enclosing activity instance, so each handler acts on the preview
        // of the screen that created it.
        backImage19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-64886388447746L, getApplicationContext(), usersListView, -65002352564738L);
            }
        });
        backImage20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-65015237466626L, getApplicationContext(), usersListView, -65131201583618L);
            }
        });
        backImage21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-65144086485506L, getApplicationContext(), usersListView, -65260050602498L);
            }
        });
        backImage22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-65272935504386L, getApplicationContext(), usersListView, -65388899621378L);
            }
        });
        backImage23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-65401784523266L, getApplicationContext(), usersListView, -65517748640258L);
            }
        });
        backImage24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-65530633542146L, getApplicationContext(), usersListView, -65646597659138L);
            }
        });
        backImage25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-65659482561026L, getApplicationContext(), usersListView, -65775446678018L);
            }
        });
        backImage26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-65788331579906L, getApplicationContext(), usersListView, -65904295696898L);
            }
        });
        backImage27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-65917180598786L, getApplicationContext(), usersListView, -66033144715778L);
            }
        });
        // Each pair of keys is a literal inside its own handler, with no index or loop variable.
        // Moving a listener to another field moves its background choice with it.
        backImage28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-66166288701954L, getApplicationContext(), usersListView, -66282252818946L);
            }
        });
        backImage29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-66295137720834L, getApplicationContext(), usersListView, -66411101837826L);
            }
        });
        backImage30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-66423986739714L, getApplicationContext(), usersListView, -66539950856706L);
            }
        });
        backImage31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-66552835758594L, getApplicationContext(), usersListView, -66668799875586L);
            }
        });
        backImage32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-66681684777474L, getApplicationContext(), usersListView, -66797648894466L);
            }
        });
        backImage33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-66810533796354L, getApplicationContext(), usersListView, -66926497913346L);
            }
        });
        backImage34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-66939382815234L, getApplicationContext(), usersListView, -67055346932226L);
            }
        });
        backImage35.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-67068231834114L, getApplicationContext(), usersListView, -67184195951106L);
            }
        });
        backImage36.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-67197080852994L, getApplicationContext(), usersListView, -67313044969986L);
            }
        });
        backImage37.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-67325929871874L, getApplicationContext(), usersListView, -67441893988866L);
            }
        });
        // Thumbnail handlers show no toast of their own. Only the delete handler adds one.
        backImage38.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-67575037975042L, getApplicationContext(), usersListView, -67691002092034L);
            }
        });
        backImage39.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-67703886993922L, getApplicationContext(), usersListView, -67819851110914L);
            }
        });
        backImage40.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-67832736012802L, getApplicationContext(), usersListView, -67948700129794L);
            }
        });
        backImage41.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-67961585031682L, getApplicationContext(), usersListView, -68077549148674L);
            }
        });
        backImage42.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-68090434050562L, getApplicationContext(), usersListView, -68206398167554L);
            }
        });
        backImage43.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-68219283069442L, getApplicationContext(), usersListView, -68335247186434L);
            }
        });
        backImage44.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-68348132088322L, getApplicationContext(), usersListView, -68464096205314L);
            }
        });
        backImage45.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-68476981107202L, getApplicationContext(), usersListView, -68592945224194L);
            }
        });
        backImage46.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-68605830126082L, getApplicationContext(), usersListView, -68721794243074L);
            }
        });
        backImage47.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-68734679144962L, getApplicationContext(), usersListView, -68850643261954L);
            }
        });
        // Because shareText is static, a tap here is also seen by any other live instance of this
        // screen, such as one still in the back stack.
        backImage48.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-68983787248130L, getApplicationContext(), usersListView, -69099751365122L);
            }
        });
        backImage49.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-69112636267010L, getApplicationContext(), usersListView, -69228600384002L);
            }
        });
        backImage50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-69241485285890L, getApplicationContext(), usersListView, -69357449402882L);
            }
        });
        backImage51.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-69370334304770L, getApplicationContext(), usersListView, -69486298421762L);
            }
        });
        backImage52.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-69499183323650L, getApplicationContext(), usersListView, -69615147440642L);
            }
        });
        backImage53.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-69628032342530L, getApplicationContext(), usersListView, -69743996459522L);
            }
        });
        backImage54.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-69756881361410L, getApplicationContext(), usersListView, -69872845478402L);
            }
        });
        backImage55.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-69885730380290L, getApplicationContext(), usersListView, -70001694497282L);
            }
        });
        backImage56.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-70014579399170L, getApplicationContext(), usersListView, -70130543516162L);
            }
        });
        backImage57.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-70143428418050L, getApplicationContext(), usersListView, -70259392535042L);
            }
        });
        // If applyBackground throws, shareText keeps the previous value, since the assignment
        // happens only after the call returns.
        backImage58.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-70392536521218L, getApplicationContext(), usersListView, -70508500638210L);
            }
        });
        backImage59.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-70521385540098L, getApplicationContext(), usersListView, -70637349657090L);
            }
        });
        backImage60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-70650234558978L, getApplicationContext(), usersListView, -70766198675970L);
            }
        });
        backImage61.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-70779083577858L, getApplicationContext(), usersListView, -70895047694850L);
            }
        });
        backImage62.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-70907932596738L, getApplicationContext(), usersListView, -71023896713730L);
            }
        });
        backImage63.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-71036781615618L, getApplicationContext(), usersListView, -71152745732610L);
            }
        });
        backImage64.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-71165630634498L, getApplicationContext(), usersListView, -71281594751490L);
            }
        });
        backImage65.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-71294479653378L, getApplicationContext(), usersListView, -71410443770370L);
            }
        });
        backImage66.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-71423328672258L, getApplicationContext(), usersListView, -71539292789250L);
            }
        });
        backImage67.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-71552177691138L, getApplicationContext(), usersListView, -71668141808130L);
            }
        });
        // Each handler replaces shareText completely; no handler combines its value with an
        // earlier pick.
        backImage68.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-71801285794306L, getApplicationContext(), usersListView, -71917249911298L);
            }
        });
        backImage69.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-71930134813186L, getApplicationContext(), usersListView, -72046098930178L);
            }
        });
        backImage70.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-72058983832066L, getApplicationContext(), usersListView, -72174947949058L);
            }
        });
        backImage71.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-72187832850946L, getApplicationContext(), usersListView, -72303796967938L);
            }
        });
        backImage72.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-72316681869826L, getApplicationContext(), usersListView, -72432645986818L);
            }
        });
        backImage73.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-72445530888706L, getApplicationContext(), usersListView, -72561495005698L);
            }
        });
        backImage74.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-72574379907586L, getApplicationContext(), usersListView, -72690344024578L);
            }
        });
        backImage75.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-72703228926466L, getApplicationContext(), usersListView, -72819193043458L);
            }
        });
        backImage76.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-72832077945346L, getApplicationContext(), usersListView, -72948042062338L);
            }
        });
        backImage77.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-72960926964226L, getApplicationContext(), usersListView, -73076891081218L);
            }
        });
        // Registration order does not matter. Each handler is tied to its own view, and handlers
        // share nothing except shareText.
        backImage78.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-73210035067394L, getApplicationContext(), usersListView, -73325999184386L);
            }
        });
        backImage79.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-73338884086274L, getApplicationContext(), usersListView, -73454848203266L);
            }
        });
        backImage80.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-73467733105154L, getApplicationContext(), usersListView, -73583697222146L);
            }
        });
        backImage81.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-73596582124034L, getApplicationContext(), usersListView, -73712546241026L);
            }
        });
        backImage82.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-73725431142914L, getApplicationContext(), usersListView, -73841395259906L);
            }
        });
        backImage83.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-73854280161794L, getApplicationContext(), usersListView, -73970244278786L);
            }
        });
        backImage84.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-73983129180674L, getApplicationContext(), usersListView, -74099093297666L);
            }
        });
        backImage85.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-74111978199554L, getApplicationContext(), usersListView, -74227942316546L);
            }
        });
        backImage86.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-74240827218434L, getApplicationContext(), usersListView, -74356791335426L);
            }
        });
        backImage87.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-74369676237314L, getApplicationContext(), usersListView, -74485640354306L);
            }
        });
        // A tap made after Save has already closed this instance cannot reach it, but the value
        // from the last tap before Save stays in shareText.
        backImage88.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-74618784340482L, getApplicationContext(), usersListView, -74734748457474L);
            }
        });
        backImage89.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-74747633359362L, getApplicationContext(), usersListView, -74863597476354L);
            }
        });
        backImage90.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-74876482378242L, getApplicationContext(), usersListView, -74992446495234L);
            }
        });
        backImage91.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-75005331397122L, getApplicationContext(), usersListView, -75121295514114L);
            }
        });
        backImage92.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-75134180416002L, getApplicationContext(), usersListView, -75250144532994L);
            }
        });
        backImage93.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-75263029434882L, getApplicationContext(), usersListView, -75378993551874L);
            }
        });
        backImage94.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-75391878453762L, getApplicationContext(), usersListView, -75507842570754L);
            }
        });
        backImage95.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-75520727472642L, getApplicationContext(), usersListView, -75636691589634L);
            }
        });
        backImage96.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-75649576491522L, getApplicationContext(), usersListView, -75765540608514L);
            }
        });
        backImage97.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-75778425510402L, getApplicationContext(), usersListView, -75894389627394L);
            }
        });
        // Nothing limits how many taps happen before Save; only the value from the most recent one
        // is sent.
        backImage98.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-62945063229954L, getApplicationContext(), usersListView, -63061027346946L);
            }
        });
        backImage99.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText = TextAppender.applyBackground(-63073912248834L, getApplicationContext(), usersListView, -63189876365826L);
            }
        });
        // Leaves without sending. shareText is not cleared, so a later Save without any tap sends
        // the value picked here.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Builds one message from fixed and stored parts, sends it, and leaves, all in this single
        // click on the main thread.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without sending while a Save in this instance has the flag set.
                if (isSending) { return; }
                isSending = true;
                // Requested before the message is built, so it is queued even if building or
                // sending then throws.
                Toast.makeText(Edit_img_prov.this, StringDecoder.decode(-63202761267714L), Toast.LENGTH_SHORT).show();
                StringBuilder message = new StringBuilder();
                // The message always starts with Main.messagePrefix. The name and server code
                // follow, each added by TextAppender.appendText together with its own key.
                message.append(Main.messagePrefix);
                TextAppender.appendText(message, AppSettings.currentUser.name, -63301545515522L);
                TextAppender.appendText(message, AppSettings.serverInfo.code, -63340200221186L);
                // Appended as it is, with no separator added here. A null value is written as
                // null, as StringBuilder.append does for a null String.
                message.append(shareText);
                // Fixed ending that closes the message after shareText.
                message.append(StringDecoder.decode(-63378854926850L));
                // Static call on SocketService.ConnectionThread made from the click handler
                // itself. Nothing here waits for or checks a reply.
                SocketService.ConnectionThread.sendMessage(message.toString());
                // Requested right after sendMessage returns, so it only shows that the call
                // returned, not any answer from the other side.
                Toast.makeText(Edit_img_prov.this, StringDecoder.decode(-63417509632514L), Toast.LENGTH_SHORT).show();
                // Leaves through the same path as cancel and the back arrow.
                onBackPressed();
                // Cleared after leaving, so the flag is false again if this instance handles
                // another click.
                isSending = false;
            }
        });
    }


    /**
     * Paints the status bar and banner with the secondary theme color and the toolbar with the
     * primary one. Both come from AppSettings.userSettings.colorTheme, which must already be set
     * when onCreate reaches this call.
     */
    public final void applyThemeColors() {
        // Window.setStatusBarColor exists only from API 21 (Lollipop), so older devices skip the
        // status bar and get only the banner and toolbar colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            // A status bar color only shows when the window draws system bar backgrounds and the
            // translucent status flag is off, so both flags are set before the color.
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        }

        // Runs on every API level, outside the version check, with the same color string the
        // status bar uses on newer devices.
        bannerView.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        toolbar.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.primaryColor));
    }

    // Applies the stored language to this activity's resources
    public void applyLocale() {
        // Reads the saved language and turns it into a Locale through TextAppender.localeFor, to
        // be placed in a new Configuration.
        String language = AppSettings.language;
        Locale locale = TextAppender.localeFor(language);
        Configuration config = new Configuration();
        config.locale = locale;
        // Applies the configuration to this activity's Resources with the current display metrics.
        // Resources read afterwards use it, including the layout inflated in onCreate.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        AppSettings.language = language;
    }
}
