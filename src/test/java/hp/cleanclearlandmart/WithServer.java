package hp.cleanclearlandmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import hp.cleanclearlandmart.model.Controller;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.WebServices;

/**
 * Screens tested against the server stand-in, which each test gets fresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithServer {

    WebServices services;

    @Before
    public void startServer() throws Exception {
        services = WebServices.start();
    }

    @After
    public void stopServer() {
        services.stop();
    }

    /** Runs the main looper until the request in flight has been answered and handled. */
    static void awaitServer() throws InterruptedException {
        // Allows up to 1000 rounds with a 10 ms sleep each, about ten seconds, before failing. The
        // request runs off the main thread and its result is posted back, so the looper must be
        // idled again and again for it to be handled.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            // Also returns at once when no dialog was ever shown, since null is no ProgressDialog.
            // Call it only after a click that starts a request.
            if (!(latest instanceof ProgressDialog && latest.isShowing())) {
                return;
            }
            Thread.sleep(10);
        }
        fail("the server stand-in did not answer");
    }

    /** Signs in through the Login screen, as a user does. */
    static void signIn(String email, String password) throws InterruptedException {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.email, email);
        type(login, R.id.password, password);
        login.findViewById(R.id.login).performClick();
        awaitServer();
        // Sign-in counts as done only when Login went on to start the Services activity.
        assertEquals(Services.class.getName(), started(login));
    }

    static String started(Activity from) {
        // getNextStartedActivity takes the intent off the queue, so started and next each use one
        // up; a second call sees the intent started after it.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    static Controller controller() {
        return (Controller) RuntimeEnvironment.getApplication();
    }

    /** Builds the activity that {@code from} started last, with the intent it was given. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The started intent is passed along so its extras reach the new activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static View row(RecyclerView list, int position) {
        // Idles first so the list has bound and laid out its rows; position must be a row already
        // laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // Searches from the decor view so the View overload serves both activities and list rows.
        return text(activity.getWindow().getDecorView(), id);
    }

    static CharSequence error(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getError();
    }
}
