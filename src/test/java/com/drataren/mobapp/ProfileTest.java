/*
 * Opens the Profile tile as aarav and checks that StudentProfile shows his full name and batch as
 * soon as the screen is launched.
 */
package com.drataren.mobapp;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.stub.AppHost;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Before
    public void setUp() {
        AppHost.host();
    }

    @Test
    public void showsTheSignedInStudentsProfile() throws Exception {
        StudentProfile profile = (StudentProfile) Screens.open("Profile");
        assertEquals("Aarav Kumar Sharma", ((TextView) profile.findViewById(R.id.student_name)).getText().toString());
        assertEquals("VII-A", ((TextView) profile.findViewById(R.id.batch)).getText().toString());
    }
}
