/*
 * Shows the cart held by the application-wide Controller as rows of name, unit price, quantity and
 * subtotal, and lets the user change or drop a line in place. The adapter keeps no copy of the
 * cart: getItemCount and onBindViewHolder read controller.getCart() every time, so each click
 * handler changes the cart first and then sends the matching notify call. After each change a
 * MessageEvent "update" is posted on the default EventBus for subscribers outside this adapter.
 */
package hp.cleanclearlandmart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import hp.cleanclearlandmart.R;
import hp.cleanclearlandmart.model.Controller;
import hp.cleanclearlandmart.model.Menu_Model;
import hp.cleanclearlandmart.myevents.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class Cart_Adapter extends RecyclerView.Adapter<Cart_Adapter.MyViewHolder> {
    Context context;
    /**
     * Scratch reference to the product most recently bound; each bind overwrites it, and the click
     * handlers look the product up again instead of using it.
     */
    Menu_Model menu_model;
    Controller controller;

    public Cart_Adapter(Context context) {
        this.context = context;
        // Casting the application context gives the shared Controller, so every adapter built on
        // the same app sees one cart.
        controller = (Controller) context.getApplicationContext();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_row, parent, false);

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        menu_model = controller.getCart().getProducts(position);
        holder.mname.setText(menu_model.getMenu_name());
        holder.price.setText("₹ " + menu_model.getMenu_price() + " /" + menu_model.getUnit());
        // Prefixing an empty string turns the number into text; TextView.setText with a bare int
        // would look it up as a string resource id.
        holder.qnty.setText("" + menu_model.getMenu_quantity());
        // The product of price and quantity is computed at bind time, so it follows each quantity
        // change once the row is rebound by notifyItemChanged.
        holder.subtotal.setText(String.valueOf(menu_model.getMenu_price() * menu_model.getMenu_quantity()));

        // The listeners read the holder's current position, so a tap acts on the row it is made on
        // even before the rows after a removal are rebound, and not at all on a row being removed.
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Changes the cart entry at the row's current index, then rebinds only that row so
                // its quantity and subtotal are redrawn.
                controller.getCart().getProducts(position).setMenu_quantity();
                notifyItemChanged(position);
                EventBus.getDefault().post(new MessageEvent("update"));
            }
        });
        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // If the cart lookup throws IndexOutOfBoundsException, it is caught and printed
                // and no update event is posted.
                try {
                    controller.getCart().getProducts(position).minus_menu_quantity();
                    // When the model's decrement leaves the quantity at 0 the line leaves both the
                    // cart and the list; any other result only rebinds this row.
                    if (controller.getCart().getProducts(position).getMenu_quantity() == 0) {
                        controller.getCart().removeproduct(position);
                        notifyItemRemoved(position);
                        // This rebinds the rows that shifted up.
                        notifyItemRangeChanged(position, controller.getCart().getCartSize());
                    } else {
                        notifyItemChanged(position);
                    }

                    EventBus.getDefault().post(new MessageEvent("update"));

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });

        holder.remove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The whole line goes whatever its quantity; removing it from the cart before
                // notifyItemRemoved means getItemCount already returns the smaller size when
                // RecyclerView checks it.
                controller.getCart().removeproduct(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, controller.getCart().getCartSize());
                EventBus.getDefault().post(new MessageEvent("update"));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Read from the cart on every call rather than cached.
        return controller.getCart().getCartSize();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mname, price, qnty, subtotal, remove;
        Button plus, minus;

        public MyViewHolder(View itemView) {
            super(itemView);
            mname = (TextView) itemView.findViewById(R.id.mname);
            price = (TextView) itemView.findViewById(R.id.price);
            // The layout id is spelled qunatity and has to match menu_row exactly as written.
            qnty = (TextView) itemView.findViewById(R.id.qunatity);
            subtotal = (TextView) itemView.findViewById(R.id.subtotal);
            remove = (TextView) itemView.findViewById(R.id.remove);
            plus = (Button) itemView.findViewById(R.id.plus);
            minus = (Button) itemView.findViewById(R.id.minus);
        }
    }

}
