/*
 * Walks the ordering flow across the screens against the WithServer backend. It picks a service on
 * the home screen and adds items with quantities on MenuList. It changes them on Cart, chooses
 * slot, city, coupon and express on ShedualPickup, and confirms on Order_Summary until the new
 * order shows in MyOrder. The cart lives in the Controller application object and is filled
 * directly through putInCart. The service choice and pickup details pass through static fields on
 * Services and ShedualPickup. Network calls are followed by awaitServer, and dialog actions by
 * idling the main looper.
 */
package hp.cleanclearlandmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import hp.cleanclearlandmart.model.Menu_Model;
import hp.cleanclearlandmart.model.Model_Cart;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShoppingTest extends WithServer {

    @Test
    public void homeScreenOpensEachServiceAndTheOtherScreens() throws Exception {
        Services services = Robolectric.buildActivity(Services.class).setup().get();
        services.findViewById(R.id.steamiron).performClick();
        // The static field is set before MenuList starts, so it can be checked right after the
        // click. started reads the activity the click launched.
        assertEquals(1, Services.clickService);
        assertEquals(MenuList.class.getName(), started(services));
        services.findViewById(R.id.washfold).performClick();
        assertEquals(3, Services.clickService);
        assertEquals(MenuList.class.getName(), started(services));
        services.findViewById(R.id.myorder).performClick();
        assertEquals(MyOrder.class.getName(), started(services));
        services.findViewById(R.id.profile).performClick();
        assertEquals(UserProfile.class.getName(), started(services));
        services.findViewById(R.id.notification).performClick();
        assertEquals(Notifications.class.getName(), started(services));

        // Dry clean is opened last and its MenuList is actually built. Its list must therefore
        // come from the reply for service 2: two items, with prices shown per unit.
        services.findViewById(R.id.dryclean).performClick();
        MenuList menu = next(services, MenuList.class);
        awaitServer();
        RecyclerView list = (RecyclerView) menu.findViewById(R.id.recylerview);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Suit", text(row(list, 0), R.id.mname));
        assertEquals("₹ 250 /piece", text(row(list, 0), R.id.price));
    }

    @Test
    public void addServiceTakesAQuantity_andZeroLeavesNoLine() throws Exception {
        // Set before MenuList is built, because the screen reads it while being created.
        Services.clickService = 1;
        MenuList menu = Robolectric.buildActivity(MenuList.class).setup().get();
        awaitServer();
        RecyclerView list = (RecyclerView) menu.findViewById(R.id.recylerview);
        Model_Cart cart = controller().getCart();

        row(list, 0).findViewById(R.id.addservice).performClick();
        answerQuantity("3");
        // The button text shows the amount added, and the cart now holds one line with quantity 3.
        assertEquals("Added (3)", text(row(list, 0), R.id.addservice));
        assertEquals(1, cart.getCartSize());
        assertEquals(3, cart.getProducts(0).getMenu_quantity());

        row(list, 1).findViewById(R.id.addservice).performClick();
        answerQuantity("0");
        // Zero is refused with a toast and adds no line, and the button keeps its label.
        assertEquals("Quantity must be greater than 0", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cart.getCartSize());
        assertEquals("Add Service", text(row(list, 1), R.id.addservice));
        row(list, 1).findViewById(R.id.addservice).performClick();
        // Non-numeric input also adds nothing, so the cart stays at one line.
        answerQuantity("two");
        assertEquals(1, cart.getCartSize());

        menu.findViewById(R.id.checkout).performClick();
        assertEquals(Cart.class.getName(), started(menu));
    }

    @Test
    public void offlineMenuShowsTheNetworkDialogAndNoItems() {
        Context app = controller();
        // With no active network, InternetConnectivity.isOnline returns false through its null
        // check. MenuList then shows the dialog and loads nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Services.clickService = 1;
        MenuList menu = Robolectric.buildActivity(MenuList.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, ((RecyclerView) menu.findViewById(R.id.recylerview)).getAdapter().getItemCount());
    }

    @Test
    public void cartTotalFollowsPlusMinusAndRemove() {
        putInCart(1, "Shirt", 10, 2);
        putInCart(3, "Saree", 40, 1);
        Cart cart = Robolectric.buildActivity(Cart.class).setup().get();
        RecyclerView list = (RecyclerView) cart.findViewById(R.id.recylerview);
        // 2 × 10 + 1 × 40 = 60.
        assertEquals("Total: ₹60", text(cart, R.id.total));

        row(list, 0).findViewById(R.id.plus).performClick();
        // Plus on the Shirt line makes 3 × 10 = 30, so the total becomes 30 + 40 = 70. The row's
        // quantity and subtotal update in place.
        assertEquals("Total: ₹70", text(cart, R.id.total));
        assertEquals("3", text(row(list, 0), R.id.qunatity));
        assertEquals("30", text(row(list, 0), R.id.subtotal));

        row(list, 1).findViewById(R.id.minus).performClick();
        // Minus on a quantity of 1 drops the Saree line rather than leaving it at zero. That
        // leaves a total of 30 and one line in the cart.
        assertEquals("Total: ₹30", text(cart, R.id.total));
        assertEquals(1, controller().getCart().getCartSize());

        row(list, 0).findViewById(R.id.remove).performClick();
        // Remove takes out the last line whatever its quantity, leaving an empty cart and a zero
        // total.
        assertEquals("Total: ₹0", text(cart, R.id.total));
        assertEquals(0, controller().getCart().getCartSize());

        cart.findViewById(R.id.pickup).performClick();
        assertEquals(ShedualPickup.class.getName(), started(cart));
    }

    @Test
    public void scheduleAppliesACouponAndExpress_andChecksTheForm() throws Exception {
        signIn("asha@example.com", "asha123");
        putInCart(1, "Shirt", 10, 3);
        putInCart(3, "Saree", 40, 1);
        ShedualPickup pickup = Robolectric.buildActivity(ShedualPickup.class).setup().get();
        // 3 × 10 + 40 = 70, shown with a decimal on this screen. The mobile number comes from the
        // profile stored at sign-in.
        assertEquals("Total: ₹70.0", text(pickup, R.id.totalamount));
        assertEquals("9876543210", text(pickup, R.id.mobile));

        type(pickup, R.id.ccode, "NOPE");
        pickup.findViewById(R.id.btncoupon).performClick();
        awaitServer();
        // A rejected coupon sets an error on the code field and leaves the total unchanged.
        assertEquals("Invalid Coupon Code", error(pickup, R.id.ccode).toString());
        type(pickup, R.id.ccode, "CLEAN20");
        pickup.findViewById(R.id.btncoupon).performClick();
        awaitServer();
        // An accepted coupon lowers the total from 70.0 to 50.0 and relabels the button.
        assertEquals("Total: ₹50.0", text(pickup, R.id.totalamount));
        assertEquals("Applied", text(pickup, R.id.btncoupon));

        pickup.findViewById(R.id.express).performClick();
        // Express raises the shown total to 250.0 with the coupon already in place.
        assertEquals("Total: ₹250.0", text(pickup, R.id.totalamount));

        ((Spinner) pickup.findViewById(R.id.timeslot)).setSelection(2);
        ((Spinner) pickup.findViewById(R.id.city)).setSelection(1);
        type(pickup, R.id.address, "");
        pickup.findViewById(R.id.schedual).performClick();
        // An empty address stops scheduling with an error on that field, so the address is checked
        // before the screen moves on.
        assertEquals("Enter Pickup Address", error(pickup, R.id.address).toString());

        type(pickup, R.id.address, "5 Hill Road");
        pickup.findViewById(R.id.tomorrow).performClick();
        pickup.findViewById(R.id.schedual).performClick();
        assertEquals(Order_Summary.class.getName(), started(pickup));
        Date tomorrow = new Date(System.currentTimeMillis() + 24L * 60 * 60 * 1000);
        // Tomorrow is computed here as the current time plus 24 hours, formatted as dd-MMM-yyyy.
        // The screen must have stored the same value in the static pickdate.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(tomorrow), ShedualPickup.pickdate);
        // Spinner position 2 gives this slot, and city position 1 gives the expected city name.
        // These choices reach Order_Summary through the static fields.
        assertEquals("12:00 PM - 03:00 PM", ShedualPickup.picktime);
        assertEquals("5 Hill Road", ShedualPickup.pickAddress);
        assertEquals("Ahmedabad", ShedualPickup.city_name);
        assertEquals("CLEAN20", ShedualPickup.coupon_code);
    }

    @Test
    public void confirmPlacesTheOrder_showsItsId_andMyOrdersListsIt() throws Exception {
        signIn("asha@example.com", "asha123");
        putInCart(1, "Shirt", 10, 3);
        putInCart(3, "Saree", 40, 1);
        // The discount is set directly on the cart rather than through a coupon. Order_Summary
        // must show it, and confirm must reset it.
        controller().getCart().setDiscount(20);
        ShedualPickup pickup = Robolectric.buildActivity(ShedualPickup.class).setup().get();
        ((Spinner) pickup.findViewById(R.id.timeslot)).setSelection(1);
        ((Spinner) pickup.findViewById(R.id.city)).setSelection(3);
        // No address is typed, so the profile address stored at sign-in is used, and the pickup
        // date defaults to today.
        pickup.findViewById(R.id.express).performClick();
        pickup.findViewById(R.id.schedual).performClick();

        Order_Summary summary = next(pickup, Order_Summary.class);
        assertEquals("12 Park Road, Ahmedabad", text(summary, R.id.address));
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), text(summary, R.id.pickupdate));
        // Timeslot position 1 gives the morning slot.
        assertEquals("09:00 AM - 12:00 PM", text(summary, R.id.pickuptime));
        assertEquals("9876543210", text(summary, R.id.mobile));
        assertEquals("₹ 70", text(summary, R.id.subtotal));
        assertEquals("₹ 20", text(summary, R.id.tvdiscount));
        assertEquals(View.VISIBLE, summary.findViewById(R.id.premium).getVisibility());
        // The subtotal is 70, the discount 20, and the premium row is shown. With express, the
        // total is 250.0.
        assertEquals("₹ 250.0", text(summary, R.id.total));

        summary.findViewById(R.id.confirm).performClick();
        awaitServer();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(text(dialog, R.id.orderid).contains("Your Order ID: CACL1002"));
        assertEquals(0, controller().getCart().getCartSize());
        // After a placed order, both the cart lines and the discount are cleared, so the next
        // order starts from zero.
        assertEquals(0, controller().getCart().getDiscount());

        dialog.findViewById(R.id.close).performClick();
        // Closing the dialog opens MyOrder, where the new order is first in the list with the
        // express total.
        MyOrder orders = next(summary, MyOrder.class);
        awaitServer();
        View first = row((RecyclerView) orders.findViewById(R.id.recylerview), 0);
        assertEquals("CACL1002", text(first, R.id.oid));
        assertEquals("₹ 250.0", text(first, R.id.subtotal));
    }

    @Test
    public void aFailedOrderKeepsTheCartAndTheSummary() throws Exception {
        putInCart(1, "Shirt", 10, 3);
        // The summary is built straight from the cart, with no sign-in and no trip through
        // ShedualPickup. Placing the order is expected to fail here.
        Order_Summary summary = Robolectric.buildActivity(Order_Summary.class).setup().get();
        summary.findViewById(R.id.confirm).performClick();
        awaitServer();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Your order could not be placed.\nPlease try again.", text(dialog, R.id.orderid));
        dialog.findViewById(R.id.close).performClick();
        // On failure the cart keeps its line and no screen follows, so the user can try again.
        assertEquals(1, controller().getCart().getCartSize());
        assertNull(shadowOf(summary).getNextStartedActivity());
    }

    private static void putInCart(int id, String name, int price, int quantity) {
        // Adds an item with the given id, price and quantity to the shared cart through
        // setProducts, bypassing MenuList's quantity dialog.
        Menu_Model item = new Menu_Model(id, name, price, "piece", "steam iron");
        item.setQuantity(quantity);
        controller().getCart().setProducts(item);
    }

    private static void answerQuantity(String quantity) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The quantity field is found by searching the dialog's view tree, since the test holds no
        // reference to it.
        editText(dialog.getWindow().getDecorView()).setText(quantity);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the positive button posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The search is depth first. The instanceof test in the loop condition ends the loop at
        // once for a view that is not a group. Null comes back when no EditText exists anywhere
        // below.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
