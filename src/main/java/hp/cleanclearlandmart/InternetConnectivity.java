/*
 * Wraps a Context to tell whether a network connection is up, to show a standard no-connection
 * dialog, and to check the form of a mobile number. Each method stands alone and shares only the
 * stored context.
 */
package hp.cleanclearlandmart;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

/**
 * Network and input checks shared by the screens.
 */
public class InternetConnectivity {

    Context context;

    public InternetConnectivity(Context context) {
        this.context = context;
    }

    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check makes the
        // offline case return false rather than throw.
        return networkInfo != null && networkInfo.isConnected();
    }

    public void showNetworkFailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("No Internet Connection");
        builder.setMessage("Please check your internet connection and try again.");
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    /**
     * A mobile number is exactly ten digits.
     */
    public boolean isMobileValid(String mobile) {
        // matches must cover the whole string, so "98765 43210" or eleven digits fail. A null
        // argument throws NullPointerException.
        return mobile.matches("[0-9]{10}");
    }
}
