/*
 * Describes one content item as read from JSON: its ids, labels for level, discipline and
 * programme, a summary, file type, link, keywords, image and access state. Each annotated field
 * names its JSON key explicitly, and the object nests further Contenu items and a list of
 * Commentaire, so one instance can carry a whole tree of content with its comments. It is a
 * mutable bean with no validation; the getters hand back the stored values and list references as
 * they are.
 */
package td.app.education.tchadacademy.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Contenu implements Serializable {
    @SerializedName("id_contenu")
    private Integer id_contenu;

    @SerializedName("id_type_contenu")
    private Integer id_type_contenu;

    @SerializedName("id_programme")
    private Integer id_programme;

    @SerializedName("libelle_contenu")
    private String libelle_contenu;

    @SerializedName("libelle_niveau")
    private String libelle_niveau;

    @SerializedName("description_niveau")
    private String description_niveau;

    @SerializedName("libelle_discipline")
    private String libelle_discipline;

    @SerializedName("libelle_discipline_ar")
    private String libelle_discipline_ar;

    @SerializedName("resume")
    private String resume;

    @SerializedName("type_fichier")
    private String type_fichier;

    @SerializedName("lien_contenu")
    private String lien_contenu;

    @SerializedName("mot_cle")
    private String mot_cle;

    @SerializedName("image")
    private String image;

    @SerializedName("ref_contenu")
    private String ref_contenu;

    /**
     * Access state is kept as a String, unlike the Integer state fields in Commentaire and
     * Discipline, so any comparison on it is a text comparison.
     */
    @SerializedName("etat_acces")
    private String etat_acces;

    @SerializedName("libelle_programmes")
    private String libelle_programmes;

    private List<Contenu> sous_contenu;

    /**
     * Elements are Commentaire, which carries no annotations, so its JSON keys must match its Java
     * field names; Java serialization of a Contenu also needs the list implementation here to be
     * serializable.
     */
    @SerializedName("commentaires")
    private List<Commentaire> commentaires;

    /**
     * Sets every field except description_niveau and libelle_discipline_ar, which stay null here
     * and must be filled through their setters.
     */
    public Contenu(Integer id_contenu, Integer id_type_contenu, Integer id_programme, String libelle_contenu, String libelle_niveau, String libelle_discipline, String resume, String type_fichier, String lien_contenu, String mot_cle, String image, String ref_contenu, String etat_acces, String libelle_programmes, List<Contenu> sous_contenu, List<Commentaire> commentaires) {
        this.id_contenu = id_contenu;
        this.id_type_contenu = id_type_contenu;
        this.id_programme = id_programme;
        this.libelle_contenu = libelle_contenu;
        this.libelle_niveau = libelle_niveau;
        this.libelle_discipline = libelle_discipline;
        this.resume = resume;
        this.type_fichier = type_fichier;
        this.lien_contenu = lien_contenu;
        this.mot_cle = mot_cle;
        this.image = image;
        this.ref_contenu = ref_contenu;
        this.etat_acces = etat_acces;
        this.libelle_programmes = libelle_programmes;
        this.sous_contenu = sous_contenu;
        this.commentaires = commentaires;
    }

    public String getType_fichier() {
        return type_fichier;
    }

    public void setType_fichier(String type_fichier) {
        this.type_fichier = type_fichier;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<Commentaire> getCommentaires() {
        return commentaires;
    }

    public void setCommentaires(List<Commentaire> commentaires) {
        this.commentaires = commentaires;
    }

    /**
     * Leaves all fields null, both lists included, so callers of getSous_contenu and
     * getCommentaires must handle null.
     */
    public Contenu() {
    }

    public Integer getId_contenu() {
        return id_contenu;
    }

    public void setId_contenu(Integer id_contenu) {
        this.id_contenu = id_contenu;
    }

    public Integer getId_type_contenu() {
        return id_type_contenu;
    }

    public void setId_type_contenu(Integer id_type_contenu) {
        this.id_type_contenu = id_type_contenu;
    }

    public Integer getId_programme() {
        return id_programme;
    }

    public void setId_programme(Integer id_programme) {
        this.id_programme = id_programme;
    }

    public String getLibelle_contenu() {
        return libelle_contenu;
    }

    public void setLibelle_contenu(String libelle_contenu) {
        this.libelle_contenu = libelle_contenu;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public String getLien_contenu() {
        return lien_contenu;
    }

    public void setLien_contenu(String lien_contenu) {
        this.lien_contenu = lien_contenu;
    }

    public String getMot_cle() {
        return mot_cle;
    }

    public void setMot_cle(String mot_cle) {
        this.mot_cle = mot_cle;
    }

    public String getRef_contenu() {
        return ref_contenu;
    }

    public void setRef_contenu(String ref_contenu) {
        this.ref_contenu = ref_contenu;
    }

    public String getEtat_acces() {
        return etat_acces;
    }

    public void setEtat_acces(String etat_acces) {
        this.etat_acces = etat_acces;
    }

    public List<Contenu> getSous_contenu() {
        return sous_contenu;
    }

    public void setSous_contenu(List<Contenu> sous_contenu) {
        this.sous_contenu = sous_contenu;
    }

    public String getLibelle_programmes() {
        return libelle_programmes;
    }

    public void setLibelle_programmes(String libelle_programmes) {
        this.libelle_programmes = libelle_programmes;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLibelle_niveau() {
        return libelle_niveau;
    }

    public void setLibelle_niveau(String libelle_niveau) {
        this.libelle_niveau = libelle_niveau;
    }

    public String getLibelle_discipline() {
        return libelle_discipline;
    }

    public void setLibelle_discipline(String libelle_discipline) {
        this.libelle_discipline = libelle_discipline;
    }

    public String getLibelle_discipline_ar() {
        return libelle_discipline_ar;
    }

    public void setLibelle_discipline_ar(String libelle_discipline_ar) {
        this.libelle_discipline_ar = libelle_discipline_ar;
    }

    public String getDescription_niveau() {
        return description_niveau;
    }

    public void setDescription_niveau(String description_niveau) {
        this.description_niveau = description_niveau;
    }
}
