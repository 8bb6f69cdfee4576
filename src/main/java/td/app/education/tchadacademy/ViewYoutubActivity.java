/*
 * Reads the Contenu extra, sets its title, and loads its lien_contenu into a WebView with
 * JavaScript on. It shows the comments through ViewPdfActivity.showCommentaires with hide fixed to
 * false, so only a null comment list hides them. A tap on a comment opens its reply in a dialog.
 */
package td.app.education.tchadacademy;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import td.app.education.tchadacademy.adapter.CommentaireItemClickListener;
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
        // With a WebViewClient set, links are loaded inside this WebView instead of being handed
        // to an external browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(contenu.getLien_contenu());

        ViewPdfActivity.showCommentaires(findViewById(R.id.recyclerview_commentaires), contenu, false, this);
    }

    /**
     * A tap on a comment shows its reply.
     */
    @Override
    public void onItem(int position, Commentaire commentaire) {
        showMyDialog(commentaire.getReponse_commentaire(), this);
    }
}
