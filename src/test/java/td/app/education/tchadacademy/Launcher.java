package td.app.education.tchadacademy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Starts the app as Android's launcher would, in Robolectric, against the stub server: launches
 * the manifest's launcher activity, follows it into the home screen and prints what that shows.
 * It is no test: run it with mvn -q test-compile exec:exec -Dmain=td.app.education.tchadacademy.Launcher
 */
public class Launcher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    public static class Start extends StubTestCase {
        @org.junit.Test
        public void launch() throws Exception {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            Class<? extends android.app.Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(android.app.Activity.class);
            System.out.println("Launching " + launcher.getSimpleName() + " against " + stub.url());
            SplashActivity splash = (SplashActivity) Robolectric.buildActivity(launcher, main).setup().get();
            waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
            MainActivity home = follow(splash, MainActivity.class);
            RecyclerView list = home.findViewById(R.id.recyclerview_niveaux);
            waitFor(() -> list.getAdapter() != null);
            layoutAll(list);
            System.out.println(home.getTitle() + ": " + ((TextView) home.findViewById(R.id.btn_bibliotheque)).getText());
            for (int i = 0; i < list.getChildCount(); i++) {
                ViewGroup card = (ViewGroup) list.getChildAt(i);
                System.out.println("- " + ((TextView) card.findViewById(R.id.classe_name)).getText());
                ViewGroup buttons = card.findViewById(R.id.linear_btn_cours);
                for (int b = 0; b < buttons.getChildCount(); b++) {
                    System.out.println("    [" + ((TextView) buttons.getChildAt(b)).getText() + "]");
                }
            }
        }
    }
}
