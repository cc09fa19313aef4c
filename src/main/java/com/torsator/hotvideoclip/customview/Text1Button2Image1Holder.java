/*
 * Caches one text, two buttons and one image of a list row.
 */
package com.torsator.hotvideoclip.customview;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class Text1Button2Image1Holder {
	public TextView tv;
	public Button btn1;
	public Button btn2;
	public ImageView img;
	
}
