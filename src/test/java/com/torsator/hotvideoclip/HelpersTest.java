/*
 * Checks the app's helper utilities by their outputs, then drives HttpClient against a plain
 * ServerSocket to see which listener callbacks each outcome produces. The first test covers the
 * string, intent, two-colour text, option dialog and JSON error paths in one sequence. The second
 * accepts each request by hand, so it controls when and how the server answers.
 */
package com.torsator.hotvideoclip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.torsator.hotvideoclip.http.HttpClient;
import com.torsator.hotvideoclip.http.HttpResponseListener;
import com.torsator.hotvideoclip.http.HttpSender;
import com.torsator.hotvideoclip.model.Account;
import com.torsator.hotvideoclip.service.ServiceResult;
import com.torsator.hotvideoclip.util.IntentUtils;
import com.torsator.hotvideoclip.util.JsonUtil;
import com.torsator.hotvideoclip.util.MessageBox;
import com.torsator.hotvideoclip.util.ServiceException;
import com.torsator.hotvideoclip.util.StringUtil;
import com.torsator.hotvideoclip.util.TextViewUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void helpersWorkAsOffered() throws Exception {
        // trim drops inner spaces as well as outer ones: " a b " becomes "ab".
        assertEquals("ab", StringUtil.trim(" a b "));
        assertTrue(StringUtil.isBlank(" \t"));
        assertFalse(StringUtil.isBlank(" x"));
        // The tags are removed and, in this case, the "&amp;" entity is dropped rather than turned
        // into "&", which leaves "ab".
        assertEquals("ab", StringUtil.cleanHTML("<b>a&amp;b</b>"));
        // subString keeps at most n characters, so "abcdef" with 3 gives "abc", and the shorter
        // "ab" with 5 comes back whole.
        assertEquals("abc", StringUtil.subString("abcdef", 3));
        assertEquals("ab", StringUtil.subString("ab", 5));

        Intent send = IntentUtils.getIntentSend("Clip", "u");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is "[" + title + "]: " + url.
        assertEquals("[Clip]: u", send.getStringExtra(Intent.EXTRA_TEXT));
        Intent mail = IntentUtils.getIntentMail("a@b.com", "T", "C");
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[] { "a@b.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("http://x/y", IntentUtils.getIntentWapView("http://x/y").getDataString());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView tv = new TextView(activity);
        // The text is "Hot " (positions 0–3) followed by "video" (4–8), so getSpans over 0–9
        // covers all of it.
        TextViewUtils.setTwoColorText(tv, "Hot ", Color.RED, "video", Color.BLUE);
        assertEquals("Hot video", tv.getText().toString());
        ForegroundColorSpan[] spans = ((Spanned) tv.getText()).getSpans(0, 9, ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals(Color.BLUE, spans[1].getForegroundColor());
        // The blue span starts at 4, the length of "Hot ".
        assertEquals(4, ((Spanned) tv.getText()).getSpanStart(spans[1]));

        // With a null listener, the dialog still lists every entry of the card_types array.
        MessageBox.showOptionDialog(activity, R.string.app_name, R.array.card_types, null);
        // getLatestDialog returns the dialog that was just shown, cast to AlertDialog to reach its
        // list.
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(6, options.getListView().getCount());
        assertEquals("MGC", options.getListView().getItemAtPosition(5));

        try {
            // A non-zero ERR_CODE becomes a ServiceException that carries the code, 7 here.
            JsonUtil.toObjectResultT("{\"ERR_CODE\":7,\"ERR_MSG\":\"no\"}", new TypeToken<ServiceResult<Account>>() {
            }.getType());
            // AssertionError is not a ServiceException, so it escapes the catch and fails the test
            // if no exception was thrown.
            throw new AssertionError("no exception");
        } catch (ServiceException e) {
            assertEquals(7, e.getErrorCode());
        }
        try {
            // A body that holds no JSON, here a single newline, is reported with
            // ERR_INVALID_RESPONSE as the message.
            JsonUtil.toObjectResultT("\n", new TypeToken<ServiceResult<Account>>() {
            }.getType());
            throw new AssertionError("no exception");
        } catch (ServiceException e) {
            assertEquals(ServiceException.ERR_INVALID_RESPONSE, e.getMessage());
        }

        // A null URL makes createSender return null instead of a sender.
        assertNull(HttpClient.createSender("x", (String) null, null));
        HttpSender sender = HttpClient.createSender("x", "http://localhost/", (HttpResponseListener) null);
        // The sender is a thread that has not been started, so the caller must call start();
        // sendRequest is the call that sends at once.
        assertEquals(Thread.State.NEW, sender.getState());
    }

    /**
     * A reply with no body arrives as a null response; a request stopped while it waits is
     * reported once, as aborted.
     */
    @Test
    public void senderReportsEachOutcomeOnce() throws Exception {
        // Each callback appends one entry, so the final list records both which callbacks ran and
        // how many times.
        List<String> calls = new ArrayList<>();
        HttpResponseListener listener = new HttpResponseListener() {
            public void onHttpResponseReceived(String cmd, String response) {
                calls.add(cmd + ":" + response);
            }

            public void onHttpError(String cmd, int errorCode, String errMsg) {
                calls.add(cmd + ":error");
            }

            public void onHttpAborted() {
                calls.add("aborted");
            }
        };
        // Port 0 asks the system for any free port, with a backlog of 5, bound to localhost.
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("localhost"))) {
            String url = "http://localhost:" + server.getLocalPort() + "/";
            HttpClient.sendRequest("empty", url, listener);
            // The request head is read before the reply is written, so the client has finished
            // sending before it gets its answer.
            try (Socket s = accept(server)) {
                // A 204 reply has no body, and the listener gets a null response, recorded as
                // "empty:null".
                s.getOutputStream().write("HTTP/1.1 204 No Content\r\n\r\n".getBytes("US-ASCII"));
                // The test waits for the first callback before starting the second request, so the
                // order in the list is fixed.
                Server.await(() -> !calls.isEmpty());
            }
            HttpSender sender = HttpClient.createSender("stopped", url, listener);
            sender.start();
            try (Socket s = accept(server)) {
                // The download is stopped while the server holds the connection open without
                // replying.
                sender.stopDownload();
                // The test waits up to 5 seconds for the sender thread to end.
                sender.join(5000);
                // The condition is already true, so this only idles the main looper once,
                // delivering any callback posted there.
                Server.await(() -> true);
            }
        }
        // Exactly two entries: no error callback for either request, and the abort is reported
        // once.
        assertEquals(Arrays.asList("empty:null", "aborted"), calls);
    }

    /**
     * Accepts the next request and reads its head.
     */
    private static Socket accept(ServerSocket server) throws Exception {
        Socket s = server.accept();
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "US-ASCII"));
        // The loop reads until the blank line that ends the head, or until end of stream, and
        // leaves any request body unread.
        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
        }
        return s;
    }
}
