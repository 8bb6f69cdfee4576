/*
 * Keeps session state in two private SharedPreferences files. One holds the registration id,
 * registration and login flags, the user as Gson JSON, and the language. The other holds shared
 * content, which is only removed here. Setters commit synchronously through one editor.
 */
package td.app.education.tchadacademy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import td.app.education.tchadacademy.entity.Utilisateur;

public class SessionStoreManager {

    // Shared Preferences
    SharedPreferences pref,prefShareContenu;
    // Editor for Shared preferences
    SharedPreferences.Editor editor,editorShareContenu;
    // Context
    Context _context;
    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    /**
     * Both editors are created once and reused by every setter, so each commit also writes any
     * pending edits from earlier calls.
     */
    public SessionStoreManager(Context context){
        this._context = context;
        pref = _context.getSharedPreferences("EduTchadPref", PRIVATE_MODE);
        prefShareContenu = _context.getSharedPreferences("ShareContenu", PRIVATE_MODE);
        editor = pref.edit();
        editorShareContenu = prefShareContenu.edit();
    }


    /**
     * A new id resets isRegistered to false, so registered(true) must be called afterwards to
     * confirm it.
     */
    public void storeRegistrationId(String regId){
        editor.putString("REGID",regId);
        editor.putBoolean("isRegistered",false);
        // commit changes
        editor.commit();
    }

    public String getRegistrationId(){
        return pref.getString("REGID","inconnu");
    }

    public void registered(Boolean isRegistered){
        editor.putBoolean("isRegistered",isRegistered);
        // commit changes
        editor.commit();
    }

    public boolean isRegistered(){
        return pref.getBoolean("isRegistered",false);
    }

    public void setLoggedIn(Boolean isLoggedIn){
        editor.putBoolean("IsLoggedIn", isLoggedIn);
        // commit changes
        editor.commit();
    }

    public boolean isLoggedIn(){
        return pref.getBoolean("IsLoggedIn",false);
    }

    public void removeContenuShare(){
        // Uses a fresh editor with apply, so the removal is written asynchronously, unlike the
        // commits elsewhere.
        prefShareContenu.edit().remove("contenu").apply();
    }

    public void saveUser(Utilisateur user) {
        Gson gsonUser = new Gson();
        String jsonUser = gsonUser.toJson(user);

        editor.putString("user",jsonUser);
        editor.commit();
    }

    /**
     * With no stored user, the string is null and Gson returns null.
     */
    public Utilisateur getSavedUser(){
        Gson gson = new Gson();
        String userSaved = pref.getString("user",null);
        return gson.fromJson(userSaved,Utilisateur.class);
    }

    public void storeCurrentLang(String lang){
        editor.putString("lang",lang);
        editor.commit();
    }

    public String getCurrentLang(){
      return pref.getString("lang","fr");
    }

}
