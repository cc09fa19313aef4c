/*
 * Static entry points that build an HttpSender for a request, pairing it with a new Handler and a
 * callback wrapper keyed by commandId. sendRequest starts the sender thread at once, while
 * createSender returns it unstarted so the caller can start it later or keep it for stopDownload.
 * A String url becomes a POST request. Each Handler is created on the calling thread, which must
 * have a Looper, and listener callbacks run there.
 */
package com.torsator.hotvideoclip.http;

import android.os.Handler;
import android.util.Log;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

public class HttpClient {

    public static void sendRequest(String commandId, String url, HttpResponseListener activity) {

        // A null url only logs, so the listener is never called for this command.
        if (url == null) {
            Log.e("MDE", "Url:" + url + " not set!");
            return;
        }
        new HttpSender(new HttpPost(url), new Handler(), new HttpCallbackWrapper(activity, commandId)).start();
    }

    public static void sendRequest(String commandId, HttpUriRequest request, HttpResponseListener activity) {
        new HttpSender(request, new Handler(), new HttpCallbackWrapper(activity, commandId)).start();
    }

    /**
     * Behaves the same as the HttpUriRequest overload; Java picks this one when the argument's
     * static type is HttpPost.
     */
    public static void sendRequest(String commandId, HttpPost request, HttpResponseListener activity) {
        new HttpSender(request, new Handler(), new HttpCallbackWrapper(activity, commandId)).start();
    }

    // variants that return the sender without starting it
    public static HttpSender createSender(String commandId, String url, HttpResponseListener activity) {
        HttpSender hs = null;
        // Returns null for a null url, so callers must check before calling start.
        if (url == null) {
            Log.e("MDE", "Url:" + url + " not set!");
        } else {
            hs = new HttpSender(new HttpPost(url), new Handler(), new HttpCallbackWrapper(activity, commandId));
        }
        return hs;
    }

    public static HttpSender createSender(String commandId, HttpUriRequest request, HttpResponseListener activity) {
        return new HttpSender(request, new Handler(), new HttpCallbackWrapper(activity, commandId));
    }

    public static HttpSender createSender(String commandId, HttpPost request, HttpResponseListener activity) {
        return new HttpSender(request, new Handler(), new HttpCallbackWrapper(activity, commandId));
    }
}
