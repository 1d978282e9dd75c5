/*
 * Checks the signed-in user's order history. MyOrder fetches the orders and shows one row with id,
 * date, total and a progress bar. The row's view button opens MyOrderSummary, which fetches that
 * order's details and item lines. Each screen loads over the network, so every build or click that
 * opens one is followed by awaitServer before any assertion.
 */
package hp.cleanclearlandmart;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyOrderTest extends WithServer {

    @Test
    public void myOrdersListsTheSignedInUsersOrders() throws Exception {
        signIn("ravi@example.com", "ravi123");
        MyOrder orders = Robolectric.buildActivity(MyOrder.class).setup().get();
        awaitServer();

        RecyclerView list = (RecyclerView) orders.findViewById(R.id.recylerview);
        assertEquals(1, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("CACL1001", text(first, R.id.oid));
        assertEquals("10-Dec-2026", text(first, R.id.odate));
        assertEquals("₹ 410.0", text(first, R.id.subtotal));
        // Progress 50 matches the pickup stage in RulesTest's status-to-progress table of 25, 50,
        // 75 and 100.
        assertEquals(50, ((ProgressBar) first.findViewById(R.id.orderprogress)).getProgress());
        // With at least one order, the empty-list message is hidden.
        assertEquals(View.GONE, orders.findViewById(R.id.emptymsg).getVisibility());
    }

    @Test
    public void viewOpensTheOrderWithItsItems() throws Exception {
        signIn("ravi@example.com", "ravi123");
        MyOrder orders = Robolectric.buildActivity(MyOrder.class).setup().get();
        awaitServer();
        row((RecyclerView) orders.findViewById(R.id.recylerview), 0).findViewById(R.id.oview).performClick();

        MyOrderSummary summary = next(orders, MyOrderSummary.class);
        // A second wait is needed, since the summary makes its own request after it opens.
        awaitServer();
        assertEquals("CACL1001", text(summary, R.id.orderid));
        assertEquals("pickup", text(summary, R.id.ostatus));
        assertEquals("4 Lake View, Vadodara", text(summary, R.id.address));
        assertEquals("Discount ₹ 20", text(summary, R.id.discount));
        assertEquals("Total Amount ₹410.0", text(summary, R.id.totalamount));
        assertEquals("Normal", text(summary, R.id.servicetype));
        assertEquals(View.VISIBLE, summary.findViewById(R.id.relative).getVisibility());
        RecyclerView items = (RecyclerView) summary.findViewById(R.id.recylerview);
        // The order has two item lines. The first is checked field by field, and with a quantity
        // of 1 its price and subtotal are equal.
        assertEquals(2, items.getAdapter().getItemCount());
        View suit = row(items, 0);
        assertEquals("Suit", text(suit, R.id.mname));
        assertEquals("₹ 250", text(suit, R.id.price));
        assertEquals("1", text(suit, R.id.qunatity));
        assertEquals("₹ 250", text(suit, R.id.subtotal));
    }
}
