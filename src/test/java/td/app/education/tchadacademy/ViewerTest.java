package td.app.education.tchadacademy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import td.app.education.tchadacademy.entity.Contenu;

/**
 * The PDF and video viewers with their comments, opened from the screens that start them.
 */
public class ViewerTest extends StubTestCase {

    /** FileProvider keeps each authority's roots in a static cache; each test has its own cache dir. */
    @Before
    public void forgetProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static <T extends BaseActivity> T open(android.app.Activity from, int position, Class<T> viewer) {
        RecyclerView list = from.findViewById(from instanceof NiveauActivity ? R.id.recyclerview_bibliotheque : R.id.recyclerview_contenu);
        layoutAll(list);
        list.getChildAt(position).performClick();
        return follow(from, viewer);
    }

    static RecyclerView comments(BaseActivity viewer) {
        RecyclerView list = viewer.findViewById(R.id.recyclerview_commentaires);
        layoutAll(list);
        return list;
    }

    @Test
    public void pdfIsDownloadedAndHandedOnThroughTheProviderWithItsComments() throws Exception {
        ViewPdfActivity viewer = open(BrowseTest.contents(1, "6ème", 1, "Mathématiques"), 0, ViewPdfActivity.class);
        assertEquals("Les fractions", ((TextView) viewer.findViewById(R.id.txt_titre)).getText().toString());
        waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        Intent intent = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/pdf", intent.getType());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = intent.getData();
        assertEquals("td.app.education.tchadacademy.provider", uri.getAuthority());
        try (InputStream in = viewer.getContentResolver().openInputStream(uri)) {
            byte[] bytes = new byte[4096];
            int n = in.read(bytes);
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/cours.pdf")), java.util.Arrays.copyOf(bytes, n));
        }

        RecyclerView comments = comments(viewer);
        assertEquals(View.VISIBLE, comments.getVisibility());
        assertEquals(2, comments.getAdapter().getItemCount());
        View first = comments.getChildAt(0);
        assertEquals("Amina", ((TextView) first.findViewById(R.id.txt_auteur)).getText().toString());
        assertEquals("Très clair, merci", ((TextView) first.findViewById(R.id.txt_commentaire)).getText().toString());
        first.performClick();
        assertEquals("Merci Amina, bon courage !", dialogText());
    }

    @Test
    public void pdfFromTheLibraryHidesComments() {
        ViewPdfActivity viewer = open(BrowseTest.library(), 0, ViewPdfActivity.class);
        assertEquals(View.GONE, viewer.findViewById(R.id.recyclerview_commentaires).getVisibility());
        waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
    }

    @Test
    public void failedDownloadShowsTheConnectionError() throws Exception {
        Contenu contenu = new Contenu();
        contenu.setLibelle_contenu("Les fractions");
        contenu.setLien_contenu(closedServerUrl() + "files/cours.pdf");
        ViewPdfActivity viewer = Robolectric.buildActivity(ViewPdfActivity.class, new Intent().putExtra("contenu", contenu)).setup().get();
        String error = viewer.getString(R.string.erreur_lors_du_chargement_veuillez_v_rifier_votre_connexion_internet);
        waitFor(() -> error.equals(dialogText()));
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void videoLinkLoadsInTheWebViewWithItsComments() {
        ViewYoutubActivity viewer = open(BrowseTest.contents(1, "6ème", 1, "Mathématiques"), 1, ViewYoutubActivity.class);
        assertEquals("Vidéo : la division", ((TextView) viewer.findViewById(R.id.txt_titre)).getText().toString());
        WebView web = viewer.findViewById(R.id.webview);
        assertEquals(stub.url() + "files/video.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        RecyclerView comments = comments(viewer);
        assertEquals(1, comments.getAdapter().getItemCount());
        assertEquals("Nous allons la refaire.", ((TextView) comments.getChildAt(0).findViewById(R.id.txt_reponse_commentaire)).getText().toString());
        comments.getChildAt(0).performClick();
        assertEquals("Nous allons la refaire.", dialogText());
    }
}
