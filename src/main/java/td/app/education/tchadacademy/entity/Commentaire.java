/*
 * Holds one comment record tied to a content id and a user id, with its text, two name strings, a
 * state number and an optional reply with its own date. It is a plain mutable bean: values enter
 * through the full constructor or the setters and leave through the getters, with no checks or
 * conversion, and it can go through Java serialization.
 */
package td.app.education.tchadacademy.entity;

import java.io.Serializable;

public class Commentaire implements Serializable {

    /**
     * All four ids are boxed Integer, so each can be null; a missing value is not turned into
     * zero, and unboxing one that is null throws NullPointerException.
     */
    private Integer id_commentaire,id_contenu,id_utilisateur,etat_commentaire;
    /**
     * Both dates are kept as raw strings, not parsed, so their format is whatever the source gave
     * and sorting by them is text sorting.
     */
    private String commentaire, nom_pers, nom_user,date_commentaire,reponse_commentaire,date_reponse;

    /**
     * Parameters follow the field declaration order; since the four Integers and the six Strings
     * sit side by side with equal types, swapping two of them still compiles and silently stores
     * values in the wrong fields.
     */
    public Commentaire(Integer id_commentaire, Integer id_contenu, Integer id_utilisateur, Integer etat_commentaire, String commentaire, String nom_pers, String nom_user, String date_commentaire, String reponse_commentaire, String date_reponse) {
        this.id_commentaire = id_commentaire;
        this.id_contenu = id_contenu;
        this.id_utilisateur = id_utilisateur;
        this.etat_commentaire = etat_commentaire;
        this.commentaire = commentaire;
        this.nom_pers = nom_pers;
        this.nom_user = nom_user;
        this.date_commentaire = date_commentaire;
        this.reponse_commentaire = reponse_commentaire;
        this.date_reponse = date_reponse;
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public Commentaire() {
    }

    public Integer getId_commentaire() {
        return id_commentaire;
    }

    public void setId_commentaire(Integer id_commentaire) {
        this.id_commentaire = id_commentaire;
    }

    public Integer getId_contenu() {
        return id_contenu;
    }

    public void setId_contenu(Integer id_contenu) {
        this.id_contenu = id_contenu;
    }

    public Integer getId_utilisateur() {
        return id_utilisateur;
    }

    public void setId_utilisateur(Integer id_utilisateur) {
        this.id_utilisateur = id_utilisateur;
    }

    public Integer getEtat_commentaire() {
        return etat_commentaire;
    }

    public void setEtat_commentaire(Integer etat_commentaire) {
        this.etat_commentaire = etat_commentaire;
    }

    public String getCommentaire() {
        return commentaire;
    }

    public void setCommentaire(String commentaire) {
        this.commentaire = commentaire;
    }

    public String getNom_pers() {
        return nom_pers;
    }

    public void setNom_pers(String nom_pers) {
        this.nom_pers = nom_pers;
    }

    public String getNom_user() {
        return nom_user;
    }

    public void setNom_user(String nom_user) {
        this.nom_user = nom_user;
    }

    public String getDate_commentaire() {
        return date_commentaire;
    }

    public void setDate_commentaire(String date_commentaire) {
        this.date_commentaire = date_commentaire;
    }

    public String getReponse_commentaire() {
        return reponse_commentaire;
    }

    public void setReponse_commentaire(String reponse_commentaire) {
        this.reponse_commentaire = reponse_commentaire;
    }

    public String getDate_reponse() {
        return date_reponse;
    }

    public void setDate_reponse(String date_reponse) {
        this.date_reponse = date_reponse;
    }
}
