/*
 * Tabbed syllabus and model paper screen. SyllabusPagerAdapter supplies the pages and the tab
 * strip follows the pager. The school logo is rebuilt from a Base64 string kept in SessionPrefs.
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
import e.i.a.pager.SyllabusPagerAdapter;

public class Syllabus_Model_paper extends AppCompatActivity {

    public ImageView schoolLogo;
    /**
     * The loader is shown and dismissed within onCreate, since the steps between them run on the
     * calling thread.
     */
    public LoadingDialog loader = LoadingDialog.getInstance();
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syllabus__model_paper);

        loader.show(this);

        SyllabusPagerAdapter pagerAdapter = new SyllabusPagerAdapter(this, getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // The tab strip takes its tabs from the adapter and stays in step with swipes.
        tabLayout.setupWithViewPager(viewPager);

        schoolLogo = findViewById(R.id.ivSchoolLogo);
        String blobString = SessionPrefs.getStoredBlob(this);
        byte[] logoData = Base64.decode(blobString, Base64.DEFAULT);
        // BitmapFactory returns null for bytes it cannot decode, and setImageBitmap(null) leaves
        // the logo empty.
        Bitmap logoBitmap = BitmapFactory.decodeByteArray(logoData, 0, logoData.length);
        schoolLogo.setImageBitmap(logoBitmap);

        loader.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses again, in case the loader is still showing when the activity closes.
        if (loader != null)
            loader.dismiss();

    }
}
