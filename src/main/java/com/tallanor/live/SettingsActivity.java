/*
 * Edits the chat theme and language held in AppSettings. onCreate applies the stored language's
 * locale, looks up the views, fills the controls from AppSettings.theme and registers every
 * listener. Two paths choose a text color, a popup of eighteen swatches handled by this class's
 * onClick and a ColorPickerDialog, and both only change selectedColor and the color previews. Only
 * the save listener writes anything: it builds a ContentValues row, updates the table through
 * ChatDatabase, copies the same values into AppSettings and then leaves the screen, while cancel
 * and back leave without writing.
 */
package com.tallanor.live;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.AppSettings;
import app.chat.ChatDatabase;

import app.text.TextAppender;
import app.strings.StringDecoder;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import com.google.android.material.imageview.ShapeableImageView;
import com.skydoves.colorpickerview.ColorPickerView;

import java.util.Locale;

/**
 * Settings screen for the chat theme (eight switches, language, font size, bold/italic, text
 * color). Nothing is written until the save button is pressed; the database row,
 * AppSettings.theme and the language code (AppSettings.language) are updated then.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate to the activity being created; nothing in this class resets it.
     */
    public static SettingsActivity instance;

    /**
     * Root of the color_dialog layout, inflated again each time the color button is pressed; its
     * swatch views get this activity as their click listener.
     */
    public View view;
    public Button saveButton, cancelButton, pickColorButton;
    public ShapeableImageView pickColorPreview;
    public ImageView color_button;
    public SeekBar seekBar;
    /**
     * seekBarand and name2 both show the font size (progress + 10), test_message1 previews the
     * chosen color, name0 and name1 get labels when bold or italic changes, and nameee gets a
     * language name on save.
     */
    public TextView seekBarand ,name2 ,test_message1,nameee,name0,name1;
    public SwitchCompat s1,s2,s3,s4,s5,s6,s7,s8,bold,italic;
    /**
     * A new popup is created on every press of pickColorButton; onClick dismisses whichever one
     * was created last.
     */
    public PopupWindow popupWindow;
    public RadioGroup radioGroup ;
    /**
     * Each list1/list2 pair with its ico1/ico2 icons forms one expandable section; the click
     * listeners below toggle which of them are visible.
     */
    public RelativeLayout font_list1, font_list2,color_list1, color_list2,logen_list1, logen_list2,puplic_list1, puplic_list2;
    public ImageView font_icoo1, font_icoo2,color_icoo1, color_icoo2,logen_ico1, logen_ico2,puplic_ico1, puplic_ico2;


    /**
     * Holds the color that save writes. onCreate replaces this initial value with
     * AppSettings.theme.textColor before any use, and every later value is passed to
     * Color.parseColor, so it must stay a string that method accepts.
     */
    public String selectedColor = StringDecoder.decode(-130698172324354L);

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView so that the inflated layout and later
        // getString calls resolve in the stored language. The fresh Configuration carries only
        // this locale.
        String lang = AppSettings.language;
        Locale locale = TextAppender.localeFor(lang);
        Configuration config = new Configuration();
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        setContentView(R.layout.activity_settings);

        instance = this;

       seekBar = (SeekBar) findViewById(R.id.seekBar);
       test_message1 = findViewById(R.id.test_message1);
       seekBarand = findViewById(R.id.seekBarand);
       name2 = findViewById(R.id.name2);
       bold = findViewById(R.id.bold);
       italic = findViewById(R.id.italic);
       pickColorPreview = findViewById(R.id.pick_color5);
       pickColorButton = findViewById(R.id.pick_color);
       color_button = findViewById(R.id.pick_color2);
       saveButton = findViewById(R.id.save);
       cancelButton = findViewById(R.id.cancel);
       radioGroup = findViewById(R.id.radio_group);
       ImageView back = (ImageView) findViewById(R.id.back);
       s1 = findViewById(R.id.switch1);
       s2 = findViewById(R.id.switch2);
       s3 = findViewById(R.id.switch3);
       s4 = findViewById(R.id.switch4);
       s5 = findViewById(R.id.switch5);
       s6 = findViewById(R.id.switch6);
       s7 = findViewById(R.id.switch7);
       s8 = findViewById(R.id.switch8);

        font_list1 = (RelativeLayout) findViewById(R.id.font_list1);
        font_list2 = (RelativeLayout) findViewById(R.id.font_list2);
        font_icoo1 = (ImageView) findViewById(R.id.font_ico1);
        font_icoo2 = (ImageView) findViewById(R.id.font_ico2);
        name0 = findViewById(R.id.name0);
        name1 = findViewById(R.id.name1);

        color_list1 = (RelativeLayout) findViewById(R.id.color_list1);
        color_list2 = (RelativeLayout) findViewById(R.id.color_list2);
        color_icoo1 = (ImageView) findViewById(R.id.color_ico1);
        color_icoo2 = (ImageView) findViewById(R.id.color_ico2);

        logen_list1 = (RelativeLayout) findViewById(R.id.logen_list1);
        logen_list2 = (RelativeLayout) findViewById(R.id.logen_list2);
        logen_ico1 = (ImageView) findViewById(R.id.logen_ico1);
        logen_ico2 = (ImageView) findViewById(R.id.logen_ico2);
        nameee = findViewById(R.id.nameee);

        puplic_list1 = (RelativeLayout) findViewById(R.id.puplic_list1);
        puplic_list2 = (RelativeLayout) findViewById(R.id.puplic_list2);
        puplic_ico1 = (ImageView) findViewById(R.id.puplic_ico1);
        puplic_ico2 = (ImageView) findViewById(R.id.puplic_ico2);

        // Clicking list1 shows list2 and the second icon and hides the first icon; list1 itself
        // stays visible. Clicking list2 reverses this. The same pattern repeats for the color,
        // logen and puplic sections below.
        font_list1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                font_icoo2.setVisibility(View.VISIBLE);
                font_list2.setVisibility(View.VISIBLE);
                font_icoo1.setVisibility(View.GONE);

            }
        });

        font_list2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                font_icoo2.setVisibility(View.GONE);
                font_list2.setVisibility(View.GONE);
                font_icoo1.setVisibility(View.VISIBLE);
            }
        });

        color_list1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                color_icoo2.setVisibility(View.VISIBLE);
                color_list2.setVisibility(View.VISIBLE);
                color_icoo1.setVisibility(View.GONE);

            }
        });

        color_list2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                color_icoo2.setVisibility(View.GONE);
                color_list2.setVisibility(View.GONE);
                color_icoo1.setVisibility(View.VISIBLE);
            }
        });

        logen_list1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logen_ico2.setVisibility(View.VISIBLE);
                logen_list2.setVisibility(View.VISIBLE);
                logen_ico1.setVisibility(View.GONE);

            }
        });

        logen_list2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logen_ico2.setVisibility(View.GONE);
                logen_list2.setVisibility(View.GONE);
                logen_ico1.setVisibility(View.VISIBLE);
            }
        });

        puplic_list1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                puplic_ico2.setVisibility(View.VISIBLE);
                puplic_list2.setVisibility(View.VISIBLE);
                puplic_ico1.setVisibility(View.GONE);

            }
        });

        puplic_list2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                puplic_ico2.setVisibility(View.GONE);
                puplic_list2.setVisibility(View.GONE);
                puplic_ico1.setVisibility(View.VISIBLE);
            }
        });

        // إعداد SeekBar
        seekBar.setMax(20); // الحد الأقصى = 20
        // Runs for user drags and also for the setProgress call made later in onCreate. For
        // example, a stored fontSize of 16 sets progress 6, and both labels then read 16.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int size = progress + 10; // الحجم الفعلي (10 إلى 30)
                seekBarand.setText(String.valueOf(size));
                name2.setText(String.valueOf(size));
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });


        // Builds a string from the size shown in seekBarand, wrapped in StringDecoder pairs that
        // are chosen by whether italic is also checked, and sets the name0 label. Because onCreate
        // calls bold.setChecked after the seek bar is filled, this also runs at start with the
        // stored size, but only when the stored value differs from the switch's initial state.
        bold.setOnCheckedChangeListener((buttonView, isChecked) ->{
            String text = seekBarand.getText().toString();
            String formattedText;

            if(isChecked){
                if (italic.isChecked()){
                    formattedText = StringDecoder.decode(-130144121543170L) + text + StringDecoder.decode(-130174186314242L);
                }else {
                    formattedText = StringDecoder.decode(-130212841019906L) + text + StringDecoder.decode(-130230020889090L);
                }
                name0.setText(StringDecoder.decode(-130251495725570L));
            } else{
                //  إذا  كان غير غامقاً
                name0.setText(StringDecoder.decode(-130272970562050L));
                formattedText = text;

                if (italic.isChecked()){
                    formattedText = StringDecoder.decode(-130311625267714L) + formattedText + StringDecoder.decode(-130328805136898L);
                }
            }


            // FROM_HTML_MODE_COMPACT exists only from API 24 (N), so older devices take the legacy
            // single-argument overload, which the deprecation suppression covers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                Html.fromHtml(formattedText,Html.FROM_HTML_MODE_COMPACT);
            }else {
                Html.fromHtml(formattedText);
            }
        });

        // Mirrors the bold listener with the roles swapped: the wrapping depends on
        // bold.isChecked() and the label goes to name1.
        italic.setOnCheckedChangeListener((buttonView, isChecked) -> {
            String text = seekBarand.getText().toString();
            String formattedText;

            if (isChecked) {
                if (bold.isChecked()) {
                    formattedText = StringDecoder.decode(-130350279973378L) + text + StringDecoder.decode(-130380344744450L);
                } else {

                    formattedText = StringDecoder.decode(-130418999450114L) + text + StringDecoder.decode(-130436179319298L);
                }
                name1.setText(StringDecoder.decode(-130457654155778L));
            } else {
                name1.setText(StringDecoder.decode(-130479128992258L));
                formattedText = text;
                if (bold.isChecked()) {
                    formattedText = StringDecoder.decode(-130517783697922L) + formattedText + StringDecoder.decode(-130534963567106L);
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(formattedText, Html.FROM_HTML_MODE_COMPACT);
            } else {
                Html.fromHtml(formattedText);
            }
        });


       // تحميل القيم المحفوظة
       s1.setChecked(AppSettings.theme.option1);
       s2.setChecked(AppSettings.theme.option2);
       s3.setChecked(AppSettings.theme.option3);
       s4.setChecked(AppSettings.theme.option4);
       s5.setChecked(AppSettings.theme.option5);
       s6.setChecked(AppSettings.theme.option6);
       s7.setChecked(AppSettings.theme.option7);
       s8.setChecked(AppSettings.theme.option8);


        // Children are taken by index, so the layout must order them as the first, second and
        // third languages. Save identifies them by the ids lang_en and lang_fr instead, so that
        // order and those ids must agree. Any stored language matching neither code, including an
        // unknown one, checks the first child.
        RadioButton ar = (RadioButton) radioGroup.getChildAt(0);
        RadioButton en = (RadioButton) radioGroup.getChildAt(1);
        RadioButton fr = (RadioButton) radioGroup.getChildAt(2);
        if (AppSettings.language.equals(StringDecoder.decode(-131351007353346L))) {
            en.setChecked(true);
        } else if (AppSettings.language.equals(StringDecoder.decode(-131363892255234L))) {
            fr.setChecked(true);
        } else {
            ar.setChecked(true);
        }


        // Reverses the +10 offset. For example, a stored size of 22 gives progress 12. SeekBar
        // clamps values outside 0..20, so a stored 8 shows progress 0, and saving then stores 10.
        seekBar.setProgress(AppSettings.theme.fontSize -10);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so an
        // unparseable stored textColor stops onCreate here.
        test_message1.setTextColor(Color.parseColor(AppSettings.theme.textColor));
        selectedColor = AppSettings.theme.textColor;
        pickColorButton.setBackgroundColor(Color.parseColor(selectedColor));
        pickColorPreview.setBackgroundColor(Color.parseColor(selectedColor));
        // These run after the seek bar is set, because the bold and italic listeners read the size
        // text from seekBarand.
        bold.setChecked(AppSettings.theme.bold);
        italic.setChecked(AppSettings.theme.italic);

        // Both leave through the back dispatcher without touching the database or AppSettings, so
        // every change made on this screen is dropped.
        cancelButton.setOnClickListener(view -> SettingsActivity.this.getOnBackPressedDispatcher().onBackPressed());
        back.setOnClickListener(view -> SettingsActivity.this.getOnBackPressedDispatcher().onBackPressed());

        // Builds a fresh focusable, outside-touchable popup of wrap-content size on each press and
        // shows it 5 px below the button. A touch outside the popup closes it without changing
        // selectedColor.
        pickColorButton.setOnClickListener(v -> {
            // تهيئة PopupWindow
            popupWindow = new PopupWindow(getApplicationContext());
            view = getLayoutInflater().inflate(R.layout.color_dialog, null);
            popupWindow.setContentView(view); // تحديد محتوى PopupWindow

            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);

            // حساب الموضع المناسب لعرض PopupWindow
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int xOffset = 0;
            int yOffset = 5;
            popupWindow.showAsDropDown(pickColorButton, xOffset, yOffset);



            // All eighteen swatches share the activity's onClick, which tells them apart by view
            // id.
            view.findViewById(R.id.color1).setOnClickListener(this);
            view.findViewById(R.id.color2).setOnClickListener(this);
            view.findViewById(R.id.color3).setOnClickListener(this);
            view.findViewById(R.id.color4).setOnClickListener(this);
            view.findViewById(R.id.color5).setOnClickListener(this);
            view.findViewById(R.id.color6).setOnClickListener(this);
            view.findViewById(R.id.color7).setOnClickListener(this);
            view.findViewById(R.id.color8).setOnClickListener(this);
            view.findViewById(R.id.color9).setOnClickListener(this);
            view.findViewById(R.id.color10).setOnClickListener(this);
            view.findViewById(R.id.color11).setOnClickListener(this);
            view.findViewById(R.id.color12).setOnClickListener(this);
            view.findViewById(R.id.color13).setOnClickListener(this);
            view.findViewById(R.id.color14).setOnClickListener(this);
            view.findViewById(R.id.color15).setOnClickListener(this);
            view.findViewById(R.id.color16).setOnClickListener(this);
            view.findViewById(R.id.color17).setOnClickListener(this);
            view.findViewById(R.id.color18).setOnClickListener(this);


        });

        // Opens the library color picker as a second way to set selectedColor. The positive
        // button's envelope listener applies the choice, and the negative button only dismisses
        // the dialog.
        color_button.setOnClickListener(view1 -> {
            // إنشاء بناء مربع الحوار
            ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(SettingsActivity.this);

            // تعيين عنوان مربع الحوار
            builder.setTitle(SettingsActivity.this.getString(R.string.choose_font_color));

            String decor = StringDecoder.decode(-130556438403586L); // Preference Name
            // The preference name is set only when the builder returns a picker view, so a null
            // view just skips this step.
            ColorPickerView pickerView = builder.getColorPickerView();
            if (pickerView != null) {
                pickerView.setPreferenceName(decor);
            }

            // تعيين زر التأكيد (موافق)
            String ok = SettingsActivity.this.getString(R.string.ok);
            ColorEnvelopeListener colorListener = new ColorEnvelopeListener() {
                @Override
                public void onColorSelected(ColorEnvelope colorEnvelope, boolean fromUser) {
                    // Masking with 16777215 (0xFFFFFF) drops the alpha byte. For example,
                    // 0xFF3366CC becomes 0x3366CC before it is formatted with the StringDecoder
                    // pattern. The result is parsed by Color.parseColor on the next lines, so the
                    // pattern must yield a form that method accepts.
                    int argb = colorEnvelope.getColor();
                    String string = String.format(
                            StringDecoder.decode(-171573376080386L),
                            16777215 & argb);
                    selectedColor = string;

                    // تحديث الألوان في الواجهة
                    test_message1.setTextColor(Color.parseColor(selectedColor));
                    pickColorButton.setBackgroundColor(Color.parseColor(selectedColor));
                    pickColorPreview.setBackgroundColor(Color.parseColor(selectedColor));
                }
            };
            builder.setPositiveButton(ok, colorListener);
            // تعيين زر الإلغاء
            String cancel = SettingsActivity.this.getString(R.string.cancel);
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });

            // خيارات أخرى
            builder.attachAlphaSlideBar(false);
            builder.attachBrightnessSlideBar(true);
            builder.setBottomSpace(12);


            // بناء وعرض مربع الحوار
            builder.show();
        });



        saveButton.setOnClickListener(v -> {
            // The language code and the nameee label start at the default (Arabic) values, and
            // only lang_en or lang_fr replace them. Any other checked id, including -1 when
            // nothing is checked, keeps the default.
            int selectedId = radioGroup.getCheckedRadioButtonId();
            String languageCode = StringDecoder.decode(-130642337749506L);
                this.nameee.setText(R.string.arabic);

            if (selectedId == R.id.lang_en) {
                languageCode = StringDecoder.decode(-130655222651394L);
                this.nameee.setText(R.string.main_settings_english);

            } else if (selectedId == R.id.lang_fr) {
                languageCode = StringDecoder.decode(-130668107553282L);
                this.nameee.setText(R.string.main_settings_french);
            }

            // The saved message appears before the database write below.
            Toast.makeText(SettingsActivity.this, R.string.settings_saved, Toast.LENGTH_SHORT).show();
            // Compares the chosen code with the value ChatDatabase.getFirstValue reads. When they
            // differ, a restart notice follows 1500 ms later through a Handler on the current
            // thread's looper, which by then fires after this screen has been left.
            if (!ChatDatabase.getFirstValue(getApplicationContext()).equals(languageCode)){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SettingsActivity.this, R.string.restart_to_apply_new_language, Toast.LENGTH_SHORT).show();
                    }
                },1500);
            }



            // The widget state is captured here so that the row below is built from one consistent
            // set of values.
            boolean s1v = s1.isChecked();
            boolean s2v = s2.isChecked();
            boolean s3v = s3.isChecked();
            boolean s4v = s4.isChecked();
            boolean s5v = s5.isChecked();
            boolean s6v = s6.isChecked();
            boolean s7v = s7.isChecked();
            boolean s8v = s8.isChecked();

            String color = selectedColor;
            int fontSize = seekBar.getProgress()+10;
            boolean v1 = bold.isChecked();
            boolean v2 = italic.isChecked();

            StringDecoder.decode(-130680992455170L);
            StringDecoder.decode(-130685287422466L);
            StringDecoder.decode(-130689582389762L);
            StringDecoder.decode(-130693877357058L);

            ChatDatabase dbHelper = new ChatDatabase(this);
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            ContentValues cv = new ContentValues();

            // Each switch is stored as one of two StringDecoder values rather than as a boolean,
            // and bold and italic below use the same scheme. fontSize goes in as an int, and the
            // color goes in as the selectedColor string.
            cv.put(StringDecoder.decode(-48217620371970L), StringDecoder.decode(s1v ? -48286339848706L : -48307814685186L));
            cv.put(StringDecoder.decode(-48333584488962L), StringDecoder.decode(s2v ? -48423778802178L : -48445253638658L));
            cv.put(StringDecoder.decode(-48471023442434L), StringDecoder.decode(s3v ? -48552627821058L : -48574102657538L));
            cv.put(StringDecoder.decode(-48599872461314L), StringDecoder.decode(s4v ? -48668591938050L : -48690066774530L));
            cv.put(StringDecoder.decode(-48715836578306L), StringDecoder.decode(s5v ? -48797440956930L : -48818915793410L));
            cv.put(StringDecoder.decode(-48844685597186L), StringDecoder.decode(s6v ? -48921995008514L : -48943469844994L));
            cv.put(StringDecoder.decode(-48969239648770L), StringDecoder.decode(s7v ? -49080908798466L : -49102383634946L));
            cv.put(StringDecoder.decode(-49128153438722L), StringDecoder.decode(s8v ? -49201167882754L : -49222642719234L));
            cv.put(StringDecoder.decode(-49248412523010L), languageCode);
            cv.put(StringDecoder.decode(-49269887359490L), color);
            cv.put(StringDecoder.decode(-49330016901634L), fontSize);
            cv.put(StringDecoder.decode(-49407326312962L),
                    StringDecoder.decode(v1 ? -49463160887810L : -49484635724290L));
            cv.put(StringDecoder.decode(-49510405528066L),
                    StringDecoder.decode(v2 ? -49574830037506L : -49596304873986L));

            // A null where clause makes update apply these values to every row of the table. If
            // the table has no rows, update returns 0 and nothing is stored.
            db.update(StringDecoder.decode(-49622074677762L), cv, null, null);

            // Both the database and its helper are closed after the single update, because a new
            // helper is created on each save.
            db.close();
            dbHelper.close();

            // Copies the same widget values into the in-memory settings so that later readers of
            // AppSettings see them without reading the database. The language is stored here, but
            // this class applies a locale only in onCreate.
            AppSettings.theme.option1 = s1.isChecked();
            AppSettings.theme.option2 = s2.isChecked();
            AppSettings.theme.option3 = s3.isChecked();
            AppSettings.theme.option4 = s4.isChecked();
            AppSettings.theme.option5 = s5.isChecked();
            AppSettings.theme.option6 = s6.isChecked();
            AppSettings.theme.option7 = s7.isChecked();
            AppSettings.theme.option8 = s8.isChecked();
            AppSettings.theme.fontSize = seekBar.getProgress() + 10;
            AppSettings.theme.bold = bold.isChecked();
            AppSettings.theme.italic = italic.isChecked();
            AppSettings.theme.textColor = selectedColor;
            AppSettings.language = languageCode;
            // Leaves the screen only after both the database and AppSettings are updated.
            SettingsActivity.this.getOnBackPressedDispatcher().onBackPressed();
        });

    }

    /**
     * Runs only for the swatch views registered on the popup. A matched id sets selectedColor, and
     * an unmatched id keeps the previous color. In both cases the previews are refreshed and the
     * popup created by the last button press is dismissed.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.color1)
            selectedColor = StringDecoder.decode(-130732532062722L);
        else if (view.getId() == R.id.color2)
            selectedColor = StringDecoder.decode(-130766891801090L);
        else if (view.getId() == R.id.color3)
            selectedColor = StringDecoder.decode(-130801251539458L);
        else if (view.getId() == R.id.color4)
            selectedColor = StringDecoder.decode(-130835611277826L);
        else if (view.getId() == R.id.color5)
            selectedColor = StringDecoder.decode(-130869971016194L);
        else if (view.getId() == R.id.color6)
            selectedColor = StringDecoder.decode(-130904330754562L);
        else if (view.getId() == R.id.color7)
            selectedColor = StringDecoder.decode(-130938690492930L);
        else if (view.getId() == R.id.color8)
            selectedColor = StringDecoder.decode(-130973050231298L);
        else if (view.getId() == R.id.color9)
            selectedColor = StringDecoder.decode(-131007409969666L);
        else if (view.getId() == R.id.color10)
            selectedColor = StringDecoder.decode(-131041769708034L);
        else if (view.getId() == R.id.color11)
            selectedColor = StringDecoder.decode(-131076129446402L);
        else if (view.getId() == R.id.color12)
            selectedColor = StringDecoder.decode(-131110489184770L);
        else if (view.getId() == R.id.color13)
            selectedColor = StringDecoder.decode(-131144848923138L);
        else if (view.getId() == R.id.color14)
            selectedColor = StringDecoder.decode(-131179208661506L);
        else if (view.getId() == R.id.color15)
            selectedColor = StringDecoder.decode(-131213568399874L);
        else if (view.getId() == R.id.color16)
            selectedColor = StringDecoder.decode(-131247928138242L);
        else if (view.getId() == R.id.color17)
            selectedColor = StringDecoder.decode(-131282287876610L);
        else if (view.getId() == R.id.color18) {
            selectedColor = StringDecoder.decode(-131316647614978L);
        }
        // Updates the same three views that the dialog listener updates, so the two color paths
        // leave the screen in the same state.
        this.pickColorButton.setBackgroundColor(Color.parseColor(this.selectedColor));
        this.pickColorPreview.setBackgroundColor(Color.parseColor(this.selectedColor));
        this.test_message1.setTextColor(Color.parseColor(this.selectedColor));
        popupWindow.dismiss();
    }
}
