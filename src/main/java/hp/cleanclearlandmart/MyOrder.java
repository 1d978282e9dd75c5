/*
 * Lists the signed-in user's past orders. onCreate reads the email saved under User.EMAIL in the
 * User.USER preferences and posts it to the order web service. The callback turns each element of
 * the response's data array into an Order_Model. It stores the list in the Controller application
 * object and shows it through an Order_Adapter. MyOrderSummary later looks up orders by index in
 * that Controller list.
 */
package hp.cleanclearlandmart;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.kosalgeek.asynctask.AsyncResponse;
import com.kosalgeek.asynctask.PostResponseAsyncTask;

import hp.cleanclearlandmart.adapter.Order_Adapter;
import hp.cleanclearlandmart.constant.User;
import hp.cleanclearlandmart.model.Controller;
import hp.cleanclearlandmart.model.Order_Model;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrder extends AppCompatActivity{
    Toolbar toolbar;
    TextView empty_order_message;
    Controller controller;
    SharedPreferences preferences;
    RecyclerView recyclerView;
    Order_Adapter order_adapter;
    String TAG = "myorder";
    /**
     * Filled by the network callback and handed to both the Controller and the adapter.
     */
    ArrayList<Order_Model> order_models = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        empty_order_message = (TextView)findViewById(R.id.emptymsg);
        controller = (Controller)getApplicationContext();
        preferences = getSharedPreferences(User.USER,MODE_PRIVATE);
        recyclerView = (RecyclerView)findViewById(R.id.recylerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // An empty string is sent when no email has been saved.
        addOrderToList(preferences.getString(User.EMAIL,""));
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
    private void addOrderToList(String email){
        HashMap<String,String> map = new HashMap<>();
        map.put("email",email);
        PostResponseAsyncTask task = new PostResponseAsyncTask(this, map, new AsyncResponse() {
            @Override
            public void processFinish(String s) {
                Log.d(TAG,s);
                // A null or empty response leaves the screen as the layout drew it.
                if(s!=null && s.length()>0){
                    try {

                        // drop the characters wrapped around the JSON object
                        String json=s.substring(1,s.length()-1);
                        JSONObject object = new JSONObject(json);
                        // A missing or non-numeric Result reads as 0, and nothing is parsed or
                        // shown.
                        int res = object.optInt("Result",0);
                        if(res>0){
                            JSONArray jsonArray = object.getJSONArray("data");
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jobj = jsonArray.getJSONObject(i);
                               // getString throws JSONException when a field is absent, which ends
                               // the loop and skips the adapter and message updates below. id must
                               // be integer text and total numeric text for the parse calls.
                               Order_Model order_model=new Order_Model(
                                        Integer.parseInt(jobj.getString("id"))
                                        , jobj.getString("status")
                                        , jobj.getString("order_date")
                                        , Double.parseDouble(jobj.getString("total"))
                                       , jobj.getString("address")
                                       ,jobj.getString("service")
                                       ,jobj.getString("discount"));
                                order_models.add(order_model);
                            }
                            // Stored on the Controller so the summary screen can fetch an order by
                            // the row position it is given.
                            controller.setOrderList(order_models);
                            order_adapter = new Order_Adapter(MyOrder.this,order_models);
                            recyclerView.setAdapter(order_adapter);
                            Log.d(TAG,""+order_models.size());
                            // Reached only when Result is above zero, so a response with Result 0
                            // leaves the message at its layout visibility.
                            if(order_models.size()>0){
                                empty_order_message.setVisibility(View.GONE);
                            }else{
                                empty_order_message.setVisibility(View.VISIBLE);
                                // Shakes the now-visible message to draw attention to the empty
                                // list.
                                YoYo.with(Techniques.Shake).playOn(empty_order_message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        task.setLoadingMessage("Please Wati...");
        task.execute("http://service.example/admin/webservices/get_user_order.php?");
    }
}
