/*
 * Sets a TextView to two strings shown back to back, each in its own colour.
 */
package com.torsator.hotvideoclip.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextViewUtils {

    public static void setTwoColorText(TextView tv, String str1, int color1, String str2, int color2) {
        Spannable word = new SpannableString(str1);
        // Each span covers its whole string, and EXCLUSIVE_EXCLUSIVE stops it from spreading to
        // text inserted at its edges.
        word.setSpan(new ForegroundColorSpan(color1), 0, word.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Spannable wordTwo = new SpannableString(str2);
        wordTwo.setSpan(new ForegroundColorSpan(color2), 0, wordTwo.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // setText replaces any earlier content and append then adds the second span, so the view
        // holds str1 followed by str2.
        tv.setText(word);
        tv.append(wordTwo);
    }
}
