package com.drataren.mobapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The "Bus GPS, Location" tile. The app has no map library and no source of a bus position, so
 * this screen only shows the layout's map placeholder.
 */
public class MapsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing is loaded or requested; the layout alone is shown under the tile's title.
        setContentView(R.layout.activity_maps);
        setTitle("Bus GPS, Location");
    }
}
