/*
 * Shows the current account's email, name and "point" fields and lets the user submit them as a
 * registration. Fields are filled from Constraint.account, and the register button gets its click
 * listener only when an account exists. A tap runs doRegister, which validates the fields and
 * posts a "register" command. On a parsed reply the activity stores the account globally, marks
 * the user logged in and goes home. Going home also finishes LoginAcountActivity.activity, and a
 * blocking progress dialog covers the request.
 */
package com.torsator.hotvideoclip.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torsator.hotvideoclip.R;
import com.torsator.hotvideoclip.contraints.Constraint;
import com.torsator.hotvideoclip.contraints.ViewState;
import com.torsator.hotvideoclip.dialog.ProcessDialogCommon;
import com.torsator.hotvideoclip.http.HttpClient;
import com.torsator.hotvideoclip.http.HttpResponseListener;
import com.torsator.hotvideoclip.model.Account;
import com.torsator.hotvideoclip.service.ServiceRequest;
import com.torsator.hotvideoclip.service.ServiceResult;
import com.torsator.hotvideoclip.util.JsonUtil;
import com.torsator.hotvideoclip.util.MessageBox;
import com.torsator.hotvideoclip.util.ServiceException;
import com.torsator.hotvideoclip.util.SettingHelper;
import com.torsator.hotvideoclip.util.Utils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.apache.http.client.methods.HttpPost;

public class AccountActivity extends Activity implements HttpResponseListener,
		View.OnClickListener {
	private LinearLayout btnBack, btnChooseDate;
	private EditText txtEmail, txt_point, txt_name;
	private Button btnRegister;
	private String strDate;
	private boolean isNKMT = true;
	/**
	 * Not read or written by the methods in this class.
	 */
	private int year_ = 0, month_ = 0, day_ = 0;
	private final int DILOG_ID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_account);
		getView();
		setDisplay();
	}

	private void getView() {
		btnBack = (LinearLayout) findViewById(R.id.btnBack);
		btnChooseDate = (LinearLayout) findViewById(R.id.btnChooseDate);
		txtEmail = (EditText) findViewById(R.id.txt_email);
		txt_point = (EditText) findViewById(R.id.txt_point);
		txt_name = (EditText) findViewById(R.id.txt_name);
		btnRegister = (Button) findViewById(R.id.btn_register);
	}

	private void setDisplay() {
		btnBack.setOnClickListener(this);
		if (Constraint.account != null) {
			txtEmail.setText(Constraint.account.email);
			txt_name.setText(Constraint.account.user_name);
			// The point field is read back in sendRequest and sent as the password.
			txt_point.setText(Constraint.account.point);

			// With no account the register button has no listener, so tapping it does nothing.
			btnRegister.setOnClickListener(this);
		}
	}

	/**
	 * Checks run in order and stop at the first failure: any empty field, then an invalid email,
	 * then a point/password length outside 6 to 20. For example, "abc" passes the empty check but
	 * fails on length.
	 */
	private void doRegister() {
		if (Utils.isNullOrEmpty(txtEmail.getText().toString())
				|| Utils.isNullOrEmpty(txt_point.getText().toString())
				|| Utils.isNullOrEmpty(txt_name.getText().toString())) {
			MessageBox.showToast(this, getString(R.string.tv_require_field));
		} else if (!Utils.isEmailValid(txtEmail.getText().toString())) {
			MessageBox.showToast(this, getString(R.string.tv_invalid_email));
		} else if (!Utils.checkLength(txt_point.getText().toString(), 6, 20)) {
			MessageBox.showToast(this, getString(R.string.tv_require_length));
		} else {
			sendRequest("register");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnBack:
			finish();
			break;

		case R.id.btn_register:
			doRegister();

			break;
		}
	}

	private void showHome() {
		Intent home_act = new Intent(getApplicationContext(), MainActivity.class);
        home_act.putExtra("LOG_IN",Constraint.isLogin);
        startActivity(home_act);
		finish();
		// Closes the login screen too, so pressing back from home does not return to it.
		Utils.finishActivity(LoginAcountActivity.activity);
		

	}

	private void sendRequest(String cmd) {


		HttpPost post = null;
		if (cmd.equals("register")) {
			String deviceId = SettingHelper.getString(getApplicationContext(),"DEVICE_ID", "");
			String email = txtEmail.getText().toString();
			String password = txt_point.getText().toString();
			String name = txt_name.getText().toString();
			// Registration here never links a Facebook id; an empty id is sent along with the
			// trailing constant 1.
			String fb_id = "";
			post = ServiceRequest.createPost(Constraint.API_REGISTER,
					ServiceRequest.register(cmd.toLowerCase(), fb_id, email,
                            password, deviceId, name, 1)
							.toJson().toString());
		}

		if (post != null) {
			// The dialog opens before sending and is closed by the response, error or abort
			// callback.
			setViewState(ViewState.LOADING);
			HttpClient.sendRequest(cmd, post, this);
		}

	}

	public void setViewState(ViewState viewState) {
		switch (viewState) {
		case LOADED:
			ProcessDialogCommon.closeDialog();
			break;
		case LOADING:
			ProcessDialogCommon.showdialog(AccountActivity.this,true);
			break;
		case EMPTYDATA:
			ProcessDialogCommon.closeDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void onHttpResponseReceived(String cmd, String response) {
		if (cmd.equals("register")) {
			setViewState(ViewState.LOADED);
			// A parse error sets Constraint.account to null, so a failed registration clears any
			// earlier account. An empty response leaves it as it was and does not lead home.
			if (!Utils.isNullOrEmpty(response)) {
				Type type = new TypeToken<ServiceResult<Account>>() {
				}.getType();
				try {
					Constraint.account = JsonUtil.toObjectResultT(response, type);
				} catch (ServiceException e) {
					MessageBox.showToast(getApplicationContext(), e.getErrorMessage());
					Constraint.account = null;
					e.printStackTrace();
				}
				if (Constraint.account != null) {
					Constraint.isLogin = true;
					showHome();
				}
			}
		}

	}

	@Override
	public void onHttpError(String cmd, int errorCode, String errMsg) {
		setViewState(ViewState.EMPTYDATA);
		MessageBox.showToast(getApplicationContext(),
				getString(R.string.msg_http_error));
	}

	@Override
	public void onHttpAborted() {
		setViewState(ViewState.EMPTYDATA);
		MessageBox.showToast(getApplicationContext(),
				getString(R.string.msg_http_abort));
	}

}
