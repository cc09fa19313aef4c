/*
 * Shows the splash layout, starts the StartApp ad SDK and asks the server for the category list,
 * then opens MainActivity after three seconds and finishes itself. A category reply is parsed into
 * Constraint.categories, and the raw JSON is saved under the "CATEGORY" setting. HTTP errors and
 * aborts close the progress dialog and show a toast. setViewState drives the shared progress
 * dialog: LOADING shows it, while LOADED and EMPTYDATA close it. The intent for the home screen
 * carries Constraint.isLogin as the "LOG_IN" extra.
 */
package com.torsator.hotvideoclip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.torsator.hotvideoclip.activity.MainActivity;
import com.torsator.hotvideoclip.contraints.Constraint;
import com.torsator.hotvideoclip.contraints.ViewState;
import com.torsator.hotvideoclip.dialog.ProcessDialogCommon;
import com.torsator.hotvideoclip.http.HttpClient;
import com.torsator.hotvideoclip.http.HttpResponseListener;
import com.torsator.hotvideoclip.model.Account;
import com.torsator.hotvideoclip.model.Category;
import com.torsator.hotvideoclip.service.ServiceRequest;
import com.torsator.hotvideoclip.service.ServiceResult;
import com.torsator.hotvideoclip.util.JsonUtil;
import com.torsator.hotvideoclip.util.MessageBox;
import com.torsator.hotvideoclip.util.NetworkUtil;
import com.torsator.hotvideoclip.util.ServiceException;
import com.torsator.hotvideoclip.util.SettingHelper;
import com.torsator.hotvideoclip.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.client.methods.HttpPost;

public class ScreenActivity extends AppCompatActivity implements
		HttpResponseListener {
	/**
	 * Sent as the account type in a "login" request. In onHttpResponseReceived it is hidden by the
	 * local Type variables of the same name.
	 */
	private String type = "facebook";

	/**
	 * Static reference to the running splash activity, cleared when it is destroyed.
	 */
	public static Activity context;

	public StartAppAd startAppAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		context=this;
		startAppAd = new StartAppAd(this);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", false);

		setContentView(R.layout.activity_login);

		// The category request and the three-second timer run independently, so the home screen
		// opens after 3000 ms whether or not the reply has come. A later reply still fills
		// Constraint.categories.
		getCategory();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showHome();
			}
		}, 3000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (context == this) {
			context = null;
		}
	}

	private void getCategory() {
		if (NetworkUtil.checkNetworkState(ScreenActivity.this)) {
			// get_category uses only cmd; the three empty strings fill the login-only parameters.
			sendRequest("get_category", "", "","");
		} else {
			MessageBox.showToast(getApplicationContext(),
					getString(R.string.msg_internet_error));
		}

	}

	private void doLogIn() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void doLogOut() {
	}

	/**
	 * Builds a POST only for "login" or "get_category". Any other cmd leaves post null, so nothing
	 * is sent and no dialog appears.
	 */
	private void sendRequest(String cmd, String email, String user_id, String name) {
		HttpPost post = null;
		if (cmd.equals("login")) {
			String deviceId = SettingHelper.getString(getApplicationContext(),
					"DEVICE_ID", "");
			post = ServiceRequest.createPost(Constraint.API_URL,
					ServiceRequest.login(cmd.toLowerCase(), type, email, "", deviceId, user_id, name)
							.toJson().toString());
		}
		if (cmd.equals("get_category")) {
			post = ServiceRequest.createPost(Constraint.API_GET_CATEGORY,
					ServiceRequest.get_category(cmd.toLowerCase())
							.toJson().toString());
		}
        if (post != null) {
            // The dialog is opened here and closed by whichever HttpResponseListener callback
            // answers.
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
				ProcessDialogCommon.showdialog(ScreenActivity.this, true);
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
		if (cmd.equals("login")) {
			setViewState(ViewState.LOADED);
			Account account = null;
			// An empty reply skips parsing, so account stays null and the global login state is
			// left as it was.
			if (!Utils.isNullOrEmpty(response)) {
				Type type = new TypeToken<ServiceResult<Account>>() {
				}.getType();
				try {
					account = JsonUtil.toObjectResultT(response, type);
				} catch (ServiceException e) {
					MessageBox.showToast(getApplicationContext(), e.getErrorMessage());
					account = null;
					e.printStackTrace();
				}
			}
			if (account != null) {
                Constraint.account = account;
                Constraint.isLogin = true;
			}
		}

		if (cmd.equals("get_category")) {

			setViewState(ViewState.LOADED);
			ServiceResult<ArrayList<Category>> category = null;
			if (!Utils.isNullOrEmpty(response)) {
				Type type = new TypeToken<ServiceResult<ArrayList<Category>>>() {
				}.getType();
				try {
					category = JsonUtil.toObjectServiceResultT(response, type);
				} catch (ServiceException e) {
					MessageBox.showToast(getApplicationContext(), e.getErrorMessage());
					category = null;
					e.printStackTrace();
				}
			}
			// Both the wrapper and its result list must be present; otherwise the earlier
			// categories and the saved JSON stay unchanged.
			if (category != null && category.result != null) {
                Constraint.categories = category.result;
				// The whole reply string is stored, not just the list, so a reader must parse it
				// with the same ServiceResult wrapper.
				saveDataToFile(response);
			}
		}


	}

	private void showHome() {
		Intent i = new Intent(getApplicationContext(), MainActivity.class);
        // MainActivity receives the login flag as it stands when the timer fires.
        i.putExtra("LOG_IN",Constraint.isLogin);
        startActivity(i);
		finish();
	}

	@Override
	public void onHttpError(String cmd, int errorCode, String errMsg) {
		// Unlike a normal reply, a failure leaves Constraint.categories untouched.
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

	private void saveDataToFile(String data) {
		SettingHelper.putString(getApplicationContext(), "CATEGORY", data);
	}

}
