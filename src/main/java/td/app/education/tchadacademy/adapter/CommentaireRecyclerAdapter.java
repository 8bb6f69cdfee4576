/*
 * Lists Commentaire items as rows showing the author name, date, comment text and reply, and
 * forwards a tap on a row to a CommentaireItemClickListener with the row's position and item. The
 * list given to the constructor is shown as is; there is no filter, so changes to it need a notify
 * call from whoever owns it.
 */
package td.app.education.tchadacademy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import td.app.education.tchadacademy.R;
import td.app.education.tchadacademy.entity.Commentaire;

public class CommentaireRecyclerAdapter extends RecyclerView.Adapter<CommentaireRecyclerAdapter.RecylerViewHolder> {

    /**
     * Shown list, only read here; getItemCount is its size.
     */
    private ArrayList<Commentaire> commentaires;
    private Context context;
    private CommentaireItemClickListener commentaireItemClickListener;

    public CommentaireRecyclerAdapter(ArrayList<Commentaire> commentaires, Context context, CommentaireItemClickListener commentaireItemClickListener) {
        this.commentaires = commentaires;
        this.context = context;
        this.commentaireItemClickListener = commentaireItemClickListener;
    }

    @NonNull
    @Override
    public RecylerViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Rows use the item_post layout; attachToRoot is false because RecyclerView attaches the
        // row itself.
        View v = inflater.inflate(R.layout.item_post, parent, false);
        return new RecylerViewHolder(context, v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecylerViewHolder myViewHolder, final int position) {

        if (!commentaires.isEmpty()) {

            // Each bind sets all four texts, so a recycled row keeps no text from the comment it
            // showed before.
            final Commentaire commentaire = commentaires.get(position);
            if (commentaires != null) {
                myViewHolder.txt_auteur.setText(commentaire.getNom_user());
                myViewHolder.txt_date.setText(commentaire.getDate_commentaire());
                myViewHolder.txt_commentaire.setText(commentaire.getCommentaire());
                myViewHolder.txt_reponse_commentaire.setText(commentaire.getReponse_commentaire());

                // The handler reports the position and comment of this bind, not of any later one.
                myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commentaireItemClickListener.onItem(position, commentaire);
                    }
                });

            }
        }
    }

    @Override
    public int getItemCount() {
        return commentaires.size();
    }

    /**
     * Caches the four text views of item_post; linearBtnCours is never assigned here and stays
     * null.
     */
    public class RecylerViewHolder extends RecyclerView.ViewHolder {

        Context context;
        TextView txt_commentaire;
        TextView txt_auteur;
        TextView txt_date;
        TextView txt_reponse_commentaire;
        LinearLayout linearBtnCours;

        public RecylerViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            this.txt_commentaire = itemView.findViewById(R.id.txt_commentaire);
            this.txt_auteur = itemView.findViewById(R.id.txt_auteur);
            this.txt_date = itemView.findViewById(R.id.txt_date);
            this.txt_reponse_commentaire = itemView.findViewById(R.id.txt_reponse_commentaire);

        }
    }

}
