/*
 * Lets the user commit an amount from their wallet toward the contact passed in the launching
 * intent. onCreate binds the views, routes six quick-amount buttons and the add button to one
 * click handler, and shows balances when the stored account has a response. Quick amounts add onto
 * what is already typed; the add button checks that the amount is positive, that the device is
 * online and that it does not exceed the wallet balance, then commitDeposit posts it with a random
 * reference. A 200 reply stores the new balance, starts MainActivity and closes this task's
 * activities.
 */
package tormetra.mobile.apps.counter.thirdparty.ui.assetisha;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Random;

import app.network.NetworkUtils;

import app.loan.ui.DecimalInputFilter;
import app.network2.RequestManager;
import app.network2.ResultCallback;
import app.ui.dialogs.AccountResponseCallback;
import app.network.util.AccountStore;

import org.json.JSONException;
import org.json.JSONObject;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Account;
import tormetra.mobile.apps.counter.thirdparty.model.Contact;
import tormetra.mobile.apps.counter.thirdparty.ui.MainActivity;

public class CommitActivity extends AppCompatActivity implements View.OnClickListener {

	public String androidId;
	/**
	 * randomRef keeps the last number drawn by commitDeposit.
	 */
	public String tag = CommitActivity.class.getSimpleName(),
			randomRef;
	public Account account;
	public TextView quickAmount50, quickAmount100,
			quickAmount200, quickAmount500,
			quickAmount1000, quickAmount2000,
			walletText, floatText;
	public EditText amountInput;
	public MaterialButton addButton;
	/**
	 * selectedAmount holds the last quick amount tapped; enteredAmount and totalAmount are rebuilt
	 * on each click.
	 */
	public int selectedAmount = 0;
	public BigDecimal enteredAmount = BigDecimal.ZERO, totalAmount = BigDecimal.ZERO;
	public Contact contact;
	public RequestManager apiClient;
	public Toolbar toolbar;
	public FloatingActionButton fab;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_commit);
			apiClient = RequestManager.getInstance();
			toolbar = findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			getSupportActionBar().setTitle("");
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			fab = findViewById(R.id.fab);
			fab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				}
			});

			// A missing extras bundle throws here and is caught, leaving contact null; either way
			// onCreate carries on.
			try {
				//Get the Bundle from intent
				Bundle bundle = getIntent().getExtras();
				//Extract the data
				contact = bundle.getParcelable("contact");
				if (contact == null) {
					Log.e(tag, "No data item received!");
				}
			} catch (Exception e) {
				Log.e(tag, "onCreate Exception:::: " + e.getMessage());
			}

			apiClient = RequestManager.getInstance();
			bindViews();
			setupListeners();

			account = AccountStore.getAccount();
			// The change listener and the balance labels are set only when the stored account has
			// a response; otherwise the labels keep their layout text.
			if (account.getResponse() != null) {
				account.addChangeListener(new AccountResponseCallback(this));
				updateBalances();
			}

		} catch (Exception e) {
			Log.e(tag, "onCreate Exception:::: " + e.getMessage());
		}
	}

	public final void bindViews() {
		quickAmount50 = findViewById(R.id.tv50);
		quickAmount100 = findViewById(R.id.tv100);
		quickAmount200 = findViewById(R.id.tv200);
		quickAmount500 = findViewById(R.id.tv500);
		quickAmount1000 = findViewById(R.id.tv1000);
		quickAmount2000 = findViewById(R.id.tv2000);
		amountInput = findViewById(R.id.etAddMoney);
		addButton = findViewById(R.id.cbAdd);
		walletText = findViewById(R.id.tvWallet);
		floatText = findViewById(R.id.tvFloat);
	}

	@Override
	public void onClick(View view) {
		// The typed text is read before the switch so quick-amount taps add to it: with "150"
		// typed, tapping 50 sets the field to 200; with the field empty, the base is zero and the
		// same tap gives 50.
		if (amountInput.getText().toString().trim().equalsIgnoreCase("")) {
			enteredAmount = BigDecimal.ZERO;
		} else {
			enteredAmount = new BigDecimal(amountInput.getText().toString().trim());
		}

		switch (view.getId()) {
			case R.id.tv50:
				selectedAmount = 50;
				totalAmount = enteredAmount.add(BigDecimal.valueOf(selectedAmount));
				amountInput.setText(totalAmount + "");
				// Moving the cursor to the end after setText lets the user keep typing after the
				// new total.
				amountInput.setSelection(amountInput.getText().length());
				break;
			case R.id.tv100:
				selectedAmount = 100;
				totalAmount = enteredAmount.add(BigDecimal.valueOf(selectedAmount));
				amountInput.setText(totalAmount + "");
				amountInput.setSelection(amountInput.getText().length());
				break;
			case R.id.tv200:
				selectedAmount = 200;
				totalAmount = enteredAmount.add(BigDecimal.valueOf(selectedAmount));
				amountInput.setText(totalAmount + "");
				amountInput.setSelection(amountInput.getText().length());
				break;
			case R.id.tv500:
				selectedAmount = 500;
				totalAmount = enteredAmount.add(BigDecimal.valueOf(selectedAmount));
				amountInput.setText(totalAmount + "");
				amountInput.setSelection(amountInput.getText().length());
				break;
			case R.id.tv1000:
				selectedAmount = 1000;
				totalAmount = enteredAmount.add(BigDecimal.valueOf(selectedAmount));
				amountInput.setText(totalAmount + "");
				amountInput.setSelection(amountInput.getText().length());
				break;
			case R.id.tv2000:
				selectedAmount = 2000;
				totalAmount = enteredAmount.add(BigDecimal.valueOf(selectedAmount));
				amountInput.setText(totalAmount + "");
				amountInput.setSelection(amountInput.getText().length());
				break;
			case R.id.cbAdd:

				// The amount must be non-empty and parse above zero, otherwise only a prompt toast
				// is shown.
				if (amountInput.getText().toString().length() > 0
						&& Float.parseFloat(amountInput.getText().toString().trim()) > 0) {

					// When offline, a message is shown and nothing is sent.
					if (NetworkUtils.isConnected(this)) {
						try {
							String accountBalance = account.getFloat();
							// The amount and the wallet balance are compared as numbers: 600
							// against "500" is refused. A balance that is not a number throws
							// here, and the error is logged with no message shown to the user.
							if (new BigDecimal(amountInput.getText().toString()).compareTo(new BigDecimal(accountBalance)) > 0) {
								Toast.makeText(this, "You cant commit more than your Balance" +
										"\n" +
										"First Load your wallet", Toast.LENGTH_SHORT).show();
							} else {
								commitDeposit(amountInput.getText().toString());
							}
						} catch (Exception e) {
							Log.e(tag, "onClick Exception::::" + e.getMessage());
						}

					} else {
						NetworkUtils.showMessage(this,
								"An active internet connection is required ", false);
					}

				} else {
					Toast.makeText(this, "Enter Amount to Commit", Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
		}
	}

	/**
	 * walletText shows the account's float and floatText its interest, each prefixed with KES.
	 */
	public final void updateBalances() {
		walletText.setText("KES " + account.getFloat());
		floatText.setText("KES " + account.getInterest());
	}

	public void setupListeners() {
		addButton.setOnClickListener(this);
		amountInput.setSelection(amountInput.getText().length());

		quickAmount50.setOnClickListener(this);
		quickAmount100.setOnClickListener(this);
		quickAmount200.setOnClickListener(this);
		quickAmount500.setOnClickListener(this);
		quickAmount1000.setOnClickListener(this);
		quickAmount2000.setOnClickListener(this);
		// setFilters replaces any filters set from the layout, leaving DecimalInputFilter as the
		// only one on the amount field.
		amountInput.setFilters(new InputFilter[]{
				new DecimalInputFilter(12, 2)
		});


		amountInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// A lone "0" as the whole text is cleared at once, so the field cannot hold just
				// zero; "10" is kept since its length is 2.
				if ((s.toString()).length() == 1 && s.toString().startsWith("0")) {
					s.clear();
				}
			}
		});
	}

	@SuppressLint("HardwareIds")
	public final String getAndroidId() {
		try {
			// ANDROID_ID is read again on each call; if the read throws, the last value stored in
			// androidId is returned, which is null on a first failure.
			androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			Log.e(tag, "Error:" + e.getMessage());
		}
		return androidId;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return super.onSupportNavigateUp();
	}

	public final void commitDeposit(String deposit) {
		NetworkUtils.showProgress(this);
		HashMap<String, String> params = new HashMap<>();
		// nextInt(10000) draws from 0 to 9999, so a draw of 42 gives the reference LITE42.
		final String liteRef = "LITE" + (randomRef = String.valueOf(
				new Random().nextInt(10000)));
		Log.e(tag, "Random String----------" + randomRef);

		// The phone and loan code come from the contact extra; the amount is sent as the typed
		// text, unchanged.
		params.put("lender_code", AccountStore.getPhone());
		params.put("phone_number", contact.phone);
		params.put("principle", deposit);
		params.put("loan_ref", contact.loancode);
		params.put("unique", getAndroidId());
		params.put("device_name", NetworkUtils.getDeviceName());
		params.put("lite", liteRef);
		params.put("client", "1");

		Log.e(tag, "param" + params);

		apiClient.sendAuthRequest(tag,
				params, Request.Method.POST,
				"https://api.backend.example/api/v1/deposits/commit", new ResultCallback() {
					@Override
					public void handleResult(String response, String error) {

						Log.e(tag, "NEW_LOAN response: " + response);
						Log.e(tag, "NEW_LOAN Error: " + error);
						// The progress dialog opened at the top of commitDeposit is hidden before
						// any branch, so every outcome closes it.
						NetworkUtils.hideProgress();

						// A reply containing the pdoexception string is treated like a transport
						// error and gets the generic toast.
						if (error != null || response == null
								|| response.contains(getString(R.string.pdoexception))) {
							//handle error
							Toast.makeText(CommitActivity.this,
									"Experienced problems", Toast.LENGTH_SHORT).show();
						} else {
							try {
								JSONObject jsonObject = new JSONObject(response);
								String success = jsonObject.getString("success");
								String code = jsonObject.getString("code");
								String message = jsonObject.getString("message");
								if (code.equalsIgnoreCase("200")) {

									String balance = jsonObject.getString("balance");
									// The balance from the reply is handed to
									// AccountStore.updateCash before leaving this screen.
									AccountStore.updateCash(balance);
									Toast.makeText(CommitActivity.this, message, Toast.LENGTH_SHORT).show();
									startActivity(new Intent(CommitActivity.this, MainActivity.class));
									// finishAffinity closes this activity and the ones below it in
									// the task with the same affinity, so back does not return to
									// this form.
									finishAffinity();

								} else {
									// Any other code shows the server's message and keeps the form
									// open for another try.
									Toast.makeText(CommitActivity.this, message,
											Toast.LENGTH_SHORT).show();
								}

							} catch (JSONException e) {
								// Also reached when success, code, message or balance is missing
								// from the reply.
								e.printStackTrace();
								Toast.makeText(CommitActivity.this, "Request failed,try again later",
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				}, this);


	}

}
