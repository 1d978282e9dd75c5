/*
 * Shows the pickup details and cart totals gathered on earlier screens, and submits the order.
 * Pickup address, date, time, mobile, city, coupon and the premium flag come from static fields of
 * ShedualPickup. Items, total and discount come from the cart held by the Controller application
 * object. Pressing confirm serialises the cart items into a JSON array, posts them with the pickup
 * details and totals, and shows a non-cancellable dialog with the outcome. On success the cart and
 * those ShedualPickup fields are reset, and closing the dialog opens MyOrder.
 */
package hp.cleanclearlandmart;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kosalgeek.asynctask.AsyncResponse;
import com.kosalgeek.asynctask.PostResponseAsyncTask;

import hp.cleanclearlandmart.constant.User;
import hp.cleanclearlandmart.model.Controller;
import hp.cleanclearlandmart.model.Menu_Model;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order_Summary extends AppCompatActivity {
    Toolbar toolbar;
    TextView address,mobile,pickupdate,picktime,subtotal,total,tvdiscount;
    Button confirm;
  /**
   * Grand total: the cart total plus 200 when premium pickup is chosen; it is also sent as the
   * order total.
   */
  double gtotal=0;
    Controller controller;
    SharedPreferences preferences;
    LinearLayout premium;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order__summary);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        address = (TextView) findViewById(R.id.address);
        pickupdate = (TextView) findViewById(R.id.pickupdate);
        picktime = (TextView) findViewById(R.id.pickuptime);
        mobile= (TextView) findViewById(R.id.mobile);
        confirm= (Button) findViewById(R.id.confirm);
        subtotal = (TextView)findViewById(R.id.subtotal);
        total = (TextView)findViewById(R.id.total);
        tvdiscount = (TextView)findViewById(R.id.tvdiscount);
        premium = (LinearLayout)findViewById(R.id.premium);
        preferences= getSharedPreferences(User.USER,MODE_PRIVATE);
       controller = (Controller)getApplicationContext();
        getTheOrderDetails();
    }
    public void getTheOrderDetails(){
        // Reset so a second call does not add the premium charge and cart total on top of the
        // previous result.
        gtotal=0;
        address.setText(ShedualPickup.pickAddress);
        pickupdate.setText(ShedualPickup.pickdate);
        picktime.setText(ShedualPickup.picktime);
        mobile.setText(ShedualPickup.mobile);
        // The subtotal adds the discount back onto the cart total. For example, total() of 500 and
        // a discount of 50 show a subtotal of 550 and a discount of 50. With premium chosen, the
        // grand total shown is 700.
        subtotal.setText("₹ "+String.valueOf(controller.getCart().total()+controller.getCart().getDiscount()));

        if(ShedualPickup.isPremiumChecked){
            premium.setVisibility(View.VISIBLE);
            gtotal=gtotal+200;
        }else{
            premium.setVisibility(View.GONE);
        }
        gtotal = gtotal + controller.getCart().total();
        total.setText("₹ "+gtotal);
        tvdiscount.setText("₹ "+controller.getCart().getDiscount());
        // The listener reads gtotal and the view texts when clicked, so it sends whatever is on
        // screen at that moment.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONArray orderItems = new JSONArray();
                    for (int i = 0; i < controller.getCart().getCartSize(); i++) {
                        JSONObject myorderproduct = new JSONObject();
                        Menu_Model menu_model = controller.getCart().getProducts(i);
                        myorderproduct.put("name", menu_model.getMenu_name());
                        myorderproduct.put("price", "" + menu_model.getMenu_price());
                        myorderproduct.put("qauntity", "" + menu_model.getMenu_quantity());
                        // Line subtotal is quantity times price, e.g. quantity 3 at price 40 gives
                        // 120.
                        myorderproduct.put("subtotal", "" + menu_model.getMenu_quantity() * menu_model.getMenu_price());
                        orderItems.put(myorderproduct);
                    }
                    Log.d("json",orderItems.toString());
                    HashMap<String, String> map = new HashMap<>();
                    map.put("order", orderItems.toString());
                    map.put("email", preferences.getString(User.EMAIL, ""));
                    // Pickup values are taken from the views, which getTheOrderDetails filled from
                    // ShedualPickup.
                    map.put("pickup_date", pickupdate.getText().toString());
                    map.put("pickup_time", picktime.getText().toString());
                    map.put("delivery_address", address.getText().toString());
                    map.put("mobile", mobile.getText().toString());
                    map.put("city", ShedualPickup.city_name);
                    // Without a positive discount the coupon is sent as NA and the discount as 0,
                    // whatever coupon_code currently holds.
                    if(controller.getCart().getDiscount()>0) {
                        map.put("coupon_code", ShedualPickup.coupon_code);
                        map.put("discount",controller.getCart().getDiscount()+"");
                    }else{
                        map.put("coupon_code","NA");
                        map.put("discount","0");
                    }
                    map.put("tax","NA");
                    map.put("total",String.valueOf(gtotal));
                    if (ShedualPickup.isPremiumChecked) {
                        map.put("pickup_type", "Premium");
                    } else {
                        map.put("pickup_type", "Normal");
                    }
                PostResponseAsyncTask task = new PostResponseAsyncTask(Order_Summary.this, map, new AsyncResponse() {
                    @Override
                    public void processFinish(String s) {
                        // Built before parsing so the success text and the failure text both go
                        // into the same dialog.
                        final Dialog dialog= new Dialog(Order_Summary.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.dialog_orderid);
                        TextView orderId = (TextView)dialog.findViewById(R.id.orderid);
                        Button close = (Button)dialog.findViewById(R.id.close);
                        Log.d("json",s);
                        boolean placed = false;
                        try {
                            // Parses the whole response as one object, unlike the list screens,
                            // which drop its first and last characters.
                            JSONObject jsonObject = new JSONObject(s);
                            // getInt throws when Result is absent; the catch below then leaves
                            // placed false.
                            if (jsonObject.getInt("Result") > 0) {
                                placed = true;
                                orderId.setText("Your order has been placed.\nYour Order ID: CACL"+ jsonObject.getString("msg")+" \n Thank You !!");
                               // Cart, pickup details, coupon, city and discount are reset only
                               // after the server reports a positive Result.
                               controller.getCart().clearCartList();
                                ShedualPickup.pickAddress="";
                                ShedualPickup.pickdate="";
                                ShedualPickup.picktime="";
                                ShedualPickup.mobile="";
                                ShedualPickup.coupon_code = "NA";
                                ShedualPickup.city_name = "NA";
                                controller.getCart().setDiscount(0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Covers both a Result at or below zero and a response that could not be
                        // parsed.
                        if (!placed) {
                            orderId.setText("Your order could not be placed.\nPlease try again.");
                        }
                        // Copied into a final local so the close listener can read it.
                        final boolean orderPlaced = placed;

                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // After a failure, closing only dismisses the dialog and keeps the
                                // cart and pickup details for another try.
                                if (orderPlaced) {
                                    controller.getCart().clearCartList();
                                    startActivity(new Intent(Order_Summary.this,MyOrder.class));
                                    // Finishing keeps the back button on MyOrder from returning to
                                    // this submitted summary.
                                    finish();
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                });
                task.execute("http://service.example/admin/webservices/saveorder.php?");

            }catch(Exception e){
                    // Any exception while building the request only logs the trace, and nothing is
                    // sent.
                    e.printStackTrace();
                }
            }
        });
        }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
