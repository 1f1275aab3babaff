package com.drataren.mobapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import app.client.LoadingDialog;
import app.client.SessionPrefs;

import org.robolectric.Robolectric;

import school.stub.AppHost;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: a signed-in main screen, and the screen that one of its tiles opens. */
final class Screens {
    private Screens() {}

    /** Signs in with the button, then opens MainActivity with the intent Login sent, once its tiles refreshed. */
    static MainActivity signedIn(String user, String password) throws Exception {
        Intent intent = LoginTest.signIn("GVS101", user, password);
        MainActivity main = (MainActivity) AppHost.launch(intent);
        // The wait's result is ignored: after ten seconds a main screen with no tiles is still
        // returned.
        AppHost.idleUntil(() -> main.menuGrid.getCount() > 0);
        return main;
    }

    /** Taps the tile with this label; returns the intent it started, or null. */
    static Intent tapTile(MainActivity main, String label) {
        GridView grid = main.menuGrid;
        for (int i = 0; i < grid.getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            if (label.equals(((android.widget.TextView) tile.findViewById(R.id.textview)).getText().toString())) {
                // The position doubles as the item id.
                grid.performItemClick(tile, i, i);
                return shadowOf(main).getNextStartedActivity();
            }
        }
        // An absent label fails the test; null means the tile was found but started nothing.
        throw new AssertionError("no tile " + label);
    }

    /** Signs in as aarav and opens the screen behind a tile, as a user does. */
    static Activity open(String label) throws Exception {
        return AppHost.launch(tapTile(signedIn("aarav", "aarav@123"), label));
    }

    /** Signs in as aarav, then opens the screen behind a tile with the server gone from its saved address. */
    static Activity openWithTheServerAway(String label) throws Exception {
        MainActivity main = signedIn("aarav", "aarav@123");
        // Changed after sign-in, so only the tile's own screen meets the dead address.
        SessionPrefs.saveDomain(main, "http://127.0.0.1:1");
        return AppHost.launch(tapTile(main, label));
    }

    /** Runs the looper until the shared loading dialog is no longer shown. */
    static boolean loaderGone() {
        // LoadingDialog.instance is shared by all screens, so any of them may close it.
        return AppHost.idleUntil(() -> !LoadingDialog.instance.dialog.isShowing());
    }

    /** Runs the looper until the activity started another one; returns that intent. */
    static Intent nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so the first non-null one is kept
        // in this array.
        Intent[] next = new Intent[1];
        AppHost.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static <T extends Activity> T build(Class<T> type) {
        // Built without setup: used only as a context.
        return Robolectric.buildActivity(type).get();
    }
}
