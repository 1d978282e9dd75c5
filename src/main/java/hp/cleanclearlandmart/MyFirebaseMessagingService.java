/*
 * Stores the title, description and url fields of each incoming push message as a new row through
 * DatabaseHandler. The Notifications screen later reads these rows. Nothing is shown to the user
 * when a message arrives.
 */
package hp.cleanclearlandmart;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import hp.cleanclearlandmart.database.DatabaseHandler;

import java.util.Map;

/**
 * Receives push messages and keeps each one for the notifications screen.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // A key missing from the data map yields null, which is passed on as it is.
        new DatabaseHandler(this).addNewNotification(data.get("title"), data.get("description"), data.get("url"));
    }
}
