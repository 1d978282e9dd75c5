/*
 * Home screen that sends the user on to the rest of the app. One click listener serves all six
 * buttons: three pick a service and open MenuList, and three open the orders, profile and
 * notifications screens. The chosen service travels through the public static clickService rather
 * than the Intent, so it must be set before MenuList starts.
 */
package hp.cleanclearlandmart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Home screen: the three services, and the way to orders, profile and notifications.
 */
public class Services extends AppCompatActivity implements View.OnClickListener {

    // The service MenuList loads: 1 steam iron, 2 dry clean with steam iron, 3 wash and fold
    public static int clickService = 0;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        findViewById(R.id.steamiron).setOnClickListener(this);
        findViewById(R.id.dryclean).setOnClickListener(this);
        findViewById(R.id.washfold).setOnClickListener(this);
        findViewById(R.id.myorder).setOnClickListener(this);
        findViewById(R.id.profile).setOnClickListener(this);
        findViewById(R.id.notification).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here match no case and do nothing.
        switch (view.getId()) {
            case R.id.steamiron:
                openMenu(1);
                break;
            case R.id.dryclean:
                openMenu(2);
                break;
            case R.id.washfold:
                openMenu(3);
                break;
            case R.id.myorder:
                startActivity(new Intent(this, MyOrder.class));
                break;
            case R.id.profile:
                startActivity(new Intent(this, UserProfile.class));
                break;
            case R.id.notification:
                startActivity(new Intent(this, Notifications.class));
                break;
        }
    }

    private void openMenu(int service) {
        // Set before startActivity, so MenuList sees the new value when it is created. Because the
        // field is static, it keeps the last choice for the life of the process, and tests set it
        // directly.
        clickService = service;
        startActivity(new Intent(this, MenuList.class));
    }
}
