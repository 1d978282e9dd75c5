/*
 * Shows the items in the application-wide cart, keeps a running total in step with it, and leads
 * on to scheduling a pickup. Cart_Adapter draws the list over the cart that Controller, the
 * application object, holds. The adapter changes that cart and posts a MessageEvent, and this
 * activity then reads the cart total again. Events reach the activity only between onStart and
 * onStop.
 */
package hp.cleanclearlandmart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import hp.cleanclearlandmart.adapter.Cart_Adapter;
import hp.cleanclearlandmart.model.Controller;
import hp.cleanclearlandmart.myevents.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Cart extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView recyclerView;
    TextView total;
    Button pickup;
    Controller controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The application object is cast to Controller, so the cart read here is the one every
        // screen shares. The activity keeps no copy of its own.
        controller = (Controller) getApplicationContext();
        recyclerView = (RecyclerView) findViewById(R.id.recylerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new Cart_Adapter(this));
        total = (TextView) findViewById(R.id.total);
        pickup = (Button) findViewById(R.id.pickup);
        pickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Cart.this, ShedualPickup.class));
            }
        });
        // Runs after total is found, so the label shows the current sum before any event arrives.
        // For example, two Shirts at 10 and one Saree at 40 show "Total: ₹60".
        updateTotal();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the activity gets events only while it is
        // visible and stays registered no longer than that.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    // Cart_Adapter posts "update" after every plus, minus and remove
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // The event's content is ignored. Each event triggers a fresh read of the whole cart
        // total, so a run of quick changes always ends with the right figure.
        updateTotal();
    }

    private void updateTotal() {
        total.setText("Total: ₹" + controller.getCart().total());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Returns true for every item, so the activity claims all menu selections. Only the home
        // arrow does anything, and it acts like the back button.
        return true;
    }
}
