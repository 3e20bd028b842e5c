/*
 * Collects an email address and a feedback message, and starts a FeedbackTask bound to this
 * activity once both are filled in and a network is available. onCreate inflates the layout and
 * builds a non-cancelable, indeterminate progress dialog. It then wires the home, send and clear
 * buttons to onClick, which routes by view id. The dialog and the input fields are package-visible
 * fields of the activity. Most handlers wrap their work in a try block that hands any exception to
 * UtilityManager.reportError instead of letting it propagate.
 */
package com.sms.punch.collection.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.analytics.tracking.android.p;
import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.UtilityManager;

public class FeedBackActivity extends Activity implements View.OnClickListener {

	/**
	 * Configured in onCreate but not shown there; because it is non-cancelable, whoever shows it
	 * must also dismiss it.
	 */
	ProgressDialog progressDialog;
	EditText messageInput;
	EditText emailInput;
	Button sendButton;
	Button clearButton;
	Context appContext;
	ImageButton homeButton;
	boolean sending = false;

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.btn_home_feed:
				Intent intent = new Intent(this.getApplicationContext(),
						SMSCollectionActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP brings an existing SMSCollectionActivity in the task to
				// the front and finishes the activities above it, including this one, rather than
				// stacking a new copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			case R.id.btn_feedback_send:
				// The checks run in the order email, message, network, so only the first failing
				// one shows a toast. The email check only needs at least one character, so "a"
				// passes.
				if (emailInput.getText().toString().length() > 0) {
					if (!messageInput.getText().toString().equals("")) {
						if (UtilityManager.isNetworkAvailable(getBaseContext())) {
							// The execute call carries a single null element; the email and
							// message are not passed as arguments.
							new FeedbackTask(FeedBackActivity.this)
									.execute(new Object[] { null });
						} else {
							UtilityManager.showLongToast(getApplication()
									.getApplicationContext(),
									"No network available");
						}
					} else {
						UtilityManager.showLongToast(getApplication()
								.getApplicationContext(), "Enter Message");

					}
				} else {
					UtilityManager.showLongToast(getApplication()
							.getApplicationContext(), "Enter Valid Email");
				}
				break;
			case R.id.btn_feedback_clear:
				// Clear empties only the message field; the email text is kept.
				messageInput.setText("");
				break;
			default:
				break;
			}
		} catch (Exception err) {
			UtilityManager.reportError(
					"FeedBackActivity - OnClick\n" + err.getLocalizedMessage(),
					getApplication().getApplicationContext(), err,
					"FeedBackActivity");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// The layout must be set before the findViewById calls below, or they return null and
			// the setOnClickListener calls throw into the catch.
			setContentView(R.layout.feedback);
			appContext = getApplication().getApplicationContext();
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setIcon(R.drawable.icon);
			progressDialog.setTitle("Please Wait");
			progressDialog.setMessage("Sending...");
			// With cancelable set to false, the back key does not dismiss the dialog while it is
			// showing.
			progressDialog.setCancelable(false);
			homeButton = (ImageButton) findViewById(R.id.btn_home_feed);
			homeButton.setOnClickListener(this);
			sendButton = (Button) findViewById(R.id.btn_feedback_send);
			sendButton.setOnClickListener(this);
			clearButton = (Button) findViewById(R.id.btn_feedback_clear);
			clearButton.setOnClickListener(this);
			messageInput = (EditText) findViewById(R.id.edt_feedbck);
			emailInput = (EditText) findViewById(R.id.edt_feedbck_email);
			// Focus starts on the email field, the first value the send check requires.
			emailInput.requestFocus();
		} catch (Exception ex) {
			UtilityManager.reportError("FeedBackActivity - OnCreate \n"
					+ ex.getLocalizedMessage(),
					getApplication().getApplicationContext(), ex,
					"FeedBackActivity");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and returns true, so the default back handling is skipped;
		// control reaches super only if finish throws.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				finish();
				return true;
			} catch (Exception e) {
				UtilityManager.reportError(
						"FeedBackActivity - onKeyDown\n"
								+ e.getLocalizedMessage(),
						getApplication().getApplicationContext(), e,
						"FeedBackActivity");
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			// Tracking is started on every onStart, so each return to this screen starts it again.
			UtilityManager.startTracking(this, this);
		} catch (Exception ex) {
			UtilityManager.reportError(
					"FeedBackActivity - onStart\n" + ex.getLocalizedMessage(),
					getApplication().getApplicationContext(), ex,
					"FeedBackActivity");
		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
			p.a(this).a();
		} catch (Exception ex) {
			UtilityManager.reportError(
					"FeedBackActivity - onStop\n" + ex.getLocalizedMessage(),
					getApplication().getApplicationContext(), ex,
					"FeedBackActivity");
		}
	}
}
