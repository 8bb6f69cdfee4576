/*
 * Shows either the disciplines of a school level or a paged, searchable list of library contents,
 * depending on the extras of the launching intent. onCreate binds the views, sets the toolbar
 * items from the login state, wires the language, paging and back buttons, then reads the "niveau"
 * and "bibliotheque" extras. A non-empty "bibliotheque" extra loads the library through
 * setInfoBibliotheque and attaches the search watcher. Otherwise setInfos shows the level's
 * disciplines, fetching them from the API when the Niveau carries none. Library pages are slices
 * of all_contenu_biblio, taille items long, tracked by current_page, total and total_page, and
 * every slice goes through updateListBibiotheque.
 */
package td.app.education.tchadacademy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import td.app.education.tchadacademy.adapter.BibliothequeItemClickListener;
import td.app.education.tchadacademy.adapter.BibliothequeRecyclerAdapter;
import td.app.education.tchadacademy.adapter.DisciplineItemClickListener;
import td.app.education.tchadacademy.adapter.DisciplineRecyclerAdapter;
import td.app.education.tchadacademy.entity.Contenu;
import td.app.education.tchadacademy.entity.Discipline;
import td.app.education.tchadacademy.entity.Niveau;
import td.app.education.tchadacademy.network.ApiClient;
import td.app.education.tchadacademy.network.ApiInterface;
import td.app.education.tchadacademy.utils.SessionStoreManager;

/**
 * Serves as the click listener for both adapters: a discipline opens ContenuActivity, and a type 3
 * library item opens the PDF viewer.
 */
public class NiveauActivity extends BaseActivity implements DisciplineItemClickListener, BibliothequeItemClickListener {
    private Toolbar toolbar;
    private SessionStoreManager sessionStoreManager;
    private View linear_progress, block_pagination, linear_search;
    private TextView toutes_disciplines;
    private RecyclerView recyclerview_matieres, recyclerview_bibliotheque;
    private DisciplineRecyclerAdapter disciplineRecyclerAdapter;
    private BibliothequeRecyclerAdapter bibliothequeRecyclerAdapter;
    /**
     * Static, so it is shared by every instance; it is rewritten on each language change and
     * before each discipline fetch.
     */
    private static String lang;
    private Button btn_fr, btn_ar, btn_precedent, btn_suivant;
    private Button txt_page;
    /**
     * contenus is the page currently shown; all_contenu_biblio is the whole library as returned by
     * the API.
     */
    private List<Contenu> contenus, all_contenu_biblio;
    private Niveau niveau;
    private ImageView btn_retour;
    private View btn_retour2;
    private TextView classe_name;
    private String bibliotheque;
    private static final String TAG = "NiveauActivity";
    private EditText edt_rechercher_biblio;
    /**
     * taille is the page size and current_page is zero-based; total and total_page stay 0 until
     * the library response arrives, so for example 20 items give 3 pages.
     */
    private int taille = 8, current_page = 0, total_page = 0, total;
    private TextWatcher mSearchTw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_niveau);
        bindView();
        // Gives the field a non-null default for when the intent carries no extras.
        niveau = new Niveau();

        toolbar = findViewById(R.id.my_toolbar);
        toolbar.inflateMenu(R.menu.main_menu);

        sessionStoreManager = new SessionStoreManager(this);
        // Register and login items show only when logged out, logout only when logged in; this is
        // recomputed on every onCreate.
        boolean loggedIn = sessionStoreManager.isLoggedIn();
        toolbar.getMenu().findItem(R.id.action_register).setVisible(!loggedIn);
        toolbar.getMenu().findItem(R.id.action_connexion).setVisible(!loggedIn);
        toolbar.getMenu().findItem(R.id.action_connexion_txt).setVisible(!loggedIn);
        toolbar.getMenu().findItem(R.id.action_deconnexion).setVisible(loggedIn);

         toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                switch (id) {
                    case R.id.action_ar:
                        // The choice is stored, then read back so lang holds what the store
                        // returns; finish followed by startActivity(getIntent()) rebuilds the
                        // screen under the new locale with the same extras.
                        sessionStoreManager.storeCurrentLang("ar");
                        lang = sessionStoreManager.getCurrentLang();
                        setLocale(NiveauActivity.this, lang);
                        finish();
                        startActivity(getIntent());
                        return true;
                    case R.id.action_fr:
                        // Stores "En", which setLocale lowercases to "en".
                        sessionStoreManager.storeCurrentLang("En");
                        lang = sessionStoreManager.getCurrentLang();
                        setLocale(NiveauActivity.this, lang);
                        finish();
                        startActivity(getIntent());
                        return true;
                    case R.id.action_contact:
                        Intent contact_intent = new Intent(NiveauActivity.this, ContactActivity.class);
                        NiveauActivity.this.startActivity(contact_intent);
                        NiveauActivity.this.overridePendingTransition(R.anim.pull_in_right, R.anim.pull_out_left);
                        return true;
                    case R.id.action_deconnexion:
                        // Only the flag is cleared; restarting the activity lets onCreate
                        // recompute which menu items are visible.
                        sessionStoreManager.setLoggedIn(false);
                        finish();
                        startActivity(getIntent());
                        return true;
                    case R.id.action_register:
                        Intent register_intent = new Intent(NiveauActivity.this, InscriptionActivity.class);
                        NiveauActivity.this.startActivity(register_intent);
                        NiveauActivity.this.overridePendingTransition(R.anim.pull_in_right, R.anim.pull_out_left);
                        return true;
                    case R.id.action_connexion:
                    // Both login items fall through to the same screen.
                    case R.id.action_connexion_txt:
                        Intent i = new Intent(NiveauActivity.this, ConnexionActivity.class);
                        NiveauActivity.this.startActivity(i);
                        NiveauActivity.this.overridePendingTransition(R.anim.pull_in_right, R.anim.pull_out_left);
                        return true;

                }

                // Returning false leaves unhandled items to other handlers.
                return false;
            }
        });

        // These two buttons do the same as the language menu items.
        btn_ar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sessionStoreManager.storeCurrentLang("ar");
                lang = sessionStoreManager.getCurrentLang();
                setLocale(NiveauActivity.this, lang);
                finish();
                startActivity(getIntent());
            }
        });

        btn_fr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sessionStoreManager.storeCurrentLang("En");
                lang = sessionStoreManager.getCurrentLang();
                setLocale(NiveauActivity.this, lang);
                finish();
                startActivity(getIntent());
            }
        });

        if (current_page == 0) {
            btn_precedent.setActivated(false);
        }
        btn_precedent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first page is a no-op; otherwise the label is updated before the slice is
                // taken. With taille 8 and total 20, going from page 2 to page 1 gives (1+1)*8 =
                // 16 < 20, so the slice is 8..16.
                if (current_page == 0) return;
                current_page--;
                txt_page.setText((current_page + 1) + "/" + total_page + " " + getResources().getString(R.string.page));
                if (current_page <= 0) {
                    current_page = 0;
                    contenus = new ArrayList<>(all_contenu_biblio.subList(0, taille));
                    updateListBibiotheque((ArrayList<Contenu>) all_contenu_biblio, (ArrayList<Contenu>) contenus);
                } else if ((current_page + 1) * taille < total) {
                    contenus = new ArrayList<>(all_contenu_biblio.subList(current_page * taille, (current_page + 1) * taille));
                    updateListBibiotheque((ArrayList<Contenu>) all_contenu_biblio, (ArrayList<Contenu>) contenus);
                } else {
                    // Reached when the page end would pass total, so the slice is cut at total.
                    contenus = new ArrayList<>(all_contenu_biblio.subList(current_page * taille, total));
                    updateListBibiotheque((ArrayList<Contenu>) all_contenu_biblio, (ArrayList<Contenu>) contenus);
                }
            }
        });


        btn_suivant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page is advanced tentatively and rolled back when its start index reaches
                // total. With total 20, page 2 starts at 16 and is kept, but page 3 would start at
                // 24 and is undone. Before the library loads, total is 0, so the button does
                // nothing.
                current_page++;
                if (current_page * taille >= total) {
                    current_page--;
                    return;
                } else {
                    txt_page.setText((current_page + 1) + "/" + total_page + " " + getResources().getString(R.string.page));
                }
                // The end is clipped to total: on page 2 endIndex is 24 ≥ 20, so the slice is
                // 16..20 and holds 4 items.
                int endIndex = (current_page + 1) * taille;
                if (endIndex >= total) {
                    contenus = new ArrayList<>(all_contenu_biblio.subList(current_page * taille, total));
                    updateListBibiotheque((ArrayList<Contenu>) all_contenu_biblio, (ArrayList<Contenu>) contenus);
                } else {
                    contenus = new ArrayList<>(all_contenu_biblio.subList(current_page * taille, endIndex));
                    updateListBibiotheque((ArrayList<Contenu>) all_contenu_biblio, (ArrayList<Contenu>) contenus);
                }
            }
        });
        // The extras are read only after the listeners exist. With no extras, niveau stays the
        // empty default and nothing is loaded.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            niveau = (Niveau) bundle.getSerializable("niveau");
            bibliotheque = (String) bundle.getSerializable("bibliotheque");
            if (bibliotheque != null && !bibliotheque.isEmpty()) {
                setInfoBibliotheque();
                // The search watcher is attached only in library mode.
                search("all_contenu");

                linear_search.setVisibility(View.VISIBLE);
            } else {
                setInfos(niveau);
                linear_search.setVisibility(View.GONE);
            }
        }
        btn_retour2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btn_retour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Changes the locale of the app Resources configuration in place. The language is lowercased
     * first, so a stored "En" becomes "en".
     */
    public static void setLocale(Context context, String language) {
        Resources res = context.getResources();
        // Change locale settings in the app.
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.setLocale(new Locale(language.toLowerCase())); // API 17+ only.
        res.updateConfiguration(conf, dm);
    }

    /**
     * Uses the disciplines already held by the Niveau when there are any. Otherwise it fetches
     * them by level id in the current language and hides the progress bar on either outcome.
     */
    public void setInfos(final Niveau niveau) {
        classe_name.setText(niveau.getDescription_niveau());

        List<Discipline> disciplines = niveau.getDisciplines();
        if (disciplines != null && disciplines.size() > 0) {
            linear_progress.setVisibility(View.GONE);
            updateList((ArrayList<Discipline>) disciplines);
        } else {
            lang = sessionStoreManager.getCurrentLang();
            ApiInterface apiInterface = ApiClient.getRetrofitInstance().create(ApiInterface.class);
            Call<List<Discipline>> call = apiInterface.get_discipline_byIdNiveau(niveau.getId_sys_niveau(), lang);
            call.enqueue(new Callback<List<Discipline>>() {
                @Override
                public void onResponse(Call<List<Discipline>> call, Response<List<Discipline>> response) {
                    linear_progress.setVisibility(View.GONE);
                    // Any other code shows the loading error.
                    if (response.code() == 200) {
                        // The result is kept on the Niveau object, which is also the field passed
                        // to ContenuActivity, so the disciplines travel with it.
                        niveau.setDisciplines(response.body());
                        updateList((ArrayList<Discipline>) niveau.getDisciplines());
                        Log.w(TAG, "loadPost:onFailure onFailure" + call.toString());
                    } else {
                        showMyDialog((String) NiveauActivity.this.getText(R.string.erreur_lors_du_chargement_veuillez_v_rifier_votre_connexion_internet), NiveauActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<List<Discipline>> call, Throwable t) {
                    linear_progress.setVisibility(View.GONE);
                    showMyDialog((String) NiveauActivity.this.getText(R.string.erreur_lors_du_chargement_veuillez_v_rifier_votre_connexion_internet), NiveauActivity.this);
                    Log.w(TAG, "loadPost:onFailure onFailure" + call.toString());
                }
            });
        }
    }

    /**
     * Hides the library list and builds a new adapter on every call, laid out as a two-column
     * grid. A null or empty list shows the "no course" dialog instead.
     */
    public void updateList(ArrayList<Discipline> list) {
        if (list != null && list.size() > 0) {
            recyclerview_bibliotheque.setVisibility(View.GONE);
            disciplineRecyclerAdapter = new DisciplineRecyclerAdapter(list, NiveauActivity.this, this);
            recyclerview_matieres.setNestedScrollingEnabled(false);
            recyclerview_matieres.setAdapter(disciplineRecyclerAdapter);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(NiveauActivity.this, 2);
            recyclerview_matieres.setLayoutManager(gridLayoutManager);
            disciplineRecyclerAdapter.notifyDataSetChanged();
        } else {
            showMyDialog((String) NiveauActivity.this.getText(R.string.auccun_cours), NiveauActivity.this);
        }
    }

    /**
     * Must run after setContentView and before onCreate wires any listener, since every view field
     * is assigned here. It also starts contenus as an empty list.
     */
    public void bindView() {
        contenus = new ArrayList<>();
        btn_ar = findViewById(R.id.btn_ar);
        block_pagination = findViewById(R.id.block_pagination);
        linear_search = findViewById(R.id.linear_search);
        edt_rechercher_biblio = findViewById(R.id.edt_rechercher_biblio);
        btn_fr = findViewById(R.id.btn_fr);
        toutes_disciplines = findViewById(R.id.toutes_disciplines);
        btn_retour = findViewById(R.id.btn_retour);
        btn_retour2 = findViewById(R.id.btn_retour2);
        classe_name = findViewById(R.id.classe_name);
        linear_progress = findViewById(R.id.linear_progress);
        btn_suivant = findViewById(R.id.btn_suivant);
        btn_precedent = findViewById(R.id.btn_precedent);
        txt_page = findViewById(R.id.txt_page);
        recyclerview_matieres = findViewById(R.id.recyclerview_matieres);
        recyclerview_bibliotheque = findViewById(R.id.recyclerview_bibliotheque);
    }

    /**
     * The validate button only dismisses the dialog, changes its own label and clears the number
     * field; nothing is sent.
     */
    private void showInscriptionDialog() {
        final Dialog dialog = new Dialog(NiveauActivity.this);
        dialog.setContentView(R.layout.inscription_dialog);
        dialog.show();
        final Button btn_valider = dialog.findViewById(R.id.btn_valider);
        final EditText txt_numero = dialog.findViewById(R.id.txt_numero);
        btn_valider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                btn_valider.setText(R.string.sucess_suscription);
                txt_numero.setText(null);
            }
        });
    }

    /**
     * Passes both the current level and the chosen discipline to ContenuActivity.
     */
    @Override
    public void onItemButtonClick(int position, Discipline discipline) {
        Intent intent = new Intent(this, ContenuActivity.class);
        intent.putExtra("niveau", niveau);
        intent.putExtra("discipline", discipline);
        startActivity(intent);
        NiveauActivity.this.overridePendingTransition(R.anim.pull_in_right, R.anim.pull_out_left);
    }

    /**
     * all_contenu_biblio starts empty so it is non-null until the response replaces it. The titles
     * switch to the library texts before the request is sent.
     */
    public void setInfoBibliotheque() {
        all_contenu_biblio = new ArrayList<>();
        classe_name.setText(getText(R.string.bibliotheque));
        toutes_disciplines.setText(getText(R.string.liste_des_livres));
        ApiInterface apiInterface = ApiClient.getRetrofitInstance().create(ApiInterface.class);
        Call<List<Contenu>> call = apiInterface.get_bibliotheque();
        call.enqueue(new Callback<List<Contenu>>() {
            @Override
            public void onResponse(Call<List<Contenu>> call, Response<List<Contenu>> response) {
                linear_progress.setVisibility(View.GONE);
                if (response.code() == 200) {
                    all_contenu_biblio = response.body();
                    // total and total_page are set only here, from the response body.
                    total = all_contenu_biblio.size();
                    // Number of pages, rounded up
                    total_page = (total + taille - 1) / taille;
                    // The first page holds min(taille, total) items; for example, 5 items give the
                    // slice 0..5 and a total_page of 1.
                    contenus = new ArrayList<>(all_contenu_biblio.subList(0, Math.min(taille, total)));
                    txt_page.setText("1" + "/" + total_page + " " + getResources().getString(R.string.page));
                    updateListBibiotheque((ArrayList<Contenu>) all_contenu_biblio, (ArrayList<Contenu>) contenus);
                } else {
                    showMyDialog((String) NiveauActivity.this.getText(R.string.erreur_lors_du_chargement_veuillez_v_rifier_votre_connexion_internet), NiveauActivity.this);
                }
            }

            @Override
            public void onFailure(Call<List<Contenu>> call, Throwable t) {
                linear_progress.setVisibility(View.GONE);
                showMyDialog((String) NiveauActivity.this.getText(R.string.erreur_lors_du_chargement_veuillez_v_rifier_votre_connexion_internet), NiveauActivity.this);
                Log.w(TAG, "loadPost:onFailure onFailure" + call.toString());
            }
        });
    }

    /**
     * Hides the discipline grid and shows the library grid. The adapter receives both the full
     * list and the current page. An empty page keeps the previous adapter and leaves the
     * pagination bar unchanged.
     */
    public void updateListBibiotheque(ArrayList<Contenu> contenus_biblio, ArrayList<Contenu> contenus) {
        recyclerview_matieres.setVisibility(View.GONE);
        recyclerview_bibliotheque.setVisibility(View.VISIBLE);
        // The layout animation is set on each call, so every page change replays it.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_slide_bottom);
        recyclerview_bibliotheque.setLayoutAnimation(controller);
        if (contenus != null && contenus.size() > 0) {
            bibliothequeRecyclerAdapter = new BibliothequeRecyclerAdapter(contenus_biblio, contenus, NiveauActivity.this, this);
            recyclerview_bibliotheque.setNestedScrollingEnabled(false);
            recyclerview_bibliotheque.setAdapter(bibliothequeRecyclerAdapter);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(NiveauActivity.this, 2);
            recyclerview_bibliotheque.setLayoutManager(gridLayoutManager);
            bibliothequeRecyclerAdapter.notifyDataSetChanged();
            block_pagination.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Content of any other type is ignored; the "hide" extra is always sent as true.
     */
    @Override
    public void onItemClick(int position, Contenu contenu) {
        // Only PDF contents (type 3) are opened here
        if (contenu.getId_type_contenu() == 3) {
            Intent intent = new Intent(this, ViewPdfActivity.class);
            intent.putExtra("contenu", contenu);
            intent.putExtra("hide", true);
            startActivity(intent);
            NiveauActivity.this.overridePendingTransition(R.anim.pull_in_right, R.anim.pull_out_left);
        }
    }

    /**
     * Only the "all_contenu" tab is handled, and only once an adapter exists, that is, after the
     * first page has been shown. Empty text restores the current page and the pagination bar.
     * Other text filters through the adapter and hides the pagination bar, since the filtered
     * results are not paged.
     */
    private void search(String tab) {
        mSearchTw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (tab.equalsIgnoreCase("all_contenu") && bibliothequeRecyclerAdapter != null) {
                    if (s.toString().isEmpty()){
                        updateListBibiotheque((ArrayList<Contenu>) all_contenu_biblio, (ArrayList<Contenu>) contenus);
                        block_pagination.setVisibility(View.VISIBLE);
                    } else {
                        bibliothequeRecyclerAdapter.getFilter().filter(s);
                        block_pagination.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // Each call adds another watcher; onCreate calls this once, in library mode.
        edt_rechercher_biblio.addTextChangedListener(mSearchTw);
    }
}
