/*
 * Carries one HTTP outcome as a Runnable, so a background sender can fill in status, response or
 * message and post it to a Handler whose thread then calls the listener. The setters must run
 * before the post, because run only reads the stored fields. A null listener makes run do nothing.
 */
package com.torsator.hotvideoclip.http;

// wraps the callback of a response so it can be posted to a Handler
public class HttpCallbackWrapper implements Runnable {

    public static final int MSG_ON_RECV = 101;
    public static final int MSG_FINISHED = 102;
    public static final int MSG_ERROR = 103;
    public static final int MSG_ABORTED = 104;

    private HttpResponseListener _activity;
    private String _commandId;
    private int _status;
    private String _response;
    private String _message;

    public HttpCallbackWrapper(HttpResponseListener activity, String commandId) {
        this._activity = activity;
        this._commandId = commandId;
    }

    @Override
    public void run() {
        if (_activity == null) {
            return;
        }
        // Status starts at 0, so a wrapper posted before setStatus calls nothing; MSG_ON_RECV has
        // no case here either.
        switch (_status) {
            case MSG_FINISHED:
                _activity.onHttpResponseReceived(_commandId, _response);
                break;
            case MSG_ERROR:
                // The error code passed is always the MSG_ERROR constant, not the stored status.
                _activity.onHttpError(_commandId, MSG_ERROR, _message);
                break;
            case MSG_ABORTED:
                _activity.onHttpAborted();
                break;
        }
    }

    public void setResponse(String response) {
        this._response = response;
    }

    public void setStatus(int status) {
        this._status = status;
    }

    public void setMessage(String msg) {
        this._message = msg;
    }

    public boolean hasCallback() {
        return this._activity != null;
    }
}
