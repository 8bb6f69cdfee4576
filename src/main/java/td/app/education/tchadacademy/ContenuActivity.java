/*
 * Shows the course contents for one level and discipline from the intent, split into three tabs:
 * all, PDF and video. onCreate sets up the toolbar menu by login state, binds views, builds the
 * tabs and reads the "niveau" and "discipline" extras; setInfos writes the header and starts the
 * request. The response fills contenus and sorts items into the PDF and video lists by content
 * type id. updateList, updateListPDF or updateListVido then puts one list into its own
 * RecyclerView with a new adapter. Typing in the search box selects the first tab and filters
 * through the last built adapter, and a click opens the PDF or video viewer.
 */
package td.app.education.tchadacademy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import td.app.education.tchadacademy.adapter.ContenuItemClickListener;
import td.app.education.tchadacademy.adapter.ContenuRecyclerAdapter;
import td.app.education.tchadacademy.entity.Contenu;
import td.app.education.tchadacademy.entity.Discipline;
import td.app.education.tchadacademy.entity.Niveau;
import td.app.education.tchadacademy.network.ApiClient;
import td.app.education.tchadacademy.network.ApiInterface;
import td.app.education.tchadacademy.utils.SessionStoreManager;

public class ContenuActivity extends BaseActivity implements ContenuItemClickListener {
    private Button btn_ar, btn_fr;
    private TabLayout tablayout;
    private EditText edt_rechercher;
    private Toolbar toolbar;
    /**
     * One view per tab; the tab listener shows only the selected one and sets the other two to
     * GONE.
     */
    private RecyclerView recyclerview_contenu, recyclerview_contenu_pdf, recyclerview_contenu_video;
    /**
     * Holds only the adapter created most recently by any of the three update methods; search
     * filters through this one.
     */
    private ContenuRecyclerAdapter contenuRecyclerAdapter;
    private TextWatcher mSearchTw;
    /**
     * contenus is the full server list, and the two filtered lists hold subsets of the same
     * Contenu objects chosen by id_type_contenu. All three stay null until a content request
     * starts.
     */
    private List<Contenu> contenus, contenuFilteredVideo, contenuFilteredPdf;
    private TextView niveau_matiere;
    private Niveau niveau;
    private Discipline discipline;
    private View btn_retour, btn_retour2;
    private View linear_progress;
    private static final String TAG = "ContenuActivity";
    /**
     * Static and shared across instances: it is read from the session in onCreate, replaced by the
     * language actions before a restart, and sent with the content request.
     */
    private static String lang;
    private SessionStoreManager sessionStoreManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contenu);

        toolbar = findViewById(R.id.my_toolbar);
        toolbar.inflateMenu(R.menu.main_menu);

        sessionStoreManager = new SessionStoreManager(this);
        lang = sessionStoreManager.getCurrentLang();
        // Login state sets the menu once per creation: logged out shows register and both
        // connection items, logged in shows only disconnect. A change therefore needs the restart
        // done by finish plus startActivity(getIntent()).
        boolean log = sessionStoreManager.isLoggedIn() ;

        toolbar.getMenu().findItem(R.id.action_register).setVisible(!log);
        toolbar.getMenu().findItem(R.id.action_connexion).setVisible(!log);
        toolbar.getMenu().findItem(R.id.action_connexion_txt).setVisible(!log);
        toolbar.getMenu().findItem(R.id.action_deconnexion).setVisible(log);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){

                    case R.id.action_ar:
                        sessionStoreManager.storeCurrentLang("ar");
                        lang = sessionStoreManager.getCurrentLang();
                        // Stores the choice and applies it through setLocale, then restarts with
                        // the same intent so the extras are reread and the layout loads in the new
                        // locale. The "En" item and both language buttons repeat this sequence.
                        setLocale(ContenuActivity.this, lang);
                        finish();
                        startActivity(getIntent());
                        return true;

                    case R.id.action_fr:
                        sessionStoreManager.storeCurrentLang("En");
                        lang = sessionStoreManager.getCurrentLang();
                        setLocale(ContenuActivity.this, lang);
                        finish();
                        startActivity(getIntent());
                        return true;

                    case R.id.action_register:
                        Intent intent = new Intent(ContenuActivity.this, InscriptionActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.pull_in_right, R.anim.pull_out_left);
                        return true;

                    case R.id.action_connexion:
                    // Both connection items fall through to the same login screen.
                    case R.id.action_connexion_txt:
                        intent = new Intent(ContenuActivity.this, ConnexionActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.pull_in_right, R.anim.pull_out_left);
                        return true;

                    case R.id.action_contact:
                        intent = new Intent(ContenuActivity.this, ContactActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.pull_in_right, R.anim.pull_out_left);
                        return true;

                    case R.id.action_deconnexion:
                        // Only clears the logged-in flag, then restarts so the menu is rebuilt for
                        // the logged-out state.
                        sessionStoreManager.setLoggedIn(false);
                        finish();
                        startActivity(getIntent());
                        return true;

                    default:
                        return false;
                }
            }
        });

        // bindView must come before initTablayout and the listeners, which all use the found
        // views.
        bindView();
        initTablayout();

        btn_ar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sessionStoreManager.storeCurrentLang("ar");
                lang = sessionStoreManager.getCurrentLang();
                setLocale(ContenuActivity.this, lang);
                finish();
                startActivity(getIntent());
            }
        });

        btn_fr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sessionStoreManager.storeCurrentLang("En");
                lang = sessionStoreManager.getCurrentLang();
                setLocale(ContenuActivity.this, lang);
                finish();
                startActivity(getIntent());
            }
        });

        Bundle extras = getIntent().getExtras();
        // Without extras, setInfos is skipped, so no request is made and the content lists stay
        // null.
        if (extras != null) {
            niveau = (Niveau) extras.getSerializable("niveau");
            discipline = (Discipline) extras.getSerializable("discipline");
            setInfos(niveau, discipline);
        }

        btn_retour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_retour2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike btn_retour, which finishes directly, this goes through onBackPressed, so
                // any back handling in the activity chain applies.
                onBackPressed();
            }
        });

        // Runs last because the watcher selects a tab on every change, so the tabs must already
        // exist.
        search();



    }

    private void setInfos(Niveau niveau, Discipline discipline)      {
        // Produces a header like "level > discipline". Both objects must be non-null here, since
        // their getters are called directly.
        niveau_matiere.setText(niveau.getLibelle_niveau() + " > " + discipline.getLibelle_discipline());
        getContenuByIdNiveauAndIdDiscipline(niveau.getId_sys_niveau(), discipline.getId_discipline());

    }

    public void bindView(){
        btn_ar = findViewById(R.id.btn_ar);
        btn_fr = findViewById(R.id.btn_fr);
        tablayout = findViewById(R.id.tablayout);
        edt_rechercher = findViewById(R.id.edt_rechercher);
        niveau_matiere = findViewById(R.id.niveau_matiere);
        recyclerview_contenu_pdf = findViewById(R.id.recyclerview_contenu_pdf);
        recyclerview_contenu_video = findViewById(R.id.recyclerview_contenu_video);
        recyclerview_contenu = findViewById(R.id.recyclerview_contenu);
        btn_retour = findViewById(R.id.btn_retour);
        btn_retour2 = findViewById(R.id.btn_retour2);
        linear_progress = findViewById(R.id.linear_progress);

    }

    private void initTablayout() {
        // Positions 0, 1 and 2 are the all, PDF and video tabs; onTabSelected and the response
        // callback both rely on this order.
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        tablayout.addTab(tablayout.newTab().setText(R.string.tous_les_cours));
        tablayout.addTab(tablayout.newTab().setText(R.string.cours_en_pdf).setIcon(R.drawable.ic_contenu_pdf));
        tablayout.addTab(tablayout.newTab().setText(R.string.cours_en_video).setIcon(R.drawable.ic_contenu_video));
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection rebuilds that tab's list from the current data. Before the
                // response arrives the lists are the empty ones made for the request, so tab 0
                // shows the no-course dialog and tabs 1 and 2 stay blank.
                if (tab.getPosition() == 0) {
                    updateList((ArrayList<Contenu>) contenus,(ArrayList<Contenu>) contenus);
                    recyclerview_contenu.setVisibility(View.VISIBLE);
                    recyclerview_contenu_pdf.setVisibility(View.GONE);
                    recyclerview_contenu_video.setVisibility(View.GONE);

                } else if (tab.getPosition() == 1) {
                    updateListPDF((ArrayList<Contenu>) contenus,(ArrayList<Contenu>) contenuFilteredPdf);
                    recyclerview_contenu.setVisibility(View.GONE);
                    recyclerview_contenu_pdf.setVisibility(View.VISIBLE);
                    recyclerview_contenu_video.setVisibility(View.GONE);
                }else if (tab.getPosition() == 2){
                    updateListVido((ArrayList<Contenu>)contenus,(ArrayList<Contenu>)contenuFilteredVideo);
                    recyclerview_contenu.setVisibility(View.GONE);
                    recyclerview_contenu_pdf.setVisibility(View.GONE);
                    recyclerview_contenu_video.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });

    }

    public void updateList(ArrayList<Contenu> ArrAllContenu, ArrayList<Contenu> ArrAllContenuFiltered) {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(ContenuActivity.this, R.anim.layout_animation_slide_bottom);
        recyclerview_contenu.setLayoutAnimation(controller);

        // Only the all-contents method reports emptiness: a null or empty list shows the no-course
        // dialog, while the PDF and video methods leave their view as it was.
        if (ArrAllContenuFiltered != null && ArrAllContenuFiltered.size() > 0) {
            // Each call builds a new adapter from the full list and the list to display, with this
            // activity as the click listener, and replaces contenuRecyclerAdapter.
            contenuRecyclerAdapter = new ContenuRecyclerAdapter(ArrAllContenu, ArrAllContenuFiltered, ContenuActivity.this, this);
            recyclerview_contenu.setNestedScrollingEnabled(false);
            recyclerview_contenu.setAdapter(contenuRecyclerAdapter);
            // A new layout manager, built with the application context, is set on every update.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext());
            recyclerview_contenu.setLayoutManager(layoutManager);

            contenuRecyclerAdapter.notifyDataSetChanged();

        }else showMyDialog((String) getText(R.string.auccun_cours), ContenuActivity.this);

    }

    public void updateListPDF(ArrayList<Contenu> ArrAllContenu, ArrayList<Contenu> ArrAllContenuPdf) {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(ContenuActivity.this, R.anim.layout_animation_slide_bottom);
        recyclerview_contenu_pdf.setLayoutAnimation(controller);

        if (ArrAllContenuPdf != null && ArrAllContenuPdf.size() > 0) {
            // Same setup as updateList, but for the PDF view; the adapter still gets the full list
            // as its first argument.
            contenuRecyclerAdapter = new ContenuRecyclerAdapter(ArrAllContenu, ArrAllContenuPdf, ContenuActivity.this, this);
            recyclerview_contenu_pdf.setNestedScrollingEnabled(false);
            recyclerview_contenu_pdf.setAdapter(contenuRecyclerAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext());
            recyclerview_contenu_pdf.setLayoutManager(layoutManager);
            contenuRecyclerAdapter.notifyDataSetChanged();

        }
    }

    public void updateListVido(ArrayList<Contenu> ArrAllContenu, ArrayList<Contenu> ArrAllContenuFilteredVideo) {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(ContenuActivity.this, R.anim.layout_animation_slide_bottom);
        recyclerview_contenu_video.setLayoutAnimation(controller);

        if (ArrAllContenuFilteredVideo != null && ArrAllContenuFilteredVideo.size() > 0) {
            contenuRecyclerAdapter = new ContenuRecyclerAdapter(ArrAllContenu, ArrAllContenuFilteredVideo, ContenuActivity.this, this);
            recyclerview_contenu_video.setNestedScrollingEnabled(false);
            recyclerview_contenu_video.setAdapter(contenuRecyclerAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext());
            recyclerview_contenu_video.setLayoutManager(layoutManager);

            contenuRecyclerAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onItemClick(int position, Contenu contenu) {
        // Types 3 and 9, the same ids that fill the PDF list, open ViewPdfActivity with "hide" set
        // to false. Every other type opens ViewYoutubActivity, including types in neither filtered
        // list. Both paths pass niveau and discipline on.
        if (contenu.getId_type_contenu()==3 || contenu.getId_type_contenu()==9) {
            Intent intent = new Intent(this, ViewPdfActivity.class);
            intent.putExtra("contenu", contenu);
            intent.putExtra("niveau", niveau);
            intent.putExtra("discipline", discipline);
            intent.putExtra("hide", false);
            startActivity(intent);
            overridePendingTransition(R.anim.pull_in_right, R.anim.pull_out_left);

        } else {
            Intent intent = new Intent(this, ViewYoutubActivity.class);
            intent.putExtra("contenu", contenu);
            intent.putExtra("niveau", niveau);
            intent.putExtra("discipline", discipline);
            startActivity(intent);
            overridePendingTransition(R.anim.pull_in_right, R.anim.pull_out_left);

        }
    }

    private void getContenuByIdNiveauAndIdDiscipline(Integer id_sys_niveau, Integer id_discipline) {
        // Fresh lists before each request. On a 200 response, contenus is replaced by the server
        // list and the filtered lists are filled from it.
        contenus = new ArrayList<>();
        contenuFilteredVideo = new ArrayList<>();
        contenuFilteredPdf = new ArrayList<>();


        ApiInterface service = ApiClient.getRetrofitInstance().create(ApiInterface.class);
        // The session language travels with the level and discipline ids.
        service.getContenuByIdNiveauAndIdDiscipline(id_sys_niveau, id_discipline, lang).enqueue(new Callback<List<Contenu>>() {
            @Override
            public void onResponse(Call<List<Contenu>> call, Response<List<Contenu>> response) {
                Log.w(TAG, "loadPost:contenu " + response.body());

                // The progress view is hidden on every outcome: success, error code or failure.
                linear_progress.setVisibility(View.GONE);
                // On a non-200 code, the lists stay as the empty ones just created, so every tab
                // shows nothing.
                if (response.code() != 200) {
                    showMyDialog((String) getText(R.string.erreur_lors_du_chargement_veuillez_v_rifier_votre_connexion_internet), ContenuActivity.this);
                    return;
                }

                // Replaces the empty list created above with the server's list; the filtered lists
                // are appended to, not replaced.
                contenus = response.body();
                // The two id sets do not overlap, so an item lands in at most one filtered list,
                // and ids in neither set appear only in the all tab. For example, type 9 goes to
                // PDF, type 4 to video, and type 2 to neither.
                for (Contenu contenu : contenus) {
                    if (contenu.getId_type_contenu() == 3 || contenu.getId_type_contenu() ==9) {
                        contenuFilteredPdf.add(contenu);
                    }
                    if (contenu.getId_type_contenu() == 1 || contenu.getId_type_contenu() ==4 || contenu.getId_type_contenu() ==7 ||contenu.getId_type_contenu() ==10 ||contenu.getId_type_contenu() ==11 ||contenu.getId_type_contenu() ==12) {
                        contenuFilteredVideo.add(contenu);
                    }

                }

                Log.d("contenuFilteredVideo", String.valueOf(contenuFilteredVideo));
                Log.d("contenuFilteredPdf", String.valueOf(contenuFilteredPdf));

                // Fills the all-contents list, then the list of the PDF or video tab if one was
                // selected meanwhile, so that the search filters the list that is shown.
                updateList((ArrayList<Contenu>) contenus,(ArrayList<Contenu>) contenus);
                if (tablayout.getSelectedTabPosition() == 1) updateListPDF((ArrayList<Contenu>) contenus,(ArrayList<Contenu>) contenuFilteredPdf);
                if (tablayout.getSelectedTabPosition() == 2) updateListVido((ArrayList<Contenu>) contenus,(ArrayList<Contenu>) contenuFilteredVideo);

            }

            @Override
            public void onFailure(Call<List<Contenu>> call, Throwable t) {
                // A network failure gets the same message as a bad code, and the lists stay empty.
                linear_progress.setVisibility(View.GONE);
                showMyDialog((String) getText(R.string.erreur_lors_du_chargement_veuillez_v_rifier_votre_connexion_internet), ContenuActivity.this);
                Log.w(TAG, "loadPost:errror " + t.getMessage());
            }
        });
    }

    private void search() {
        mSearchTw = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Switches to the all tab. When the tab actually changes, onTabSelected rebuilds
                // contenuRecyclerAdapter from the full list before the filter below runs.
                tablayout.getTabAt(0).select();
                // The adapter is null until some list has been shown, and until then a text change
                // only switches tabs.
                if (contenuRecyclerAdapter!=null) contenuRecyclerAdapter.getFilter().filter(s);
            }
        };
        edt_rechercher.addTextChangedListener(mSearchTw);
    }
}
