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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void helpersWorkAsOffered() throws Exception {
        assertEquals("ab", StringUtil.trim(" a b "));
        assertTrue(StringUtil.isBlank(" \t"));
        assertFalse(StringUtil.isBlank(" x"));
        assertEquals("ab", StringUtil.cleanHTML("<b>a&amp;b</b>"));
        assertEquals("abc", StringUtil.subString("abcdef", 3));
        assertEquals("ab", StringUtil.subString("ab", 5));

        Intent send = IntentUtils.getIntentSend("Clip", "u");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("[Clip]: u", send.getStringExtra(Intent.EXTRA_TEXT));
        Intent mail = IntentUtils.getIntentMail("a@b.com", "T", "C");
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[] { "a@b.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("http://x/y", IntentUtils.getIntentWapView("http://x/y").getDataString());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView tv = new TextView(activity);
        TextViewUtils.setTwoColorText(tv, "Hot ", Color.RED, "video", Color.BLUE);
        assertEquals("Hot video", tv.getText().toString());
        ForegroundColorSpan[] spans = ((Spanned) tv.getText()).getSpans(0, 9, ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals(Color.BLUE, spans[1].getForegroundColor());
        assertEquals(4, ((Spanned) tv.getText()).getSpanStart(spans[1]));

        MessageBox.showOptionDialog(activity, R.string.app_name, R.array.card_types, null);
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(6, options.getListView().getCount());
        assertEquals("MGC", options.getListView().getItemAtPosition(5));

        try {
            JsonUtil.toObjectResultT("{\"ERR_CODE\":7,\"ERR_MSG\":\"no\"}", new TypeToken<ServiceResult<Account>>() {
            }.getType());
            throw new AssertionError("no exception");
        } catch (ServiceException e) {
            assertEquals(7, e.getErrorCode());
        }

        assertNull(HttpClient.sendRequest1("x", (String) null, null));
        HttpSender sender = HttpClient.sendRequest1("x", "http://localhost/", (HttpResponseListener) null);
        assertEquals(Thread.State.NEW, sender.getState());
    }
}
