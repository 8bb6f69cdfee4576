package td.app.education.tchadacademy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stub.StubServer;
import td.app.education.tchadacademy.network.ApiClient;

/**
 * Runs the app in Robolectric against the stub server, started once on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubTestCase {

    protected static StubServer stub;

    @Before
    public void pointAppAtStub() throws Exception {
        if (stub == null) {
            stub = new StubServer(0, Paths.get("stubs/data"));
            stub.start();
        }
        stub.requests.clear();
        System.setProperty(ApiClient.BASE_URL_PROPERTY, stub.url());
    }

    /** The address of a loopback port where no server listens. */
    public static String closedServerUrl() throws java.io.IOException {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /** Opens the screen with no server listening and waits for its loading-error dialog. */
    public static <T extends Activity> T openWithTheServerDown(Class<T> screen) throws java.io.IOException {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, closedServerUrl());
        T activity = Robolectric.buildActivity(screen).setup().get();
        String error = activity.getString(R.string.erreur_lors_du_chargement_veuillez_v_rifier_votre_connexion_internet);
        waitFor(() -> error.equals(dialogText()));
        return activity;
    }

    /** Lets the main looper run the server's callbacks until the condition holds, for 10 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** The text of the app's message dialog last shown, or null. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog == null ? null : dialog.findViewById(R.id.txt_title);
        return title == null ? null : title.getText().toString();
    }

    /** Builds the activity that the given one started last, as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Lays a list out tall enough for all its rows to be bound. */
    public static void layoutAll(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20_000);
    }
}
