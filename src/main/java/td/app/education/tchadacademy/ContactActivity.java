/*
 * Collects a contact message from a form and posts it to the server in the session language.
 * onCreate binds the views, reads the language into lang, then wires the send button: it trims the
 * five fields, requires name, telephone and message, copies the fields into the shared Contact and
 * calls Save. Save shows a progress dialog and enqueues the request. The callback dismisses the
 * dialog, then either moves to MainActivity when the body status is 200 or shows the server or
 * connection message.
 */
package td.app.education.tchadacademy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import td.app.education.tchadacademy.entity.Contact;
import td.app.education.tchadacademy.entity.ResponseJson;
import td.app.education.tchadacademy.network.ApiClient;
import td.app.education.tchadacademy.network.ApiInterface;
import td.app.education.tchadacademy.utils.SessionStoreManager;

public class ContactActivity extends BaseActivity {
    /**
     * Static, so all instances share the language last read in onCreate; Save sends it with each
     * request.
     */
    private static String lang;
    private EditText edt_objet, edt_email_message, edt_nom, edt_message, edt_telephone;
    private Button btn_send_message;
    private ImageView  btn_retour;
    private String objet,telephone, nom, message, email;
    /**
     * One Contact per activity; each valid send overwrites all five fields before Save, so nothing
     * from an earlier attempt is kept.
     */
    private Contact contact = new Contact();
    SessionStoreManager sessionStoreManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        // Must run before the listeners are set, since btn_retour and btn_send_message stay null
        // until found.
        bindView();

        btn_retour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sessionStoreManager = new SessionStoreManager(this);
        lang = sessionStoreManager.getCurrentLang();

        btn_send_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nom = edt_nom .getText().toString().trim();
                email = edt_email_message.getText().toString().trim();
                telephone = edt_telephone.getText().toString().trim();
                objet = edt_objet.getText().toString().trim();
                message = edt_message.getText().toString().trim();

                // Email and subject are optional and are sent as empty strings when blank. For
                // example, name "A", telephone "1" and an empty message fail the check and show
                // the error as both a dialog and a toast.
                if (!nom.isEmpty() && !telephone.isEmpty() && !message.isEmpty()) {
                    contact.setEmail(email);
                    contact.setMessage(message);
                    contact.setObjet(objet);
                    contact.setNom(nom);
                    contact.setTelephone(telephone);
                    Save(contact);
                } else {
                    showMyDialog((String) getText(R.string.error_fields), ContactActivity.this);
                    Toast.makeText(ContactActivity.this, getText(R.string.error_fields), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void bindView() {
        edt_objet = findViewById(R.id.edt_objet);
        edt_telephone = findViewById(R.id.edt_telephone);
        edt_nom = findViewById(R.id.edt_nom);
        edt_message = findViewById(R.id.edt_message);
        btn_retour = findViewById(R.id.btn_retour);
        btn_send_message = findViewById(R.id.btn_send_message);
        edt_email_message = findViewById(R.id.edt_email_message);
    }

    public void Save(final Contact contact){
        final ProgressDialog progressDialog = new ProgressDialog(ContactActivity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setIcon(R.drawable.ic_logo);
        progressDialog.setTitle(R.string.encours_de_traitement);
        progressDialog.setMessage(getString(R.string.veuillez_patienter));
        progressDialog.show();
        ApiInterface service = ApiClient.getRetrofitInstance().create(ApiInterface.class);
        // enqueue runs the call in the background and delivers onResponse or onFailure on the main
        // thread, so the dialogs and navigation below can touch views.
        service.save_contact(lang,contact).enqueue(new Callback<ResponseJson>() {
            @Override
            public void onResponse(Call<ResponseJson> call, Response<ResponseJson> response) {
                // There are two checks: the HTTP code must be 200, and then the status inside the
                // JSON body must also be 200. An HTTP 200 with a body status of 400 shows the
                // server's message and keeps the form open.
                if (response.code() == 200){
                    if (response.body().getStatus() == 200) {

                        progressDialog.setMessage(response.body().getMessage());
                        progressDialog.dismiss();
                        showMyDialog(response.body().getMessage(), ContactActivity.this);

                        // finish removes this screen after MainActivity starts, so going back does
                        // not return to the sent form.
                        Intent intent = new Intent(ContactActivity.this, MainActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.pull_in_right, R.anim.pull_out_left);
                        finish();

                    }else{
                        showMyDialog(response.body().getMessage(), ContactActivity.this);
                        progressDialog.setMessage( response.body().getMessage());
                        progressDialog.dismiss();
                    }

                } else {
                    // Any HTTP code other than 200 gets the generic loading message, not the
                    // server text.
                    progressDialog.dismiss();
                    showMyDialog(getString(R.string.erreur_lors_du_chargement_veuillez_v_rifier_votre_connexion_internet), ContactActivity.this);
                }
            }


            @Override
            public void onFailure(Call<ResponseJson> call, Throwable t) {
                // Reached when no HTTP response arrives at all.
                progressDialog.hide();
                progressDialog.dismiss();
                showMyDialog(getString(R.string.pas_de_connexion), ContactActivity.this);
                Toast.makeText(ContactActivity.this, R.string.pas_de_connexion, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
