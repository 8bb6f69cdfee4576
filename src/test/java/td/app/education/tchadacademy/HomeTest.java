package td.app.education.tchadacademy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import td.app.education.tchadacademy.adapter.NiveauRecyclerAdapter;
import td.app.education.tchadacademy.entity.Discipline;
import td.app.education.tchadacademy.entity.Niveau;
import td.app.education.tchadacademy.utils.SessionStoreManager;

/**
 * The splash, the home screen and its menu.
 */
public class HomeTest extends StubTestCase {

    static MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recyclerview_niveaux);
        waitFor(() -> list.getAdapter() != null);
        layoutAll(list);
        return home;
    }

    static ViewGroup card(MainActivity home, int position) {
        return (ViewGroup) ((RecyclerView) home.findViewById(R.id.recyclerview_niveaux)).getChildAt(position);
    }

    @Test
    public void splashAppliesTheStoredLanguageThenOpensHome() {
        new SessionStoreManager(RuntimeEnvironment.getApplication()).storeCurrentLang("ar");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("ar", splash.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The splash's thread starts home, then finishes: wait for the last step.
        waitFor(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeShowsTheErrorDialogWhenTheServerIsDown() throws Exception {
        openWithTheServerDown(MainActivity.class);
    }

    @Test
    public void homeListsLevelsWithTheirSubjects() {
        MainActivity home = home();
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.recyclerview_niveaux)).getAdapter().getItemCount());
        ViewGroup card = card(home, 0);
        assertEquals("Classe de 6ème", ((TextView) card.findViewById(R.id.classe_name)).getText().toString());
        ViewGroup buttons = card.findViewById(R.id.linear_btn_cours);
        assertEquals(3, buttons.getChildCount());
        assertEquals("Mathématiques", ((Button) buttons.getChildAt(0)).getText().toString());
        assertEquals("Sciences", ((Button) buttons.getChildAt(2)).getText().toString());
        assertTrue(stub.requests.contains("GET niveaux?lang=fr"));
    }

    @Test
    public void cardSubjectAndLibraryOpenTheirScreens() {
        MainActivity home = home();
        card(home, 1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NiveauActivity.class.getName(), intent.getComponent().getClassName());
        Niveau niveau = (Niveau) intent.getSerializableExtra("niveau");
        assertEquals(2, (int) niveau.getId_sys_niveau());
        assertEquals(3, niveau.getDisciplines().size());

        ((ViewGroup) card(home, 0).findViewById(R.id.linear_btn_cours)).getChildAt(1).performClick();
        intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ContenuActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, (int) ((Niveau) intent.getSerializableExtra("niveau")).getId_sys_niveau());
        assertEquals("Français", ((Discipline) intent.getSerializableExtra("discipline")).getLibelle_discipline());

        home.findViewById(R.id.btn_bibliotheque).performClick();
        intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NiveauActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getStringExtra("bibliotheque").isEmpty());
    }

    @Test
    public void aRecycledCardShowsOnlyItsOwnLevelsSubjects() {
        MainActivity home = home();
        Niveau two = new Niveau(5, "Deux");
        two.setDisciplines(Arrays.asList(new Discipline(1, 1, "Mathématiques", null, null), new Discipline(2, 1, "Français", null, null)));
        NiveauRecyclerAdapter adapter = new NiveauRecyclerAdapter(new ArrayList<>(Arrays.asList(new Niveau(4, "Vide"), two)), home, home);
        NiveauRecyclerAdapter.RecylerViewHolder holder = adapter.createViewHolder(home.findViewById(R.id.recyclerview_niveaux), 0);
        adapter.bindViewHolder(holder, 0);
        TextView noCourse = holder.itemView.findViewById(R.id.txt_discipline);
        assertEquals(home.getString(R.string.auccun_cours), noCourse.getText().toString());
        adapter.bindViewHolder(holder, 1);
        adapter.bindViewHolder(holder, 1);
        assertEquals("", noCourse.getText().toString());
        assertEquals(2, ((ViewGroup) holder.itemView.findViewById(R.id.linear_btn_cours)).getChildCount());
    }

    @Test
    public void menuOpensAccountScreensAndLogoutShowsLoginAgain() {
        new SessionStoreManager(RuntimeEnvironment.getApplication()).setLoggedIn(true);
        MainActivity home = home();
        Toolbar toolbar = home.findViewById(R.id.my_toolbar);
        assertFalse(toolbar.getMenu().findItem(R.id.action_connexion).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.action_contact, 0);
        follow(home, ContactActivity.class);

        toolbar.getMenu().performIdentifierAction(R.id.action_deconnexion, 0);
        assertTrue(home.isFinishing());
        MainActivity restarted = follow(home, MainActivity.class);
        Toolbar menu = restarted.findViewById(R.id.my_toolbar);
        assertTrue(menu.getMenu().findItem(R.id.action_connexion).isVisible());
        assertTrue(menu.getMenu().findItem(R.id.action_register).isVisible());
        assertFalse(menu.getMenu().findItem(R.id.action_deconnexion).isVisible());
        menu.getMenu().performIdentifierAction(R.id.action_register, 0);
        follow(restarted, InscriptionActivity.class);
    }

    @Test
    public void arabicFromTheMenuRestartsHomeInArabic() {
        MainActivity home = home();
        ((Toolbar) home.findViewById(R.id.my_toolbar)).getMenu().performIdentifierAction(R.id.action_ar, 0);
        assertEquals("ar", new SessionStoreManager(home).getCurrentLang());
        MainActivity restarted = follow(home, MainActivity.class);
        RecyclerView list = restarted.findViewById(R.id.recyclerview_niveaux);
        waitFor(() -> list.getAdapter() != null);
        layoutAll(list);
        assertEquals("المكتبة", ((Button) restarted.findViewById(R.id.btn_bibliotheque)).getText().toString());
        assertEquals("السنة السادسة", ((TextView) card(restarted, 0).findViewById(R.id.classe_name)).getText().toString());
        assertTrue(stub.requests.contains("GET niveaux?lang=ar"));
    }
}
