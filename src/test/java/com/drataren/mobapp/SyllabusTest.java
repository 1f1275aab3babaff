/*
 * Tests Syllabus_Model_paper, which shows a syllabus page and a model-paper page as two fragments.
 * The page helper waits until both are attached, picks the one of the given class and waits for
 * its list to get an adapter; tap clicks a row through a view built by the adapter. Tapping a PDF
 * row starts an ACTION_VIEW intent on the server's download URL, a row without a file extension
 * gives a toast, and an image row opens in a dialog. The second test covers recreation and failing
 * requests.
 */
package com.drataren.mobapp;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.client.ModelPaperFragment;
import app.client.SessionPrefs;
import app.client.SyllabusFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import school.stub.AppHost;
import school.stub.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SyllabusTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        server = AppHost.host();
    }

    private static <T extends Fragment> T page(Syllabus_Model_paper screen, Class<T> type, int list) {
        // findFirst().get() below throws if no fragment of the type is attached.
        AppHost.idleUntil(() -> screen.getSupportFragmentManager().getFragments().size() == 2);
        T page = type.cast(screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
        assertTrue(AppHost.idleUntil(() -> ((ListView) page.getView().findViewById(list)).getAdapter() != null));
        return page;
    }

    private static void tap(ListView list, int position) {
        // The row view is built through the adapter, since the list has no laid-out children to
        // click.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void opensPdfsAndImagesAndRejectsDocumentsWithoutExtension() throws Exception {
        Syllabus_Model_paper screen = (Syllabus_Model_paper) Screens.open("Syllabus,Model,\nPapers");
        ListView syllabus = page(screen, SyllabusFragment.class, R.id.syllabus_listview).listView;
        assertEquals(3, syllabus.getCount());
        View pdf = syllabus.getAdapter().getView(0, null, syllabus);
        assertEquals("Syllabus 2025-26", ((TextView) pdf.findViewById(R.id.tv_subject)).getText().toString());
        // The icon is visible on the PDF row.
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.imageView).getVisibility());

        tap(syllabus, 0);
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The viewer intent points at the download URL for document 41 under the server base,
        // typed application/pdf.
        assertEquals(server.url() + "/MobAPI/mSyllabusModelPaper/Download/41", viewer.getDataString());
        assertEquals("application/pdf", viewer.getType());

        tap(syllabus, 1);
        // Row 1's document has no file extension, so it is refused with a toast.
        assertEquals("Invalid document!", ShadowToast.getTextOfLatestToast());

        ModelPaperFragment page = page(screen, ModelPaperFragment.class, R.id.modelpaper_listview);
        assertEquals(1, page.listView.getCount());
        tap(page.listView, 0);
        // The image arrives asynchronously, so the test waits for the dialog before checking that
        // photoView has a drawable.
        assertTrue(AppHost.idleUntil(() -> page.dialog.isShowing()));
        assertNotNull(page.photoView.getDrawable());
        // The close button dismisses the dialog.
        page.closeButton.performClick();
        assertFalse(page.dialog.isShowing());
    }

    @Test
    public void worksWhenRecreatedAndDropsTheSpinnerWhenTheServerIsAway() throws Exception {
        MainActivity main = Screens.signedIn("aarav", "aarav@123");
        ActivityController<Syllabus_Model_paper> controller = Robolectric.buildActivity(Syllabus_Model_paper.class,
                Screens.tapTile(main, "Syllabus,Model,\nPapers")).setup();
        // recreate destroys and rebuilds the activity; the page helper then works on the fragments
        // of the new instance.
        controller.recreate();
        ListView syllabus = page(controller.get(), SyllabusFragment.class, R.id.syllabus_listview).listView;
        // The domain changes only after the list has loaded, so just the tap on row 2 reaches the
        // unreachable address.
        SessionPrefs.saveDomain(main, "http://127.0.0.1:1");
        tap(syllabus, 2);
        assertTrue(Screens.loaderGone());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Oops! An error has occurred."));

        // Opening the screen again with that domain checks that the loading dialog also closes
        // when the lists fail to load.
        AppHost.launch(Screens.tapTile(main, "Syllabus,Model,\nPapers"));
        assertTrue(Screens.loaderGone());
    }
}
