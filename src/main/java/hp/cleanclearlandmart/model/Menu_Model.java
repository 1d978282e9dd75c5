/*
 * One orderable item with id, name, unit price, unit and service. Quantity starts at 0 and is
 * changed by the cart screens; Model_Cart.total multiplies it by the price.
 */
package hp.cleanclearlandmart.model;

public class Menu_Model {

    private String menu_name;
    private int menu_price;
    private int menu_quantity;
    private int menu_id;
    private String unit;
    private String service;


    public Menu_Model(int menu_id, String menu_name, int menu_price, String unit, String service) {
        this.menu_name = menu_name;
        this.menu_price = menu_price;
        this.menu_quantity = 0;
        this.menu_id = menu_id;
        this.unit = unit;
        this.service = service;
    }


    public int getMenu_id() {
        return menu_id;
    }


    public String getMenu_name() {
        return menu_name;
    }

    public int getMenu_price() {
        return menu_price;
    }


    public int getMenu_quantity() {
        return menu_quantity;
    }

    public void setMenu_quantity(int quantity) {
        this.menu_quantity = quantity;

    }

    /**
     * With no argument this adds one, so three calls take a fresh item from 0 to 3.
     */
    public void setMenu_quantity() {
        this.menu_quantity++;

    }


    /**
     * Never goes below zero: at 0 the call does nothing.
     */
    public void minus_menu_quantity() {
        if (menu_quantity > 0)
            this.menu_quantity--;
    }

    public String getUnit() {
        return unit;
    }

    public String getService() {
        return service;
    }

    /**
     * Same effect as setMenu_quantity(int): the value is assigned directly, with no check against
     * negatives.
     */
    public void setQuantity(int quantity) {
        menu_quantity = quantity;
    }
}
