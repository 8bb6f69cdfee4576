/*
 * Lists Niveau items; each row shows the description_niveau and one generated Button per
 * Discipline of that Niveau, or the auccun_cours string in rouge_app color when there are none.
 * The listener gets two kinds of calls: onItemClick during binding, once per discipline button and
 * with that button so it can attach its own handling, and onItemButtonClick when the whole row is
 * tapped. Buttons are rebuilt on every bind, so the onItemClick calls repeat each time a row is
 * bound again, such as while scrolling.
 */
package td.app.education.tchadacademy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import td.app.education.tchadacademy.R;
import td.app.education.tchadacademy.entity.Discipline;
import td.app.education.tchadacademy.entity.Niveau;

public class NiveauRecyclerAdapter extends RecyclerView.Adapter<NiveauRecyclerAdapter.RecylerViewHolder> {

    /**
     * Shown list, only read here; its size is the row count.
     */
    private ArrayList<Niveau> niveaux;
    private Context context;

    private NiveauItemClickListener niveauItemClickListener;

    public NiveauRecyclerAdapter(ArrayList<Niveau> niveaux, Context context, NiveauItemClickListener niveauItemClickListener) {
        this.niveaux = niveaux;
        this.context = context;
        this.niveauItemClickListener = niveauItemClickListener;
    }

    @NonNull
    @Override
    public RecylerViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.item_classe, parent, false);
        return new RecylerViewHolder(context, v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecylerViewHolder myViewHolder, final int position) {

        if(!niveaux.isEmpty()) {

            final Niveau niveau = niveaux.get(position);
            if (niveaux != null) {
                myViewHolder.className.setText(niveau.getDescription_niveau());
                // A recycled holder still holds the buttons and text of the level it showed last.
                myViewHolder.linearBtnCours.removeAllViews();
                // Clears the message; the red text color set in the else branch is not reset but
                // shows nothing while the text is empty.
                myViewHolder.txt_discipline.setText(null);
                // A null or empty disciplines list takes the else branch and shows the message
                // instead of buttons.
                if(niveau.getDisciplines()!=null && niveau.getDisciplines().size() >0){



                    // Example: a Niveau with three disciplines gets three full-width buttons in
                    // linearBtnCours, in list order, and three onItemClick calls on this bind.
                    for(Discipline discipline : niveau.getDisciplines()){

                        Button button = new Button(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        // setMargins and setPadding take raw pixels, so these gaps look smaller on
                        // denser screens; setTextSize(16) is in sp.
                        layoutParams.setMargins(5, 10, 5, 10);
                        button.setLayoutParams(layoutParams);
                        // Keeps the discipline name in its own case instead of any all-caps button
                        // style.
                        button.setAllCaps(false);
                        button.setPadding(20, 0, 20, 0);
                        button.setTextColor(context.getResources().getColor(R.color.gris_buttons));
                        button.setTextSize(16);

                        button.setText(discipline.getLibelle_discipline());
                        button.setBackground(context.getResources().getDrawable(R.drawable.shape_btn_home));
                        // The button is already in the row when the listener receives it.
                        myViewHolder.linearBtnCours.addView(button);

                        // lets the listener wire up the click handling of each discipline button
                        niveauItemClickListener.onItemClick(position, niveau, discipline, button);

                    }
                }else{
                    myViewHolder.txt_discipline.setText(R.string.auccun_cours);
                    myViewHolder.txt_discipline.setTextColor(context.getResources().getColor(R.color.rouge_app));
                }



                // A tap on the row itself reports this bind's position and Niveau.
                myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        niveauItemClickListener.onItemButtonClick(position, niveau);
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
     * Caches the className view, the message view txt_discipline and linearBtnCours, the container
     * for the discipline buttons.
     */
    public class RecylerViewHolder extends RecyclerView.ViewHolder {

        Context context;
        TextView txt_discipline;
        LinearLayout linearBtnCours;
        TextView className;

        public RecylerViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;

            className = itemView.findViewById(R.id.classe_name);
            this.txt_discipline = itemView.findViewById(R.id.txt_discipline);
            linearBtnCours = itemView.findViewById(R.id.linear_btn_cours);


        }
    }

}
