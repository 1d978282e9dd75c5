/*
 * Drives the sign-in screen against the WithServer test backend. A good sign-in must store the
 * whole profile and make the next Login launch forward to Services at once. Empty fields and a
 * rejected password must leave the user signed out.
 */
package hp.cleanclearlandmart;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import hp.cleanclearlandmart.constant.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends WithServer {

    /**
     * The same preference file Login writes to, read through the application, so values the
     * activity commits are visible here.
     */
    SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences(User.USER, MODE_PRIVATE);

    @Test
    public void signInStoresTheProfile_andLaterLaunchesOpenServicesAtOnce() throws Exception {
        signIn("asha@example.com", "asha123");

        assertTrue(user.getBoolean(User.LOGIN, false));
        assertEquals("Asha Patel", user.getString(User.NAME, ""));
        assertEquals("asha@example.com", user.getString(User.EMAIL, ""));
        assertEquals("9876543210", user.getString(User.MOBILE, ""));
        assertEquals("12 Park Road, Ahmedabad", user.getString(User.ADDRESS, ""));
        // The stored password is the one typed, matching what Login saves from its field.
        assertEquals("asha123", user.getString(User.PASSWORD, ""));

        // A fresh Login is built after sign-in. It should skip its form because LOGIN is now set.
        Login again = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals(Services.class.getName(), started(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage_andEmptyFieldsAreFlagged() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.login).performClick();
        // Clicking with both fields empty flags only email, since email is checked first.
        assertEquals("Enter Email", error(login, R.id.email).toString());

        type(login, R.id.email, "asha@example.com");
        login.findViewById(R.id.login).performClick();
        assertEquals("Enter Password", error(login, R.id.password).toString());

        type(login, R.id.password, "wrong");
        login.findViewById(R.id.login).performClick();
        // The wait is needed before reading the error, because the error is set from the server
        // reply callback.
        awaitServer();
        assertEquals("Invalid email or password", error(login, R.id.password).toString());
        assertFalse(user.getBoolean(User.LOGIN, false));
        // A null next activity confirms that Services was not opened on failure.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
