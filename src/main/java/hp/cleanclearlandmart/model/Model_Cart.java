/*
 * Holds the items picked for an order plus a single discount amount. total sums price times
 * quantity over all items and then subtracts the discount.
 */
package hp.cleanclearlandmart.model;

import java.util.ArrayList;

public class Model_Cart {

    private ArrayList<Menu_Model> cartProducts = new ArrayList<Menu_Model>();
    private int discount = 0;

    public Menu_Model getProducts(int pPosition) {
        return cartProducts.get(pPosition);
    }

    public void setProducts(Menu_Model myCartProducts) {
        cartProducts.add(myCartProducts);
    }

    public int getCartSize() {
        return cartProducts.size();
    }

    public boolean checkProductInCart(Menu_Model aProduct) {
        // Menu_Model does not override equals, so this matches only the very same object, not an
        // equal-looking item.
        return cartProducts.contains(aProduct);
    }

    /**
     * Removes by index and always returns true; an out-of-range index throws instead of returning
     * false.
     */
    public boolean removeproduct(int position) {

        cartProducts.remove(position);
        return true;
    }

    /**
     * An empty cart gives 0 minus the discount, and a discount larger than the sum gives a
     * negative total.
     */
    public int total() {
        int total = 0;


        for (int i = 0; i < cartProducts.size(); i++) {

            total += cartProducts.get(i).getMenu_price() * cartProducts.get(i).getMenu_quantity();


        }

        // Discount is subtracted once per cart: two lines of price 50 and quantity 2 with
        // discount 10 give 100 + 100 - 10 = 190.
        return total - discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getDiscount() {
        return discount;
    }

    public void clearCartList() {
        cartProducts.clear();
    }
}
