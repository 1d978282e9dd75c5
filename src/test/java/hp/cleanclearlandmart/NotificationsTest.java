/*
 * Checks the push-message path end to end. Messages handed to MyFirebaseMessagingService are
 * stored, and the Notifications screen opened from Services lists them newest first. The delete
 * button must remove one from both the list and the database. Only WithServer's static view
 * helpers are used, not its backend.
 */
package hp.cleanclearlandmart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import hp.cleanclearlandmart.database.DatabaseHandler;
import hp.cleanclearlandmart.model.Notification_Model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Test
    public void pushMessagesAreListedNewestFirst_andDeleteRemovesOne() {
        MyFirebaseMessagingService receiver = Robolectric.setupService(MyFirebaseMessagingService.class);
        // onMessageReceived is called directly, without Firebase delivery, so the order of these
        // two calls decides which row is newest.
        receiver.onMessageReceived(message("Picked up", "Your clothes are on their way"));
        receiver.onMessageReceived(message("Delivered", "Your order is at your door"));

        Services services = Robolectric.buildActivity(Services.class).setup().get();
        services.findViewById(R.id.notification).performClick();
        Notifications screen = WithServer.next(services, Notifications.class);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recylerview);
        assertEquals(2, list.getAdapter().getItemCount());
        // The second message received is on top and the first is below it, so the list runs newest
        // first.
        assertEquals("Delivered", WithServer.text(WithServer.row(list, 0), R.id.title));
        assertEquals("Your clothes are on their way", WithServer.text(WithServer.row(list, 1), R.id.descritpion));

        WithServer.row(list, 0).findViewById(R.id.delete).performClick();
        // Lets any work the delete queued on the main looper run before the counts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Picked up", WithServer.text(WithServer.row(list, 0), R.id.title));
        // A fresh DatabaseHandler reads the store again, proving the delete reached the database
        // and not just the adapter. The url field also comes back unchanged.
        List<Notification_Model> stored = new DatabaseHandler(screen).getAllNotification();
        assertEquals(1, stored.size());
        assertEquals("Picked up", stored.get(0).getTitle());
        assertEquals("https://laundry.example/orders", stored.get(0).getUrl());
    }

    /**
     * Builds a message from a plain data map with a fixed url. These three fields are all that
     * onMessageReceived reads.
     */
    private static RemoteMessage message(String title, String description) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("description", description);
        data.put("url", "https://laundry.example/orders");
        return new RemoteMessage(data);
    }
}
