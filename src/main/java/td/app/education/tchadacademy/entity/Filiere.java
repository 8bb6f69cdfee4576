/*
 * Holds one record made of a numeric id and two description strings, with a no-argument
 * constructor and a full one, and plain getters and setters that store and return values without
 * any checks.
 */
package td.app.education.tchadacademy.entity;

import java.io.Serializable;

public class Filiere implements Serializable {

    /**
     * Boxed Integer, so an unset or absent id stays null rather than zero.
     */
    private Integer id_filiere;
    private String description_filiere,description_filiere_ar;

    /**
     * Leaves all three fields null.
     */
    public Filiere() {
    }

    public Filiere(Integer id_filiere, String description_filiere, String description_filiere_ar) {
        this.id_filiere = id_filiere;
        this.description_filiere = description_filiere;
        this.description_filiere_ar = description_filiere_ar;
    }

    public Integer getId_filiere() {
        return id_filiere;
    }

    public void setId_filiere(Integer id_filiere) {
        this.id_filiere = id_filiere;
    }

    public String getDescription_filiere() {
        return description_filiere;
    }

    public void setDescription_filiere(String description_filiere) {
        this.description_filiere = description_filiere;
    }

    public String getDescription_filiere_ar() {
        return description_filiere_ar;
    }

    public void setDescription_filiere_ar(String description_filiere_ar) {
        this.description_filiere_ar = description_filiere_ar;
    }
}
