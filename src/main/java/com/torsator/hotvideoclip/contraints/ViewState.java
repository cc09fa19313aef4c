/*
 * Three states of a screen's data: loaded, loading, or empty.
 */
package com.torsator.hotvideoclip.contraints;

public enum ViewState {
	LOADED, LOADING, EMPTYDATA
}
