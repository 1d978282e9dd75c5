/*
 * Displays the products of one order as rows of name, price, quantity and subtotal, read by index
 * from the list given to the constructor, with no click handling or other state.
 */
package hp.cleanclearlandmart.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hp.cleanclearlandmart.MyOrderSummary;
import hp.cleanclearlandmart.R;
import hp.cleanclearlandmart.model.Product_Model;

import java.util.ArrayList;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.MyViewHolder> {
    ArrayList<Product_Model> product_models;

    public OrderDetailAdapter(MyOrderSummary myOrderSummary, ArrayList<Product_Model> product_models) {
        this.product_models = product_models;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_item_row, parent, false);

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.mname.setText(product_models.get(position).getPname());
        // Price and subtotal get a rupee prefix; quantity is set as returned by getQuantity.
        holder.price.setText("₹ " + product_models.get(position).getPrice());
        holder.quantity.setText(product_models.get(position).getQuantity());
        holder.subtotal.setText("₹ "+product_models.get(position).getSubtotal());
    }

    @Override
    public int getItemCount() {
        return product_models.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mname, price, subtotal, quantity;

        public MyViewHolder(View itemView) {
            super(itemView);
            mname = (TextView) itemView.findViewById(R.id.mname);
            price = (TextView) itemView.findViewById(R.id.price);
            // The ids qunatity and subtotal must match order_item_row as written.
            quantity = (TextView) itemView.findViewById(R.id.qunatity);
            subtotal = (TextView) itemView.findViewById(R.id.subtotal);
        }
    }

}
