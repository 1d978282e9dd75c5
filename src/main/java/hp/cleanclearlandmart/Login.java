/*
 * Signs a user in against the web service and remembers the profile, so later launches skip the
 * form. onCreate first checks the LOGIN flag in the User.USER preferences and, if it is set, goes
 * to Services and finishes. Otherwise the button checks that email and password are non-empty and
 * posts them. The reply then either fills the preferences and opens Services, or shows the
 * server's message on the password field.
 */
package hp.cleanclearlandmart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.kosalgeek.asynctask.AsyncResponse;
import com.kosalgeek.asynctask.PostResponseAsyncTask;

import hp.cleanclearlandmart.constant.User;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity {

    EditText email, password;
    Button login;
    SharedPreferences user_preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user_preference = getSharedPreferences(User.USER, MODE_PRIVATE);
        // Already signed in: go straight to the home screen
        if (user_preference.getBoolean(User.LOGIN, false)) {
            openServices();
            // The return is needed because finish() does not end onCreate. Without it the layout
            // and listeners would be set up on an activity that is already closing.
            return;
        }
        setContentView(R.layout.activity_login);
        email = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);
        login = (Button) findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Email is checked before password, so with both empty only the email field shows
                // an error and takes focus.
                if (TextUtils.isEmpty(email.getText().toString())) {
                    email.setError("Enter Email");
                    email.requestFocus();
                } else if (TextUtils.isEmpty(password.getText().toString())) {
                    password.setError("Enter Password");
                    password.requestFocus();
                } else {
                    loginUser();
                }
            }
        });
    }

    private void loginUser() {
        HashMap<String, String> map = new HashMap<>();
        map.put("email", email.getText().toString());
        map.put("password", password.getText().toString());
        // The map's entries become the posted fields. The callback receives the raw reply text
        // once the request completes.
        PostResponseAsyncTask task = new PostResponseAsyncTask(this, map, new AsyncResponse() {
            @Override
            public void processFinish(String s) {
                try {
                    // drop the characters wrapped around the JSON object
                    JSONObject object = new JSONObject(s.substring(1, s.length() - 1));
                    // A Result above zero means success. Zero or a negative value takes the else
                    // branch and shows the reply's msg. Only the first element of data is read.
                    if (object.getInt("Result") > 0) {
                        JSONObject user = object.getJSONArray("data").getJSONObject(0);
                        SharedPreferences.Editor editor = user_preference.edit();
                        editor.putString(User.NAME, user.getString("name"));
                        editor.putString(User.EMAIL, user.getString("email"));
                        editor.putString(User.MOBILE, user.getString("mobile"));
                        editor.putString(User.ADDRESS, user.getString("address"));
                        // The password stored is the one typed, read again from the field. The
                        // user object from the reply is not asked for one.
                        editor.putString(User.PASSWORD, password.getText().toString());
                        editor.putBoolean(User.LOGIN, true);
                        // commit writes synchronously, so the LOGIN flag is saved before Services
                        // starts and a quick relaunch already skips the form.
                        editor.commit();
                        openServices();
                    } else {
                        password.setError(object.getString("msg"));
                        password.requestFocus();
                    }
                } catch (JSONException | StringIndexOutOfBoundsException e) {
                    Toast.makeText(Login.this, "Sign in failed, try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
        task.setLoadingMessage("Signing in...");
        task.execute("http://service.example/admin/webservices/login.php?");
    }

    private void openServices() {
        startActivity(new Intent(this, Services.class));
        // finish removes the sign-in screen from the back stack, so pressing back on Services does
        // not return to it.
        finish();
    }
}
