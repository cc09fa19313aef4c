package com.torsator.hotvideoclip.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.torsator.hotvideoclip.R;

/**
 * Keeps one static loading dialog that any screen can show and close.
 */
public class ProcessDialogCommon {
	public static Dialog myDialog;
	static ProgressDialog progressDialog;

	@SuppressWarnings("deprecation")
	public static void showdialog(Context context, boolean showHidden) {
		// Each call creates a new dialog and overwrites the static reference, so closeDialog only
		// dismisses the most recent one.
		progressDialog = new ProgressDialog(context);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.show();
		// ProgressDialog builds its own layout when first shown, so the loading layout is set
		// after show() to replace it.
		progressDialog.setContentView(R.layout.layout_loading);
		progressDialog.getWindow().setBackgroundDrawable(
				 new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// showHidden decides whether the back key cancels; touching outside always cancels.
		progressDialog.setCancelable(showHidden);
		progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		 progressDialog.setCanceledOnTouchOutside(true);
		
	}

	// ĐÓNG DIALOG
	public static void closeDialog() {
		try {
			// The null check covers a close before any show; errors from dismiss are logged
			// instead of thrown.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} catch (Exception ex) {
			Log.i("processDialog", "close Error" + ex);

		}
	}
}
