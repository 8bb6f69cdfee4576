/*
 * Registers a new user: the screen gathers a form, checks the required fields and sends it to the
 * server, then opens the main screen once the account exists. onCreate binds the views, reads the
 * session language, fills the fixed drop-downs and starts two asynchronous requests that fill the
 * level and field lists when they answer. Spinner listeners write the chosen values into fields of
 * the activity, and the register button reads those fields together with the text inputs. On
 * success, save marks the session as logged in, stores the user and replaces this screen with
 * MainActivity.
 */
package td.app.education.tchadacademy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.core.content.FileProvider;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import td.app.education.tchadacademy.entity.Filiere;
import td.app.education.tchadacademy.entity.Niveau;
import td.app.education.tchadacademy.entity.ResponseJson;
import td.app.education.tchadacademy.entity.Utilisateur;
import td.app.education.tchadacademy.network.ApiClient;
import td.app.education.tchadacademy.network.ApiInterface;
import td.app.education.tchadacademy.utils.SessionStoreManager;

public class InscriptionActivity extends BaseActivity {


    /**
     * Session language read in onCreate; a value of "ar" (any case) picks the Arabic labels for
     * the level, field and marital-status lists.
     */
    private static String lang;
    private final String TAG = "InscriptionActivity";
    private Spinner dbNiveau,dbFiliere,dbSexe,dbLang,dbSituation;
    private List<Niveau>niveaux;
    private List<Filiere> filieres;
    private List<String> niveauList, filiereList;
    private String nom,prenom,sexe,etablis,site_mat,age,ville,telephone,login,password,email;
    private ImageView btn_retour;
    private Button btnInscription;
    /**
     * Language chosen in the form, not the session one; it starts empty, so the register check
     * fails until a language is picked.
     */
    private String mylang = "";
    private SessionStoreManager sessionStoreManager;
    /**
     * Server ids of the chosen level and field; id_niveau becomes 0 for the blank entry and
     * id_filire becomes null.
     */
    private Integer id_niveau, id_filire;
    /**
     * One user object, filled by the register button and then completed with the server's answer
     * in save.
     */
    Utilisateur utilisateur = new Utilisateur();
    /**
     * Each fixed list starts with an empty entry, so position 0 means nothing chosen and fails the
     * non-empty check.
     */
    private String[] listSexe = {"", "M", "F"};
    private String[] site_matrimoniales = {"","Celibataire","Marié(e)"};
    /**
     * Arabic labels at the same positions as site_matrimoniales, so one position maps to the same
     * stored value in both.
     */
    private String[] site_matrimoniales_ar = {"","عازب","متزوج"};
    private String[] listLang = {"","Français","النسخة العربية"};
    private EditText txtAge, txtEtablis,txtVille,txtTelephone,txtPrenom,txtLogin,txtPassword, txtNom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inscription);
        niveaux = new ArrayList<>();
        filieres = new ArrayList<>();
        filiereList = new ArrayList<>();
        niveauList = new ArrayList<>();

        // Views must be bound before setUpDropDownData and loadData, which set adapters on these
        // spinners.
        bindView();

        sessionStoreManager = new SessionStoreManager(this);
        // Read before the drop-downs are filled, since setUpDropDownData and the network callbacks
        // branch on it.
        lang = sessionStoreManager.getCurrentLang();
        setUpDropDownData();
        loadData();

        //code de  retour
        btn_retour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InscriptionActivity.this.finish();
            }
        });

        btnInscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {

                email = txtLogin.getText().toString().trim();
                login = txtLogin.getText().toString().trim();
                password = txtPassword.getText().toString().trim();
                prenom = txtPrenom.getText().toString().trim();
                nom = txtNom.getText().toString().trim();
                etablis = txtEtablis.getText().toString().trim();
                age = txtAge.getText().toString().trim();
                ville = txtVille.getText().toString().trim();
                telephone = txtTelephone.getText().toString().trim();

                // Name, establishment, city and field are not checked here; the level must be a
                // real entry, as its blank entry gives 0.
                if (!login.isEmpty() && !password.isEmpty() && !mylang.isEmpty() && !prenom.isEmpty()
                        && !telephone.isEmpty() && !sexe.isEmpty() && !site_mat.isEmpty() && !age.isEmpty()
                        && id_niveau != null && id_niveau > 0) {

                    utilisateur.setNom_utilisateur(nom);
                    utilisateur.setPrenom_utilisateur(prenom);
                    utilisateur.setSexe(sexe);
                    // Assumes the age text parses as an integer, since only emptiness is checked.
                    utilisateur.setAge(Integer.valueOf(age));
                    utilisateur.setSite_matrimoniale(site_mat);
                    utilisateur.setNivaux(id_niveau);
                    utilisateur.setLangue(mylang);
                    utilisateur.setVille(ville);
                    utilisateur.setEtablissement(etablis);
                    utilisateur.setEmail(email);
                    utilisateur.setTelephone(telephone);
                    utilisateur.setLogin(login);
                    utilisateur.setPassword(password);
                    save(utilisateur);

                } else {

                    showMyDialog((String) getText(R.string.error_fields), InscriptionActivity.this);
                }

            }

        });

    }

    /**
     * Fires both list requests at once; each callback fills its own spinner, so the two can finish
     * in either order.
     */
    public void loadData(){

        ApiInterface ai = ApiClient.getRetrofitInstance().create(ApiInterface.class);

        ai.get_niveau_inscription().enqueue(new Callback<List<Niveau>>() {
            @Override
            public void onResponse(Call<List<Niveau>> call, Response<List<Niveau>> response) {

                // Only HTTP 200 fills the spinner; other codes leave it without entries and show
                // nothing.
                if(response.code() == 200){

                    Log.w(TAG, "loadPost:size "+response.body());

                    // Keeps the server list so the selection listener can map a spinner position
                    // back to its item.
                    niveaux = response.body();
                    setNiveaux((ArrayList<Niveau>) niveaux);
                }

            }

            @Override
            public void onFailure(Call<List<Niveau>> call, Throwable t) {

                // A network failure on either request shows the same connection message, so both
                // failing shows it twice.
                showMyDialog((String) getText(R.string.erreur_lors_du_chargement_veuillez_v_rifier_votre_connexion_internet), InscriptionActivity.this);
                Log.w(TAG, "loadPost:onFailure onFailure"+call.toString());
            }
        });


        ai.get_filiere_inscription().enqueue(new Callback<List<Filiere>>() {
            @Override
            public void onResponse(Call<List<Filiere>> call, Response<List<Filiere>> response) {

                if(response.code() == 200){

                    Log.w(TAG, "loadPost:size "+response.body());

                    filieres = response.body();
                    setFiliere((ArrayList<Filiere>) filieres);
                }

            }

            @Override
            public void onFailure(Call<List<Filiere>> call, Throwable t) {

                showMyDialog((String) getText(R.string.erreur_lors_du_chargement_veuillez_v_rifier_votre_connexion_internet), InscriptionActivity.this);
                Log.w(TAG, "loadPost:onFailure onFailure"+call.toString());
            }
        });

    }

    /**
     * Builds the labels as one blank entry followed by each field's French or Arabic description,
     * in server order.
     */
    private void setFiliere(ArrayList<Filiere> list_filiere) {


        // Appends to the list set up in onCreate, so each call adds after whatever the list
        // already holds.
        filiereList.add("");

        for(Filiere filiere:list_filiere){

            if(lang.equalsIgnoreCase("ar")){

                filiereList.add(filiere.getDescription_filiere_ar());

            } else {

                filiereList.add(filiere.getDescription_filiere());
            }

        }

        ArrayAdapter adapterFilieres = new ArrayAdapter(this, android.R.layout.simple_spinner_item, filiereList);
        adapterFilieres.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dbFiliere.setAdapter(adapterFilieres);
        dbFiliere.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // position 0 is the empty entry, so items are shifted by one
                if (i > 0) {
                    // With labels ["", A, B], picking position 2 reads filieres.get(1), the item
                    // behind B.
                    id_filire = filieres.get(i - 1).getId_filiere();
                } else {
                    id_filire = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Same pattern as setFiliere for levels; the parameter hides the niveaux field but holds the
     * same list.
     */
    private void setNiveaux(ArrayList<Niveau> niveaux) {

        niveauList.add("");

        for (Niveau niveau:niveaux){

            if (lang.equalsIgnoreCase("ar")){

                niveauList.add(niveau.getLibelle_niveau_ar());
            }else {

                niveauList.add(niveau.getLibelle_niveau());
            }
        }

        ArrayAdapter adapterNiveaux = new ArrayAdapter(this, android.R.layout.simple_spinner_item, niveauList);
        adapterNiveaux.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dbNiveau.setAdapter(adapterNiveaux);
        dbNiveau.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // position 0 is the empty entry, so items are shifted by one
                if (i > 0) {
                    // With labels ["", A, B], position 1 reads niveaux.get(0), so id_niveau
                    // becomes that item's id.
                    id_niveau = niveaux.get(i - 1).getId_sys_niveau();
                } else {
                    // Zero rather than null, so the register check rejects it through its
                    // id_niveau > 0 test.
                    id_niveau = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public void setUpDropDownData() {

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter adapterSexe = new ArrayAdapter(this, android.R.layout.simple_spinner_item, listSexe);
        // Specify the layout to use when the list of choices appears
        adapterSexe.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dbSexe.setAdapter(adapterSexe);
        dbSexe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Stores the raw entry, so choosing the blank position gives "" and fails the
                // register check.
                sexe = listSexe[position];

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter adapterSite = new ArrayAdapter(this, android.R.layout.simple_spinner_item, site_matrimoniales);
        // Specify the layout to use when the list of choices appears
        adapterSite.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter adapterSiteAr = new ArrayAdapter(this, android.R.layout.simple_spinner_item, site_matrimoniales_ar);
        // Specify the layout to use when the list of choices appears
        adapterSiteAr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

       // Only the displayed labels depend on the session language; the listener below reads the
       // same position either way.
       if (lang.equalsIgnoreCase("ar")){

           dbSituation.setAdapter(adapterSiteAr);

       }else {

           dbSituation.setAdapter(adapterSite);

       }

        dbSituation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Always reads the French array, so an Arabic choice such as position 1 is stored
                // as "Celibataire".
                site_mat = site_matrimoniales[position];

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter adapterLang = new ArrayAdapter(this, android.R.layout.simple_spinner_item, listLang);
        // Specify the layout to use when the list of choices appears
        adapterLang.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dbLang.setAdapter(adapterLang);
        dbLang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The blank entry is ignored, so mylang keeps any earlier choice instead of being
                // cleared.
                if (listLang[position].isEmpty()){
                    return;
                }

                // "Français" maps to "fr" and any other non-empty entry to "ar".
                mylang = listLang[position].equalsIgnoreCase("Français") ? "fr" : "ar";

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Each call looks up the views once; the listeners and save rely on these fields being set.
     */
    public void bindView() {

        dbSexe = findViewById(R.id.txtSexe);
        dbLang = findViewById(R.id.txtLang);
        dbSituation = findViewById(R.id.txtSituation);
        dbNiveau = findViewById(R.id.txtNiveau);
        dbFiliere = findViewById(R.id.txtFiliere);

        txtAge = findViewById(R.id.txtAge);
        txtNom = findViewById(R.id.txtNom);
        txtVille = findViewById(R.id.txtVille);
        txtTelephone = findViewById(R.id.txtTelephone);
        txtPrenom = findViewById(R.id.txtPrenom);
        txtLogin = findViewById(R.id.txtLogin);
        btn_retour = findViewById(R.id.btn_retour);
        txtEtablis = findViewById(R.id.txtEtatblissement);
        txtPassword = findViewById(R.id.txtPassword);
        btnInscription = findViewById(R.id.btnInscription);

    }

    /**
     * Shows a blocking progress dialog, posts the user with the session language and acts on the
     * server's own status inside the reply.
     */
    private void save(Utilisateur utilisateur) {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setIcon(R.drawable.ic_logo);
        progressDialog.setTitle(R.string.encours_de_traitement);
        progressDialog.setMessage(getString(R.string.veuillez_patienter));
        progressDialog.show(); // SHOWING DIALOG

        ApiInterface ai = ApiClient.getRetrofitInstance().create(ApiInterface.class);

        // Calling JSON
        Call<ResponseJson> call = ai.save_user(lang, utilisateur);

        call.enqueue(new Callback<ResponseJson>() {
            @Override
            public void onResponse(Call<ResponseJson> call, Response<ResponseJson> response) {

                if (response.code() == 200) {
                    Log.w(TAG, "loadPost:onFailure onFailure" + response.message());

                    // HTTP 200 alone is not success; the reply body carries its own status, and
                    // only 200 there creates the session.
                    if (response.body().getStatus() == 200) {

                        progressDialog.setMessage(response.body().getMessage());
                        progressDialog.dismiss();

                        // Overwrites the sent values with those the server returns and adds the
                        // new id, so the saved session matches the server record.
                        utilisateur.setTelephone(response.body().getTelephone());
                        utilisateur.setPrenom_utilisateur(response.body().getPrenom_utilisateur());
                        utilisateur.setNom_utilisateur(response.body().getNom_utilisateur());
                        utilisateur.setEmail(response.body().getEmail());
                        utilisateur.setId(response.body().getId_utilisateur());

                        // LoggedIn Status
                        sessionStoreManager.setLoggedIn(true);
                        sessionStoreManager.saveUser(utilisateur);
                        Log.w(TAG, "loadPost:getStatus body" + utilisateur);

                        // Navigating to the next activity
                        Intent intent = new Intent(InscriptionActivity.this, MainActivity.class);
                        startActivity(intent);

                        overridePendingTransition(R.anim.pull_in_right, R.anim.pull_out_left);
                        // Finishing removes the form from the back stack, so Back from the main
                        // screen does not return here.
                        InscriptionActivity.this.finish();

                    } else {

                        // A refusal by the server shows its own message and keeps the form filled
                        // for another try.
                        showMyDialog(response.body().getMessage(), InscriptionActivity.this);

                        progressDialog.setMessage(response.body().getMessage());
                        progressDialog.dismiss();
                    }

                } else {
                    progressDialog.dismiss();
                    // Any HTTP code other than 200 shows the generic connection message, whatever
                    // the server sent.
                    showMyDialog(getString(R.string.erreur_lors_du_chargement_veuillez_v_rifier_votre_connexion_internet), InscriptionActivity.this);
                }

            }

            @Override
            public void onFailure(Call<ResponseJson> call, Throwable t) {

                // A transport failure closes the dialog and only logs, so the user sees no
                // message.
                progressDialog.hide();
                progressDialog.dismiss();

                Log.w("onFailure", "loadPost:onFailure onFailure" + call.toString());
            }
        });


    }

    /**
     * Empty subclass with all behaviour inherited from FileProvider; being static, it needs no
     * activity instance.
     */
    public static class GenericFileProvider extends FileProvider {}
}
