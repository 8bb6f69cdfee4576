/*
 * Applies the stored language, shows the splash layout, then starts a background thread that steps
 * the progress bar for about five seconds before opening MainActivity and finishing.
 */
package td.app.education.tchadacademy;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import td.app.education.tchadacademy.utils.SessionStoreManager;

public class SplashActivity extends BaseActivity {
    private ProgressBar mProgress;
    private String currentVersion = "";
    private SessionStoreManager sessionStoreManager;
    private static String lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionStoreManager = new SessionStoreManager(this);
        lang = sessionStoreManager.getCurrentLang();
        // The locale is applied before setContentView so the layout is inflated in the stored
        // language.
        setLocale(this, lang);
        setContentView(R.layout.activity_splash);
        mProgress = findViewById(R.id.determinateBar);

        // splash screen timer
        Thread mThread = new Thread(() -> {
            doWork();
            startApp();
            // Finishing removes the splash screen, so Back from MainActivity does not return here.
            finish();
        });

        mThread.start();
    }

    // Advance the progress bar while waiting.
    private void doWork() {
        // Ten steps from 0 to 90, each after a 500 ms sleep, so the bar stops at 90.
        for (int progress = 0; progress < 100; progress += 10) {
            try {
                Thread.sleep(500);
                mProgress.setProgress(progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Start main activity
    private void startApp() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
    }
}
