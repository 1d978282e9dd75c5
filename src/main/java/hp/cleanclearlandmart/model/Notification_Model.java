/*
 * Read-only holder for one stored notification row, filled by DatabaseHandler.getAllNotification.
 */
package hp.cleanclearlandmart.model;

public class Notification_Model {

    String title;
    String description ;
    String date;
    long row_id;
    String url ;

    public String getUrl() {
        return url;
    }

    public long getRow_id() {
        return row_id;
    }

    /**
     * Arguments come as title, description, url, date, then row id; a null row_id throws
     * NullPointerException on unboxing.
     */
    public Notification_Model(String title, String description,String url , String date, Long row_id) {
        this.title = title;
        this.description = description;
        this.date = date;
        this.row_id = row_id;
        this.url=url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }


}
