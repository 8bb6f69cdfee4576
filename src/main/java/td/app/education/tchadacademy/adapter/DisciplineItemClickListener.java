/*
 * Callback for a tap on a DisciplineRecyclerAdapter row, with its position and Discipline.
 */
package td.app.education.tchadacademy.adapter;

import td.app.education.tchadacademy.entity.Discipline;

public interface DisciplineItemClickListener {

    public void onItemButtonClick(int position, Discipline discipline);

}
