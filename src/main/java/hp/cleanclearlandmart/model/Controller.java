/*
 * Application-wide state shared by the app's screens: a product list, an order list and one cart.
 * The list setters store the caller's list itself rather than a copy, and the getters hand back
 * the live lists.
 */
package hp.cleanclearlandmart.model;

import android.app.Application;

import java.util.ArrayList;

public class Controller extends Application {

    private ArrayList<Menu_Model> myProducts = new ArrayList<Menu_Model>();
    private ArrayList<Order_Model> myOrders = new ArrayList<>();
    public Model_Cart myCart = new Model_Cart();


    public void setOrderList(ArrayList<Order_Model> order_list) {
        // Clearing first also empties the previous list object, including any reference a caller
        // got earlier from getOrderList.
        myOrders.clear();
        this.myOrders = order_list;
    }


    public ArrayList<Order_Model> getOrderList() {
        return myOrders;
    }

    public Menu_Model getProducts(int pPosition) {
        // Throws IndexOutOfBoundsException when pPosition is outside 0 to size minus 1.
        return myProducts.get(pPosition);
    }

    public void setProducts(Menu_Model Products) {
        myProducts.add(Products);
    }


    public Model_Cart getCart() {
        return myCart;
    }

    public void setProductList(ArrayList<Menu_Model> MenuArrayList) {
        this.myProducts = MenuArrayList;

    }

    public int getProductsArraylistSize() {
        return myProducts.size();
    }


    public void clearProduct() {
        myProducts.clear();
    }

    public ArrayList<Menu_Model> getProductList() {
        return myProducts;
    }


}
