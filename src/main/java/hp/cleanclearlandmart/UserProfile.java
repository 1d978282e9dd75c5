/*
 * Lets the user edit name, mobile and address and set or change a password, with these values
 * mirrored in the User SharedPreferences. onCreate fills the fields from preferences and picks the
 * password layout. A stored value of NA, or no value at all, shows only a create field; otherwise
 * both old and new fields show. Each button validates locally, then posts to a server script
 * through PostResponseAsyncTask. Only after a positive Result does it write the new values back to
 * preferences. All status and error text goes through the single emptymsg label, animated with a
 * transition and a shake.
 */
package hp.cleanclearlandmart;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.transition.TransitionManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.kosalgeek.asynctask.AsyncResponse;
import com.kosalgeek.asynctask.PostResponseAsyncTask;

import hp.cleanclearlandmart.constant.User;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile extends AppCompatActivity {
    AppCompatEditText name, email, mobile, address, newpass;
    AppCompatEditText oldpass;
    AppCompatButton submit, updatepass;
    Toolbar toolbar;
    /**
     * Holds the profile and password locally; every read and write here uses keys from User.
     */
    SharedPreferences user_preference;
    InternetConnectivity internetConnectivity;
    TextView emptymsg;
    LinearLayout profilecontainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        name = (AppCompatEditText) findViewById(R.id.name);
        email = (AppCompatEditText) findViewById(R.id.email);
        mobile = (AppCompatEditText) findViewById(R.id.mobile);
        address = (AppCompatEditText) findViewById(R.id.address);
        newpass = (AppCompatEditText) findViewById(R.id.newpass);
        oldpass = (AppCompatEditText) findViewById(R.id.oldpass);
        submit = (AppCompatButton) findViewById(R.id.submit);
        updatepass = (AppCompatButton) findViewById(R.id.updatepassword);
        emptymsg = (TextView) findViewById(R.id.emptymsg);
        user_preference = getSharedPreferences(User.USER, MODE_PRIVATE);
        profilecontainer = (LinearLayout) findViewById(R.id.profilecontainer);
        name.setText(user_preference.getString(User.NAME, ""));
        // Puts the cursor after the prefilled name instead of at its start.
        name.setSelection(name.getText().toString().length());
        email.setText(user_preference.getString(User.EMAIL, ""));
        mobile.setText(user_preference.getString(User.MOBILE, ""));
        address.setText(user_preference.getString(User.ADDRESS, ""));

        // Without a stored password the user can only create a new one
        if (user_preference.getString(User.PASSWORD, "NA").equalsIgnoreCase("NA")) {
            newpass.setVisibility(View.VISIBLE);
            newpass.setHint("Create New Password");
            // Hiding oldpass also steers validateChangePassword, which skips the old-password
            // check while this view is GONE.
            oldpass.setVisibility(View.GONE);
        } else {
            oldpass.setVisibility(View.VISIBLE);
            newpass.setVisibility(View.VISIBLE);
            newpass.setHint("New Password");
        }
        internetConnectivity = new InternetConnectivity(UserProfile.this);

        updatepass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts only when validation passes; the old password is compared against the
                // stored copy, not checked by the server.
                if (validateChangePassword()) {


                    updateUserPassword();
                }

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four fields must be non-empty; otherwise the else branch shows emptymsg with
                // whatever text it currently holds.
                if (!TextUtils.isEmpty(name.getText().toString()) && !TextUtils.isEmpty(email.getText().toString()) && !TextUtils.isEmpty(mobile.getText().toString()) && !TextUtils.isEmpty(address.getText().toString())) {
                    TransitionManager.beginDelayedTransition(profilecontainer);
                    emptymsg.setVisibility(View.GONE);
                    // Email format is checked before mobile, so at most one of these errors shows
                    // per press.
                    if (!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
                        email.setError("Enter Valid Email");
                        YoYo.with(Techniques.Shake).playOn(email);
                    } else if (!internetConnectivity.isMobileValid(mobile.getText().toString())) {
                        mobile.setError("Mobile Number Invalid");
                        mobile.requestFocus();
                        YoYo.with(Techniques.Shake).playOn(mobile);
                    } else {
                        HashMap<String, String> param = new HashMap<>();
                        // Sends the typed email along with the other three fields.
                        param.put("email", email.getText().toString());
                        param.put("mobile", mobile.getText().toString());
                        param.put("name", name.getText().toString());
                        param.put("address", address.getText().toString());
                        PostResponseAsyncTask task = new PostResponseAsyncTask(UserProfile.this, param, new AsyncResponse() {
                            @Override
                            public void processFinish(String s) {
                                try {
                                    // The response is parsed as a single JSON object, unlike the
                                    // array the coupon check expects; any Result above zero counts
                                    // as success.
                                    JSONObject jsonObject = new JSONObject(s);
                                    if (jsonObject.getInt("Result") > 0) {
                                        SharedPreferences.Editor editor = user_preference.edit();
                                        // Only name, mobile and address are written back; the
                                        // stored email stays as it was.
                                        editor.putString(User.NAME, name.getText().toString());
                                        editor.putString(User.MOBILE, mobile.getText().toString());
                                        editor.putString(User.ADDRESS, address.getText().toString());
                                        // commit writes synchronously, so the values are saved
                                        // before the status text changes.
                                        editor.commit();
                                        TransitionManager.beginDelayedTransition(profilecontainer);
                                        emptymsg.setVisibility(View.VISIBLE);
                                        emptymsg.setText("Record Updated");
                                        YoYo.with(Techniques.Shake).playOn(emptymsg);
                                    } else {
                                        TransitionManager.beginDelayedTransition(profilecontainer);
                                        emptymsg.setVisibility(View.VISIBLE);
                                        emptymsg.setText("Update Failed");
                                        YoYo.with(Techniques.Shake).playOn(emptymsg);
                                    }
                                } catch (JSONException e) {
                                    // A malformed response shows Update Failed without the
                                    // transition or shake used in the other branches.
                                    e.printStackTrace();
                                    emptymsg.setVisibility(View.VISIBLE);
                                    emptymsg.setText("Update Failed");
                                }
                            }
                        });

                        task.execute("http://pickup-service.example/admin/webservices/profile_update.php?");

                    }

                } else {
                    // Reached when any field is empty; the label text is left as is, so it shows
                    // whatever the layout or an earlier update last set.
                    TransitionManager.beginDelayedTransition(profilecontainer);
                    emptymsg.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.Shake).playOn(emptymsg);

                }

            }
        });
    }

    /**
     * Identifies the account by the stored email, not the email field, and sends only the new
     * password; the old one is never posted.
     */
    private void updateUserPassword() {
        HashMap<String, String> param = new HashMap<>();
        param.put("email", user_preference.getString(User.EMAIL, ""));
        param.put("password", newpass.getText().toString());
        PostResponseAsyncTask task = new PostResponseAsyncTask(this, param, new AsyncResponse() {
            @Override
            public void processFinish(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // On success the new password replaces the stored copy, which later
                    // old-password checks compare against, and both password fields are cleared.
                    if (jsonObject.getInt("Result") > 0) {
                        SharedPreferences.Editor editor = user_preference.edit();
                        editor.putString(User.PASSWORD, newpass.getText().toString());
                        editor.commit();
                        TransitionManager.beginDelayedTransition(profilecontainer);
                        emptymsg.setVisibility(View.VISIBLE);
                        emptymsg.setText("Password Changed");
                        newpass.setText("");
                        oldpass.setText("");
                        YoYo.with(Techniques.Shake).playOn(emptymsg);
                    } else {
                        TransitionManager.beginDelayedTransition(profilecontainer);
                        emptymsg.setVisibility(View.VISIBLE);
                        emptymsg.setText("Update Failed");
                        YoYo.with(Techniques.Shake).playOn(emptymsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    emptymsg.setVisibility(View.VISIBLE);
                    emptymsg.setText("Update Failed");
                }
            }
        });
        task.execute("http://pickup-service.example/admin/webservices/change_user_password.php?");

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
     * When oldpass is hidden, any non-empty new password passes. When it is shown, the old
     * password must be non-empty and match the stored value exactly, case included, e.g. stored
     * abc and typed ABC gives Wrong Password Entered.
     */
    private boolean validateChangePassword() {
        boolean valid = false;
        if (TextUtils.isEmpty(newpass.getText().toString())) {
            newpass.setError("Password Can not be blank");
            YoYo.with(Techniques.Shake).playOn(newpass);
            newpass.requestFocus();
        } else if (oldpass.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(oldpass.getText().toString())) {
                oldpass.setError("Enter your old password");
                YoYo.with(Techniques.Shake).playOn(oldpass);
                oldpass.requestFocus();
            } else if (user_preference.getString(User.PASSWORD, "").equals(oldpass.getText().toString())) {
                valid = true;
            } else {
                oldpass.setError("Wrong Password Entered");
                YoYo.with(Techniques.Shake).playOn(oldpass);
                oldpass.requestFocus();
            }
        } else {
            valid = true;
        }
        return valid;
    }


}
