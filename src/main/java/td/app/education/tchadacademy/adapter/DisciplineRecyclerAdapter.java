/*
 * Shows Discipline items as rows with a name and an image loaded from the item's url_image through
 * GlideApp, and passes a tap on a row, with its position and Discipline, to the listener's
 * onItemButtonClick. The list given to the constructor is shown directly; there is no filter.
 */
package td.app.education.tchadacademy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import td.app.education.tchadacademy.R;
import td.app.education.tchadacademy.entity.Discipline;
import td.app.education.tchadacademy.utils.GlideApp;

public class DisciplineRecyclerAdapter extends RecyclerView.Adapter<DisciplineRecyclerAdapter.RecylerViewHolder> {

    /**
     * Shown list, only read here; its size is the row count.
     */
    private ArrayList<Discipline> disciplines;
    private Context context;

    private DisciplineItemClickListener disciplineItemClickListener;

    public DisciplineRecyclerAdapter(ArrayList<Discipline> disciplines, Context context, DisciplineItemClickListener disciplineItemClickListener) {
        this.disciplines = disciplines;
        this.context = context;
        this.disciplineItemClickListener = disciplineItemClickListener;
    }

    @NonNull
    @Override
    public RecylerViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Rows use item_discipline; RecyclerView attaches the view itself, hence attachToRoot
        // false.
        View v = inflater.inflate(R.layout.item_discipline, parent, false);
        return new RecylerViewHolder(context, v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecylerViewHolder myViewHolder, final int position) {

        if (!disciplines.isEmpty()) {

            // The item is read at the bind-time position, and that same position goes to the
            // listener on a tap.
            final Discipline discipline = disciplines.get(position);
            if (disciplines != null) {
                myViewHolder.txt_libelle.setText(discipline.getLibelle_discipline());

                String url_image = discipline.getUrl_image();

                // The loader drawable shows until the image at url_image has loaded.
                GlideApp
                        .with(context)
                        .load(url_image)
                        .placeholder(R.drawable.loader)
                        .into(myViewHolder.img_discipline);

                // A new listener each bind replaces the one from the row's previous item.
                myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        disciplineItemClickListener.onItemButtonClick(position, discipline);

                    }
                });

            }
        }
    }

    @Override
    public int getItemCount() {
        return disciplines.size();
    }

    /**
     * Caches the row's views once; only txt_libelle and img_discipline are written by the adapter.
     */
    public class RecylerViewHolder extends RecyclerView.ViewHolder {

        Context context;
        TextView txt_info;
        ImageView img_discipline;
        TextView txt_libelle;
        LinearLayout linearBtnCours;

        public RecylerViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            this.txt_info = itemView.findViewById(R.id.txt_info);
            this.img_discipline = itemView.findViewById(R.id.img_discipline);
            this.txt_libelle = itemView.findViewById(R.id.txt_libelle);
            linearBtnCours = itemView.findViewById(R.id.linear_btn_cours);


        }
    }

}
