/*
 * Builds the home screen. On create it reads the language and login state from SessionStoreManager
 * and shows only the toolbar items that suit that state. It then wires the toolbar and the library
 * button, and asks the server for the levels in the stored language. Once the levels arrive,
 * NiveauRecyclerAdapter gets this activity as its listener, so the card and subject callbacks
 * below open NiveauActivity or ContenuActivity with the chosen Niveau and Discipline as
 * serializable extras. A language change and a logout both finish this activity and start its own
 * intent again, so onCreate rebuilds the menu and fetches the list anew.
 */
package td.app.education.tchadacademy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import td.app.education.tchadacademy.adapter.NiveauItemClickListener;
import td.app.education.tchadacademy.adapter.NiveauRecyclerAdapter;
import td.app.education.tchadacademy.entity.Discipline;
import td.app.education.tchadacademy.entity.Niveau;
import td.app.education.tchadacademy.network.ApiClient;
import td.app.education.tchadacademy.network.ApiInterface;
import td.app.education.tchadacademy.utils.SessionStoreManager;

/**
 * Home screen: the levels, each with one button per subject, and the way into the library.
 */
public class MainActivity extends BaseActivity implements NiveauItemClickListener {
    private static final String TAG = "MainActivity";
    /**
     * Static, so every instance of this activity shares it; onCreate and the language items set it
     * from the session before loadNiveaux reads it.
     */
    private static String lang;
    private SessionStoreManager sessionStoreManager;
    private RecyclerView recyclerview_niveaux;
    private View linear_progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerview_niveaux = findViewById(R.id.recyclerview_niveaux);
        linear_progress = findViewById(R.id.linear_progress);

        toolbar = findViewById(R.id.my_toolbar);
        toolbar.inflateMenu(R.menu.main_menu);

        sessionStoreManager = new SessionStoreManager(this);
        lang = sessionStoreManager.getCurrentLang();
        // One flag drives all four items, so exactly one side is visible: register and both login
        // entries when logged out, logout alone when logged in.
        boolean loggedIn = sessionStoreManager.isLoggedIn();
        toolbar.getMenu().findItem(R.id.action_register).setVisible(!loggedIn);
        toolbar.getMenu().findItem(R.id.action_connexion).setVisible(!loggedIn);
        toolbar.getMenu().findItem(R.id.action_connexion_txt).setVisible(!loggedIn);
        toolbar.getMenu().findItem(R.id.action_deconnexion).setVisible(loggedIn);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning true marks the item as handled; any item not listed falls to default
                // and returns false.
                switch (item.getItemId()) {
                    case R.id.action_ar:
                    case R.id.action_fr:
                        // Same codes as the other screens: "ar", and "En" for French.
                        sessionStoreManager.storeCurrentLang(item.getItemId() == R.id.action_ar ? "ar" : "En");
                        lang = sessionStoreManager.getCurrentLang();
                        setLocale(MainActivity.this, lang);
                        // Finishing and starting the same intent runs onCreate again, so the new
                        // language applies to the toolbar and the levels are requested again with
                        // the new lang.
                        finish();
                        startActivity(getIntent());
                        return true;
                    case R.id.action_deconnexion:
                        // Only the logged-in flag is cleared here, and the restart below then
                        // shows the login and register items again.
                        sessionStoreManager.setLoggedIn(false);
                        finish();
                        startActivity(getIntent());
                        return true;
                    case R.id.action_contact:
                        open(ContactActivity.class);
                        return true;
                    case R.id.action_register:
                        open(InscriptionActivity.class);
                        return true;
                    case R.id.action_connexion:
                    case R.id.action_connexion_txt:
                        open(ConnexionActivity.class);
                        return true;
                    default:
                        return false;
                }
            }
        });

        findViewById(R.id.btn_bibliotheque).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, NiveauActivity.class);
                // NiveauActivity takes this extra as the sign to show the paged library;
                // BrowseTest.library() opens it the same way.
                intent.putExtra("bibliotheque", "bibliotheque");
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.pull_out_left);
            }
        });

        loadNiveaux();
    }

    /**
     * Shared by the menu items so every screen they open slides in the same way.
     */
    private void open(Class<?> activity) {
        startActivity(new Intent(MainActivity.this, activity));
        overridePendingTransition(R.anim.pull_in_right, R.anim.pull_out_left);
    }

    /**
     * ApiClient builds Retrofit again only when the configured address changes, so calling it on
     * each load is cheap. A network failure shows the connection dialog.
     */
    private void loadNiveaux() {
        ApiInterface apiInterface = ApiClient.getRetrofitInstance().create(ApiInterface.class);
        apiInterface.get_niveaux(lang).enqueue(new Callback<List<Niveau>>() {
            @Override
            public void onResponse(Call<List<Niveau>> call, Response<List<Niveau>> response) {
                // Only a 200 hides the progress bar and fills the list; any other status leaves
                // the screen as it was.
                if (response.code() == 200) {
                    linear_progress.setVisibility(View.GONE);
                    recyclerview_niveaux.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                    // This activity is passed as both the context and the listener, since it
                    // implements NiveauItemClickListener; the adapter's callbacks arrive in the
                    // two methods below.
                    recyclerview_niveaux.setAdapter(new NiveauRecyclerAdapter((ArrayList<Niveau>) response.body(), MainActivity.this, MainActivity.this));
                }
            }

            @Override
            public void onFailure(Call<List<Niveau>> call, Throwable t) {
                showMyDialog((String) getText(R.string.erreur_lors_du_chargement_veuillez_v_rifier_votre_connexion_internet), MainActivity.this);
                Log.w(TAG, "loadPost:onFailure " + t.getMessage());
            }
        });
    }

    /**
     * A tap on a level card opens its subjects.
     */
    @Override
    public void onItemButtonClick(int position, Niveau niveau) {
        Intent intent = new Intent(this, NiveauActivity.class);
        intent.putExtra("niveau", niveau);
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_right, R.anim.pull_out_left);
    }

    /**
     * Each subject button opens that subject's contents.
     */
    @Override
    public void onItemClick(int position, Niveau niveau, Discipline discipline, Button button) {
        // This callback hands over a button rather than reporting a tap, so it only installs the
        // handler; the navigation runs when the button is clicked and carries both the level and
        // the subject.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ContenuActivity.class);
                intent.putExtra("niveau", niveau);
                intent.putExtra("discipline", discipline);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.pull_out_left);
            }
        });
    }
}
