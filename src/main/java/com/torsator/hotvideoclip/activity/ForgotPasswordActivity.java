/*
 * Sends a password-reset request for an entered email, and offers a way to the login screen. The
 * forgot button validates the email and posts "forgot_pass" to the main API URL while a progress
 * dialog shows. A parsed reply is stored into Constraint.account without other feedback. A
 * ServiceException is shown in a MessageDialog with its code and message, while HTTP errors and
 * aborts show toasts.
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
import com.torsator.hotvideoclip.dialog.MessageDialog;
import com.torsator.hotvideoclip.dialog.ProcessDialogCommon;
import com.torsator.hotvideoclip.http.HttpClient;
import com.torsator.hotvideoclip.http.HttpResponseListener;
import com.torsator.hotvideoclip.model.Account;
import com.torsator.hotvideoclip.service.ServiceRequest;
import com.torsator.hotvideoclip.service.ServiceResult;
import com.torsator.hotvideoclip.util.JsonUtil;
import com.torsator.hotvideoclip.util.MessageBox;
import com.torsator.hotvideoclip.util.ServiceException;
import com.torsator.hotvideoclip.util.Utils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.apache.http.client.methods.HttpPost;

public class ForgotPasswordActivity extends Activity implements HttpResponseListener,
		View.OnClickListener {
	private LinearLayout btnBack;
	private EditText txtEmail, txtPassword;
	private Button btnLogin, btnForgotPass;
	private String strDate;
	private boolean isNKMT = true;
	private int year_ = 0, month_ = 0, day_ = 0;
	private final int DILOG_ID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_forgot_password);
		getView();
		setDisplay();
	}

	private void getView() {
		btnBack = (LinearLayout) findViewById(R.id.btnBack);
		txtEmail = (EditText) findViewById(R.id.txt_email);
		// This field is looked up but never read by the methods here.
		txtPassword = (EditText) findViewById(R.id.txt_password);
		btnForgotPass = (Button) findViewById(R.id.btn_forgot);
		btnLogin = (Button) findViewById(R.id.btn_login_account);
	}

	private void setDisplay() {
		btnBack.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		btnForgotPass.setOnClickListener(this);
	}

	private void doSendEmail() {
		// Only the email is sent, so only the email is required.
		if (Utils.isNullOrEmpty(txtEmail.getText().toString())) {
			MessageBox.showToast(this, getString(R.string.tv_require_field));
		} else if (!Utils.isEmailValid(txtEmail.getText().toString())) {
			MessageBox.showToast(this, getString(R.string.tv_invalid_email));
		} else {
			sendRequest("forgot_pass");
		}
	}

	private void sendRequest(String cmd) {

		HttpPost post = null;
		if (cmd.equals("forgot_pass")) {
			String email = txtEmail.getText().toString();
			// The request goes to the general API URL, with the command in the JSON body.
			post = ServiceRequest.createPost(Constraint.API_URL,
					ServiceRequest.forgot_pass(cmd.toLowerCase(), email)
							.toJson().toString());
		}

		if (post != null) {
			setViewState(ViewState.LOADING);
			HttpClient.sendRequest(cmd, post, this);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnBack:
			finish();
			break;
		case R.id.btn_login_account:
			// Replaces this screen with the login screen, so back does not return here.
			Intent i = new Intent(this,LoginAcountActivity.class);
			startActivity(i);
			finish();
			break;
		case R.id.btn_forgot:
			doSendEmail();
			break;
		}
	}

	public void setViewState(ViewState viewState) {
		switch (viewState) {
		case LOADED:
			ProcessDialogCommon.closeDialog();
			break;
		case LOADING:
			ProcessDialogCommon.showdialog(ForgotPasswordActivity.this, true);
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
		if (cmd.equals("forgot_pass")) {
			// The dialog closes before parsing, so any error dialog appears on its own.
			setViewState(ViewState.LOADED);
			if (!Utils.isNullOrEmpty(response)) {
				Type type = new TypeToken<ServiceResult<Account>>() {
				}.getType();
				MessageDialog messageDialog = new MessageDialog(this);
				try {
					// A successful reply overwrites the global account with whatever the server
					// returns for this command.
					Constraint.account = JsonUtil
							.toObjectResultT(response, type);
				} catch (ServiceException e) {
					// A failed parse leaves Constraint.account unchanged and shows the server's
					// error code and message.
					messageDialog.showDialog(e.getErrorCode(),
							e.getErrorMessage());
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
