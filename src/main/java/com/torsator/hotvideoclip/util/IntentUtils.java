/*
 * Builds or starts Android intents for viewing a link, sharing text, writing mail and opening the
 * SMS composer. The get methods catch and print any error and return the intent as far as it was
 * built, leaving the caller to start it. OpenBrowser and OpenSMSSender start the activity
 * themselves and do not catch failures.
 */
package com.torsator.hotvideoclip.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

    public static Intent getIntentWapView(String url) {
        Intent intentWapView = null;
        try {
            intentWapView = new Intent(Intent.ACTION_VIEW);
            // If this throws, the exception is printed and the intent is still returned, but
            // without data.
            intentWapView.setData(Uri.parse(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intentWapView;
    }

    public static Intent getIntentSend(String name, String url) {
        Intent intentSend = null;
        try {
            intentSend = new Intent(Intent.ACTION_SEND);
            intentSend.setType("text/plain");
            intentSend.putExtra(Intent.EXTRA_SUBJECT, name);
            // A name "Clip" and url u give the text "[Clip]: u".
            intentSend.putExtra(Intent.EXTRA_TEXT, String.format("[%s]: %s", name, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intentSend;
    }

    public static Intent getIntentMail(String mailTo, String title, String content) {
        Intent intentMail = null;
        try {
            intentMail = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type narrows the chooser to apps that handle mail.
            intentMail.setType("message/rfc822");
            // EXTRA_EMAIL expects a string array, even for one recipient.
            intentMail.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo});
            intentMail.putExtra(Intent.EXTRA_SUBJECT, title);
            intentMail.putExtra(Intent.EXTRA_TEXT, content);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return intentMail;
    }

    public static void OpenBrowser(Context ctx,String url) {
        Uri uriUrl = Uri.parse(url);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        launchBrowser.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // NEW_TASK lets a non-Activity context start the browser, and together with MULTIPLE_TASK
        // a new task is opened on each call.
        launchBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(launchBrowser);
    }
    public static void OpenSMSSender(Context ctx,String address,String content){
    	Intent smsIntent = new Intent(Intent.ACTION_VIEW); 
    	smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
    	smsIntent.setType("vnd.android-dir/mms-sms"); 
    	// "address" and "sms_body" are the extras that messaging apps read for this type to
    	// prefill the recipient and the text.
    	smsIntent.putExtra("address", address); 
    	smsIntent.putExtra("sms_body",content); 
    	ctx.startActivity(smsIntent); 
    }
}
