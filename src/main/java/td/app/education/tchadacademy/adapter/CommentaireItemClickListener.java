/*
 * Callback for a tap on a CommentaireRecyclerAdapter row, with its position and Commentaire.
 */
package td.app.education.tchadacademy.adapter;

import td.app.education.tchadacademy.entity.Commentaire;

public interface CommentaireItemClickListener {
    public void onItem(int position, Commentaire commentaire);
}
