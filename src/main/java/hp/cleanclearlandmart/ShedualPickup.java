/*
 * Collects pickup details for the cart held in the application-wide Controller, shows the running
 * total, and then opens the order summary screen. onCreate fills phone and address from the user's
 * SharedPreferences, shows the cart total, and locks the coupon controls if the cart already has a
 * discount. The coupon button posts the code to the server. On success it stores the discount in
 * the cart and redraws the total. The schedule button validates the form, works out the pickup
 * date, copies the choices into public static fields, then starts Order_Summary and finishes, so
 * the values outlive this activity.
 */
package hp.cleanclearlandmart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.kosalgeek.asynctask.AsyncResponse;
import com.kosalgeek.asynctask.PostResponseAsyncTask;

import hp.cleanclearlandmart.constant.User;
import hp.cleanclearlandmart.model.Controller;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShedualPickup extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    public static List<Boolean> checkBoxes = new ArrayList<>();
    public static List<String> quantity = new ArrayList<>();
    Controller controller;
    RadioButton day;
    InternetConnectivity connectivity;

    Spinner timeslot;
    /**
     * These are static, so they survive finish() and are overwritten on each schedule press;
     * coupon_code and city_name start as NA until a coupon is verified or a city is chosen.
     */
    public static String pickAddress = "";
    public static String picktime = "";
    public static String pickdate = "";
    public static String mobile = "";
    public static String coupon_code = "NA";
    public static String city_name="NA";
    public static Boolean isPremiumChecked = false;

    EditText address;
    EditText phone;
    RadioGroup pick_up_day;
    Spinner city;
    CheckBox express;
    Button btncoupon, schedual, booking;
    EditText ccode;
    TextView tamount;
    SharedPreferences user_profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shedual_pickup);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        controller = (Controller) getApplicationContext();
        connectivity = new InternetConnectivity(ShedualPickup.this);
        schedual = (Button) findViewById(R.id.schedual);
        express = (CheckBox) findViewById(R.id.express);
        timeslot = (Spinner) findViewById(R.id.timeslot);
        address = (EditText) findViewById(R.id.address);
        phone = (EditText) findViewById(R.id.mobile);
        ccode = (EditText) findViewById(R.id.ccode);
        pick_up_day = (RadioGroup) findViewById(R.id.radiopickupday);
        booking = (Button) findViewById(R.id.schedual);
        btncoupon = (Button) findViewById(R.id.btncoupon);
        user_profile = getSharedPreferences(User.USER, MODE_PRIVATE);
        tamount = (TextView) findViewById(R.id.totalamount);
        phone.setText(user_profile.getString(User.MOBILE, ""));

        city = (Spinner) findViewById(R.id.city);
        address.setText(user_profile.getString(User.ADDRESS, ""));
        btncoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyCouponCode();
            }
        });

        schedual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing below runs until every field passes; a failed check only marks or shakes
                // the view at fault.
                if (isValidForm()) {
                    GregorianCalendar gc = new GregorianCalendar();
                    // Assumes a day button is checked, because isValidForm does not check the
                    // radio group.
                    int selectedId = pick_up_day.getCheckedRadioButtonId();
                    day = (RadioButton) findViewById(selectedId);
                    // Offset the pickup date by the selected day
                    if (day.getText().toString().equalsIgnoreCase("Today")) {
                        // Adding zero keeps today's date; together the three branches map the
                        // labels to offsets 0, 1 and 2.
                        gc.add(GregorianCalendar.DATE, 0);
                    } else if (day.getText().toString().equalsIgnoreCase("Tommorow")) {
                        gc.add(GregorianCalendar.DATE, 1);
                    } else {
                        // Any label other than the first two falls through to two days ahead.
                        gc.add(GregorianCalendar.DATE, 2);
                    }
                    SimpleDateFormat formatter;
                    formatter = new SimpleDateFormat("dd-MMM-yyyy");
                    // GregorianCalendar.add rolls over month and year, so a one-day offset on a
                    // month's last day gives the next month's first day. It is formatted as day,
                    // abbreviated month name and four-digit year.
                    pickdate = formatter.format(gc.getTime());
                    // Reads the label at the spinner's current position; isValidForm has already
                    // rejected position 0.
                    city_name=city.getItemAtPosition(city.getSelectedItemPosition()).toString();
                    Log.d("mydate", formatter.format(gc.getTime()));

                    // Copies the remaining inputs into the static fields before leaving; pickdate
                    // and city_name were set just above.
                    saveOrderToList();
                    startActivity(new Intent(ShedualPickup.this, Order_Summary.class));
                    finish();
                }

            }
        });


        express.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Express pickup adds a fixed charge to the total
                if (express.isChecked()) {
                    // Adds 200 to the cart total, e.g. a cart total of 500 shows Total: ₹700.0.
                    // Unchecking redraws the plain cart total, so the charge never piles up across
                    // clicks.
                    updateOrderSummary(controller.getCart().total() + 200);
                } else {
                    updateOrderSummary(controller.getCart().total());
                }
            }
        });


        // Draws the total without the express charge.
        updateOrderSummary(controller.getCart().total());

        // The cart lives in the application Controller, so it can already hold a discount when
        // this screen opens.
        updateCouponCode();
    }

    /**
     * A positive discount makes the button unclickable, relabels it Applied and stops the code
     * field taking focus. A zero discount changes nothing, and nothing here turns the controls
     * back on.
     */
    private void updateCouponCode() {
        if (controller.getCart().getDiscount() > 0) {
            btncoupon.setClickable(false);
            btncoupon.setText("Applied");
            ccode.setFocusable(false);
        }
    }

    /**
     * Posts the user's stored email and the typed code; the request runs asynchronously and the
     * callback later receives the raw response body.
     */
    private void verifyCouponCode() {
        HashMap<String, String> param = new HashMap<>();
        param.put("email", user_profile.getString(User.EMAIL, ""));
        param.put("coupon_code", ccode.getText().toString());
        PostResponseAsyncTask task = new PostResponseAsyncTask(this, param, new AsyncResponse() {
            @Override
            public void processFinish(String result) {
                try {
                    // Expects a JSON array whose first object has an integer Result; any parse
                    // failure or missing key goes to the catch, which marks the field with Error.
                    JSONObject jobject = new JSONArray(result).getJSONObject(0);
                    if (jobject.getInt("Result") == 1) {
                        Log.d("couponcode", result);
                        // On Result 1, the first entry of data supplies the accepted code and an
                        // integer discount; any other Result shows the server's msg on the field.
                        coupon_code = jobject.getJSONArray("data").getJSONObject(0).getString("coupon_code");
                        controller.getCart().setDiscount(jobject.getJSONArray("data").getJSONObject(0).getInt("discount"));
                        updateCouponCode();
                        // Adds the express charge back so that a verified coupon does not drop the
                        // 200 already shown.
                        updateOrderSummary(controller.getCart().total() + (express.isChecked() ? 200 : 0));
                    } else {
                        ccode.setError(jobject.getString("msg"));
                    }

                } catch (JSONException e) {
                    ccode.setError("Error");
                }


            }
        });
        task.setLoadingMessage("Please Wait \ncode is verifying");
        task.execute("http://pickup-service.example/admin/webservices/verify_coupon_code.php?");

    }

    /**
     * Only reads views into the static fields; the caller runs isValidForm first, so the spinners
     * and text fields are already filled.
     */
    private void saveOrderToList() {
        pickAddress = address.getText().toString();
        picktime = timeslot.getSelectedItem().toString();
        mobile = phone.getText().toString();
        isPremiumChecked = express.isChecked();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                break;

        }
        return true;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so each press shows at most one
     * error or shake; returns true only when every check passes.
     */
    private boolean isValidForm() {
        boolean valid = false;
        // Position 0 of both spinners counts as no selection.
        if (timeslot.getSelectedItemPosition() == 0) {
            address.requestFocus();
            YoYo.with(Techniques.Shake).playOn(timeslot);
        }else if (city.getSelectedItemPosition() == 0) {
            city.requestFocus();
            YoYo.with(Techniques.Shake).playOn(city);
        } else if (TextUtils.isEmpty(address.getText().toString())) {
            address.setError("Enter Pickup Address");
            address.requestFocus();
            YoYo.with(Techniques.Shake).playOn(address);
        } else if (TextUtils.isEmpty(phone.getText().toString())) {
            phone.setError("Mobile Number Empty");
            phone.requestFocus();
            YoYo.with(Techniques.Shake).playOn(phone);
        } else if (!connectivity.isMobileValid(phone.getText().toString())) {
            phone.setError("Mobile Number Invalid");
            phone.requestFocus();
            YoYo.with(Techniques.Shake).playOn(phone);
        } else {
            valid = true;
        }
        return valid;
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * Shakes the total label on every redraw; the float is joined to the text directly, so whole
     * amounts show a trailing .0.
     */
    private void updateOrderSummary(float total) {
        YoYo.with(Techniques.Shake).playOn(tamount);
        tamount.setText("Total: ₹" + total);

    }
}
