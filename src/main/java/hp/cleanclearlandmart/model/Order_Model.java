/*
 * Read-only record of a placed order: id, status, date, address, service and discount as text,
 * with the total as a double. Values are set once in the constructor and only read afterwards.
 */
package hp.cleanclearlandmart.model;

public class Order_Model {


    private int order_id;
    private String status;
    private String date;
    private double total;
    private String address;
    private String service;
    private String discount;

    /**
     * Discount is kept as a String here, while Model_Cart holds it as an int.
     */
    public Order_Model(int order_id, String status, String date, double total, String address, String service, String discount) {
        this.order_id = order_id;
        this.status = status;
        this.date = date;
        this.total = total;
        this.address = address;
        this.service = service;
        this.discount = discount;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    public double getTotal() {
        return total;
    }

    public String getAddress() {
        return address;
    }

    public String getService() {
        return service;
    }

    public String getDiscount() {
        return discount;
    }
}
