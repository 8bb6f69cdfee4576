/*
 * Callback for a tap on a ContenuRecyclerAdapter row, with its position and Contenu.
 */
package td.app.education.tchadacademy.adapter;

import td.app.education.tchadacademy.entity.Contenu;

public interface ContenuItemClickListener {
    public void onItemClick(int position, Contenu contenu);
}
