/*
 * Builds a screen that fills its views from decoded resource names and swaps its text between
 * three preset sets picked from a popup menu. onCreate binds every view to a field first, then
 * shows a spinner for 1.5 s, paints the images and text strokes, and wires the listeners. The
 * listeners run later and read those same fields, so the lookups must come before them. Each of
 * the three menu options rewrites dur and all 28 of i1–i14 and s1–s14. Each of the buttons p1–p14
 * starts its own intent built from a decoded action and URI.
 */
package com.tallanor.live;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.strings.StringDecoder;

import app.chat.Utils;

import com.tallanor.live.view.StrokedTextView;

/**
 * Every view field is public and is assigned only in onCreate, so each one is null until onCreate
 * has run.
 */
public class Story extends AppCompatActivity {

    public RelativeLayout toolbar;
    /**
     * The stroke on these text views is set in onCreate: width 2 on the unnumbered ones and on
     * rot, width 1 on the ones ending in 1.
     */
    public StrokedTextView nameMov, nameMov1,nameKing,nameKing1,nameTop,nameTop1,rot;
    public LinearLayout menu;
    /**
     * Each button is bound to the layout id of the same name, and each one gets its own click
     * listener that opens a fixed decoded URI.
     */
    public Button p1, p2, p3, p4,p5,p6,p7,p8,p9,p10,p11,p12,p13,p14;
    /**
     * The i fields are bound to the ids ss1–ss14 and the s fields to s1–s14. dur is bound to the
     * id duration. The layout supplies their text until a menu option overwrites it.
     */
    public TextView i1, i2, i3, i4, i5, i6, i7,i8,i9,i10,
    i11,i12,i13,i14,dur,s1,s2,s3,s4,s5,s6,s7,s8,s9,s10,s11,s12,s13,s14;

    /**
     * These views hold bitmaps loaded once in onCreate through Utils.loadBitmap. Nothing changes
     * them afterwards.
     */
    public ImageView back,clr_name,clr_vip,clr_vip1,clr_rot,clr,clr_king,clr_flag;

    /**
     * This field is bound to the layout id clr0, not clr1.
     */
    public ImageView clr1;

    /**
     * Created and shown in onCreate, then dismissed either by the 1500 ms timer or by onDestroy,
     * whichever comes first.
     */
    public ProgressDialog dialog2;


    /**
     * All setup happens here in a fixed order. Layout, lookups, spinner, images, strokes, then
     * listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must run before any findViewById below. Without a content view every lookup returns null
        // and the later calls throw.
        setContentView(R.layout.activity_story);
        back = (ImageView) findViewById(R.id.back);
        clr = (ImageView) findViewById(R.id.clr);
        clr1 = (ImageView) findViewById(R.id.clr0);
        clr_flag = (ImageView) findViewById(R.id.clr_flag);
        clr_rot = (ImageView) findViewById(R.id.clr_rot);
        clr_vip = (ImageView) findViewById(R.id.clr_vip);
        clr_vip1 = (ImageView) findViewById(R.id.clr_vip1);
        clr_king = (ImageView) findViewById(R.id.clr_king);
        clr_name = (ImageView) findViewById(R.id.clr_name);
        toolbar =(RelativeLayout)findViewById(R.id.toolbar);


        nameMov = (StrokedTextView) findViewById(R.id.name_mov);
        nameMov1 = (StrokedTextView) findViewById(R.id.name_mov1);
        nameKing = (StrokedTextView) findViewById(R.id.name_king);
        nameKing1 = (StrokedTextView) findViewById(R.id.name_king1);
        nameTop = (StrokedTextView) findViewById(R.id.name_top);
        nameTop1 = (StrokedTextView) findViewById(R.id.name_top1);
        // The view with id uu is both the thing tapped to open the menu and the anchor the popup
        // hangs from.
        menu = (LinearLayout) findViewById(R.id.uu);


        dur = (TextView)findViewById(R.id.duration);
        s1 = (TextView)findViewById(R.id.s1);
        s2 = (TextView)findViewById(R.id.s2);
        s3 = (TextView)findViewById(R.id.s3);
        s4 = (TextView)findViewById(R.id.s4);
        s5 = (TextView)findViewById(R.id.s5);
        s6 = (TextView)findViewById(R.id.s6);
        s7 = (TextView)findViewById(R.id.s7);
        s8 = (TextView)findViewById(R.id.s8);
        s9 = (TextView)findViewById(R.id.s9);
        s10 = (TextView)findViewById(R.id.s10);
        s11 = (TextView)findViewById(R.id.s11);
        s12 = (TextView)findViewById(R.id.s12);
        s13 = (TextView)findViewById(R.id.s13);
        s14 = (TextView)findViewById(R.id.s14);


        // The i fields pair with the ss-prefixed ids. For example, i1 is ss1 and i14 is ss14.
        i1 = (TextView)findViewById(R.id.ss1);
        i2 = (TextView)findViewById(R.id.ss2);
        i3 = (TextView)findViewById(R.id.ss3);
        i4 = (TextView)findViewById(R.id.ss4);
        i5 = (TextView)findViewById(R.id.ss5);
        i6 = (TextView)findViewById(R.id.ss6);
        i7 = (TextView)findViewById(R.id.ss7);
        i8 = (TextView)findViewById(R.id.ss8);
        i9 = (TextView)findViewById(R.id.ss9);
        i10 = (TextView)findViewById(R.id.ss10);
        i11 = (TextView)findViewById(R.id.ss11);
        i12 = (TextView)findViewById(R.id.ss12);
        i13 = (TextView)findViewById(R.id.ss13);
        i14 = (TextView)findViewById(R.id.ss14);



        p1 =  (Button)findViewById(R.id.p1);
        p2 =  (Button)findViewById(R.id.p2);
        p3 =  (Button)findViewById(R.id.p3);
        p4 =  (Button)findViewById(R.id.p4);
        p5 =  (Button)findViewById(R.id.p5);
        p6 =  (Button)findViewById(R.id.p6);
        p7 =  (Button)findViewById(R.id.p7);
        p8 =  (Button)findViewById(R.id.p8);
        p9 =  (Button)findViewById(R.id.p9);
        p10 =  (Button)findViewById(R.id.p10);
        p11 =  (Button)findViewById(R.id.p11);
        p12 =  (Button)findViewById(R.id.p12);
        p13 =  (Button)findViewById(R.id.p13);
        p14 =  (Button)findViewById(R.id.p14);


        // show() runs the dialog's own setup first. Setting progress_dialog afterwards lets the
        // custom layout replace the built-in progress view rather than being overwritten by it.
        dialog2 = new ProgressDialog(this);
        dialog2.show();
        dialog2.setContentView(R.layout.progress_dialog);
        // A transparent window background leaves only the drawn content of progress_dialog
        // visible. The window exists here because the dialog is already shown.
        dialog2.getWindow().setBackgroundDrawableResource(R.color.Transparent);
        // The Handler is created on the main thread, so the Runnable runs there after 1500 ms. The
        // dismissal is timed only; it does not wait for the image loading below.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog2.dismiss();

            }
        }, 1500);

        rot = (StrokedTextView) findViewById(R.id.rot);

        // Utils.loadDrawable takes this activity and a decoded name, and its result becomes the
        // whole toolbar background.
        toolbar.setBackgroundDrawable(Utils.loadDrawable(this, StringDecoder.decode(-162785872992770L)));

        // Each image follows the same path: a decoded name goes through Utils.loadBitmap with this
        // activity as context, and the bitmap goes straight into the view.
        clr.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-162854592469506L)));
        clr1.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-162923311946242L)));
        clr_flag.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-162987736455682L)));
        clr_rot.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-163056455932418L)));
        clr_vip.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-163120880441858L)));
        clr_vip1.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-163193894885890L)));
        clr_king.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-163266909329922L)));
        clr_name.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-163344218741250L)));

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. A bad
        // decoded value here would end onCreate with an exception.
        nameMov.setStroke(2, Color.parseColor( StringDecoder.decode(-163425823119874L)));
        nameMov1.setStroke(1, Color.parseColor(StringDecoder.decode(-163460182858242L)));
        nameKing.setStroke(2, Color.parseColor(StringDecoder.decode(-163494542596610L)));
        nameKing1.setStroke(1, Color.parseColor(StringDecoder.decode(-163528902334978L)));
        nameTop1.setStroke(1, Color.parseColor(StringDecoder.decode(-163563262073346L)));

        // These strokes use the fixed Color.YELLOW constant instead of a decoded color string.
        nameTop.setStroke(2, Color.YELLOW);
        nameTop1.setStroke(1, Color.YELLOW);

        rot.setStroke(2, Color.YELLOW);


        // A fresh PopupWindow and layout are built on every tap. Nothing from an earlier tap is
        // reused, so each option listener closes over the popup of its own tap.
        menu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The popup is built with the application context, while the layout comes from
                // this activity's inflater.
                PopupWindow popUp = new PopupWindow(getApplicationContext());
                LayoutInflater layoutInflater = getLayoutInflater();
                // Inflating with a null parent gives the root view no layout parameters from a
                // container. Its size then comes from the WRAP_CONTENT height and width set on the
                // popup.
                View custom_map = layoutInflater.inflate(R.layout.story_menu, null);
                popUp.setContentView(custom_map);
                popUp.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popUp.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                // A non-null background, together with outside-touchable and focusable, lets a tap
                // outside the popup or the back key dismiss it.
                popUp.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
                popUp.setOutsideTouchable(true);
                popUp.setFocusable(true);
                // The popup is placed at the bottom-left corner of menu, moved 330 px left and 5
                // px down. For example, an anchor whose bottom-left is at x=900 puts the popup's
                // left edge at x=570.
                popUp.showAsDropDown(menu, -330, 5);


                // These ids are looked up on the inflated popup view, not the activity, because
                // the three options live only in story_menu.
                LinearLayout harian = (LinearLayout)custom_map.findViewById(R.id.camera1);
                LinearLayout mingguan = (LinearLayout)custom_map.findViewById(R.id.camera2);
                LinearLayout bulanan = (LinearLayout)custom_map.findViewById(R.id.camera3);




                // Picking this option overwrites dur, then i1–i14, then s1–s14 with one fixed set
                // of decoded strings, and closes the popup last.
                harian.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                       // dur is written first, so the text shown by the duration view always
                       // matches the set chosen last.
                       dur.setText( StringDecoder.decode(-156665544595970L));

                        i1.setText(StringDecoder.decode(-156699904334338L));
                        i2.setText(StringDecoder.decode(-156742854007298L));
                        i3.setText(StringDecoder.decode(-156785803680258L));
                        i4.setText(StringDecoder.decode(-156828753353218L));
                        i5.setText(StringDecoder.decode(-156871703026178L));
                        i6.setText(StringDecoder.decode(-156914652699138L));
                        i7.setText(StringDecoder.decode(-156957602372098L));
                        i8.setText(StringDecoder.decode(-157000552045058L));
                        i9.setText(StringDecoder.decode(-157043501718018L));
                        i10.setText(StringDecoder.decode(-157086451390978L));
                        i11.setText(StringDecoder.decode(-157129401063938L));
                        i12.setText(StringDecoder.decode(-157172350736898L));
                        i13.setText(StringDecoder.decode(-157215300409858L));
                        i14.setText(StringDecoder.decode(-157258250082818L));



                        // The s views take a parallel set of fourteen strings, s1 through s14,
                        // paired row by row with i1–i14.
                        s1.setText(StringDecoder.decode(-157301199755778L));
                        s2.setText(StringDecoder.decode(-157344149428738L));
                        s3.setText(StringDecoder.decode(-157387099101698L));
                        s4.setText(StringDecoder.decode(-157430048774658L));
                        s5.setText(StringDecoder.decode(-157472998447618L));
                        s6.setText(StringDecoder.decode(-157515948120578L));
                        s7.setText(StringDecoder.decode(-157563192760834L));
                        s8.setText(StringDecoder.decode(-157610437401090L));
                        s9.setText(StringDecoder.decode(-157657682041346L));
                        s10.setText(StringDecoder.decode(-157704926681602L));
                        s11.setText(StringDecoder.decode(-157747876354562L));
                        s12.setText(StringDecoder.decode(-157795120994818L));
                        s13.setText(StringDecoder.decode(-157842365635074L));
                        s14.setText(StringDecoder.decode(-157889610275330L));



                        // The popup closes only after all 29 text writes, so a tap leaves no view
                        // holding a value from an earlier set.
                        popUp.dismiss();
                    }
                });

                // Same shape as the option above: dur, i1–i14, s1–s14, then dismiss, but with a
                // second set of decoded strings.
                mingguan.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dur.setText(StringDecoder.decode(-157932559948290L));

                        i1.setText(StringDecoder.decode(-157966919686658L));
                        i2.setText(StringDecoder.decode(-158009869359618L));
                        i3.setText(StringDecoder.decode(-158052819032578L));
                        i4.setText(StringDecoder.decode(-158095768705538L));
                        i5.setText(StringDecoder.decode(-158138718378498L));
                        i6.setText(StringDecoder.decode(-158181668051458L));
                        i7.setText(StringDecoder.decode(-158224617724418L));
                        i8.setText(StringDecoder.decode(-158267567397378L));
                        i9.setText(StringDecoder.decode(-158310517070338L));
                        i10.setText(StringDecoder.decode(-158353466743298L));
                        i11.setText(StringDecoder.decode(-158396416416258L));
                        i12.setText(StringDecoder.decode(-158439366089218L));
                        i13.setText(StringDecoder.decode(-158482315762178L));
                        i14.setText(StringDecoder.decode(-158525265435138L));



                        s1.setText(StringDecoder.decode(-158568215108098L));
                        s2.setText(StringDecoder.decode(-158611164781058L));
                        s3.setText(StringDecoder.decode(-158654114454018L));
                        s4.setText(StringDecoder.decode(-158701359094274L));
                        s5.setText(StringDecoder.decode(-158744308767234L));
                        s6.setText(StringDecoder.decode(-158791553407490L));
                        s7.setText(StringDecoder.decode(-158838798047746L));
                        s8.setText(StringDecoder.decode(-158886042688002L));
                        s9.setText(StringDecoder.decode(-158933287328258L));
                        s10.setText(StringDecoder.decode(-158980531968514L));
                        s11.setText(StringDecoder.decode(-159023481641474L));
                        s12.setText(StringDecoder.decode(-159070726281730L));
                        s13.setText(StringDecoder.decode(-159117970921986L));
                        s14.setText(StringDecoder.decode(-159165215562242L));



                        // Closing here returns focus to the activity. The popup from this tap is
                        // not used again, since the next menu tap builds a new one.
                        popUp.dismiss();




                    }
                });

                // The third option repeats the pattern with a third set of strings. Whichever
                // option is picked last decides what all 29 views show.
                bulanan.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dur.setText(StringDecoder.decode(-159212460202498L));

                        i1.setText(StringDecoder.decode(-159246819940866L));
                        i2.setText(StringDecoder.decode(-159289769613826L));
                        i3.setText(StringDecoder.decode(-159332719286786L));
                        i4.setText(StringDecoder.decode(-159375668959746L));
                        i5.setText(StringDecoder.decode(-159418618632706L));
                        i6.setText(StringDecoder.decode(-159461568305666L));
                        i7.setText(StringDecoder.decode(-159504517978626L));
                        i8.setText(StringDecoder.decode(-159547467651586L));
                        i9.setText(StringDecoder.decode(-159590417324546L));
                        i10.setText(StringDecoder.decode(-159633366997506L));
                        i11.setText(StringDecoder.decode(-159676316670466L));
                        i12.setText(StringDecoder.decode(-159719266343426L));
                        i13.setText(StringDecoder.decode(-159762216016386L));
                        i14.setText(StringDecoder.decode(-159805165689346L));


                        s1.setText(StringDecoder.decode(-159848115362306L));
                        s2.setText(StringDecoder.decode(-159891065035266L));
                        s3.setText(StringDecoder.decode(-159938309675522L));
                        s4.setText(StringDecoder.decode(-159985554315778L));
                        s5.setText(StringDecoder.decode(-160028503988738L));
                        s6.setText(StringDecoder.decode(-160075748628994L));
                        s7.setText(StringDecoder.decode(-160122993269250L));
                        s8.setText(StringDecoder.decode(-160170237909506L));
                        s9.setText(StringDecoder.decode(-160217482549762L));
                        s10.setText(StringDecoder.decode(-160264727190018L));
                        s11.setText(StringDecoder.decode(-160311971830274L));
                        s12.setText(StringDecoder.decode(-160359216470530L));
                        s13.setText(StringDecoder.decode(-160406461110786L));
                        s14.setText(StringDecoder.decode(-160453705751042L));



                        // Dismisses only the popup captured from the tap that created these
                        // listeners.
                        popUp.dismiss();
                    }
                });

            }
        });


        // Both the intent action and the URI are decoded at tap time. startActivity throws
        // ActivityNotFoundException if no installed app handles the pair.
        p1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent browse = new Intent(StringDecoder.decode(-160500950391298L), Uri.parse(StringDecoder.decode(-160616914508290L)));
                startActivity(browse);

            }

        });



        // p2 through p14 repeat p1's pattern, each with its own decoded action and URI. Only the
        // decoded values differ between them.
        p2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent browse = new Intent(StringDecoder.decode(-160827367905794L), Uri.parse(StringDecoder.decode(-160943332022786L)));
                startActivity(browse);

            }

        });

        p3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent browse = new Intent(StringDecoder.decode(-161153785420290L), Uri.parse(StringDecoder.decode(-161269749537282L)));
                startActivity(browse);

            }

        });



        p4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent browse = new Intent(StringDecoder.decode(-161480202934786L), Uri.parse(StringDecoder.decode(-161596167051778L)));
                startActivity(browse);

            }

        });


        p5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent browse = new Intent(StringDecoder.decode(-161806620449282L), Uri.parse(StringDecoder.decode(-161922584566274L)));
                startActivity(browse);

            }

        });



        p6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent browse = new Intent(StringDecoder.decode(-162133037963778L), Uri.parse(StringDecoder.decode(-162249002080770L)));
                startActivity(browse);

            }

        });


        p7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent browse = new Intent(StringDecoder.decode(-162459455478274L), Uri.parse(StringDecoder.decode(-162575419595266L)));
                startActivity(browse);

            }

        });


        p8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The intent is built anew on each tap, so nothing is kept between clicks of the
                // same button.
                Intent browse = new Intent(StringDecoder.decode(-154380621994498L), Uri.parse( StringDecoder.decode(-154496586111490L)));
                startActivity(browse);

            }

        });


        p9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent browse = new Intent(StringDecoder.decode(-154707039508994L), Uri.parse(StringDecoder.decode(-154823003625986L)));
                startActivity(browse);

            }

        });



        p10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // As with every button here, there is no fallback if the intent cannot be
                // resolved.
                Intent browse = new Intent(StringDecoder.decode(-155033457023490L), Uri.parse(StringDecoder.decode(-155149421140482L)));
                startActivity(browse);

            }

        });

        p11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent browse = new Intent(StringDecoder.decode(-155359874537986L), Uri.parse(StringDecoder.decode(-155475838654978L)));
                startActivity(browse);

            }

        });


        p12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent browse = new Intent(StringDecoder.decode(-155686292052482L), Uri.parse(StringDecoder.decode(-155802256169474L)));
                startActivity(browse);

            }

        });


        p13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent browse = new Intent(StringDecoder.decode(-156012709566978L), Uri.parse(StringDecoder.decode(-156128673683970L)));
                startActivity(browse);

            }

        });


        p14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // p14 is the last of the fourteen intent buttons. Its values sit in the same
                // decoded series as p1's.
                Intent browse = new Intent(StringDecoder.decode(-156339127081474L), Uri.parse(StringDecoder.decode(-156455091198466L)));
                startActivity(browse);

            }

        });

        // onBackPressed by default finishes the activity, which leads to onDestroy and closes the
        // spinner if it is still up.
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                onBackPressed();

            }

        });





    }

    /**
     * Dismissing a dialog that the timer has already closed does nothing, so this call is harmless
     * either way.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A screen left before the 1.5 s are up takes its spinner with it.
        dialog2.dismiss();
    }
}
