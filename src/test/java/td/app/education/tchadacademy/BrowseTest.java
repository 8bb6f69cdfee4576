/*
 * Opens NiveauActivity and ContenuActivity under Robolectric with the extras the app's screens
 * send: a Niveau, a Niveau with a Discipline, or the "bibliotheque" marker. Each test waits for
 * the stub's reply, then lays out the RecyclerViews so rows exist to read and click. The tests
 * cover the requests sent, page sizes, tab and search filtering and which viewer each content
 * opens. They also check that the language buttons restart the screen and fetch again with the new
 * lang.
 */
package td.app.education.tchadacademy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;

import td.app.education.tchadacademy.adapter.BibliothequeRecyclerAdapter;
import td.app.education.tchadacademy.adapter.ContenuRecyclerAdapter;
import td.app.education.tchadacademy.entity.Contenu;
import td.app.education.tchadacademy.entity.Discipline;
import td.app.education.tchadacademy.entity.Niveau;
import td.app.education.tchadacademy.network.ApiClient;
import td.app.education.tchadacademy.utils.SessionStoreManager;

/**
 * The subjects of a level, the library and the contents of a subject, on the stub's data.
 */
public class BrowseTest extends StubTestCase {

    /**
     * An adapter on the library list means the stub's books have arrived.
     */
    static NiveauActivity library() {
        Intent intent = new Intent().putExtra("bibliotheque", "bibliotheque");
        NiveauActivity activity = Robolectric.buildActivity(NiveauActivity.class, intent).setup().get();
        waitFor(() -> books(activity).getAdapter() != null);
        return activity;
    }

    static RecyclerView books(NiveauActivity activity) {
        return activity.findViewById(R.id.recyclerview_bibliotheque);
    }

    static String page(NiveauActivity activity) {
        return ((TextView) activity.findViewById(R.id.txt_page)).getText().toString();
    }

    /**
     * Waits for the progress bar to go, which happens on both success and error;
     * contentsServerErrorShowsTheErrorDialog relies on that.
     */
    static ContenuActivity contents(int idNiveau, String libelleNiveau, int idDiscipline, String libelleDiscipline) {
        Discipline discipline = new Discipline(idDiscipline, 1, libelleDiscipline, null, null);
        Intent intent = new Intent().putExtra("niveau", new Niveau(idNiveau, libelleNiveau)).putExtra("discipline", discipline);
        ContenuActivity activity = Robolectric.buildActivity(ContenuActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.linear_progress).getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Without a layout pass RecyclerView has no child views, so getChildAt would return null.
     */
    static RecyclerView list(ContenuActivity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        layoutAll(list);
        return list;
    }

    @Test
    public void levelSubjectsAreFetchedInTwoColumnsAndOpenTheirContents() {
        Niveau niveau = new Niveau(1, "6ème");
        niveau.setDescription_niveau("Classe de 6ème");
        NiveauActivity activity = Robolectric.buildActivity(NiveauActivity.class, new Intent().putExtra("niveau", niveau)).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerview_matieres);
        waitFor(() -> grid.getAdapter() != null);
        assertTrue(stub.requests.contains("GET disciplines?id_niveau=1&lang=fr"));
        // Subjects are shown in two columns, and the stub has 3 of them for level 1.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Classe de 6ème", ((TextView) activity.findViewById(R.id.classe_name)).getText().toString());
        layoutAll(grid);
        View first = grid.getChildAt(0);
        assertEquals("Mathématiques", ((TextView) first.findViewById(R.id.txt_libelle)).getText().toString());
        assertNotNull(((ImageView) first.findViewById(R.id.img_discipline)).getDrawable());

        // The Niveau sent on carries the 3 fetched subjects, so the next screen can show them
        // again without a request, as cachedSubjectsAreShownWithoutAsking checks.
        first.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContenuActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, ((Niveau) intent.getSerializableExtra("niveau")).getDisciplines().size());
        assertEquals(1, (int) ((Discipline) intent.getSerializableExtra("discipline")).getId_discipline());
    }

    @Test
    public void cachedSubjectsAreShownWithoutAsking() {
        Niveau niveau = new Niveau(2, "3ème");
        niveau.setDisciplines(new java.util.ArrayList<>(java.util.Arrays.asList(new Discipline(7, 1, "Latin", null, null))));
        NiveauActivity activity = Robolectric.buildActivity(NiveauActivity.class, new Intent().putExtra("niveau", niveau)).setup().get();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerview_matieres)).getAdapter().getItemCount());
        assertTrue(stub.requests.isEmpty());
    }

    /**
     * The stub's library gives 3 pages of eight: pages 1 and 2 hold 8 books and page 3 the last 4.
     * Previous on page 1 and next on page 3 both leave the page unchanged.
     */
    @Test
    public void libraryPagesByEightAndStopsAtBothEnds() {
        NiveauActivity activity = library();
        assertEquals("1/3 page", page(activity));
        assertEquals(8, books(activity).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.block_pagination).getVisibility());
        activity.findViewById(R.id.btn_precedent).performClick();
        assertEquals("1/3 page", page(activity));
        for (int i = 0; i < 3; i++) activity.findViewById(R.id.btn_suivant).performClick();
        assertEquals("3/3 page", page(activity));
        assertEquals(4, books(activity).getAdapter().getItemCount());
        activity.findViewById(R.id.btn_precedent).performClick();
        assertEquals("2/3 page", page(activity));
        assertEquals(8, books(activity).getAdapter().getItemCount());
        activity.findViewById(R.id.btn_precedent).performClick();
        assertEquals("1/3 page", page(activity));
        layoutAll(books(activity));
        assertEquals("Contes du Tchad", ((TextView) books(activity).getChildAt(0).findViewById(R.id.txt_libelle)).getText().toString());
    }

    /**
     * The search covers every book, not just the current page, and hides the pagination. Clearing
     * it brings back page 2, where the test was before searching.
     */
    @Test
    public void librarySearchFiltersAllBooksAndClearingRestoresThePage() {
        NiveauActivity activity = library();
        activity.findViewById(R.id.btn_suivant).performClick();
        EditText search = activity.findViewById(R.id.edt_rechercher_biblio);
        search.setText("tchad");
        waitFor(() -> books(activity).getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.block_pagination).getVisibility());
        // the subject's Arabic label is searched too
        search.setText("الفيزياء");
        waitFor(() -> books(activity).getAdapter().getItemCount() == 3);
        search.setText("");
        assertEquals(8, books(activity).getAdapter().getItemCount());
        assertEquals("2/3 page", page(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.block_pagination).getVisibility());
    }

    @Test
    public void aPdfBookOpensThePdfViewerWithoutComments() {
        NiveauActivity activity = library();
        layoutAll(books(activity));
        books(activity).getChildAt(5).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        books(activity).getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewPdfActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("hide", false));
        assertEquals("Contes du Tchad", ((Contenu) intent.getSerializableExtra("contenu")).getLibelle_contenu());
    }

    @Test
    public void contentsShowTheirHeaderAndTabsFilterByType() {
        // The stub's four contents split into two on the PDF tab and two on the video tab, the
        // second being audio; choosing a tab hides the all-contents list.
        ContenuActivity activity = contents(1, "6ème", 1, "Mathématiques");
        assertEquals("6ème > Mathématiques", ((TextView) activity.findViewById(R.id.niveau_matiere)).getText().toString());
        assertTrue(stub.requests.contains("GET contenus?id_niveau=1&id_discipline=1&lang=fr"));
        assertEquals(4, list(activity, R.id.recyclerview_contenu).getAdapter().getItemCount());
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        tabs.getTabAt(1).select();
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerview_contenu).getVisibility());
        RecyclerView pdf = list(activity, R.id.recyclerview_contenu_pdf);
        assertEquals(2, pdf.getAdapter().getItemCount());
        assertEquals("Exercices corrigés", ((TextView) pdf.getChildAt(1).findViewById(R.id.txt_libelle_contenu)).getText().toString());
        tabs.getTabAt(2).select();
        RecyclerView video = list(activity, R.id.recyclerview_contenu_video);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(2, video.getAdapter().getItemCount());
        assertEquals("Audio : les tables", ((TextView) video.getChildAt(1).findViewById(R.id.txt_libelle_contenu)).getText().toString());
    }

    @Test
    public void contentSearchGoesBackToAllAndMatchesTitleOrReference() {
        ContenuActivity activity = contents(1, "6ème", 1, "Mathématiques");
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        tabs.getTabAt(2).select();
        EditText search = activity.findViewById(R.id.edt_rechercher);
        // Typing switches back to the first tab. Matches come from the title, and the second
        // search matches the reference "vid-02".
        search.setText("exercices");
        assertEquals(0, tabs.getSelectedTabPosition());
        waitFor(() -> list(activity, R.id.recyclerview_contenu).getAdapter().getItemCount() == 1);
        search.setText("vid-02");
        waitFor(() -> list(activity, R.id.recyclerview_contenu).getAdapter().getItemCount() == 1);
        assertEquals("Vidéo : la division", ((TextView) list(activity, R.id.recyclerview_contenu).getChildAt(0)
                .findViewById(R.id.txt_libelle_contenu)).getText().toString());
    }

    @Test
    public void searchesLeaveTheShownListAloneWhileFiltering() throws Exception {
        // Android filters on a worker thread (Robolectric on the caller's), so that step alone
        // must not touch the list that the main thread shows.
        Method filtering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        // Calls the filtering step by itself, without publishing, so the adapter's count must stay
        // at the full list until the results are published.
        filtering.setAccessible(true);
        ContenuActivity activity = contents(1, "6ème", 1, "Mathématiques");
        ContenuRecyclerAdapter contents = (ContenuRecyclerAdapter) list(activity, R.id.recyclerview_contenu).getAdapter();
        filtering.invoke(contents.getFilter(), "exercices");
        assertEquals(4, contents.getItemCount());

        BibliothequeRecyclerAdapter books = (BibliothequeRecyclerAdapter) books(library()).getAdapter();
        filtering.invoke(books.getFilter(), "tchad");
        assertEquals(8, books.getItemCount());
    }

    @Test
    public void contentSearchSkipsContentsWithoutTitle() {
        // Of the 2 contents of subject 3, one has no title; the search must pass over it and keep
        // the one match.
        ContenuActivity activity = contents(1, "6ème", 3, "Sciences");
        assertEquals(2, list(activity, R.id.recyclerview_contenu).getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.edt_rechercher)).setText("eau");
        waitFor(() -> list(activity, R.id.recyclerview_contenu).getAdapter().getItemCount() == 1);
    }

    @Test
    public void contentsServerErrorShowsTheErrorDialog() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, stub.url() + "missing/");
        ContenuActivity activity = contents(1, "6ème", 1, "Mathématiques");
        assertEquals(activity.getString(R.string.erreur_lors_du_chargement_veuillez_v_rifier_votre_connexion_internet), dialogText());
    }

    @Test
    public void pdfAndExerciseOpenThePdfViewerOthersTheVideoOne() {
        ContenuActivity activity = contents(1, "6ème", 1, "Mathématiques");
        RecyclerView all = list(activity, R.id.recyclerview_contenu);
        // Row order in the stub is PDF, video, audio, exercise; the exercise opens the PDF viewer
        // too. Each intent carries the level, the subject and the content.
        String[] expected = {ViewPdfActivity.class.getName(), ViewYoutubActivity.class.getName(),
                ViewYoutubActivity.class.getName(), ViewPdfActivity.class.getName()};
        for (int i = 0; i < expected.length; i++) {
            all.getChildAt(i).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(expected[i], intent.getComponent().getClassName());
            assertEquals(1, (int) ((Niveau) intent.getSerializableExtra("niveau")).getId_sys_niveau());
            assertEquals(1, (int) ((Discipline) intent.getSerializableExtra("discipline")).getId_discipline());
            assertNotNull(intent.getSerializableExtra("contenu"));
        }
    }

    @Test
    public void aSubjectWithoutContentShowsNoCourse() {
        // With no contents for that level and subject, the no-course dialog shows.
        ContenuActivity activity = contents(3, "Terminale", 4, "Histoire-Géographie");
        assertEquals(activity.getString(R.string.auccun_cours), dialogText());
    }

    @Test
    public void arabicButtonRestartsContentsAskedInArabic() {
        ContenuActivity activity = contents(1, "6ème", 1, "Mathématiques");
        // The Arabic button stores "ar" and restarts the screen, which then asks for the contents
        // with lang=ar and shows Arabic tab labels.
        activity.findViewById(R.id.btn_ar).performClick();
        assertEquals("ar", new SessionStoreManager(activity).getCurrentLang());
        assertTrue(activity.isFinishing());
        ContenuActivity restarted = follow(activity, ContenuActivity.class);
        waitFor(() -> restarted.findViewById(R.id.linear_progress).getVisibility() == View.GONE);
        assertTrue(stub.requests.contains("GET contenus?id_niveau=1&id_discipline=1&lang=ar"));
        assertEquals("كل الدروس", ((TabLayout) restarted.findViewById(R.id.tablayout)).getTabAt(0).getText().toString());
        assertEquals("الكسور", ((TextView) list(restarted, R.id.recyclerview_contenu).getChildAt(0)
                .findViewById(R.id.txt_libelle_contenu)).getText().toString());

        restarted.findViewById(R.id.btn_fr).performClick();
        // The French button stores "En", the same code MainActivity stores for French.
        assertEquals("En", new SessionStoreManager(activity).getCurrentLang());
        ContenuActivity french = follow(restarted, ContenuActivity.class);
        assertEquals("Tous les cours", ((TabLayout) french.findViewById(R.id.tablayout)).getTabAt(0).getText().toString());
    }
}
