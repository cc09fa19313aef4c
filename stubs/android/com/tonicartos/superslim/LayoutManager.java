/*
 * Replacement for SuperSLiM's LayoutManager, which no registry serves: the sections are laid out
 * as a plain vertical list by LinearLayoutManager.
 */
package com.tonicartos.superslim;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class LayoutManager extends LinearLayoutManager {

	public LayoutManager(Context context) {
		super(context);
	}
}
