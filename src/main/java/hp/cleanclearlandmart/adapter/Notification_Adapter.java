/*
 * Shows stored notifications in the reverse of the order given and deletes one from the local
 * database's notification table when its delete icon is tapped. A row leaves the list only if
 * DatabaseHandler.deleteRow reports success; the adapter then notifies the removal and rebinds the
 * rows that follow.
 */
package hp.cleanclearlandmart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hp.cleanclearlandmart.R;
import hp.cleanclearlandmart.database.DatabaseHandler;
import hp.cleanclearlandmart.model.Notification_Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Notification_Adapter extends RecyclerView.Adapter<Notification_Adapter.MyViewHolder> {

    /**
     * Scratch reference for the row being bound; each bind overwrites it.
     */
    Notification_Model model;

    /**
     * The empty list here is replaced by the constructor's argument.
     */
    List<Notification_Model> notification_models = new ArrayList<>();
    Context context;
    DatabaseHandler db;

    public Notification_Adapter(List<Notification_Model> notification_models, Context context) {
        this.notification_models = notification_models;
        this.context = context;
        db = new DatabaseHandler(context);
        // Collections.reverse works in place, so the caller's list object is reordered too: [A, B,
        // C] becomes [C, B, A] for both.
        Collections.reverse(this.notification_models);
    }

    @Override
    public Notification_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_row, parent, false);
        return new Notification_Adapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(Notification_Adapter.MyViewHolder holder, final int position) {
        model = notification_models.get(position);
        holder.title.setText(model.getTitle());
        holder.description.setText(model.getDescription());
        holder.tvdate.setText(model.getDate());
        holder.url.setText(model.getUrl());
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any exception from the database call or the list update is caught and ignored.
                try {
                    // Uses the position captured when this row was bound; notifyItemRangeChanged
                    // after a removal rebinds the later rows so their captured positions match
                    // their new places.
                    if (db.deleteRow(notification_models.get(position).getRow_id(), DatabaseHandler.TABLE_NOTIFICATION)) {

                        if (position != RecyclerView.NO_POSITION) {
                            notification_models.remove(position);
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(position, getItemCount());
                        }

                    }
                } catch (Exception e) {

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return notification_models.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, description, tvdate, url;
        ImageView delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            description = (TextView) itemView.findViewById(R.id.descritpion);
            tvdate = (TextView) itemView.findViewById(R.id.date);
            url = (TextView) itemView.findViewById(R.id.url);
            delete = (ImageView) itemView.findViewById(R.id.delete);
        }
    }

}
