/*
 * Shows a borderless message popup whose title reports failure or success and whose body shows the
 * given text. Calling showDialog sets up the window, shows it, then finds the views and binds
 * them; tapping the close icon or outside the popup dismisses it.
 */
package com.torsator.hotvideoclip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsator.hotvideoclip.R;
import com.torsator.hotvideoclip.customview.CircleImageView;

public class MessageDialog extends Dialog implements android.view.View.OnClickListener{
	private Context mContext;
	private TextView tv_title;
	private CircleImageView img_avatar;
	private TextView tv_name;
	private Button btn_logout;
	private ImageView img_close;
	public MessageDialog(Context context) {
		super(context);
		mContext = context;
	}
	
	public void showDialog(int error_code, String content){
		// Window features have to be requested before content is set, so this call must stay ahead
		// of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_dialog_message_ldlm);
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The transparent background lets the layout's own shape show with no default frame.
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		show();

		// Dimming is switched on after show, together with cancel-on-touch-outside.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		setCanceledOnTouchOutside(true);
		// Views are looked up only after setContentView, otherwise findViewById would return null.
		getViews();
		setEvents(error_code,content);
		
	}
	
	private void getViews(){
		tv_title = (TextView)this.findViewById(R.id.tv_title);
		tv_name = (TextView)this.findViewById(R.id.tv_name);
		img_close = (ImageView)this.findViewById(R.id.img_close);
		
	}
	
	/**
	 * The title tells failure (code 1) or success; tv_name shows content.
	 */
	private void setEvents(int error_code, String content){
		
		if(error_code == 1){
			tv_title.setText(R.string.tv_false);
		}else{
			tv_title.setText(R.string.tv_success);
			
		}
		img_close.setOnClickListener(this);
		tv_name.setText(content);
		
	}
	
	
	public void close() {
		try {
			// Any exception thrown by dismiss is logged and swallowed, so close can be called on a
			// popup that is already gone.
			this.dismiss();
		} catch (Exception ex) {
			Log.i("processDialog", "close Error" + ex);

		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.img_close:
			close();
			break;

		default:
			break;
		}

	}
}
