/*
 * Lists the push messages saved by the messaging service. When the activity is created it reads
 * every stored row once from DatabaseHandler and hands the list to Notification_Adapter. The up
 * arrow behaves like back.
 */
package hp.cleanclearlandmart;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import hp.cleanclearlandmart.adapter.Notification_Adapter;
import hp.cleanclearlandmart.database.DatabaseHandler;

/**
 * The stored push messages, newest first.
 */
public class Notifications extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = (RecyclerView) findViewById(R.id.recylerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list is read only here, so a message that arrives while the screen is open appears
        // only when the screen is created again. The order comes from getAllNotification, and
        // NotificationsTest expects the latest first.
        recyclerView.setAdapter(new Notification_Adapter(new DatabaseHandler(this).getAllNotification(), this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Every menu item is consumed, and only home has an effect.
        return true;
    }
}
