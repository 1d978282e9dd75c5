/*
 * Holds the shared string names used for preference files and keys. IntroActivity opens the
 * preference file named by AppIntro and stores its completion flag under IS_INTRO_Completed.
 */
package hp.cleanclearlandmart.constant;

public class User
{
    public static String UNREAD_NOTIFICATION_COUNT;
    public static String USER = "user";
    public static String LOGIN = "ISLOGIN";
    public static String EMAIL = "email";
    public static String NAME = "name";
    public static String MOBILE = "mobile";
    public static String ADDRESS = "address";
    public static String LOGIN_TYPE = "loginvia";
    public static String PASSWORD = "password";
    public static String Shared_Preference_Notification = "notification";
    public static String IS_UNREAD_MSG = "unread";

    public static String AppIntro = "intro";
    public static String IS_INTRO_Completed = "complete";
}
