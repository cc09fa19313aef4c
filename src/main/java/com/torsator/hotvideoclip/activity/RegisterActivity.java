/*
 * Creates an account from name, email and password, then opens the main screen as a logged-in
 * user. A tap on the register button validates the fields and sends a "register" POST to
 * Constraint.API_REGISTER with a progress dialog. The HttpClient callbacks close the dialog. On
 * success the parsed Account replaces Constraint.account and Constraint.isLogin is set. Navigating
 * home then finishes both this screen and the login screen held in LoginAcountActivity.activity.
 * Unlike login, no credentials are written to SettingHelper.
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

public class RegisterActivity extends Activity implements HttpResponseListener, View.OnClickListener{

	private LinearLayout btnBack;
	private LinearLayout btnChooseDate;
	private EditText txtEmail;
	private EditText txtPassword;
	private EditText txt_name;
	private Button btnRegister;

	private String strDate;
	private boolean isNKMT = true;
	private int year_ = 0 ;
	private int month_ = 0 ;
	private int day_ = 0 ;
	private final int DILOG_ID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_register);

		getView();
		setDisplay();
	}

	private void getView(){
		btnBack = (LinearLayout) findViewById(R.id.btnBack);
		btnChooseDate = (LinearLayout)findViewById(R.id.btnChooseDate);
		txtEmail = (EditText)findViewById(R.id.txt_email);
		txtPassword = (EditText)findViewById(R.id.txt_password);
		txt_name = (EditText)findViewById(R.id.txt_name);
		btnRegister = (Button)findViewById(R.id.btn_register);

	}

	private void setDisplay(){
		btnBack.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
	}

	private void doRegister(){
		// The checks stop at the first failure: any empty field, then the email format, then the
		// password length rule with bounds 6 and 20.
		if(Utils.isNullOrEmpty(txtEmail.getText().toString()) || Utils.isNullOrEmpty(txtPassword.getText().toString()) || Utils.isNullOrEmpty(txt_name.getText().toString())){
			MessageBox.showToast(this, getString(R.string.tv_require_field));
		}else if(!Utils.isEmailValid(txtEmail.getText().toString())){
			MessageBox.showToast(this, getString(R.string.tv_invalid_email));
		}else if(!Utils.checkLength(txtPassword.getText().toString(), 6, 20)){
			MessageBox.showToast(this, getString(R.string.tv_require_length));
		}else{
			sendRequest("register");
		}
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnBack: 
			finish();
			break;

		case R.id.btn_register:
			doRegister();
			break;
		}
	}

	private void showHome(){
		Intent home = new Intent(getApplicationContext(), MainActivity.class);
		home.putExtra("LOG_IN", Constraint.isLogin);
		startActivity(home);
		finish();	
		// Finishes the login screen that opened this one, using the static reference that
		// LoginAcountActivity set in its onCreate.
		Utils.finishActivity(LoginAcountActivity.activity);
	}

	/**
	 * Only "register" builds a post, and onHttpResponseReceived matches the same string.
	 */
	private void sendRequest(String cmd) {

		HttpPost httpPost = null;
		if (cmd.equals("register")){

			String deviceId = SettingHelper.getString(getApplicationContext(), "DEVICE_ID", "");
			String email = txtEmail.getText().toString();
			String pass = txtPassword.getText().toString();
			String name = txt_name.getText().toString();
			// The request always uses an empty type and gender 1, because this form collects
			// neither.
			String type = "";
			int gender = 1;
			httpPost = ServiceRequest.createPost(
					Constraint.API_REGISTER,
					ServiceRequest.register(cmd.toLowerCase(), type, email, pass, deviceId, name, gender).toJson().toString());
		}

		if (httpPost != null) {
			setViewState(ViewState.LOADING);
			HttpClient.sendRequest(cmd, httpPost, this);
		}

	}

	/**
	 * LOADED and EMPTYDATA both close the dialog, LOADING opens it, and any other state does
	 * nothing.
	 */
	public void setViewState(ViewState state) {
		switch (state) {
		case LOADED:
			ProcessDialogCommon.closeDialog();
			break;
		case LOADING:
			ProcessDialogCommon.showdialog(this, true);
			break;
		case EMPTYDATA:
			ProcessDialogCommon.closeDialog();
			break;
		}
	}

	@Override
	public void onHttpResponseReceived(String cmd, String result) {

		// The result is parsed straight into the global Constraint.account. An empty result
		// leaves that field untouched and does not lead home.
		if (cmd.equals("register")) {
			setViewState(ViewState.LOADED);
			//Check empty data
			if (!Utils.isNullOrEmpty(result)) {

				Type returnType = new TypeToken<ServiceResult<Account>>() {}.getType();

				try {
					Constraint.account = JsonUtil.toObjectResultT(result, returnType);

				} catch (ServiceException e) {
					MessageBox.showToast(getApplicationContext(),
							e.getErrorMessage());
					// A parse failure clears the global account, so a user who was logged in
					// before loses that Account object even though isLogin is not reset here.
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
	public void onHttpError(String cmd, int code, String message) {
		// Closes the dialog and shows a generic error; the status code and message are ignored,
		// and the form stays filled for another try.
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
