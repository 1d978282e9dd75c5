/*
 * Stand-in for the laundry service's web server (http://service.example and
 * http://pickup-service.example, /admin/webservices/*.php), which can't be had here. It keeps
 * users, menu items, coupons and orders with their items in memory, seeded from
 * webservices-seed.json, answers each path the app posts to from the posted form fields, in the
 * shapes the app parses, and is reached through the JVM's HTTP proxy setting so the app's URLs
 * stay as they are.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServices implements HttpHandler {

    private final HttpServer server;
    private final JSONArray users, menu, coupons, orders;
    private final String proxyHost = System.getProperty("http.proxyHost");
    private final String proxyPort = System.getProperty("http.proxyPort");

    private WebServices() throws IOException, JSONException {
        try (InputStream in = WebServices.class.getResourceAsStream("/webservices-seed.json")) {
            JSONObject seed = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            users = seed.getJSONArray("users");
            menu = seed.getJSONArray("menu");
            coupons = seed.getJSONArray("coupons");
            orders = seed.getJSONArray("orders");
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/admin/webservices/", this);
    }

    /** Starts a stand-in with fresh seed data and points the JVM's HTTP proxy at it. */
    public static WebServices start() throws IOException, JSONException {
        WebServices services = new WebServices();
        services.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(services.server.getAddress().getPort()));
        return services;
    }

    /** Stops it and gives the proxy setting back as it was. */
    public void stop() {
        server.stop(0);
        restore("http.proxyHost", proxyHost);
        restore("http.proxyPort", proxyPort);
    }

    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String text;
        try {
            text = answer(path.substring(path.lastIndexOf('/') + 1), parseForm(exchange.getRequestBody()));
        } catch (JSONException | IllegalArgumentException e) {
            status = 400;
            text = "Bad request: " + e.getMessage();
        }
        byte[] answer = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static Map<String, String> parseForm(InputStream body) throws IOException {
        Map<String, String> form = new HashMap<>();
        String text = new String(body.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private String answer(String service, Map<String, String> form) throws JSONException {
        JSONObject user = find(users, "email", form.get("email"));
        switch (service) {
            case "login.php":
                if (user == null || !user.getString("password").equals(form.get("password"))) {
                    return wrapped(failure("Invalid email or password"));
                }
                JSONObject profile = new JSONObject();
                for (String key : new String[]{"name", "email", "mobile", "address"}) {
                    profile.put(key, user.getString(key));
                }
                return wrapped(success(new JSONArray().put(profile)));
            case "steam_iron_category.php":
                JSONArray items = new JSONArray();
                for (int i = 0; i < menu.length(); i++) {
                    if (menu.getJSONObject(i).getString("category").equalsIgnoreCase(form.get("category"))) {
                        items.put(menu.getJSONObject(i));
                    }
                }
                return wrapped(items.length() > 0 ? success(items) : failure("No service found"));
            case "verify_coupon_code.php":
                JSONObject coupon = find(coupons, "coupon_code", form.get("coupon_code"));
                return wrapped(coupon == null ? failure("Invalid Coupon Code") : success(new JSONArray().put(coupon)));
            case "saveorder.php":
                return saveOrder(user, form).toString();
            case "get_user_order.php":
                JSONArray list = new JSONArray();
                for (int i = orders.length() - 1; i >= 0; i--) {
                    JSONObject order = orders.getJSONObject(i);
                    if (order.getString("email").equals(form.get("email"))) {
                        list.put(new JSONObject(order, new String[]{"id", "status", "order_date", "total", "address", "service", "discount"}));
                    }
                }
                return wrapped(success(list));
            case "get_order_details.php":
                JSONObject placed = find(orders, "id", form.get("order_id"));
                return wrapped(placed == null ? failure("Order not found") : success(placed.getJSONArray("items")));
            case "profile_update.php":
                if (user == null) {
                    return failure("Update Failed").toString();
                }
                for (String key : new String[]{"name", "mobile", "address"}) {
                    user.put(key, form.get(key));
                }
                return new JSONObject().put("Result", 1).put("msg", "Record Updated").toString();
            case "change_user_password.php":
                if (user == null || form.get("password") == null) {
                    return failure("Update Failed").toString();
                }
                user.put("password", form.get("password"));
                return new JSONObject().put("Result", 1).put("msg", "Password Changed").toString();
            default:
                throw new IllegalArgumentException("no such service " + service);
        }
    }

    private JSONObject saveOrder(JSONObject user, Map<String, String> form) throws JSONException {
        if (user == null) {
            return failure("Unknown user");
        }
        JSONArray items = new JSONArray(form.get("order"));
        if (items.length() == 0) {
            return failure("The order has no items");
        }
        String id = String.valueOf(1001 + orders.length());
        orders.put(new JSONObject()
                .put("id", id)
                .put("email", user.getString("email"))
                .put("status", "pending")
                .put("order_date", new SimpleDateFormat("dd-MMM-yyyy").format(new Date()))
                .put("pickup_date", form.get("pickup_date"))
                .put("pickup_time", form.get("pickup_time"))
                .put("city", form.get("city"))
                .put("mobile", form.get("mobile"))
                .put("total", form.get("total"))
                .put("address", form.get("delivery_address"))
                .put("service", form.get("pickup_type"))
                .put("coupon_code", form.get("coupon_code"))
                .put("discount", form.get("discount"))
                .put("items", items));
        return new JSONObject().put("Result", 1).put("msg", id);
    }

    private static JSONObject find(JSONArray rows, String key, String value) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString(key).equalsIgnoreCase(String.valueOf(value))) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject success(JSONArray data) throws JSONException {
        return new JSONObject().put("Result", 1).put("data", data);
    }

    private static JSONObject failure(String msg) throws JSONException {
        return new JSONObject().put("Result", 0).put("msg", msg);
    }

    /** Most answers come as a one-element array, which the app strips or reads as an array. */
    private static String wrapped(JSONObject answer) {
        return new JSONArray().put(answer).toString();
    }
}
