/*
 * Stand-in for the AsyncResponse interface of the com.kosalgeek.asynctask HTTP client library,
 * which no package registry serves. Written from the app's calls only.
 */
package com.kosalgeek.asynctask;

public interface AsyncResponse {
    void processFinish(String output);
}
