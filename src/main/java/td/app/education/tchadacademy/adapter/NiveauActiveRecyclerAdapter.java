/*
 * Lists Niveau items by their description_niveau only, and on a tap on a row calls the listener's
 * onItemButtonClick with the row's position and Niveau. The listener's other callback,
 * onItemClick, is never called by this adapter, and the list given to the constructor is shown as
 * is.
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
import td.app.education.tchadacademy.entity.Niveau;

public class NiveauActiveRecyclerAdapter extends RecyclerView.Adapter<NiveauActiveRecyclerAdapter.RecylerViewHolder> {

    /**
     * Shown list, only read here; its size is the row count.
     */
    private ArrayList<Niveau> niveaux;
    private Context context;

    private NiveauItemClickListener niveauItemClickListener;
    public  NiveauActiveRecyclerAdapter(ArrayList<Niveau> niveaux, Context context, NiveauItemClickListener niveauItemClickListener) {
        this.niveaux = niveaux;
        this.context = context;
        this.niveauItemClickListener=niveauItemClickListener;
    }

    @NonNull
    @Override
    public RecylerViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.item_niveau_active, parent, false);
        return new RecylerViewHolder(context, v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecylerViewHolder myViewHolder, final int position) {

        if(!niveaux.isEmpty()) {

            // The tap handler set below reports this bind's position and Niveau, replacing the
            // previous item's handler.
            final Niveau niveau = niveaux.get(position);
            if (niveaux != null) {
                myViewHolder.className.setText(niveau.getDescription_niveau());

                myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        niveauItemClickListener.onItemButtonClick(position,niveau);
                    }
                });

            }
        }
    }

    @Override
    public int getItemCount() {
        return niveaux.size();
    }

    /**
     * Only className is looked up from item_niveau_active; txt_discipline and linearBtnCours are
     * never assigned and stay null.
     */
    public  class RecylerViewHolder extends RecyclerView.ViewHolder {

        Context context;
        TextView txt_discipline;
        LinearLayout linearBtnCours;
        TextView className;



        public RecylerViewHolder(Context context, View itemView) {
            super(itemView);
            this.context=context;

            className = itemView.findViewById(R.id.classe_name);


        }
    }

}
