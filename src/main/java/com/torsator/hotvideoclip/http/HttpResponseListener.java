/*
 * Receives each request's outcome; its methods run on the thread of the sender's Handler.
 */
package com.torsator.hotvideoclip.http;

public interface HttpResponseListener {

    void onHttpResponseReceived(String commandId, String response);

    void onHttpError(String commandId, int error, String msg);

    void onHttpAborted();
}
