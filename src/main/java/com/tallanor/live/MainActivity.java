package com.tallanor.live;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * The app's host screen. Its pages stand in slots that the pages themselves fill through
 * replaceFragment.
 */
public class MainActivity extends AppCompatActivity {
    public static MainActivity instance;
    public static Resources appResources;
    public static String currentPage;

    private static final int[] SLOTS = {R.id.page_rooms};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        appResources = getResources();
        setContentView(R.layout.activity_main);
    }

    public void replaceFragment(int slot, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(SLOTS[slot], fragment).commit();
    }
}
