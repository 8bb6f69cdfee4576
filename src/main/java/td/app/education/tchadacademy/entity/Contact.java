package td.app.education.tchadacademy.entity;

/**
 * A message from the contact form, sent to the server as JSON.
 */
public class Contact {

    private String nom, email, telephone, objet, message;

    public void setNom(String nom) {
        this.nom = nom;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setObjet(String objet) {
        this.objet = objet;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
