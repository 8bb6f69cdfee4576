/*
 * Drives the real activities under Robolectric against StubTestCase's stub server. Helpers fill
 * EditTexts and Spinners and press the submit buttons, and waitFor holds each test until the
 * asynchronous Retrofit callbacks have taken effect. Assertions cover three sides: what the stub
 * received (requests, users, contacts), what SessionStoreManager stored, and what the screen shows
 * in toasts, dialogs and the finishing state. Some tests repoint ApiClient through its system
 * property, at a missing path or a closed server, which ApiClient reads again on each call.
 */
package td.app.education.tchadacademy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import td.app.education.tchadacademy.network.ApiClient;
import td.app.education.tchadacademy.utils.SessionStoreManager;

/**
 * Login, registration and the contact form against the stub server.
 */
public class AccountTest extends StubTestCase {

    /**
     * Sets the text directly, with no key events, which is enough for activities that read the
     * fields on click.
     */
    static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Turns the saved user back into JSON so tests can compare it key by key with what the server
     * received.
     */
    static JsonObject savedUser(android.content.Context context) {
        return new Gson().toJsonTree(new SessionStoreManager(context).getSavedUser()).getAsJsonObject();
    }

    /**
     * Waits until the spinners hold 4 levels and 3 filières, so the lists have loaded before a
     * test selects from them.
     */
    static InscriptionActivity registration() {
        InscriptionActivity activity = Robolectric.buildActivity(InscriptionActivity.class).setup().get();
        waitFor(() -> ((Spinner) activity.findViewById(R.id.txtNiveau)).getCount() == 4
                && ((Spinner) activity.findViewById(R.id.txtFiliere)).getCount() == 3);
        return activity;
    }

    static void select(android.app.Activity activity, int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
        // The condition is already true; the call is kept for what waitFor runs before it checks,
        // so work queued by the selection can finish.
        waitFor(() -> true);
    }

    /** Fills every field of the registration form; Français, 6ème. */
    static InscriptionActivity register(String login) {
        InscriptionActivity activity = registration();
        // Position 1 is sent as nivaux 1, as registrationStoresTheUserLogsInAndOpensHome checks.
        select(activity, R.id.txtNiveau, 1);
        return submit(activity, login);
    }

    /** Fills every field but the level, then taps register. */
    static InscriptionActivity submit(InscriptionActivity activity, String login) {
        type(activity, R.id.txtNom, "Mahamat");
        type(activity, R.id.txtPrenom, "Zara");
        type(activity, R.id.txtAge, "15");
        type(activity, R.id.txtTelephone, "66000000");
        type(activity, R.id.txtLogin, login);
        type(activity, R.id.txtPassword, "secret");
        // Positions 2, 1 and 1 give sexe "F", site_matrimoniale "Celibataire" and langue "fr" in
        // the request.
        select(activity, R.id.txtSexe, 2);
        select(activity, R.id.txtSituation, 1);
        select(activity, R.id.txtLang, 1);
        activity.findViewById(R.id.btnInscription).performClick();
        return activity;
    }

    static ConnexionActivity login(String login, String password) {
        ConnexionActivity activity = Robolectric.buildActivity(ConnexionActivity.class).setup().get();
        type(activity, R.id.txtLogin, login);
        type(activity, R.id.txtPassword, password);
        activity.findViewById(R.id.btnConnection).performClick();
        return activity;
    }

    @Test
    public void loginWithEmptyFieldsShowsErrorAndSendsNothing() {
        // A login of spaces counts as empty, so the error toast shows and no request reaches the
        // stub.
        ConnexionActivity activity = login("   ", "");
        waitFor(() -> true);
        assertEquals(activity.getString(R.string.error_fields), ShadowToast.getTextOfLatestToast());
        assertTrue(stub.requests.isEmpty());
    }

    @Test
    public void registrationStoresTheUserLogsInAndOpensHome() {
        InscriptionActivity activity = register("zara@example.td");
        // Registration finishes the form and starts MainActivity; follow moves on to that started
        // screen.
        waitFor(activity::isFinishing);
        follow(activity, MainActivity.class);
        assertTrue(new SessionStoreManager(activity).isLoggedIn());
        // The last user the stub stored is the one just registered.
        JsonObject sent = stub.users.get(stub.users.size() - 1);
        assertEquals("zara@example.td", sent.get("login").getAsString());
        assertEquals("F", sent.get("sexe").getAsString());
        assertEquals("Celibataire", sent.get("site_matrimoniale").getAsString());
        assertEquals("fr", sent.get("langue").getAsString());
        assertEquals(1, sent.get("nivaux").getAsInt());
        assertEquals(15, sent.get("age").getAsInt());
        JsonObject saved = savedUser(activity);
        // The session keeps the id the stub assigned, under the key id.
        assertEquals(sent.get("id_utilisateur").getAsInt(), saved.get("id").getAsInt());
        assertEquals("Zara", saved.get("prenom_utilisateur").getAsString());
    }

    @Test
    public void registrationWithATakenLoginShowsTheServerMessageAndKeepsTheForm() {
        // The first registration must finish before the second is sent, so the login is already
        // taken when the second arrives.
        waitFor(register("taken")::isFinishing);
        InscriptionActivity again = register("taken");
        waitFor(() -> "Ce login est déjà utilisé".equals(dialogText()));
        assertFalse(again.isFinishing());
        assertEquals("taken", ((EditText) again.findViewById(R.id.txtLogin)).getText().toString());
    }

    @Test
    public void registrationWithMissingFieldsShowsErrorAndSendsNothing() {
        InscriptionActivity activity = registration();
        // registration() itself sent the two list requests, so they are cleared before checking
        // that the click sends nothing.
        stub.requests.clear();
        type(activity, R.id.txtLogin, "someone");
        type(activity, R.id.txtPassword, "secret");
        activity.findViewById(R.id.btnInscription).performClick();
        assertEquals(activity.getString(R.string.error_fields), dialogText());
        waitFor(() -> true);
        assertTrue(stub.requests.isEmpty());
    }

    @Test
    public void registrationWithoutTheLevelListAsksForTheFields() throws Exception {
        // With the server down, the level spinner never fills; submit fills everything else, and
        // the missing level alone gives the fields error.
        InscriptionActivity activity = openWithTheServerDown(InscriptionActivity.class);
        submit(activity, "zara");
        assertEquals(activity.getString(R.string.error_fields), dialogText());
    }

    @Test
    public void serverErrorsCloseTheProgressAndSaySo() {
        InscriptionActivity registration = registration();
        select(registration, R.id.txtNiveau, 1);
        // Switched after the lists loaded, so only the submit hits the missing path and gets an
        // error reply.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, stub.url() + "missing/");
        submit(registration, "zara");
        String error = registration.getString(R.string.erreur_lors_du_chargement_veuillez_v_rifier_votre_connexion_internet);
        waitFor(() -> error.equals(dialogText()) && noProgressShown());
        assertFalse(registration.isFinishing());

        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        type(contact, R.id.edt_nom, "Achta");
        type(contact, R.id.edt_telephone, "66112233");
        type(contact, R.id.edt_message, "Bonjour");
        // Clears the dialogs shown so far, so the error checked next can only come from the
        // contact screen.
        ShadowDialog.reset();
        contact.findViewById(R.id.btn_send_message).performClick();
        waitFor(() -> error.equals(dialogText()) && noProgressShown());
        assertFalse(contact.isFinishing());
    }

    /**
     * True when no ProgressDialog is still showing, that is, when each error path has closed its
     * progress dialog.
     */
    static boolean noProgressShown() {
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    @Test
    public void registrationListsComeInArabicUnderAr() {
        // Stored before the activity is built, so onCreate already sees "ar".
        new SessionStoreManager(org.robolectric.RuntimeEnvironment.getApplication()).storeCurrentLang("ar");
        InscriptionActivity activity = registration();
        assertEquals("السادسة", ((Spinner) activity.findViewById(R.id.txtNiveau)).getItemAtPosition(1));
        assertEquals("أدبي", ((Spinner) activity.findViewById(R.id.txtFiliere)).getItemAtPosition(2));
        assertEquals("عازب", ((Spinner) activity.findViewById(R.id.txtSituation)).getItemAtPosition(1));
    }

    @Test
    public void loginWithLoginOrEmailStoresTheServersProfile() {
        JsonObject user = new JsonObject();
        user.addProperty("id_utilisateur", 77);
        user.addProperty("login", "idriss");
        user.addProperty("email", "idriss@example.td");
        user.addProperty("password", "pass");
        user.addProperty("nom_utilisateur", "Deby");
        user.addProperty("telephone", "99000000");
        // Added to the stub's users so check_login can match it by login or by email; the loop
        // below tries both.
        stub.users.add(user);
        for (String login : new String[]{"idriss", "idriss@example.td"}) {
            ConnexionActivity activity = login(login, "pass");
            waitFor(activity::isFinishing);
            follow(activity, MainActivity.class);
            assertTrue(new SessionStoreManager(activity).isLoggedIn());
            JsonObject saved = savedUser(activity);
            assertEquals(77, saved.get("id").getAsInt());
            assertEquals("idriss@example.td", saved.get("email").getAsString());
            assertEquals("Deby", saved.get("nom_utilisateur").getAsString());
        }
        assertTrue(stub.requests.contains("POST check_login?lang=fr"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        ConnexionActivity activity = login("nobody", "wrong");
        // A server refusal shows the server's own message in a dialog, keeps the form open and
        // leaves the user logged out.
        waitFor(() -> "Login ou mot de passe incorrect".equals(dialogText()));
        assertFalse(activity.isFinishing());
        assertFalse(new SessionStoreManager(activity).isLoggedIn());
    }

    @Test
    public void loginWithoutConnectionSaysSo() throws Exception {
        // A closed server makes the call fail outright, which gives the no-connection toast rather
        // than the server-error dialog.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, closedServerUrl());
        ConnexionActivity activity = login("idriss", "pass");
        String expected = activity.getString(R.string.pas_de_connexion);
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void contactMessageIsKeptByTheServerAndHomeOpens() {
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        type(activity, R.id.edt_nom, "Achta");
        type(activity, R.id.edt_telephone, "66112233");
        type(activity, R.id.edt_message, "Merci pour les cours");
        activity.findViewById(R.id.btn_send_message).performClick();
        // The email is never typed here, so name, telephone and message are enough to send.
        waitFor(activity::isFinishing);
        follow(activity, MainActivity.class);
        assertEquals("Votre message a été envoyé", dialogText());
        JsonObject kept = stub.contacts.get(stub.contacts.size() - 1);
        assertEquals("Achta", kept.get("nom").getAsString());
        assertEquals("Merci pour les cours", kept.get("message").getAsString());
    }

    @Test
    public void contactWithoutTelephoneShowsErrorAndSendsNothing() {
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        type(activity, R.id.edt_nom, "Achta");
        type(activity, R.id.edt_message, "Bonjour");
        activity.findViewById(R.id.btn_send_message).performClick();
        assertEquals(activity.getString(R.string.error_fields), dialogText());
        waitFor(() -> true);
        assertTrue(stub.requests.isEmpty());
        // Besides sending nothing, a refused contact form must not move on to another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
