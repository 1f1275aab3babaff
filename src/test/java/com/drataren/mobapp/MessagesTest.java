/*
 * Checks the Message_And_Notice screen opened from its tile: the loading dialog must close when
 * the request fails, and a successful response fills its ListView with two rows whose type, date
 * and text are read back.
 */
package com.drataren.mobapp;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.stub.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Before
    public void setUp() {
        AppHost.host();
    }

    @Test
    public void dropsTheSpinnerWhenTheServerIsAway() throws Exception {
        // openWithTheServerAway saves the loopback port-1 domain after sign-in, so only this
        // screen's request fails.
        Screens.openWithTheServerAway("Messages,\nNotice");
        assertTrue(Screens.loaderGone());
    }

    @Test
    public void listsTheStudentsMessages() throws Exception {
        Message_And_Notice screen = (Message_And_Notice) Screens.open("Messages,\nNotice");
        ListView list = screen.listView;
        // The list gets its adapter only once the response arrives, so the looper runs until then.
        assertTrue(AppHost.idleUntil(() -> list.getAdapter() != null));
        assertEquals(2, list.getCount());
        // Position 1 is the second message; its row is built through the adapter.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Message", ((TextView) row.findViewById(R.id.txt_message_notice_type)).getText().toString());
        assertEquals("18-04-2025 14:05", ((TextView) row.findViewById(R.id.txt_message_notice_date)).getText().toString());
        assertEquals("Aarav has been picked for the inter-school quiz.",
                ((TextView) row.findViewById(R.id.txt_message_notice_description)).getText().toString());
    }
}
