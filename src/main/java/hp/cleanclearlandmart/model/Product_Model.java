/*
 * Holds the name, unit price, quantity and subtotal of one order line as strings, exactly as
 * received. There are getters only, so the values never change after construction, and any
 * arithmetic must parse them first.
 */
package hp.cleanclearlandmart.model;

/**
 * One item of a placed order, kept as the text the server sends.
 */
public class Product_Model {

    private String pname;
    private String price;
    private String quantity;
    private String subtotal;

    public Product_Model(String pname, String price, String quantity, String subtotal) {
        this.pname = pname;
        this.price = price;
        this.quantity = quantity;
        this.subtotal = subtotal;
    }

    public String getPname() {
        return pname;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSubtotal() {
        return subtotal;
    }
}
