/*
 * Callbacks for Niveau lists: onItemButtonClick on a tap on a row, onItemClick once per discipline
 * button built while binding.
 */
package td.app.education.tchadacademy.adapter;

import android.widget.Button;

import td.app.education.tchadacademy.entity.Discipline;
import td.app.education.tchadacademy.entity.Niveau;

public interface NiveauItemClickListener {

    public void onItemButtonClick(int position, Niveau niveau);
    public void onItemClick(int position, Niveau niveau, Discipline discipline, Button button);

}
