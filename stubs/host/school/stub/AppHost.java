/*
 * Stand-in of the Android host for runs here: Robolectric plays the device. The start command runs this class
 * (mvn test -Dtest=AppHost). It starts the stand-in school server, points RetrofitClient.instance at it (the
 * code's fixed app-code host is not on this machine), does the host's parts that Robolectric 4.18.1 skips
 * (installing the manifest's Picasso provider; idling the main looper), launches the manifest's launcher
 * activity as Android would, and prints the screen that the app reaches. Tests use the same host parts.
 */
package school.stub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.client.RetrofitClient;

import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
    private static SchoolServer server;

    /** Starts the stand-in server once, points the app at it and installs the Picasso provider. */
    public static SchoolServer host() {
        if (server == null) {
            server = SchoolServer.start(0);
        }
        RetrofitClient client = new RetrofitClient();
        client.retrofit = client.retrofit.newBuilder().baseUrl(server.url() + "/").build();
        RetrofitClient.instance = client;
        Robolectric.setupContentProvider(PicassoProvider.class, "com.drataren.mobapp.com.squareup.picasso");
        return server;
    }

    /**
     * Runs the main looper, its clock moving as a device's does (Picasso hands over images in delayed
     * batches), until the condition holds or ten seconds pass.
     */
    public static boolean idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Launches an intent's activity as Android would: created, started, resumed and shown. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        host();
        Context context = RuntimeEnvironment.getApplication();
        Activity launcher = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        System.out.println("Started " + launcher.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // Unlike a device, which starts the next activity itself, Robolectric only records it
        // until launch is called.
        Activity reached = next == null ? launcher : launch(next);
        System.out.println("The app reached the " + reached.getClass().getSimpleName() + " screen.");
        System.out.println("School server: " + server.url() + ", school code GVS101, user aarav, password aarav@123");
        server.stop();
    }
}
