package td.app.education.tchadacademy.entity;

/**
 * The server's answer to login, registration and contact requests: a status (200 on success), a
 * message, and the user's profile when there is one.
 */
public class ResponseJson {

    private int status;
    private Integer id_utilisateur;
    private String message, nom_utilisateur, prenom_utilisateur, email, telephone;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Integer getId_utilisateur() {
        return id_utilisateur;
    }

    public String getNom_utilisateur() {
        return nom_utilisateur;
    }

    public String getPrenom_utilisateur() {
        return prenom_utilisateur;
    }

    public String getEmail() {
        return email;
    }

    public String getTelephone() {
        return telephone;
    }
}
