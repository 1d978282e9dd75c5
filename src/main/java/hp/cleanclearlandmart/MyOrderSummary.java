/*
 * Shows one order's header fields and its line items. The order is looked up in the Controller's
 * order list, which MyOrder fills, using the position extra of the launching Intent. Its fields
 * are written into TextViews, and then its items are requested from the server and shown through
 * an OrderDetailAdapter. The item section, the RelativeLayout, is hidden on each resume and shown
 * again only after a request succeeds. Both onCreate and onResume call getOrderClickPosition, so
 * opening the screen sends the item request from each.
 */
package hp.cleanclearlandmart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kosalgeek.asynctask.AsyncResponse;
import com.kosalgeek.asynctask.PostResponseAsyncTask;

import hp.cleanclearlandmart.adapter.OrderDetailAdapter;
import hp.cleanclearlandmart.model.Controller;
import hp.cleanclearlandmart.model.Order_Model;
import hp.cleanclearlandmart.model.Product_Model;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderSummary extends AppCompatActivity{
Toolbar toolbar;
TextView oid
        ,ostatus
        ,odate
        ,pdate
        ,total
        ,address
        ,servicetype
        ,discount;
RecyclerView recyclerView;
OrderDetailAdapter orderDetailAdapter;
    /**
     * Stays -1 when no position extra is passed; then nothing is looked up or displayed.
     */
    int orderPosition=-1;
    /**
     * Reused across requests and cleared before each successful parse, so repeated loads do not
     * duplicate rows.
     */
    ArrayList<Product_Model> product_models = new ArrayList<>();
    Controller controller;
    Order_Model order_model;
    String TAG = "myordersummary";
    RelativeLayout layout;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_details);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        oid = (TextView)findViewById(R.id.orderid);
        ostatus = (TextView)findViewById(R.id.ostatus);
        odate = (TextView)findViewById(R.id.odate);
        pdate = (TextView)findViewById(R.id.pickupdate);
        address = (TextView)findViewById(R.id.address);
        total = (TextView)findViewById(R.id.totalamount);
        servicetype = (TextView)findViewById(R.id.servicetype);
        discount = (TextView)findViewById(R.id.discount);
        recyclerView = (RecyclerView)findViewById(R.id.recylerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        controller = (Controller)getApplicationContext();
        layout = (RelativeLayout)findViewById(R.id.relative);

        getOrderClickPosition();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    private void getOrderClickPosition(){
        // A missing extra reads as -1 and fails the check, so the fields keep their layout
        // defaults. A passed position must be a valid index into the Controller's order list.
        if(getIntent()!=null && getIntent().getIntExtra("position",-1)>-1){
        orderPosition=getIntent().getIntExtra("position",0);
            order_model = controller.getOrderList().get(orderPosition);
            oid.setText("CACL"+order_model.getOrder_id());
            ostatus.setText(order_model.getStatus());
            pdate.setText(order_model.getDate());
            // Both date views show the same stored order date.
            odate.setText(order_model.getDate());
            address.setText(order_model.getAddress());
         // A discount stored as NA, in any case, is shown as zero; any other value is shown as its
         // stored text.
         if(order_model.getDiscount().equalsIgnoreCase("NA")){
             discount.setText("Discount ₹ 0");
         }else{
             discount.setText("Discount ₹ "+order_model.getDiscount());
         }
            total.setText("Total Amount ₹"+order_model.getTotal());
            // Any service value other than Normal, compared without case, is shown as the premium
            // option with its fixed charge.
            if(order_model.getService().equalsIgnoreCase("Normal")){
                servicetype.setText("Normal");
            }else{
                servicetype.setText("Premium (₹ 200)");
            }
            getProductFromServer(order_model.getOrder_id());
        }
        Log.d("orderposition",""+orderPosition);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hidden here so the item section reappears only after the response for this resume
        // arrives.
        layout.setVisibility(View.GONE);
        getOrderClickPosition();
    }

    private void getProductFromServer(int order_id){
        HashMap<String,String> map = new HashMap<>();
        // Sent as decimal text; an order_id of 42 becomes "42".
        map.put("order_id",""+order_id);
        PostResponseAsyncTask task = new PostResponseAsyncTask(MyOrderSummary.this, map, new AsyncResponse() {
            @Override
            public void processFinish(String s) {
                Log.d(TAG,s);
                if(s!=null && s.length()>0){
                    try {

                        // drop the characters wrapped around the JSON object
                        String json=s.substring(1,s.length()-1);
                        JSONObject object = new JSONObject(json);
                        int res = object.optInt("Result",0);
                        if(res>0){
                            // Cleared only once Result is above zero, so a failed reload keeps the
                            // earlier items.
                            product_models.clear();
                            JSONArray jsonArray = object.getJSONArray("data");
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jobj = jsonArray.getJSONObject(i);
                                 // The quantity key uses the same spelling that Order_Summary uses
                                 // when it sends items. optString gives an empty string for any
                                 // absent field.
                                 Product_Model product_model=new Product_Model(
                                        jobj.optString("name")
                                        , jobj.optString("price")
                                        , jobj.optString("qauntity")
                                        , jobj.optString("subtotal")
                                         );
                                product_models.add(product_model);
                            }
                            orderDetailAdapter = new OrderDetailAdapter(MyOrderSummary.this,product_models);
                            recyclerView.setAdapter(orderDetailAdapter);
                            // Shown only after the adapter holds the new items.
                            layout.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        // On malformed JSON the section stays hidden and the earlier adapter, if
                        // any, stays attached.
                        e.printStackTrace();
                    }
                }
            }
        });
        task.setLoadingMessage("Please Wati...");
        task.execute("http://service.example/admin/webservices/get_order_details.php?");
    }
}
