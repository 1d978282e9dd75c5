/*
 * Shows the service items for the category picked in Services.clickService, as a single column in
 * portrait and a two-column grid in landscape. onCreate clears the product list held by the
 * Controller application object and checks connectivity. It then posts the category to a web
 * service. The response callback adds Menu_Model entries to the Controller list and replaces the
 * adapter with one over the filled list. The checkout button opens Cart and finishes this
 * activity.
 */
package hp.cleanclearlandmart;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.kosalgeek.asynctask.AsyncResponse;
import com.kosalgeek.asynctask.PostResponseAsyncTask;

import hp.cleanclearlandmart.adapter.MenuAdapter;
import hp.cleanclearlandmart.model.Controller;
import hp.cleanclearlandmart.model.Menu_Model;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuList extends AppCompatActivity {

Toolbar toolbar;
Controller controller;
Button checkout;
String TAG = "menulist";
RecyclerView recyclerView;
MenuAdapter menuAdapter;
InternetConnectivity internetConnectivity;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_list);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        checkout = (Button)findViewById(R.id.checkout);
        recyclerView = (RecyclerView)findViewById(R.id.recylerview);
        controller = (Controller)getApplicationContext();
        // Must exist before addItemToList runs, because that method calls isOnline on it.
        internetConnectivity= new InternetConnectivity(MenuList.this);
        // The request is asynchronous, so the adapter built below first wraps the list as it
        // stands after clearing, and the callback later swaps in a new adapter.
        addItemToList();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        }

        // Wraps the Controller list as it is now; the network callback builds a fresh adapter once
        // data arrives.
        menuAdapter = new MenuAdapter(this,controller.getProductList());
        recyclerView.setAdapter(menuAdapter);
        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MenuList.this,Cart.class));
                // Finishing removes the menu from the back stack, so leaving Cart does not come
                // back here.
                finish();
            }
        });
    }

    private void addItemToList(){
        // Cleared first so items from a category viewed earlier do not remain in the shared list.
        controller.clearProduct();
        if(!internetConnectivity.isOnline()){
            // When offline no request is sent and the product list stays empty.
            internetConnectivity.showNetworkFailDialog();
        }else {
            // Values other than 1, 2 or 3 match no case, so no request is made and the list stays
            // empty.
            switch (Services.clickService) {

                case 1:
                    addProductToList("steam iron");
                    break;
                case 2:
                    addProductToList("Dry clean with steam Iron");
                    break;
                case 3:
                    addProductToList("Wash and fold");
                    break;
            }
        }
        for(int i=0;i<controller.getProductList().size();i++){
            Log.d(TAG, controller.getProducts(i).getMenu_name());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reattaching the adapter makes the RecyclerView rebind its rows from the Controller data
        // whenever the screen comes back into view.
        recyclerView.setAdapter(menuAdapter);
    }

    @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                switch(item.getItemId()){
                    case android.R.id.home:
                        onBackPressed();
                        break;
                }
                // Returns true for every item, so all menu selections count as handled here.
                return true;
            }

    /**
     * Posts the category as a form field. On a response whose Result is above zero, it appends one
     * Menu_Model per element of data to the Controller list.
     */
    private void addProductToList(String category){
        HashMap<String,String> map = new HashMap<>();
        map.put("category",category);
        PostResponseAsyncTask task = new PostResponseAsyncTask(this, map, new AsyncResponse() {
            @Override
            public void processFinish(String s) {
                Log.d(TAG,s);
                // A null or empty response is ignored, and the list keeps its current contents.
                if(s!=null && s.length()>0){
                try {
                    // drop the characters wrapped around the JSON object
                    String json = s.substring(1, s.length() - 1);
                    JSONObject object = new JSONObject(json);
                    // A missing or non-numeric Result reads as 0, which skips item parsing.
                    int res = object.optInt("Result",0);
                    if(res>0){
                        JSONArray jsonArray = object.getJSONArray("data");
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject jobj = jsonArray.getJSONObject(i);
                           // optInt and optString yield 0 or an empty string for absent fields, so
                           // an incomplete item still becomes a Menu_Model instead of throwing.
                           Menu_Model menu_model=new Menu_Model(
                                    jobj.optInt("id")
                                    , jobj.optString("service_name")
                                    , jobj.optInt("price")
                                    , jobj.optString("unit")
                                    , jobj.optString("category"));
                            controller.setProducts(menu_model);

                        }
                        // The field is replaced, not just the view's adapter, so onResume later
                        // reattaches this filled adapter.
                        menuAdapter = new MenuAdapter(MenuList.this,controller.getProductList());
                        recyclerView.setAdapter(menuAdapter);
                    }
                } catch (JSONException e) {
                    // Malformed JSON only logs the trace; items added before the error stay in the
                    // Controller list, but no new adapter is set.
                    e.printStackTrace();
                }
                }
            }
        });
        task.setLoadingMessage("Please wait...");
        task.execute("http://service.example/admin/webservices/steam_iron_category.php?category=steam+iron");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
