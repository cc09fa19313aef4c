/*
 * Signs a user in by email and password and opens the main screen. A tap on the login button
 * validates the two fields, sends a "login" POST built by ServiceRequest, and shows a progress
 * dialog. HttpClient then calls back one of the three listener methods on this activity, and each
 * of them closes the dialog. A parsed Account goes into the global Constraint.account and sets
 * Constraint.isLogin. The remember toggle decides whether the email and the encrypted password are
 * written to SettingHelper or cleared. The screen then starts MainActivity and finishes itself and
 * ScreenActivity.context.
 */
package com.torsator.hotvideoclip.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torsator.hotvideoclip.R;
import com.torsator.hotvideoclip.ScreenActivity;
import com.torsator.hotvideoclip.contraints.Constraint;
import com.torsator.hotvideoclip.contraints.ViewState;
import com.torsator.hotvideoclip.dialog.ProcessDialogCommon;
import com.torsator.hotvideoclip.http.HttpClient;
import com.torsator.hotvideoclip.http.HttpResponseListener;
import com.torsator.hotvideoclip.model.Account;
import com.torsator.hotvideoclip.service.ServiceRequest;
import com.torsator.hotvideoclip.service.ServiceResult;
import com.torsator.hotvideoclip.util.Encryption;
import com.torsator.hotvideoclip.util.JsonUtil;
import com.torsator.hotvideoclip.util.MessageBox;
import com.torsator.hotvideoclip.util.ServiceException;
import com.torsator.hotvideoclip.util.SettingHelper;
import com.torsator.hotvideoclip.util.Utils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.apache.http.client.methods.HttpPost;

public class LoginAcountActivity extends Activity implements HttpResponseListener, View.OnClickListener{

	private LinearLayout btnBack;
	private EditText txtEmail;
	private EditText txtPassword;
	private Button btnLogin;
	private Button btn_register_account;
	private ToggleButton tgl_remember;

	private String strDate;
	private boolean isNKMT = true;
	private int year_ = 0 ;
	private int month_ = 0 ;
	private int day_ = 0 ;

	TextView tvForgotPass;
	/**
	 * Set to the latest instance in onCreate, so that RegisterActivity can close this screen once
	 * a registration succeeds.
	 */
	public static Activity activity;
	
	private final int DILOG_ID = 0;
	/**
	 * Starts true, so a successful login saves the credentials unless the user has changed the
	 * toggle first.
	 */
	private boolean ckRemember = true;

	private CompoundButton.OnCheckedChangeListener listener  = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Mirrors the toggle state into ckRemember, which onHttpResponseReceived reads when
			// the login succeeds.
			if(buttonView.isChecked()){
				ckRemember = true;
			}else{
				ckRemember = false;
			}
		}
	};

	/**
	 * Passed as the login type argument to ServiceRequest.login.
	 */
	private String type = "app_login";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login_account);
		// Publishes this instance before the views are wired, so the static reference is already
		// set when RegisterActivity can be reached.
		activity = this;

		getView();
		setDisplay();
	}

	private void getView(){
		btnBack = (LinearLayout) findViewById(R.id.btnBack);
		txtEmail = (EditText)findViewById(R.id.txt_email);
		txtPassword = (EditText)findViewById(R.id.txt_password);
		tvForgotPass = (TextView)findViewById(R.id.tvForgotPassword);
		btnLogin = (Button)findViewById(R.id.btn_login_account);
		tgl_remember = (ToggleButton)findViewById(R.id.tgl_remember);
		btn_register_account = (Button)findViewById(R.id.btn_register_account);
	}

	private void setDisplay(){
		btnBack.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		tvForgotPass.setOnClickListener(this);
		tgl_remember.setOnCheckedChangeListener(listener);
		btn_register_account.setOnClickListener(this);
	}

	private void doForgotPass(){
		intent = new Intent(getApplicationContext(), ForgotPasswordActivity.class);
		startActivity(intent);
	}

	private void doLogin(){
		// The checks run in order and stop at the first failure, so only one toast appears. An
		// empty field wins over a bad email, and a bad email wins over the password length rule
		// with bounds 6 and 20.
		if(Utils.isNullOrEmpty(txtEmail.getText().toString()) || Utils.isNullOrEmpty(txtPassword.getText().toString())){
			MessageBox.showToast(this, getString(R.string.tv_require_field));
		}else if(!Utils.isEmailValid(txtEmail.getText().toString())){
			MessageBox.showToast(this, getString(R.string.tv_invalid_email));
		}else if(!Utils.checkLength(txtPassword.getText().toString(), 6, 20)){
			MessageBox.showToast(this, getString(R.string.tv_require_length));
		}else{
			sendRequest("login");
		}

	}


	/**
	 * The cmd string is both the request key given to HttpClient and the value that
	 * onHttpResponseReceived matches. Any value other than "login" builds no post, so nothing is
	 * sent and no dialog opens.
	 */
	private void sendRequest(String cmd) {

		HttpPost httpPost = null;
		if (cmd.equals("login")){

			// Falls back to an empty device id when none has been stored.
			String deviceId = SettingHelper.getString(getApplicationContext(), "DEVICE_ID", "");
			String email = txtEmail.getText().toString();
			String pass = txtPassword.getText().toString();

			httpPost = ServiceRequest.createPost(
					Constraint.API_URL,
					ServiceRequest.login(cmd.toLowerCase(), type, email, pass, deviceId,"","").toJson().toString());
		}

		if (httpPost != null) {
			// The dialog opens before sending, and each of the three callbacks closes it again.
			setViewState(ViewState.LOADING);
			HttpClient.sendRequest(cmd, httpPost, this);
		}

	}

	private Intent intent;
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnBack: 
			finish();
			break;

		case R.id.tvForgotPassword:
			doForgotPass();
			break;

		case R.id.btn_login_account:
			doLogin();
			break;

		case R.id.btn_register_account:
			Intent home = new Intent(getApplicationContext(), RegisterActivity.class);
			startActivity(home);
			break;
		}
	}

	/**
	 * LOADED and EMPTYDATA both close the dialog, and LOADING opens it. Any other state does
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

		if (cmd.equals("login")) {
			setViewState(ViewState.LOADED);
			//Check empty data
			Account account = null;

			// An empty result leaves account null, so the screen stays open without a toast. A
			// ServiceException shows the server's error message and also leaves account null.
			if (!Utils.isNullOrEmpty(result)) {

				Type returnType = new TypeToken<ServiceResult<Account>>() {}.getType();

				try {
					account = JsonUtil.toObjectResultT(result, returnType);
				} catch (ServiceException e) {
					MessageBox.showToast(getApplicationContext(),
							e.getErrorMessage());
					account = null;
					e.printStackTrace();
				}
			}

			if (account != null) {
				Constraint.account = account;
				Constraint.isLogin = true;
				Encryption encryp = new Encryption();
				if(ckRemember == true){
					// The saved email is the one in the server's Account, not the typed text. The
					// saved password is the typed text after Encryption.encrypt.
					saveDataToFile(account.email, encryp.encrypt(txtPassword.getText().toString()));
				}else{
					clearDataFromFile();
				}
				showHome();
			}

		}
	}

	@Override
	public void onHttpError(String cmd, int code, String message) {
		// Closes the dialog and shows one generic message. The status code and message are not
		// used.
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

	private void showHome(){
		Intent home = new Intent(getApplicationContext(), MainActivity.class);
		// Constraint.isLogin was set to true just before, so MainActivity receives true here.
		home.putExtra("LOG_IN", Constraint.isLogin);
		startActivity(home);
		finish();	
		// Closes this screen and the activity stored in ScreenActivity.context, so Back from
		// MainActivity does not return to either.
		Utils.finishActivity(ScreenActivity.context);
	}


	private void clearDataFromFile(){
		// Writes empty strings under the same keys rather than removing them.
		SettingHelper.putString(getApplicationContext(), "USER_EMAIL", "");
		SettingHelper.putString(getApplicationContext(), "USER_PASS", "");
	}

	private void saveDataToFile(String email, String pass){
		SettingHelper.putString(getApplicationContext(), "USER_EMAIL", email);
		SettingHelper.putString(getApplicationContext(), "USER_PASS", pass);
	}

}
