/*
 * Hosts the fee receipt screen: a ViewPager filled by FeePagerAdapter, whose pages appear as tabs
 * through TabLayout.setupWithViewPager. onCreate shows the loader at its start and dismisses it at
 * its end, so the loader covers only this synchronous setup.
 */
package com.drataren.mobapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.client.LoadingDialog;
import app.client.SessionPrefs;
import e.i.a.pager.FeePagerAdapter;

public class FeeReceipt extends AppCompatActivity {

    public LoadingDialog dataLoader = LoadingDialog.getInstance();

    public Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_receipt);

        dataLoader.show(this);

        // The adapter gets the base context and this activity's fragment manager, which holds the
        // page fragments.
        FeePagerAdapter feePagerAdapter = new FeePagerAdapter(getBaseContext(), getSupportFragmentManager());

        final ViewPager pager = findViewById(R.id.view_pager_fee);
        pager.setAdapter(feePagerAdapter);

        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);

        String photo = SessionPrefs.getStoredBlob(this);
        byte[] photobytes = Base64.decode(photo, Base64.DEFAULT);
        Bitmap photoBit = BitmapFactory.decodeByteArray(photobytes, 0, photobytes.length);

        dataLoader.dismiss();
    }

    @Override
    public void onDestroy() {
        // Dismisses the loader again in case it is still showing when the activity closes.
        super.onDestroy();
        if(dataLoader!=null)
            dataLoader.dismiss();
    }
}
