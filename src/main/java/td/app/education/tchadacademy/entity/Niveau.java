/*
 * Describes one level with its id, a cycle id, two labels, a description and the disciplines
 * taught at it, each discipline in turn carrying its content items. It is a mutable bean with two
 * constructors: the full one, and a short one that carries only the id and label.
 */
package td.app.education.tchadacademy.entity;

import java.io.Serializable;
import java.util.List;

public class Niveau implements Serializable {
    private Integer id_sys_niveau, id_cycle;
    private String libelle_niveau,libelle_niveau_ar,description_niveau;
    private List<Discipline> disciplines;

    public Niveau() {
    }

    public Niveau(Integer id_sys_niveau, Integer id_cycle, String libelle_niveau, String libelle_niveau_ar, String description_niveau, List<Discipline> disciplines) {
        this.id_sys_niveau = id_sys_niveau;
        this.id_cycle = id_cycle;
        this.libelle_niveau = libelle_niveau;
        this.libelle_niveau_ar = libelle_niveau_ar;
        this.description_niveau = description_niveau;
        this.disciplines = disciplines;
    }

    /**
     * Leaves id_cycle, libelle_niveau_ar, description_niveau and disciplines null, so code that
     * receives a level built this way must not assume a discipline list or cycle is present.
     */
    public Niveau(Integer id_sys_niveau, String libelle_niveau) {
        this.id_sys_niveau = id_sys_niveau;
        this.libelle_niveau = libelle_niveau;
    }

    public Integer getId_sys_niveau() {
        return id_sys_niveau;
    }

    public void setId_sys_niveau(Integer id_sys_niveau) {
        this.id_sys_niveau = id_sys_niveau;
    }

    public String getLibelle_niveau() {
        return libelle_niveau;
    }

    public void setLibelle_niveau(String libelle_niveau) {
        this.libelle_niveau = libelle_niveau;
    }

    public Integer getId_cycle() {
        return id_cycle;
    }

    public void setId_cycle(Integer id_cycle) {
        this.id_cycle = id_cycle;
    }

    /**
     * Returns the stored list itself; it is null for levels made with the short or the empty
     * constructor until setDisciplines is called.
     */
    public List<Discipline> getDisciplines() {
        return disciplines;
    }

    public void setDisciplines(List<Discipline> disciplines) {
        this.disciplines = disciplines;
    }

    public String getDescription_niveau() {
        return description_niveau;
    }

    public void setDescription_niveau(String description_niveau) {
        this.description_niveau = description_niveau;
    }

    public String getLibelle_niveau_ar() {
        return libelle_niveau_ar;
    }

    public void setLibelle_niveau_ar(String libelle_niveau_ar) {
        this.libelle_niveau_ar = libelle_niveau_ar;
    }
}
