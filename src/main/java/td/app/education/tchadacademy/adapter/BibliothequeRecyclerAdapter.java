/*
 * Shows Contenu items as rows with a title and an image loaded by URL through GlideApp, and
 * reports a tap on a row to a BibliothequeItemClickListener with the row's position and item. Two
 * lists are held: contenus is what the RecyclerView shows and counts, and filterArrayList is the
 * full set that getFilter searches. The Filter builds its result on a worker thread, then
 * publishResults swaps that result into contenus and redraws every row.
 */
package td.app.education.tchadacademy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import td.app.education.tchadacademy.R;
import td.app.education.tchadacademy.entity.Contenu;
import td.app.education.tchadacademy.utils.GlideApp;

public class BibliothequeRecyclerAdapter extends RecyclerView.Adapter<BibliothequeRecyclerAdapter.RecylerViewHolder> {

    /**
     * Shown list; each filter result replaces it, so after a search it is either a new list of
     * matches or filterArrayList itself.
     */
    private ArrayList<Contenu> contenus;
    /**
     * Full set the search runs over; the adapter only reads it.
     */
    private ArrayList<Contenu> filterArrayList;
    private Context context;
    private BibliothequeItemClickListener bibliothequeItemClickListener;

    /**
     * The first argument is the search source and the second the shown list; both share a type, so
     * swapping them still compiles.
     */
    public BibliothequeRecyclerAdapter(ArrayList<Contenu> filterArrayList, ArrayList<Contenu> contenus, Context context, BibliothequeItemClickListener bibliothequeItemClickListener) {
        this.contenus = contenus;
        this.filterArrayList = filterArrayList;
        this.context = context;
        this.bibliothequeItemClickListener = bibliothequeItemClickListener;
    }

    @NonNull
    @Override
    public RecylerViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View v = inflater.inflate(R.layout.item_bibliotheque, parent, false);
        return new RecylerViewHolder(context, v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecylerViewHolder myViewHolder, final int position) {

        if (!contenus.isEmpty()) {

            // The item is read at the bind-time position, and the click handler below passes that
            // same position and item.
            final Contenu contenu = contenus.get(position);
            if (contenus != null) {
                myViewHolder.txt_libelle.setText(contenu.getLibelle_contenu());

                String image = contenu.getImage();

                // The loader drawable shows until the image at this URL has loaded.
                GlideApp
                        .with(context)
                        .load(image)
                        .placeholder(R.drawable.loader)
                        .into(myViewHolder.img_bibliotheque);

                // Each bind sets a new listener, replacing the one from the row's previous item.
                myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bibliothequeItemClickListener.onItemClick(position, contenu);
                    }
                });

            }
        }
    }

    @Override
    public int getItemCount() {
        return contenus.size();
    }

    /**
     * Caches the row's views once; only txt_libelle and img_bibliotheque are written by the
     * adapter.
     */
    public class RecylerViewHolder extends RecyclerView.ViewHolder {

        Context context;
        TextView txt_info;
        ImageView img_bibliotheque;
        TextView txt_libelle;
        LinearLayout linearBtnCours;

        public RecylerViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            this.txt_info = itemView.findViewById(R.id.txt_info);
            this.img_bibliotheque = itemView.findViewById(R.id.img_bibliotheque);
            this.txt_libelle = itemView.findViewById(R.id.txt_libelle);
            linearBtnCours = itemView.findViewById(R.id.linear_btn_cours);


        }
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                // The shown list is only replaced on the main thread, in publishResults.
                ArrayList<Contenu> result;
                // An empty query hands back filterArrayList itself, not a copy, so the whole set
                // is shown again.
                if (charString.isEmpty()) {

                    result = filterArrayList;
                } else {

                    ArrayList<Contenu> filteredList = new ArrayList<>();
                    for (Contenu contenu : filterArrayList) {
                        // Case-insensitive substring match on libelle_contenu, or on any non-null
                        // libelle_niveau, description_niveau, libelle_discipline or
                        // libelle_discipline_ar. Example: query "Math" is lowered to "math" and
                        // keeps an item titled "Mathematiques 6e".
                        if (contenu.getLibelle_contenu().toLowerCase().contains(charString.toLowerCase()) ||
                                (contenu.getLibelle_niveau() != null && contenu.getLibelle_niveau().toLowerCase().contains(charString.toLowerCase()))
                                || (contenu.getDescription_niveau() != null && contenu.getDescription_niveau().toLowerCase().contains(charString.toLowerCase()))
                                || (contenu.getLibelle_discipline() != null && contenu.getLibelle_discipline().toLowerCase().contains(charString.toLowerCase()))
                                || (contenu.getLibelle_discipline_ar() != null && contenu.getLibelle_discipline_ar().toLowerCase().contains(charString.toLowerCase()))) {

                            filteredList.add(contenu);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }


            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // notifyDataSetChanged redraws all rows, since the new list may differ from the
                // old one anywhere.
                contenus = (ArrayList<Contenu>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

}
