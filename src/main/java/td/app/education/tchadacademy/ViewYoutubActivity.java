package td.app.education.tchadacademy;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import td.app.education.tchadacademy.adapter.CommentaireItemClickListener;
import td.app.education.tchadacademy.adapter.CommentaireRecyclerAdapter;
import td.app.education.tchadacademy.entity.Commentaire;
import td.app.education.tchadacademy.entity.Contenu;

/**
 * Plays a video or audio content: its link in a WebView, its title, and its comments below.
 */
public class ViewYoutubActivity extends BaseActivity implements CommentaireItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_youtub);
        Contenu contenu = (Contenu) getIntent().getSerializableExtra("contenu");
        ((TextView) findViewById(R.id.txt_titre)).setText(contenu.getLibelle_contenu());

        WebView webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(contenu.getLien_contenu());

        RecyclerView recyclerview_commentaires = findViewById(R.id.recyclerview_commentaires);
        if (contenu.getCommentaires() == null) {
            recyclerview_commentaires.setVisibility(View.GONE);
        } else {
            recyclerview_commentaires.setLayoutManager(new LinearLayoutManager(this));
            recyclerview_commentaires.setAdapter(new CommentaireRecyclerAdapter((ArrayList<Commentaire>) contenu.getCommentaires(), this, this));
        }
    }

    /**
     * A tap on a comment shows its reply.
     */
    @Override
    public void onItem(int position, Commentaire commentaire) {
        showMyDialog(commentaire.getReponse_commentaire(), this);
    }
}
