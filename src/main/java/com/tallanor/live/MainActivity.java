package com.tallanor.live;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.chat.DetailFragment;
import app.chat.FavoriteFragment;
import app.chat.MoreFragment;

/**
 * The app's host screen. Its pages stand in slots that the pages themselves fill through
 * replaceFragment: slot 0 the rooms directory (the cities, then a city's rooms), slot 1 the
 * favourite rooms, slot 2 the More page. A row of tabs shows one slot at a time.
 */
public class MainActivity extends AppCompatActivity {
    public static MainActivity instance;
    public static Resources appResources;
    /** Set by CityAdapter while slot 0 shows a city's rooms; null while it shows the cities. */
    public static String currentPage;

    private static final int[] SLOTS = {R.id.page_rooms, R.id.page_favorites, R.id.page_more};
    private static final int[] TABS = {R.id.tab_rooms, R.id.tab_favorites, R.id.tab_more};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        appResources = getResources();
        setContentView(R.layout.activity_main);
        for (int i = 0; i < TABS.length; i++) {
            final int slot = i;
            findViewById(TABS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPage(slot);
                }
            });
        }
        // Back from a city's rooms goes to the cities; from the cities it leaves as usual.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (currentPage != null) {
                    replaceFragment(0, new DetailFragment());
                    showPage(0);
                    return;
                }
                setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
                setEnabled(true);
            }
        });
        if (savedInstanceState == null) {
            replaceFragment(0, new DetailFragment());
        }
        showPage(0);
    }

    public void replaceFragment(int slot, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(SLOTS[slot], fragment).commit();
    }

    /**
     * Shows one slot and hides the others. The favourites are read again each time their tab is
     * chosen; the More page is made once.
     */
    public void showPage(int slot) {
        if (slot == 1) {
            replaceFragment(1, new FavoriteFragment());
        } else if (slot == 2 && getSupportFragmentManager().findFragmentById(SLOTS[2]) == null) {
            replaceFragment(2, new MoreFragment());
        }
        for (int i = 0; i < SLOTS.length; i++) {
            findViewById(SLOTS[i]).setVisibility(i == slot ? View.VISIBLE : View.GONE);
            findViewById(TABS[i]).setSelected(i == slot);
        }
    }
}
