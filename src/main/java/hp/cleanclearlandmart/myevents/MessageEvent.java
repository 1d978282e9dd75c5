/*
 * Carries one message string, fixed at construction and never changed.
 */
package hp.cleanclearlandmart.myevents;

public class MessageEvent {
    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
