package hp.cleanclearlandmart;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.view.View;

import hp.cleanclearlandmart.constant.User;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserProfileTest extends WithServer {

    @Test
    public void submitChecksTheFields_thenStoresMobileAndAddress() throws Exception {
        signIn("asha@example.com", "asha123");
        UserProfile profile = Robolectric.buildActivity(UserProfile.class).setup().get();
        assertEquals("Asha Patel", text(profile, R.id.name));

        // The name is still filled in from sign-in, so an empty address alone must bring up the
        // required-fields message.
        type(profile, R.id.address, "");
        profile.findViewById(R.id.submit).performClick();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.emptymsg).getVisibility());
        assertEquals("All fields are required", text(profile, R.id.emptymsg));

        type(profile, R.id.name, "Asha P.");
        type(profile, R.id.address, "7 River Road");
        // A five-digit number must be refused on the spot: the error is read without waiting on
        // the server.
        type(profile, R.id.mobile, "12345");
        profile.findViewById(R.id.submit).performClick();
        assertEquals("Mobile Number Invalid", error(profile, R.id.mobile).toString());

        type(profile, R.id.mobile, "9000000001");
        profile.findViewById(R.id.submit).performClick();
        awaitServer();
        assertEquals("Record Updated", text(profile, R.id.emptymsg));
        SharedPreferences user = profile.getSharedPreferences(User.USER, MODE_PRIVATE);
        assertEquals("9000000001", user.getString(User.MOBILE, ""));
        assertEquals("7 River Road", user.getString(User.ADDRESS, ""));
        assertEquals("Asha P.", user.getString(User.NAME, ""));

        user.edit().clear().commit();
        signIn("asha@example.com", "asha123");
        assertEquals("Asha P.", user.getString(User.NAME, ""));
        assertEquals("7 River Road", user.getString(User.ADDRESS, ""));
    }

    @Test
    public void passwordChangesOnlyWithTheRightOldPassword() throws Exception {
        signIn("asha@example.com", "asha123");
        UserProfile profile = Robolectric.buildActivity(UserProfile.class).setup().get();

        // The old password differs only in case, so the check must compare case-sensitively for
        // this to be refused.
        type(profile, R.id.oldpass, "ASHA123");
        type(profile, R.id.newpass, "fresh1");
        profile.findViewById(R.id.updatepassword).performClick();
        assertEquals("Wrong Password Entered", error(profile, R.id.oldpass).toString());

        type(profile, R.id.oldpass, "asha123");
        profile.findViewById(R.id.updatepassword).performClick();
        awaitServer();
        assertEquals("Password Changed", text(profile, R.id.emptymsg));
        assertEquals("fresh1", profile.getSharedPreferences(User.USER, MODE_PRIVATE).getString(User.PASSWORD, ""));
        // After a successful change, the old password field is emptied.
        assertEquals("", text(profile, R.id.oldpass));
    }
}
