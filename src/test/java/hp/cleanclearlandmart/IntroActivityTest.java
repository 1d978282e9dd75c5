/*
 * Checks with Robolectric that the intro's skip button marks the intro as done and moves on to
 * Login. It also checks that a later launch of IntroActivity goes straight to Login.
 */
package hp.cleanclearlandmart;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import hp.cleanclearlandmart.constant.User;
import hp.cleanclearlandmart.myappintro.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Test
    public void skipStoresTheFlagAndOpensLogin_andTheNextLaunchGoesStraightToLogin() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // skip is an id from the appintro library's own resources, not from this app's R.
        intro.findViewById(com.github.paolorotolo.appintro.R.id.skip).performClick();

        assertEquals(Login.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
        // The flag lives in the User.AppIntro preferences under User.IS_INTRO_Completed. Because
        // the default is false, the assertion fails if the flag was never written.
        assertTrue(intro.getSharedPreferences(User.AppIntro, MODE_PRIVATE).getBoolean(User.IS_INTRO_Completed, false));

        // A second instance in the same test sees the stored flag. Creating it alone, with no
        // click, must start Login and finish.
        IntroActivity again = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertEquals(Login.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
