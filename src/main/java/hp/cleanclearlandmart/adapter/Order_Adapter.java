/*
 * Lists orders from the given list with an id label, date, total and a progress bar set from the
 * status text. Tapping a row's view label opens MyOrderSummary and passes the row's list index as
 * the "position" extra.
 */
package hp.cleanclearlandmart.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import hp.cleanclearlandmart.MyOrderSummary;
import hp.cleanclearlandmart.R;
import hp.cleanclearlandmart.model.Order_Model;

import java.util.ArrayList;

public class Order_Adapter extends RecyclerView.Adapter<Order_Adapter.MyViewHolder> {
    ArrayList<Order_Model> order_models;
    Context context;

    public Order_Adapter(Context context, ArrayList<Order_Model> order_models) {
        this.order_models = order_models;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_view_row, parent, false);

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The fixed text "CACL" is placed before the order id.
        holder.oid.setText("CACL" + order_models.get(position).getOrder_id());
        // Status is matched case-insensitively: "pending" gives 25, "pickup" 50, "process" 75, and
        // any other value gives 100, so "PICKUP" shows 50.
        if (order_models.get(position).getStatus().equalsIgnoreCase("pending")) {

            holder.orderprogress.setProgress(25);
        } else if (order_models.get(position).getStatus().equalsIgnoreCase("pickup")) {

            holder.orderprogress.setProgress(50);
        } else if (order_models.get(position).getStatus().equalsIgnoreCase("process")) {

            holder.orderprogress.setProgress(75);
        } else {

            holder.orderprogress.setProgress(100);
        }
        // Prefixing an empty string turns the date into text before it is set.
        holder.orderdate.setText("" + order_models.get(position).getDate());
        holder.total.setText("₹ " + order_models.get(position).getTotal());
        holder.oview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the index in this list, not an order id, so the summary screen has to read
                // orders in the same order to find the right one.
                context.startActivity(new Intent(context, MyOrderSummary.class).putExtra("position", position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return order_models.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView orderdate, total, oid, status, oview;
        ProgressBar orderprogress;

        public MyViewHolder(View itemView) {
            super(itemView);
            orderdate = (TextView) itemView.findViewById(R.id.odate);
            // The order total goes into the view with id subtotal.
            total = (TextView) itemView.findViewById(R.id.subtotal);
            oid = (TextView) itemView.findViewById(R.id.oid);
            oview = (TextView) itemView.findViewById(R.id.oview);
            orderprogress = (ProgressBar) itemView.findViewById(R.id.orderprogress);
        }
    }

}
