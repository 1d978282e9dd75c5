/*
 * Checks two rules without the network. The cart total takes the discount once off the sum of all
 * lines, and Order_Adapter sets a row's progress bar from the order status.
 */
package hp.cleanclearlandmart;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import hp.cleanclearlandmart.adapter.Order_Adapter;
import hp.cleanclearlandmart.model.Menu_Model;
import hp.cleanclearlandmart.model.Model_Cart;
import hp.cleanclearlandmart.model.Order_Model;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void cartTotalTakesTheDiscountOffOnce() {
        Model_Cart cart = new Model_Cart();
        // Two lines with ids 1 and 2 each come to 50 × 2 = 100, giving 200. With a discount of 10
        // the total must be 190, so the discount is not taken per line.
        for (int id = 1; id <= 2; id++) {
            Menu_Model line = new Menu_Model(id, "Shirt", 50, "piece", "steam iron");
            line.setQuantity(2);
            cart.setProducts(line);
        }
        cart.setDiscount(10);
        assertEquals(190, cart.total());
    }

    @Test
    public void orderProgressFollowsItsStatus() {
        ArrayList<Order_Model> orders = new ArrayList<>();
        // The statuses are written in mixed case, so the test also requires the status match to
        // ignore case.
        String[] statuses = {"Pending", "pickup", "PROCESS", "delivered"};
        for (int i = 0; i < statuses.length; i++) {
            orders.add(new Order_Model(i, statuses[i], "15-Dec-2026", 100, "Home", "Normal", "NA"));
        }
        Order_Adapter adapter = new Order_Adapter(RuntimeEnvironment.getApplication(), orders);
        int[] expected = {25, 50, 75, 100};
        for (int i = 0; i < statuses.length; i++) {
            // A new holder is made for each position, so no value carries over from the previous
            // bind. The FrameLayout serves only as the parent for inflation.
            Order_Adapter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            adapter.onBindViewHolder(holder, i);
            // The status is the failure message, so a failure names which status mapped wrongly.
            assertEquals(statuses[i], expected[i], ((ProgressBar) holder.itemView.findViewById(R.id.orderprogress)).getProgress());
        }
    }
}
