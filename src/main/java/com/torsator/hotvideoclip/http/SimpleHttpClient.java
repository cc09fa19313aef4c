/*
 * Lazily creates one shared instance that holds HTTP params with 10-second connect and socket
 * timeouts and a thread-safe connection manager with http on port 80 and https on port 443.
 * getClient wraps these fields in a new DefaultHttpClient on each call. instance() runs init once,
 * so both fields are already set whenever getClient runs afterwards.
 */
package com.torsator.hotvideoclip.http;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class SimpleHttpClient {

    private ClientConnectionManager connManager;
    private HttpParams params;
    /**
     * Milliseconds, as HttpConnectionParams expects, so 10000 gives 10 seconds for connecting and
     * for each socket read.
     */
    private int timeoutConn = 10000;
    private int timeoutSocket = 10000;
    private static SimpleHttpClient _instance;

    public static SimpleHttpClient instance() {
        if (_instance == null) {
            _instance = new SimpleHttpClient();
            _instance.init();
        }
        return _instance;
    }

    public HttpParams getParams() {
        return params;
    }

    public org.apache.http.client.HttpClient getClient() {

        // The fields are set after instance(), so this check holds on each call and init builds
        // new params and a new manager every time. HttpSender shuts down its own client's manager
        // when it finishes, and that leaves the next client's manager untouched.
        if (connManager != null || params != null) {
            init();
        }

        return new DefaultHttpClient(connManager, 
                params);
    }

    private void init() {

        // create params to control the HTTP protocol
        params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, timeoutConn);
        HttpConnectionParams.setSoTimeout(params, timeoutSocket);

        // create a thread-safe connection manager to be used by the client
        // it also need objects to control the HTTPS protocol
        SchemeRegistry schReg = new SchemeRegistry();
        schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        // Built with the same params object, so the timeouts apply to the connections it manages.
        connManager = new ThreadSafeClientConnManager(params, schReg);
    }
}
