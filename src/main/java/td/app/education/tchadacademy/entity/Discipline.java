/*
 * Groups content items under one discipline, with its id, a state number, a label and an image URL
 * string, as a mutable bean. Niveau holds a list of these and each one holds a list of Contenu,
 * forming the chain from level to discipline to content.
 */
package td.app.education.tchadacademy.entity;

import java.io.Serializable;
import java.util.List;

public class Discipline implements Serializable {

    private Integer id_discipline,etat_discipline;
    private String libelle_discipline,url_image;
    /**
     * Null unless passed to the full constructor or set; the no-argument constructor leaves it,
     * like every other field, unset.
     */
    private List<Contenu> contenus;

    public Discipline() {
    }

    public Discipline(Integer id_discipline, Integer etat_discipline, String libelle_discipline, String url_image, List<Contenu> contenus) {
        this.id_discipline = id_discipline;
        this.etat_discipline = etat_discipline;
        this.libelle_discipline = libelle_discipline;
        this.url_image = url_image;
        this.contenus = contenus;
    }

    public Integer getId_discipline() {
        return id_discipline;
    }

    public void setId_discipline(Integer id_discipline) {
        this.id_discipline = id_discipline;
    }

    public Integer getEtat_discipline() {
        return etat_discipline;
    }

    public void setEtat_discipline(Integer etat_discipline) {
        this.etat_discipline = etat_discipline;
    }

    public String getLibelle_discipline() {
        return libelle_discipline;
    }

    public void setLibelle_discipline(String libelle_discipline) {
        this.libelle_discipline = libelle_discipline;
    }

    public String getUrl_image() {
        return url_image;
    }

    public void setUrl_image(String url_image) {
        this.url_image = url_image;
    }

    /**
     * Returns the stored list reference, not a copy.
     */
    public List<Contenu> getContenus() {
        return contenus;
    }

    public void setContenus(List<Contenu> contenus) {
        this.contenus = contenus;
    }
}
