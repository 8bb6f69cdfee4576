/*
 * Login screen that checks the typed login and password are not empty and sends them, with the
 * stored language, to the check_login endpoint. The click handler fills the shared utilisateur
 * field and calls login(). Its asynchronous callback either saves the returned profile in the
 * session and moves to MainActivity, or shows a dialog with the server's message. bindView must
 * run before any listener is attached. Two more buttons go back or open InscriptionActivity.
 */
package td.app.education.tchadacademy;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import td.app.education.tchadacademy.entity.ResponseJson;
import td.app.education.tchadacademy.entity.Utilisateur;
import td.app.education.tchadacademy.network.ApiClient;
import td.app.education.tchadacademy.network.ApiInterface;
import td.app.education.tchadacademy.utils.SessionStoreManager;

public class ConnexionActivity extends AppCompatActivity {

    private  final String TAG = "ConnectionActivity";
    private EditText txtLogin;
    private EditText txtPassword;
    private Button btnConnection;
    private ImageView btn_retour;
    private Button btnInscription;
    private SessionStoreManager sessionStoreManager;
    private String login;
    private String password;
    /**
     * Static, so it is shared by all instances. It is set from the session in onCreate and sent
     * with every login request.
     */
    private static String lang;
    /**
     * One object reused for every attempt: each click overwrites its credentials, and a successful
     * reply adds the profile fields to it.
     */
    Utilisateur utilisateur = new Utilisateur();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connexion);
        sessionStoreManager = new SessionStoreManager(this);
        lang = sessionStoreManager.getCurrentLang();
        // Must come before the listeners below, since they are attached to the views this call
        // looks up.
        bindView();

        btn_retour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnexionActivity.this.finish();
            }
        });
        btnInscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConnexionActivity.this, InscriptionActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.pull_out_left); // Transition goes from right to left
            }
        });

        btnConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.w(TAG, "signInWithEmail:failure " + txtLogin.getText().toString());
                login = txtLogin.getText().toString().trim();
                password = txtPassword.getText().toString().trim();
                // Values are trimmed first, so input made only of spaces counts as empty and no
                // request is sent.
                if (login.isEmpty()  || password.isEmpty() ) {
                    Toast.makeText(ConnexionActivity.this,getText(R.string.error_fields), Toast.LENGTH_SHORT).show();
                } else {
                    System.out.println("ok");
                    // The same typed value fills both the email and the login of the request.
                    utilisateur.setEmail(login);
                    utilisateur.setLogin(login);
                    utilisateur.setPassword(password);
                    login(utilisateur);
                }
            }
        });
    }

    /**
     * Shows an indeterminate progress dialog, then enqueues the request so the network call runs
     * off the UI thread. On Android, Retrofit delivers the callbacks back on the main thread,
     * where dialogs and activity changes are allowed.
     */
    private void login(Utilisateur utilisateur){
        final ProgressDialog progressDialog = new ProgressDialog(ConnexionActivity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setIcon(R.drawable.ic_logo);

        progressDialog.setTitle(R.string.encours_de_traitement);
        progressDialog.setMessage(getString(R.string.veuillez_patienter));
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getRetrofitInstance().create(ApiInterface.class);
        Call<ResponseJson> call = apiInterface.check_login(lang, utilisateur);
        call.enqueue(new Callback<ResponseJson>() {
            @Override
            public void onResponse(Call<ResponseJson> call, Response<ResponseJson> response) {
                // Success needs both the HTTP code and the status inside the body to be 200. An
                // HTTP error only closes the progress dialog and shows no message.
                if(response.code() == 200){
                if (response.body().getStatus() == 200) {
                    progressDialog.setMessage(response.body().getMessage());
                    progressDialog.dismiss();

                    // The passed utilisateur and this field are the same object, so the profile is
                    // added next to the credentials already set.
                    ConnexionActivity.this.utilisateur.setTelephone(response.body().getTelephone());
                    ConnexionActivity.this.utilisateur.setPrenom_utilisateur(response.body().getPrenom_utilisateur());
                    ConnexionActivity.this.utilisateur.setNom_utilisateur(response.body().getNom_utilisateur());
                    ConnexionActivity.this.utilisateur.setEmail(response.body().getEmail());
                    ConnexionActivity.this.utilisateur.setId(response.body().getId_utilisateur());
                    // Both the logged-in flag and the full user are stored in the session before
                    // MainActivity starts.
                    sessionStoreManager.setLoggedIn(true);
                    sessionStoreManager.saveUser(ConnexionActivity.this.utilisateur);
                    Log.w(TAG, "loadPost:getStatus body" + sessionStoreManager.getSavedUser());

                    // Start the next activity

                    Intent intent = new Intent(ConnexionActivity.this, MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.pull_in_right, R.anim.pull_out_left); // Transition goes from right to left
                    // Finishing removes the login screen from the back stack, so pressing back in
                    // MainActivity does not return here.
                    finish();
                }  else{
                    // A body status other than 200 shows the server's message in the sign-up
                    // dialog.
                    showInscriptionDialog(response.body().getMessage());
                    progressDialog.setMessage(response.body().getMessage());
                    progressDialog.dismiss();
                }
                } else {
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<ResponseJson> call, Throwable t) {
                progressDialog.hide();
                progressDialog.dismiss();
                Log.w(TAG, "loadPost:onFailure onFailure" + call.toString());
                Toast.makeText(ConnexionActivity.this,getText(R.string.pas_de_connexion), Toast.LENGTH_SHORT).show();
            }
        });

    }
    public void bindView(){
        txtLogin = findViewById(R.id.txtLogin);
        btn_retour = findViewById(R.id.btn_retour);
        txtPassword = findViewById(R.id.txtPassword);
        btnConnection = findViewById(R.id.btnConnection);
        btnInscription = findViewById(R.id.btnInscription);

    }

    /**
     * Same steps as BaseActivity.showMyDialog, bound to this activity: show the message, then on
     * confirm close the dialog, relabel the button and clear the number field.
     */
    private void showInscriptionDialog(String msg){
        Dialog dialog = new Dialog(ConnexionActivity.this);
        dialog.setContentView(R.layout.inscription_dialog);
        TextView text = dialog.findViewById(R.id.txt_title);
        text.setText(msg);
        dialog.show();
        final Button bt_ok = dialog.findViewById(R.id.btn_valider);
        final EditText txt_tel = dialog.findViewById(R.id.txt_numero);

        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                bt_ok.setText(R.string.sucess_suscription);
                txt_tel.setText(null);

            }
        });
    }

}
