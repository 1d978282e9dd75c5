/*
 * Lists the menu items passed in and lets the user put an item in the shared Controller cart with
 * a typed quantity. Binding labels a row "Added (n)" when a cart entry has the same menu id. The
 * row's button finds or appends that cart entry and hands its cart index to updateQuantity, whose
 * modal dialog either sets the quantity or, on cancel, empty or non-positive input, removes an
 * entry still at quantity 0. Rows and cart entries are linked only through menu id.
 */
package hp.cleanclearlandmart.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import hp.cleanclearlandmart.R;
import hp.cleanclearlandmart.model.Controller;
import hp.cleanclearlandmart.model.Menu_Model;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MyViewHolder> {
    Context context;
    /**
     * The caller's list, held by reference; row positions index into it, not into the cart.
     */
    ArrayList<Menu_Model> menu_models;
    Controller controller;
    String TAG = "menuadapter";

    public MenuAdapter(Context context, ArrayList<Menu_Model> menu_models) {
        this.context = context;
        this.menu_models = menu_models;
        controller = (Controller) context.getApplicationContext();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_cart_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.mname.setText(menu_models.get(position).getMenu_name());
        holder.price.setText("₹ " + menu_models.get(position).getMenu_price() + " /" + menu_models.get(position).getUnit());

        // Reset first so a recycled row never keeps another item's cart count
        holder.add.setText("Add Service");
        if (controller.getCart().getCartSize() > 0) {
            // Linear search of the cart by menu id; the first match supplies the count, so a cart
            // entry with quantity 2 shows "Added (2)".
            for (int i = 0; i < controller.getCart().getCartSize(); i++) {
                Menu_Model cproduct = controller.getCart().getProducts(i);
                if (menu_models.get(position).getMenu_id() == cproduct.getMenu_id()) {

                    holder.add.setText("Added (" + cproduct.getMenu_quantity() + ")");
                    break;
                }
            }
        }

        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean pfound = false;
                // Uses the position from the bind that set this listener; notifyDataSetChanged
                // after a quantity is set rebinds the rows and renews it.
                final Menu_Model sproduct = menu_models.get(position);
                if (controller.getCart().getCartSize() > 0) {
                    for (int i = 0; i < controller.getCart().getCartSize(); i++) {
                        Menu_Model cproduct = controller.getCart().getProducts(i);
                        if (sproduct.getMenu_id() == cproduct.getMenu_id()) {
                            // An item already in the cart is not added again; the dialog edits the
                            // existing entry at cart index i.
                            updateQuantity(i, cproduct.getUnit());
                            pfound = true;
                            break;
                        }
                    }
                    if (!pfound) {
                        // The dialog targets the last cart index, getCartSize() - 1, so this
                        // relies on setProducts adding the item at the end.
                        controller.getCart().setProducts(sproduct);
                        updateQuantity(controller.getCart().getCartSize() - 1, sproduct.getUnit());
                    }
                } else {
                    // With an empty cart there is nothing to search, and the item is added the
                    // same way as an unmatched one.
                    controller.getCart().setProducts(sproduct);
                    updateQuantity(controller.getCart().getCartSize() - 1, sproduct.getUnit());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return menu_models.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mname, price, qnty, subtotal;
        Button plus, minus, add;

        public MyViewHolder(View itemView) {
            super(itemView);
            mname = (TextView) itemView.findViewById(R.id.mname);
            price = (TextView) itemView.findViewById(R.id.price);
            add = (Button) itemView.findViewById(R.id.addservice);
        }
    }

    /**
     * Opens a modal dialog titled "Enter " plus the given unit string, acting on the cart entry at
     * the cart index fixed when it opens.
     */
    private void updateQuantity(final int position, String title) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Enter " + title);

        final EditText input = new EditText(context);
        // The phone input type brings up a numeric keypad but still allows characters such as + or
        // -, so the text is parsed and checked below.
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        builder.setView(input);

        // Set up the buttons
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    if (!TextUtils.isEmpty(input.getText().toString())) {
                        // Non-numeric text, or a number outside the int range, throws
                        // NumberFormatException, and a new entry is then dropped as below.
                        if (Integer.parseInt(input.getText().toString()) > 0) {
                            // Typing 5 passes 5 to setQuantity; notifyDataSetChanged then rebinds
                            // every row so the matching one reads "Added (5)".
                            controller.getCart().getProducts(position).setQuantity(Integer.parseInt(input.getText().toString()));
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, "Quantity must be greater than 0", Toast.LENGTH_SHORT).show();
                            // Zero or a negative number sets no quantity; an entry still at 0 is
                            // taken out of the cart, others keep their old value.
                            if (controller.getCart().getProducts(position).getMenu_quantity() == 0) {
                                controller.getCart().removeproduct(position);
                            }
                            notifyDataSetChanged();
                        }
                    } else {
                        // Empty input sets no quantity either; only an entry still at 0 is
                        // removed, and the list is not rebound here.
                        if (controller.getCart().getProducts(position).getMenu_quantity() == 0) {
                            controller.getCart().removeproduct(position);
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // Same cleanup as for empty input.
                    if (controller.getCart().getProducts(position).getMenu_quantity() == 0) {
                        controller.getCart().removeproduct(position);
                    }
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Cancelling also removes an entry still at quantity 0, so closing the dialog
                    // this way leaves no zero-quantity line in the cart.
                    if (controller.getCart().getProducts(position).getMenu_quantity() == 0) {
                        controller.getCart().removeproduct(position);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                dialog.cancel();
            }
        });
        // Back and outside taps do not close the dialog, so one of the two buttons always runs and
        // the zero-quantity cleanup is reached.
        builder.setCancelable(false);
        builder.show();
    }

}
