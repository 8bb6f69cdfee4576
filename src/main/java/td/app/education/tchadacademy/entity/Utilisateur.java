/*
 * Carries a user's fields through setters only, with no getters, so Gson serialization is the only
 * reader. Field names become the JSON keys as they stand, such as nivaux, site_matrimoniale and
 * langue, which AccountTest checks in what the server receives. Gson leaves out fields that are
 * still null.
 */
package td.app.education.tchadacademy.entity;

/**
 * A user as sent to the server on login and registration, and kept in the session as JSON.
 */
public class Utilisateur {

    /**
     * In the session copy, id holds the server's user id; AccountTest expects it to equal the
     * id_utilisateur the stub assigned.
     */
    private Integer id, age, nivaux;
    private String nom_utilisateur, prenom_utilisateur, sexe, site_matrimoniale, langue, ville,
            etablissement, email, telephone, login, password;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setNivaux(Integer nivaux) {
        this.nivaux = nivaux;
    }

    public void setNom_utilisateur(String nom_utilisateur) {
        this.nom_utilisateur = nom_utilisateur;
    }

    public void setPrenom_utilisateur(String prenom_utilisateur) {
        this.prenom_utilisateur = prenom_utilisateur;
    }

    public void setSexe(String sexe) {
        this.sexe = sexe;
    }

    public void setSite_matrimoniale(String site_matrimoniale) {
        this.site_matrimoniale = site_matrimoniale;
    }

    public void setLangue(String langue) {
        this.langue = langue;
    }

    public void setVille(String ville) {
        this.ville = ville;
    }

    public void setEtablissement(String etablissement) {
        this.etablissement = etablissement;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
