/*
 * Callback for a tap on a BibliothequeRecyclerAdapter row, with its position and Contenu.
 */
package td.app.education.tchadacademy.adapter;

import td.app.education.tchadacademy.entity.Contenu;

public interface BibliothequeItemClickListener {
    public void onItemClick(int position, Contenu contenu);
}
