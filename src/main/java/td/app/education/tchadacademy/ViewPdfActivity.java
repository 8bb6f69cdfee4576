/*
 * Reads the Contenu from the intent, fills the title, sets up the comment list and starts the
 * download, in that order. The static showCommentaires is shared with ViewYoutubActivity. The
 * download callback writes the body to one cache file per content id, so opening the same content
 * again overwrites it. It then gets a content URI from FileProvider and starts ACTION_VIEW with
 * read access granted. HTTP and write errors go through the same failure path as network errors.
 */
package td.app.education.tchadacademy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import td.app.education.tchadacademy.adapter.CommentaireItemClickListener;
import td.app.education.tchadacademy.adapter.CommentaireRecyclerAdapter;
import td.app.education.tchadacademy.entity.Commentaire;
import td.app.education.tchadacademy.entity.Contenu;
import td.app.education.tchadacademy.network.ApiClient;
import td.app.education.tchadacademy.network.ApiInterface;

/**
 * Shows a PDF content's title and comments (none when the "hide" extra is true), downloads the
 * PDF into the cache and hands it to a PDF viewer through GenericFileProvider.
 */
public class ViewPdfActivity extends BaseActivity implements CommentaireItemClickListener {
    private static final String TAG = "ViewPdfActivity";
    /**
     * Kept as a field because the download callback needs its id and link after onCreate returns.
     */
    private Contenu contenu;
    private View linear_progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pdf);
        linear_progress = findViewById(R.id.linear_progress);
        // onCreate uses this at once, so every caller must pass a Contenu under "contenu".
        contenu = (Contenu) getIntent().getSerializableExtra("contenu");
        ((TextView) findViewById(R.id.txt_titre)).setText(contenu.getLibelle_contenu());

        // The library passes hide as true (see
        // BrowseTest.aPdfBookOpensThePdfViewerWithoutComments); when the extra is missing it
        // counts as false.
        showCommentaires(findViewById(R.id.recyclerview_commentaires), contenu, getIntent().getBooleanExtra("hide", false), this);
        download();
    }

    /**
     * Lists the content's comments, with their replies, for both viewers; hides the list when asked
     * to or when there are none.
     */
    static <A extends BaseActivity & CommentaireItemClickListener> void showCommentaires(RecyclerView list, Contenu contenu, boolean hide, A activity) {
        // The type bound lets one argument serve as both the Context for the layout manager and
        // the comment listener. A null comment list hides the view.
        if (hide || contenu.getCommentaires() == null) {
            list.setVisibility(View.GONE);
        } else {
            list.setLayoutManager(new LinearLayoutManager(activity));
            list.setAdapter(new CommentaireRecyclerAdapter((ArrayList<Commentaire>) contenu.getCommentaires(), activity, activity));
        }
    }

    private void download() {
        ApiInterface apiInterface = ApiClient.getRetrofitInstance().create(ApiInterface.class);
        // Retrofit's @Url takes lien_contenu as given when it is absolute and resolves it against
        // ApiClient's base URL when it is relative.
        apiInterface.download(contenu.getLien_contenu()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Hidden first, so the success path and both error paths all clear the progress
                // bar.
                linear_progress.setVisibility(View.GONE);
                // For content id 12 this is "contenu_12.pdf" in the cache directory.
                File file = new File(getCacheDir(), "contenu_" + contenu.getId_contenu() + ".pdf");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // The status is checked inside the try, so a non-200 reply reaches the same
                    // catch, dialog and log as a write error.
                    if (response.code() != 200) throw new IOException("HTTP " + response.code());
                    // bytes() reads the whole body into memory before it is written.
                    out.write(response.body().bytes());
                } catch (IOException e) {
                    // Reusing onFailure gives one dialog and log for every failure; the return
                    // keeps the viewer from starting on a file that was not written.
                    onFailure(call, e);
                    return;
                }
                // The authority must match the provider declared for this package with the
                // ".provider" suffix, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(ViewPdfActivity.this, getPackageName() + ".provider", file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/pdf");
                // Without this flag the external viewer could not read the app's cache file
                // through the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                linear_progress.setVisibility(View.GONE);
                showMyDialog((String) getText(R.string.erreur_lors_du_chargement_veuillez_v_rifier_votre_connexion_internet), ViewPdfActivity.this);
                Log.w(TAG, "download:onFailure " + t.getMessage());
            }
        });
    }

    /**
     * A tap on a comment shows its reply.
     */
    @Override
    public void onItem(int position, Commentaire commentaire) {
        showMyDialog(commentaire.getReponse_commentaire(), this);
    }
}
