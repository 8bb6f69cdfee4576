/*
 * Lists Contenu items as rows with a title, a type icon and a background image both chosen from
 * the item's type id, and reports a tap on a row to a ContenuItemClickListener. As in
 * BibliothequeRecyclerAdapter, contenus is the shown list and filterArrayList the full set; the
 * Filter from getFilter builds a match list on a worker thread and publishResults swaps it into
 * contenus. This search differs in the fields it matches, includes ref_contenu, and drops items
 * that are null or have no title.
 */
package td.app.education.tchadacademy.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import td.app.education.tchadacademy.R;
import td.app.education.tchadacademy.entity.Contenu;

public class ContenuRecyclerAdapter extends RecyclerView.Adapter<ContenuRecyclerAdapter.RecylerViewHolder> {

    /**
     * Shown list, replaced by each filter result; getItemCount reads null as empty.
     */
    private ArrayList<Contenu> contenus;
    /**
     * Full set the search runs over; only read here.
     */
    private ArrayList<Contenu> filterArrayList;
    private Context context;
    private ContenuItemClickListener contenuItemClickListener;

    /**
     * First argument is the search source, second the shown list; swapping them still compiles
     * since both share a type.
     */
    public ContenuRecyclerAdapter(ArrayList<Contenu> filterArrayList, ArrayList<Contenu> contenus, Context context, ContenuItemClickListener contenuItemClickListener) {
        this.contenus = contenus;
        this.filterArrayList = filterArrayList;
        this.context = context;
        this.contenuItemClickListener = contenuItemClickListener;
    }

    @NonNull
    @Override
    public RecylerViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.item_contenu, parent, false);
        return new RecylerViewHolder(context, v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecylerViewHolder myViewHolder, final int position) {

        if (!contenus.isEmpty()) {

            // Null entries are skipped, so nothing is bound for them.
            final Contenu contenu = contenus.get(position);
            if (contenu != null) {
                myViewHolder.txt_libelle_contenu.setText(contenu.getLibelle_contenu());

                // Type id 3 gets ic_pdf with pdf_back, 1 gets ic_youtube and 4 gets ic_audio, both
                // of those with bg_audio; for any other id neither image is set in this method.
                if (contenu.getId_type_contenu() == 3) {
                    myViewHolder.type_contenu.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pdf));
                    myViewHolder.img_contenu.setImageDrawable(context.getResources().getDrawable(R.drawable.pdf_back));
                } else if (contenu.getId_type_contenu() == 1) {
                    myViewHolder.type_contenu.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_youtube));
                    myViewHolder.img_contenu.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_audio));
                } else if (contenu.getId_type_contenu() == 4) {
                    myViewHolder.type_contenu.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_audio));
                    myViewHolder.img_contenu.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_audio));
                }


                // Reports the position and item of this bind; each bind replaces the previous
                // listener.
                myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contenuItemClickListener.onItemClick(position, contenu);
                    }
                });

            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 rather than failing when no shown list is set.
        if (contenus != null) {
            return contenus.size();
        } else {
            return 0;
        }

    }

    /**
     * Caches the row's views once; txt_info is looked up but never written by this adapter.
     */
    public class RecylerViewHolder extends RecyclerView.ViewHolder {

        Context context;
        TextView txt_info;
        ImageView type_contenu;
        TextView txt_libelle_contenu;
        ImageView img_contenu;

        public RecylerViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            this.txt_info = itemView.findViewById(R.id.txt_info);
            this.type_contenu = itemView.findViewById(R.id.type_contenu);
            this.txt_libelle_contenu = itemView.findViewById(R.id.txt_libelle_contenu);
            this.img_contenu = itemView.findViewById(R.id.img_contenu);
        }
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Each search prints the whole search list to stdout and to logcat under the tag
                // list.
                System.out.println(filterArrayList);
                String charString = charSequence.toString();
                Log.d("list", " " + filterArrayList);
                // The shown list is only replaced on the main thread, in publishResults.
                ArrayList<Contenu> result;
                // An empty query returns filterArrayList itself, not a copy.
                if (charString.isEmpty()) {
                    result = filterArrayList;
                } else {
                    ArrayList<Contenu> filteredList = new ArrayList<>();
                    for (Contenu contenu : filterArrayList) {
                        Log.d("getLibelle_contenu", " " + contenu.getLibelle_contenu());
                        Log.d("charString", " " + charString.toLowerCase());
                        // Null items and items without a title are never kept, whatever the query.
                        if (contenu != null && contenu.getLibelle_contenu() != null) {
                            // Case-insensitive substring match on libelle_contenu, or on any
                            // non-null description_niveau, libelle_discipline_ar or ref_contenu.
                            // Example: query "C12" becomes "c12" and keeps an item whose
                            // ref_contenu is "c12-a" even when its title does not contain it.
                            if (contenu.getLibelle_contenu().toLowerCase().contains(charString.toLowerCase())
                                    || (contenu.getDescription_niveau() != null && contenu.getDescription_niveau().toLowerCase().contains(charString.toLowerCase()))
                                    || (contenu.getLibelle_discipline_ar() != null && contenu.getLibelle_discipline_ar().toLowerCase().contains(charString.toLowerCase()))
                                    || (contenu.getRef_contenu() != null && contenu.getRef_contenu().toLowerCase().contains(charString.toLowerCase()))) {

                                filteredList.add(contenu);
                            }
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
                // All rows are redrawn because the new list may differ from the old one anywhere.
                contenus = (ArrayList<Contenu>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
