/*
 * Tabbed timetable screen: TimeTablePagerAdapter fills a ViewPager that a TabLayout follows. The
 * header logo is decoded from the Base64 string stored in SessionPrefs, as on the syllabus screen.
 */
package com.drataren.mobapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.client.LoadingDialog;
import app.client.SessionPrefs;
import e.i.a.pager.TimeTablePagerAdapter;

public class Time_Tables extends AppCompatActivity {

    public ImageView schoolLogo;
    public LoadingDialog loader = LoadingDialog.getInstance();
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_tables);
        // The dialog is dismissed at the end of onCreate, once the pager and logo are set up on
        // this thread.
        loader.show(this);

        TimeTablePagerAdapter pagerAdapter = new TimeTablePagerAdapter(this, getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // Tabs are built from the adapter's pages and follow the pager's position.
        tabLayout.setupWithViewPager(viewPager);

        schoolLogo = findViewById(R.id.ivSchoolLogo);
        String blobString = SessionPrefs.getStoredBlob(this);
        // The stored string is decoded as standard Base64 into the raw image bytes.
        byte[] logoData = Base64.decode(blobString, Base64.DEFAULT);
        // Decoding uses the whole byte array; unreadable data gives a null bitmap and an empty
        // logo.
        Bitmap logoBitmap = BitmapFactory.decodeByteArray(logoData, 0, logoData.length);
        schoolLogo.setImageBitmap(logoBitmap);
        loader.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the activity also closes any loader still showing.
        if (loader != null)
            loader.dismiss();
    }
}
