package com.torsator.hotvideoclip.http;

import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Runs one request on its own thread and posts the outcome to the handler through one shared
 * HttpCallbackWrapper.
 */
public class HttpSender extends Thread {

    public static final String TAG = "HttpSender";
    /**
     * volatile because stopDownload() sets it from another thread while run() reads it.
     */
    protected volatile boolean mStopped = false;

    private HttpUriRequest request;
    private HttpCallbackWrapper wrapper;
    private Handler handler;
    /**
     * Guards request between run() clearing it and stopDownload() aborting it.
     */
    private Object lock = new Object();

    protected HttpSender(HttpUriRequest request, Handler handler, HttpCallbackWrapper wrapper) {
        this.request = request;
        this.handler = handler;
        this.wrapper = wrapper;
        //  set this thread to a slightly lower priority not to disturb the UI
        setPriority(Thread.NORM_PRIORITY - 1);
    }

    @Override
    public void run() {
        // create a client 
        org.apache.http.client.HttpClient cli = SimpleHttpClient.instance().getClient();

        try {
            // execute request
            if (mStopped) {
                return;
            }

            Log.d(TAG, "Starting download...");
            HttpResponse response;
            synchronized (cli) {
                response = cli.execute(request);
            }

            String jsonString = null;
            // A null response, or one with no entity (such as 204), leaves jsonString null, and
            // null is then delivered as the response.
            if (response != null && response.getEntity() != null) {
                InputStream is = response.getEntity().getContent();
                jsonString = convertStreamToString(is);
            }
            // Only this success path checks for a listener. A result with no listener is dropped.
            if (wrapper != null && wrapper.hasCallback()) {
                wrapper.setStatus(HttpCallbackWrapper.MSG_FINISHED);
                wrapper.setResponse(jsonString);
                //  send the data to the GUI thread
                handler.post(wrapper);
            }
            Log.d(TAG, "Download completed");

        } catch (ClientProtocolException e) {
            // Log exception
            e.printStackTrace();
            // After stopDownload() the wrapper already carries the abort, so no error is posted.
            if (mStopped) {
                return;
            }
            wrapper.setStatus(HttpCallbackWrapper.MSG_ERROR);
            wrapper.setMessage(e.getMessage());
            handler.post(wrapper);
        } catch (IOException e) {
            // Log exception
            e.printStackTrace();
            if (mStopped) {
                return;
            }
            wrapper.setStatus(HttpCallbackWrapper.MSG_ERROR);
            wrapper.setMessage(e.getMessage());
            handler.post(wrapper);
        } finally {
            // Runs on every exit, including the early return when already stopped, so later
            // stopDownload() calls see a null request.
            synchronized (lock) {
                request = null;
            }
            cli.getConnectionManager().shutdown();
        }
    }

    public void stopDownload() {
        // Acts only once and only while the thread is alive. Later calls are no-ops.
        if (!mStopped && isAlive()) {
            Log.d(TAG, "Stopping download...");
            mStopped = true;
            // The request is also aborted so that a blocking execute or body read ends, which
            // interrupt() alone may not do.
            interrupt();
            synchronized (lock) {
                if (request != null) {
                    request.abort();
                }
            }
            wrapper.setStatus(HttpCallbackWrapper.MSG_ABORTED);
            handler.post(wrapper);
            Log.d(TAG, "Download stopped");
        }
    }

    /**
     * Reads with the platform default charset and ends every line with "\n", e.g. "a\r\nb" becomes
     * "a\nb\n". A read error is thrown, so a cut body is never taken for a whole one, and the stream
     * is always closed.
     */
    public static String convertStreamToString(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
