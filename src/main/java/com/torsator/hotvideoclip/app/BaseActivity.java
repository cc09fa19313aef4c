/*
 * Replaces the action bar's title with the action_bar layout and keeps its menu image and title
 * text views for subclasses.
 */
package com.torsator.hotvideoclip.app;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsator.hotvideoclip.R;

/**
 * Puts the app's own view in the action bar: the menu button and the title.
 */
public class BaseActivity extends AppCompatActivity {
	protected ImageView imgMenuBar;
	protected TextView titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme must supply an action bar, since a null bar here throws.
		ActionBar bar = getSupportActionBar();
		bar.setDisplayShowTitleEnabled(false);
		bar.setDisplayShowCustomEnabled(true);
		bar.setCustomView(R.layout.action_bar);
		// These fields are set only once onCreate has run, so subclasses read them after
		// super.onCreate.
		imgMenuBar = (ImageView) bar.getCustomView().findViewById(R.id.imgMenuBar);
		titleBar = (TextView) bar.getCustomView().findViewById(R.id.titleBar);
	}
}
