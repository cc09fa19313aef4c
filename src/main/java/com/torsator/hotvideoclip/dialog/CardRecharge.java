/*
 * Shows a full-screen card-recharge form with a card-type spinner, code and serial fields, and
 * submit and reset buttons. Submitting checks the fields, shows a progress dialog, and after a
 * short pause on a worker thread returns to the UI thread to send the request through HttpClient.
 * HttpClient reports back through the HttpResponseListener callbacks, which close the shared
 * ProcessDialogCommon loader. A parsed reply replaces the global Constraint.account and sets
 * Constraint.isLogin. myDialogCardRecharge must run first, because it sets mActivity and every
 * view field that the later methods use.
 */
package com.torsator.hotvideoclip.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.torsator.hotvideoclip.R;
import com.torsator.hotvideoclip.contraints.Constraint;
import com.torsator.hotvideoclip.contraints.ViewState;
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
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class CardRecharge implements View.OnClickListener, HttpResponseListener {
	private Dialog dialogItem;
	private Button btCardOK;
	private Button btCardRefresh;
	private Activity mActivity;
	private EditText edCardCode;
	private EditText edCardSerial;
	private Spinner mPOS;
	/**
	 * Static, so every instance shares the chosen card-type string and code outside this class can
	 * read it. It is reset to the position-0 string each time the dialog opens.
	 */
	public static String value = "";
	private String ma_code;
	private String ma_serial;
	private ProgressDialog pd;
	private Thread thread;
	private String sessionKey = "";
	/**
	 * True from the moment the worker thread starts until its UI-thread step runs; sendCardCode
	 * starts no new submission while it is set.
	 */
	private boolean checkLoad = false;

	@SuppressLint("InlinedApi")
	public void myDialogCardRecharge(Activity activity) {
		mActivity = activity;
		dialogItem = new Dialog(activity,	android.R.style.Theme_Holo_NoActionBar);
		dialogItem.setContentView(R.layout.card_recharge);
		mPOS = (Spinner) dialogItem.findViewById(R.id.mPOS);
		mPOS.setSelection(0);
		// Matches the position-0 selection, so a submit without touching the spinner still sends
		// the first card type.
		value = "vinaphone";
		btCardOK = (Button) dialogItem.findViewById(R.id.btCardOK);
		edCardCode = (EditText) dialogItem.findViewById(R.id.edCardCode);
		edCardSerial = (EditText) dialogItem.findViewById(R.id.edCardSerial);
		btCardRefresh = (Button) dialogItem.findViewById(R.id.btCardRefresh);

		mPOS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Restyles the spinner's visible row, which is cast to TextView, so the spinner's
				// row layout must be a TextView.
				if (parent != null) {
					((TextView) parent.getChildAt(0)).setTextColor(activity
							.getResources().getColor(R.color.clr_dark));
					((TextView) parent.getChildAt(0)).setTextSize(14);
					if (position == 0) {
						value = "vinaphone";
					}
					if (position == 1) {
						value = "mobifone";
					}
					if (position == 2) {
						value = "viettel";
					}
					if (position == 3) {
						value = "FTP";
					}
					if (position == 4) {
						value = "VTC";
					}
					// Only position 5 disables the serial field; choosing any other position
					// enables it again.
					if (position == 5) {
						value = "MGC";
						edCardSerial.setEnabled(false);
					} else {
						edCardSerial.setEnabled(true);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		btCardOK.setOnClickListener(this);
		btCardRefresh.setOnClickListener(this);
		((InputMethodManager) mActivity
				.getSystemService(Activity.INPUT_METHOD_SERVICE))
				.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		dialogItem.show();
	}

	private void hideKeyboard(EditText tv) {
		InputMethodManager imm = (InputMethodManager) mActivity
				.getSystemService(mActivity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(tv.getWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btCardOK:
			// The request is started before the keyboard is hidden from both fields.
			sendCardCode();
			hideKeyboard(edCardCode);
			hideKeyboard(edCardSerial);
			break;
		case R.id.btCardRefresh:
			// Reset returns the spinner to position 0, which triggers the listener again and
			// re-enables the serial field.
			mPOS.setSelection(0);
			edCardCode.setText("");
			edCardSerial.setText("");
			hideKeyboard(edCardCode);
			hideKeyboard(edCardSerial);
			break;
		}
	}

	private void sendCardCode() {
		ma_code = edCardCode.getText().toString();
		ma_serial = edCardSerial.getText().toString();
		// Checks run in order and stop at the first failure: empty code, then trimmed code length
		// outside 10 to 15, then empty serial. For example, a 9-character code shows
		// card_code_not_size even when the serial is blank.
		if ("".equalsIgnoreCase(ma_code.trim())) {
			Toast.makeText(mActivity, R.string.card_code_not_null,
					Toast.LENGTH_SHORT).show();
		} else if (ma_code.trim().length() < 10 || ma_code.trim().length() > 15) {
			Toast.makeText(mActivity, R.string.card_code_not_size,
					Toast.LENGTH_SHORT).show();
		} else if ("".equalsIgnoreCase(ma_serial.trim())) {
			Toast.makeText(mActivity, R.string.card_serial_not_null,
					Toast.LENGTH_SHORT).show();
		} else {
			// While a submission is in flight, further taps on OK do nothing.
			if (!checkLoad) {
				pd = ProgressDialog.show(mActivity, "",
						mActivity.getResources().getString(R.string.sProges),
						true, true);
				thread = new Thread() {
					 @Override
                     public void run() {
                       checkLoad = true;
                       try {
                               synchronized (this) {
                                       // wait needs the monitor of the object it is called on,
                                       // hence synchronized(this) on the thread itself. The 100 ms
                                       // wait only delays the work that follows.
                                       wait(100);
                                       // The progress dialog and the request start must run on the
                                       // UI thread, so the rest is posted there.
                                       mActivity.runOnUiThread(new Runnable() {

										@Override    
                                               public void run() {
                                               ArrayList<NameValuePair> list_chargeCard = new ArrayList<NameValuePair>();
                                               list_chargeCard.add(new BasicNameValuePair("u_id", ""+Constraint.account.user_id));
                                               list_chargeCard.add(new BasicNameValuePair("cardtype", value));
                                               list_chargeCard.add(new BasicNameValuePair("cardData", ma_code));
                                               list_chargeCard.add(new BasicNameValuePair("serial", ma_serial));
                                               list_chargeCard.add(new BasicNameValuePair("app_id", "0"));
                                               if(Constraint.account.deviceId != null){
                                            	   list_chargeCard.add(new BasicNameValuePair("reg_id", Constraint.account.deviceId));
                                               }
                                               // The first progress dialog is dismissed before
                                               // sendRequest shows the shared loader, and checkLoad
                                               // is cleared so the user can submit again.
                                               pd.dismiss();
                                               checkLoad = false;
                                               sendRequest("login");
                                               }
                                       });
                               }
                       } catch (InterruptedException e) {
                               e.printStackTrace();
                       }
                       }
				};
				thread.start();
			}
		}
	}
	private void sendRequest(String cmd) {
		HttpPost httpPost = null;

		// Only "login" builds a request, from the card type, code, serial, device id, user id and
		// "0", serialized to JSON. Any other command leaves httpPost null, so nothing is sent and
		// no loader appears.
		if (cmd.equals("login")) {
			httpPost = ServiceRequest.createPost(Constraint.API_URL,
					ServiceRequest.recharge(cmd.toLowerCase(), value,
							ma_code, ma_serial, Constraint.account.deviceId, Constraint.account.user_id,"0").toJson().toString());
		}
		if (httpPost != null) {
			// The loader is shown before sending; each of the three listener callbacks closes it.
			setViewState(ViewState.LOADING);
			HttpClient.sendRequest(cmd, httpPost, this);
		}
	}

	public void setViewState(ViewState state) {
		// LOADED and EMPTYDATA both close the shared loader; any other state does nothing.
		switch (state) {
		case LOADING:
			ProcessDialogCommon.showdialog(mActivity, true);
			break;
		case LOADED:
			ProcessDialogCommon.closeDialog();
			break;
		case EMPTYDATA:
			ProcessDialogCommon.closeDialog();
			break;
		}
	}

	@Override
	public void onHttpResponseReceived(String cmd, String message) {
		if (cmd.equals("login")) {
			setViewState(ViewState.LOADED);
			Account account = null;
			// An empty reply leaves account null. A ServiceException from parsing also leaves it
			// null and shows the server's error text, so the global account is kept in both cases.
			if (!Utils.isNullOrEmpty(message)) {
				Type tyToken = new TypeToken<ServiceResult<Account>>() {
				}.getType();
				try {
					account = JsonUtil.toObjectResultT(message, tyToken);
				} catch (ServiceException e) {
					account = null;
					MessageBox.showToast(mActivity, e.getErrorMessage());
					e.printStackTrace();
				}
			}
			if (account != null) {
				Constraint.account = account;
				Constraint.isLogin = true;

			}
		}
	}

	@Override
	public void onHttpError(String cmd, int statusCode, String errMsg) {
		// Closes the loader and shows a generic HTTP error toast; the status code and message are
		// not used.
		setViewState(ViewState.EMPTYDATA);
		MessageBox.showToast(mActivity,
				mActivity.getString(R.string.msg_http_error));
	}

	@Override
	public void onHttpAborted() {
		// An aborted request closes the loader and shows the abort message.
		setViewState(ViewState.EMPTYDATA);
		MessageBox.showToast(mActivity,
				mActivity.getString(R.string.msg_http_abort));
	}
}
