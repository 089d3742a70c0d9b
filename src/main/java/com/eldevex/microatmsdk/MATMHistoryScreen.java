/*
 * Shows a merchant's micro-ATM transaction history for today, yesterday or a custom date range,
 * after logging the merchant in with credentials taken from the launching intent. onCreate wires
 * the views, checks the intent extras and starts LoginTask; an empty error after login leads to
 * fetchHistory, which validates the chosen range and starts HistoryTask. Both tasks report back
 * through shared AppState fields, where an empty AppState.errorMessage means success. Their
 * onPostExecute steps then show an error dialog or, for history, fill the list through
 * showHistory. The loading flag stops a second HistoryTask from starting while one runs, and
 * tapping a row swaps the filter area for a detail panel.
 */
package com.eldevex.microatmsdk;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.ActionDialog;
import api.AppState;
import api.DatabaseManager;
import api.HttpApiClient;

import com.eldevex.microatmsdk.custom.MATMNonScrollableListView;
import com.eldevex.microatmsdk.data.EldeVexUtils;
import com.eldevex.microatmsdk.data.HistoryResponse;
import com.eldevex.microatmsdk.data.MerchantLoginData;
import com.eldevex.microatmsdk.data.MerchantMasterData;
import com.eldevex.microatmsdk.data.MerchantRegistrationData;
import com.eldevex.microatmsdk.data.MerchantRegistrationResponse;
import com.eldevex.microatmsdk.data.TransactionInfoHistory;
import com.google.gson.Gson;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;


import util.AppUtils;

public class MATMHistoryScreen extends Activity {
	
	/**
	 * Orders entries newest first by their parsed transaction timestamps; showHistory sorts
	 * historyList with it before handing the list to a new adapter.
	 */
	private static final Comparator<TransactionInfoHistory> newestFirst = new Comparator<TransactionInfoHistory>() {

		// Timestamps must be day-first with 24-hour time, as in "dd-MM-yyyy HH:mm:ss"; a string in
		// any other shape fails to parse and gets the fallback described below.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		
		@Override
		public int compare(TransactionInfoHistory entry1, TransactionInfoHistory entry2) {
			return compareByTimestamp(entry1, entry2);
		}

	    // Each side is parsed in its own try block, so a bad timestamp on one entry still lets the
	    // other entry's timestamp be read.
	    private int compareByTimestamp(TransactionInfoHistory entry1, TransactionInfoHistory entry2) {

	    	// A missing or malformed timestamp counts as the oldest, so such rows go last.
	    	Date date1 = new Date(0);
	    	Date date2 = new Date(0);
	    	
	    	try {
				date1 = dateFormat.parse(entry1.getTransactionTimestamp());
			} 
	    	catch (ParseException | NullPointerException e) {
				AppUtils.logException(e);
			}
	    	try {
				date2 = dateFormat.parse(entry2.getTransactionTimestamp());
			} 
	    	catch (ParseException | NullPointerException e) {
				AppUtils.logException(e);
			}

	    	// A later entry1 returns -1, so later timestamps come before earlier ones; equal ones
	    	// compare as 0.
	    	return Long.compare(date2.getTime(), date1.getTime()); // Newest to oldest
	    }
	};
	
	private Context context = null;
	private DatabaseManager dbHelper = null;

	private TextView titleView = null;
	private TextView totalView = null;
	/**
	 * Package-visible so DateSetListener can write the picked dates into these two labels and into
	 * fromDate and toDate.
	 */
	TextView fromDateView = null;
	TextView toDateView = null;

	private String merchantUserId = null;
	private String merchantPassword = null;
	private String superMerchantId = null;
	private String imei = null;

	/**
	 * Custom-range dates as written by DateSetListener; both stay empty until picked, fetchHistory
	 * validates them and HistoryTask copies them into its request.
	 */
	String fromDate = "";
	String toDate = "";

	private Gson gson = new Gson();
	
	/**
	 * Set in HistoryTask.onPreExecute and cleared in its onPostExecute, both of which run on the
	 * main thread; while it is true, fetchHistory does not start another task.
	 */
	private boolean loading = false;
	
	private HistoryAdapter adapter = null;
	/**
	 * Backing list of the adapter; showHistory clears and refills this same list, sorts it and
	 * then builds a new HistoryAdapter over it.
	 */
	private List<TransactionInfoHistory> historyList = new ArrayList<TransactionInfoHistory>();
	private ImageView refreshButton = null;
	private LinearLayout formLayout = null;
	private LinearLayout listContainer = null;
	private MATMNonScrollableListView listView = null;
	private RadioGroup radioGroup = null;
	private ActionDialog messageDialog = null;

	/**
	 * showTransactionDetails shows this panel and hides filterLayout; the close button and the
	 * back key's release both reverse that swap.
	 */
	private RelativeLayout detailLayout = null;
	private TextView amountView = null;
	private TextView transactionIdView = null;
	private TextView statusView = null;
	private TextView timestampView = null;
	private TextView remarksView = null;
	private TextView rrnView = null;
	private TextView typeView = null;
	private TextView cardTypeView = null;
	private TextView bankView = null;
	private TextView cardNumberView = null;
	private TextView terminalView = null;
	private TextView merchantTxnView = null;
	private TextView responseCodeView = null;
	private LinearLayout typeContainer = null;
	
	private View overlayView = null;
	private Button closeButton = null;
	private RelativeLayout filterLayout = null;
	
    /**
     * Views are looked up and listeners set before the IMEI and credential checks, so an early
     * finish still leaves every field assigned, and the login task starts last so its callbacks
     * find all views ready.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        
        AppUtils.logDebug("onCreate MATMHistoryScreen");
        
        context = this;
        // LoginTask writes the username and merchant ID through this helper, and HistoryTask reads
        // the merchant ID back to build its URL.
        dbHelper = new DatabaseManager(this);
        
        titleView = findViewById(R.id.titleView);
        titleView.setText(getString(R.string.titleText));
        
        Intent intent = getIntent();
	    
	    if (intent != null) {
	    	// Any missing extra stays null, which the IMEI and credential checks below treat as
	    	// invalid and answer by finishing the screen.
	    	superMerchantId = intent.getStringExtra("SUPER_MERCHANTID");
	    	merchantUserId = intent.getStringExtra("MERCHANT_USERID");
	    	merchantPassword = intent.getStringExtra("MERCHANT_PASSWORD");
	    	imei = intent.getStringExtra("IMEI");
	    }
	    
		totalView = findViewById(R.id.totalView);
		filterLayout = findViewById(R.id.filterLayout);
		radioGroup = findViewById(R.id.radioGroup);
		// Picking today or yesterday fetches at once; the custom option only shows the date form
		// and hides the list until fetchHistory runs again, for example from the refresh button.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.todayOption || checkedId == R.id.yesterdayOption) {
					formLayout.setVisibility(View.GONE);
					fetchHistory();
				}
				else if (checkedId == R.id.customRangeOption) {
					formLayout.setVisibility(View.VISIBLE);
					listContainer.setVisibility(View.GONE);
				}
			}
		});
		// Assigned after the radio listener is registered; the listener only reads it when a
		// selection changes later, by which time this line has run.
		formLayout = findViewById(R.id.formLayout);	
		
		fromDateView = findViewById(R.id.fromDateView);
		fromDateView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

		    	Calendar calendar = Calendar.getInstance();
		    	
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				
				// true marks this listener as the from-date one, so the picked date goes to
				// fromDateView and fromDate.
				DatePickerDialog dialog = new DatePickerDialog(MATMHistoryScreen.this, new DateSetListener(MATMHistoryScreen.this, true), year, month, day);
				// The picker opens on today and its maximum is the present moment, so no future
				// date can be picked for either end of the range.
				dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
				dialog.getDatePicker().setCalendarViewShown(false);
				dialog.show();	
			}
		});
		
		toDateView = findViewById(R.id.toDateView);
		toDateView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

		    	Calendar calendar = Calendar.getInstance();
		    	
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				
				// false routes the picked date to toDateView and toDate instead.
				DatePickerDialog dialog = new DatePickerDialog(MATMHistoryScreen.this, new DateSetListener(MATMHistoryScreen.this, false), year, month, day);
				dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
				dialog.getDatePicker().setCalendarViewShown(false);
				dialog.show();	
			}
		});
		
		refreshButton = findViewById(R.id.refreshButton);
		refreshButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fetchHistory();
			}
		});
		
		listContainer = findViewById(R.id.listContainer);
		listView = findViewById(R.id.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItem returns the entry at that row of historyList; showHistory adds only
				// non-null entries, and the check below guards the cast result as well.
				TransactionInfoHistory item = (TransactionInfoHistory) parent.getAdapter().getItem(position);
				if (item != null) {
					showTransactionDetails(item);
				}
			}
		});
		
		// Details
		
		detailLayout = findViewById(R.id.detailLayout);
		amountView = findViewById(R.id.amountView);
		transactionIdView = findViewById(R.id.transactionIdView);
		statusView = findViewById(R.id.statusView);
		timestampView = findViewById(R.id.timestampView);
		remarksView = findViewById(R.id.remarksView);
		rrnView = findViewById(R.id.rrnView);
		typeView = findViewById(R.id.typeView);
		cardTypeView = findViewById(R.id.cardTypeView);
		bankView = findViewById(R.id.bankView);
		cardNumberView = findViewById(R.id.cardNumberView);
		terminalView = findViewById(R.id.terminalView);
		merchantTxnView = findViewById(R.id.merchantTxnView);
		responseCodeView = findViewById(R.id.responseCodeView);
		typeContainer = findViewById(R.id.typeContainer);
		
		overlayView = findViewById(R.id.overlayView);
		overlayView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Do not allow touch events below overlay.
				return true;
			}
		});
		
		closeButton = findViewById(R.id.closeButton);
		closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Restores the filter area and hides the detail panel, the same swap the back key
				// performs.
				filterLayout.setVisibility(View.VISIBLE);
				detailLayout.setVisibility(View.GONE);
			}
		});
		
		// Clear previous list of items if any.
		
		if (AppUtils.isNonEmptyList(AppState.transactionHistory)) {
			AppState.transactionHistory.clear();
		}
		
    	// Check if valid IMEI

    	if (!AppUtils.isNotEmpty(imei)) {
			AppUtils.showToast(context, "Invalid IMEI");
			finish();
			// finish only schedules the activity to close, so the return is needed to keep the
			// credential check and login task from running.
			return;
    	}

    	// Authenticate user

		if (!AppUtils.isNotEmpty(merchantUserId) || !AppUtils.isNotEmpty(merchantPassword) || !AppUtils.isNotEmpty(superMerchantId)) {
			AppUtils.showToast(context, "Invalid credentials");
			// No return is needed here, because the login task only starts in the else branch.
			finish();
		}
		else {
			
			MerchantRegistrationData loginData = new MerchantRegistrationData();
			loginData.setMerchantId(merchantUserId);
			// Only the encoded form of the password goes into the request object, and the merchant
			// user ID is sent as the merchant ID.
			loginData.setMerchantPin(AppUtils.encodePassword(merchantPassword));

			LoginTask task = new LoginTask();
			// On completion its onPostExecute calls fetchHistory with whichever option is checked
			// at that moment.
			task.execute(loginData);
		}
    }
	
	/**
	 * Consuming the back key on press keeps the default Activity handling from closing the screen;
	 * onKeyUp decides what back does instead.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Nerf the back button

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * On release, back closes an open detail panel and otherwise finishes the screen; every key-up
	 * returns true, so none reaches the default handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (detailLayout.getVisibility() == View.VISIBLE) {
				detailLayout.setVisibility(View.GONE);
				filterLayout.setVisibility(View.VISIBLE);
			}
			else {
				finish(); // Close the screen
			}
		}

		return true;
	}
	
	/**
	 * Validates a custom range, clears the shared list, and starts HistoryTask with the checked
	 * option id unless one is already loading. The list is hidden here and only becomes visible
	 * again through showHistory.
	 */
	private void fetchHistory() {
		
		// RadioGroup returns -1 when nothing is checked; that value skips the checks below and
		// reaches HistoryTask's custom-range branch.
		int selectedOption = radioGroup.getCheckedRadioButtonId();
		boolean valid = true;
		
		// A custom range needs both dates in a valid order
		if (selectedOption == R.id.customRangeOption) {
			// The checks stop at the first failure, so only one message dialog is shown per
			// attempt.
			if (!AppUtils.isNotEmpty(fromDate)) {
				AppUtils.showMessageDialog(this, getString(R.string.fromDateRequired), false, true);
				valid = false;
			}
			else if (!AppUtils.isNotEmpty(toDate)) {
				AppUtils.showMessageDialog(this, getString(R.string.toDateRequired), false, true);
				valid = false;
			}
			else if (!AppUtils.isValidDateRange(fromDate, toDate)) {
				AppUtils.showMessageDialog(this, getString(R.string.invalidDateRange), false, true);
				valid = false;
			}
		}
		
		if (valid) {
			if (AppUtils.isNonEmptyList(AppState.transactionHistory)) {
				AppState.transactionHistory.clear();
			}
			refreshAdapter();
			// When a task is already running, no new one starts, and the running task's result is
			// what gets shown.
			if (!loading) {
				HistoryTask task = new HistoryTask();
				task.execute(selectedOption);
			}
			// Hidden while loading; on an error showHistory is not called, so the list stays
			// hidden.
			listContainer.setVisibility(View.GONE);
		}
	}	
	
	/**
	 * Fills the detail panel from one entry and swaps it in for the filter area; a null entry
	 * leaves both the panel and the filter area unchanged.
	 */
	private void showTransactionDetails(TransactionInfoHistory historyData) {
		
		if (historyData != null) {
			
			String transactionId = historyData.getTransactionId();
			double amount = historyData.getAmount();
			String status = historyData.getTransactionStatus();
			String timestamp = historyData.getTransactionTimestamp();
			String remarks = historyData.getRemarks();
			String cardType = historyData.getCardType();
			String bankName = historyData.getBankName();
			String cardNumber = historyData.getCardNumber();
			String terminalId = historyData.getTerminalId();
			String merchantTxnId = historyData.getMerchantTransactionId();
			String responseCode = historyData.getResponseCode();

			// Display values accordingly

			if (AppUtils.isNotEmpty(responseCode)) {
				responseCodeView.setText(responseCode);
			}
			else {
				responseCodeView.setText("");
			}
			
			if (AppUtils.isNotEmpty(transactionId)) {
				transactionIdView.setText(transactionId);
			}
			else {
				transactionIdView.setText("");
			}

			// The amount is formatted even when it is zero, so this view is always overwritten.
			amountView.setText(AppUtils.formatAmount(amount));

			if (AppUtils.isNotEmpty(status)) {
				statusView.setText(status);
			}
			else {
				statusView.setText("");
			}

			if (AppUtils.isNotEmpty(timestamp)) {
				timestampView.setText(timestamp);
			}
			else {
				timestampView.setText("");
			}

			// Empty fields are blanked, so none keeps a value of the previously shown transaction.
			if (AppUtils.isNotEmpty(remarks)) {
				remarksView.setText(remarks);
			}
			else {
				remarksView.setText("");
			}

			if (AppUtils.isNotEmpty(cardType)) {
				cardTypeView.setText(cardType);
			}
			else {
				cardTypeView.setText("");
			}

			if (AppUtils.isNotEmpty(cardNumber)) {
				cardNumberView.setText(cardNumber);
			}
			else {
				cardNumberView.setText("");
			}

			if (AppUtils.isNotEmpty(bankName)) {
				bankView.setText(bankName);
			}
			else {
				bankView.setText("");
			}
			
			if (AppUtils.isNotEmpty(terminalId)) {
				terminalView.setText(terminalId);
			}
			else {
				terminalView.setText("");
			}
			
			if (AppUtils.isNotEmpty(merchantTxnId)) {
				merchantTxnView.setText(merchantTxnId);
			}
			else {
				merchantTxnView.setText("");
			}

			String bankRrn = historyData.getBankRrn();
			if (AppUtils.isNotEmpty(bankRrn)) {
				rrnView.setText(bankRrn);
			}
			else {
				rrnView.setText("");
			}

			// Type 1 shows as debit and 2 as credit, the same codes HistoryAdapter uses for its
			// row icons; any other value hides the type row, so no text from an earlier entry
			// shows.
			int type = historyData.getTransactionType();
			
			if (type == 1) {
				typeView.setText(getString(R.string.typeDebit));
				typeContainer.setVisibility(View.VISIBLE);
			}
			else if (type == 2) {
				typeView.setText(getString(R.string.typeCredit));
				typeContainer.setVisibility(View.VISIBLE);
			}
			else {
				typeContainer.setVisibility(View.GONE);
			}
			
			filterLayout.setVisibility(View.GONE);
			detailLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Posts the login request off the main thread and records the outcome in AppState: merchant
	 * data and stored IDs on success, errorMessage otherwise. It returns nothing, and
	 * onPostExecute judges success only by whether errorMessage is empty.
	 */
	private final class LoginTask extends AsyncTask<MerchantRegistrationData, Object, Object> {

		@Override
        protected void onPreExecute() {

        	// Reset so that a message left by an earlier task is not taken as this login's
        	// failure.
        	AppState.errorMessage = "";
        	try {
            	AppUtils.dismissProgress();
            	AppUtils.showProgressDialog(context);
         	}
        	catch (Exception e) {
        	    AppUtils.logError(e.toString());
        	}
        }
        
		@Override
		protected Object doInBackground(MerchantRegistrationData... parameters) {

			InputStream inputStream = null;
			try {
				// Prepare request

				String loginUrl = EldeVexUtils.getLoginUrl();
				// execute is called with exactly one request object, so only the first parameter
				// is read.
				MerchantRegistrationData loginData = parameters[0];

				if (AppUtils.isNotEmpty(loginUrl) && loginData != null) {

					String jsonString = gson.toJson(loginData);

					if (AppUtils.isNotEmpty(jsonString)) {

						// Fetch content

						inputStream = HttpApiClient.postForStream(loginUrl, jsonString, context, imei, superMerchantId, merchantUserId);

						if (inputStream != null) {

							// Process response

							MerchantRegistrationResponse response = (MerchantRegistrationResponse) AppUtils.parseResponse(inputStream, MerchantRegistrationResponse.class, context);

							if (response != null) {
								// A true status with null data sets no error, so onPostExecute
								// still treats that outcome as success and fetches history.
								if (response.isStatus() && response.getData() != null) {

									// Save the login

									MerchantLoginData loginInfo = response.getData();
									if (loginInfo != null) {

										AppUtils.logDebug(loginInfo.toString());

										// Store username
										dbHelper.sharedPreferencesDao.putValue("USERNAME", loginData.getMerchantId());

										// Save the merchant information
										MerchantMasterData masterData = loginInfo.getMerchantMasterData();

										if (masterData != null) {

											AppState.merchantMasterData = masterData; // Save in state

											// This master-data id, saved as MERCHANT_ID, is what
											// HistoryTask later reads to build the history URL.
											int id = masterData.getId();
											dbHelper.sharedPreferencesDao.putValue("MERCHANT_ID", String.valueOf(id));
										}
									}
								}
								else {
									AppState.errorMessage =  response.getMessage();
								}
							}
							else {
								AppState.errorMessage = getString(R.string.networkError);
							}
						}
					}
				}
			}
			catch (Exception e) {
				// A message set before the exception is kept; the exception text is used only when
				// no message is set.
				if (!AppUtils.isNotEmpty(AppState.errorMessage)) {
					AppState.errorMessage = e.toString();
				}
			}

			return null;
		}
		
		@Override
        protected void onPostExecute(Object result) {
			try {
            	AppUtils.dismissProgress();
            }
        	catch (Exception e) {
        	    AppUtils.logError(e.toString());
        	}

        	// History is fetched only when no error message was left by the login.
        	if (showLoginMessage()) {
        		fetchHistory();
        	}
        	
            super.onPostExecute(result);
        }
	}
	
	/**
	 * Returns true when errorMessage is null or empty; otherwise it shows the message in a
	 * non-cancelable dialog and clears it. It differs from showHistoryMessage only in the third
	 * ActionDialog argument.
	 */
	private boolean showLoginMessage() {
    	
		boolean success = true;
        
        if (AppState.errorMessage != null && AppState.errorMessage.length() > 0) {
        	
        	success = false;
        	
            messageDialog = new ActionDialog(this, AppState.errorMessage, true, true);
            messageDialog.setTitle(getString(R.string.errorTitle));
            messageDialog.setCancelable(false);
            
            // Cleared before the dialog shows, so the next task starts without this message.
            AppState.errorMessage = "";

            AppUtils.dismissProgress();
        	messageDialog.show();
    	}
        
        return success;
    }
	
	/**
	 * Fetches history for the option id passed to execute, filling AppState.transactionHistory or
	 * setting AppState.errorMessage; onPostExecute then shows either the list or an error dialog.
	 */
	private final class HistoryTask extends AsyncTask<Integer, Object, Void> {
		
		@Override
        protected void onPreExecute() {
			
			// Set before the request starts, so a fetchHistory call made while this task runs does
			// not start a second task.
			loading = true;
			AppState.errorMessage = "";
			
			AppUtils.dismissProgress();
            AppUtils.showProgressDialog(context);
		}
		
		@Override
		protected Void doInBackground(Integer... parameters) {

			InputStream inputStream = null;
			
			try {
				// The fromDate and toDate locals below shadow the screen's fields; the custom
				// branch copies those fields in explicitly through MATMHistoryScreen.this.
				int selectedOption = parameters[0];
				
				// Identify date range
				
				String fromDate = "";
				String toDate = "";
				
				if (selectedOption == R.id.todayOption) { // Today
					Date date = new Date();
					// Both ends are the same day in dd-MM-yyyy form, so the request covers a
					// single day.
					fromDate = AppUtils.formatDate(date, "dd-MM-yyyy");
					toDate = fromDate;
				}
				else if (selectedOption == R.id.yesterdayOption) { // Yesterday
					
					Calendar calendar = Calendar.getInstance();
					// Calendar.add rolls back across month and year ends, so on the first of a
					// month, yesterday is the last day of the month before.
					calendar.add(Calendar.DAY_OF_MONTH, -1);
					Date date = calendar.getTime();
										
					fromDate = AppUtils.formatDate(date, "dd-MM-yyyy");
					toDate = fromDate;
				}
				else {
					fromDate = MATMHistoryScreen.this.fromDate;
					toDate = MATMHistoryScreen.this.toDate;
				}
				
				if (AppUtils.isNonEmptyList(AppState.transactionHistory)) {
					AppState.transactionHistory.clear();
				}
				// A fresh list replaces the shared one, so an earlier run's entries never mix with
				// this run's.
				AppState.transactionHistory = new ArrayList<TransactionInfoHistory>();
			
				// Read from the value LoginTask stored; it is absent if the login saved no master
				// data.
				String merchantId = dbHelper.sharedPreferencesDao.getValue("MERCHANT_ID");
				String historyUrl = EldeVexUtils.getMicroAtmHistoryUrl(merchantId, fromDate, toDate);
				
				// With an empty URL nothing is fetched and no error is set, so onPostExecute shows
				// an empty list with a total of 0.00.
				if (AppUtils.isNotEmpty(historyUrl)) {
				
					// Fetch content
					
					inputStream = HttpApiClient.fetchStream(historyUrl, context, imei, superMerchantId, merchantUserId);
					
					if (inputStream != null) {
						
						// Process response
						
						HistoryResponse response = (HistoryResponse) AppUtils.parseResponse(inputStream, HistoryResponse.class, context);
						
						if (response != null) {
							if (response.isStatus()) {
	    						
								AppUtils.logDebug(response.toString());
	    						
	    						List<TransactionInfoHistory> list = response.getData();
	    						// A successful status with no entries is reported through the
	    						// no-history message, so an empty day shows a dialog rather than
	    						// an empty list.
	    						if (AppUtils.isNonEmptyList(list)) {
	    							for (TransactionInfoHistory item : list) {
	    								AppState.transactionHistory.add(item);
									}
	    						}
	    						else {
	    							AppState.errorMessage = getString(R.string.noHistoryMessage);
	    						}
							}
							else {
								AppState.errorMessage =  response.getMessage();
							}
						}
						else {
							AppState.errorMessage = getString(R.string.networkError);
						}
					}
					else {
						AppState.errorMessage = getString(R.string.networkError);
					}
				}
			}
			catch (Exception e) {
				// As in LoginTask, an earlier message wins over the exception text.
				if (!AppUtils.isNotEmpty(AppState.errorMessage)) {
					AppState.errorMessage = e.toString();
				}
			}
			
			return null;
		}
		
		@Override
        protected void onPostExecute(Void result) {
			
			// On error, showHistory is skipped, so the list fetchHistory hid stays hidden.
			if (showHistoryMessage()) {
				showHistory(AppState.transactionHistory);
			}
        	
			// Cleared only after the result is handled, so a new fetch can start from here on.
			loading = false;
			
            AppUtils.dismissProgress();
            
            super.onPostExecute(result);
        }
	}
	
    /**
     * Same contract as showLoginMessage: returns true for an empty message, otherwise shows it and
     * clears it for the next task.
     */
    private boolean showHistoryMessage() {
    	
		boolean success = true;
        
        if (AppState.errorMessage != null && AppState.errorMessage.length() > 0) {
        	
        	success = false;
        	
            messageDialog = new ActionDialog(this, AppState.errorMessage, false, true);
            messageDialog.setTitle(getString(R.string.errorTitle));
            messageDialog.setCancelable(false);
            
            AppState.errorMessage = "";

            AppUtils.dismissProgress();
        	messageDialog.show();
    	}
        
        return success;
    }
	
	/**
	 * Copies non-null entries into historyList and totals the amounts of successful entries only,
	 * then sorts newest first and binds a new adapter. For example, entries of 100 successful, 50
	 * failed and 25 successful give a total of 125, while all three rows are shown.
	 */
	private void showHistory(List<TransactionInfoHistory> list) {
		
		if (historyList != null) {
			historyList.clear();
		}
		else {
			historyList = new ArrayList<TransactionInfoHistory>();
		}
		// Tells the current adapter that its list is now empty before the list is refilled.
		refreshAdapter();

		double total = 0;
		
		if (AppUtils.isNonEmptyList(list)) {
			
			// Calculate total amount and prepare the list
			
			for (TransactionInfoHistory transactionInfoHistory : list) {
				// Null entries are dropped here, so neither the total nor the rows ever include
				// them.
				if (transactionInfoHistory != null) {
					double amount = transactionInfoHistory.getAmount();
					if (transactionInfoHistory.isSuccess()) {
						total += amount;
					}
					historyList.add(transactionInfoHistory);
				}
			}
		}	
		
		// Update the UI
		
		if (AppUtils.isNonEmptyList(historyList)) {
			
			// Sorted in place before binding, so the adapter shows rows newest first.
			Collections.sort(historyList, newestFirst);
			
			// A new adapter is made on each call, over the same historyList object.
			adapter = new HistoryAdapter(context, R.layout.history_item, historyList);
			listView.setAdapter(adapter);
			
			totalView.setText(getString(R.string.totalLabel) + " " + AppUtils.formatAmount(total));
			refreshAdapter();
		}
		else {
			// An empty result shows a zero total, which keeps a total from an earlier run off the
			// screen.
			totalView.setText(getString(R.string.totalLabel) + " 0.00");
		}
		
		// Shown in both branches, so an empty result still shows the list area with its total.
		listContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds one row per entry, showing the timestamp, the formatted amount, a success or failure
	 * icon and, for types 1 and 2, a debit or credit icon.
	 */
	private final class HistoryAdapter extends ArrayAdapter<TransactionInfoHistory> {

		private final int layoutResourceId;
		private LayoutInflater inflater = null;

		public HistoryAdapter(Context context, int textViewResourceId, List<TransactionInfoHistory> listItems) {
			// Passing 0 as the resource is harmless because getView inflates layoutResourceId
			// itself and never uses ArrayAdapter's default row.
			super(context, 0, listItems);
			
			layoutResourceId = textViewResourceId;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
        public View getView(int position, View convertView, ViewGroup parent) {
			
			View itemView = inflater.inflate(layoutResourceId, parent, false);

			ViewHolder viewHolder = new ViewHolder();
			viewHolder.dateView = itemView.findViewById(R.id.itemDate);
			viewHolder.statusIcon = itemView.findViewById(R.id.itemStatusIcon);
			viewHolder.amountView = itemView.findViewById(R.id.itemAmount);
			viewHolder.typeIcon = itemView.findViewById(R.id.itemTypeIcon);
			itemView.setTag(viewHolder);

			TransactionInfoHistory listItem = getItem(position);

			String timestamp = listItem.getTransactionTimestamp();
            // On an empty timestamp the text is not set, so the freshly inflated row keeps the
            // layout's own date text.
            if (AppUtils.isNotEmpty(timestamp)) {
                viewHolder.dateView.setText(timestamp);
            }

            double amount = listItem.getAmount();
            viewHolder.amountView.setText(AppUtils.formatAmount(amount));

            // The same isSuccess test decides whether the amount counts toward the total in
            // showHistory.
            if (listItem.isSuccess()) {
                viewHolder.statusIcon.setImageResource(R.drawable.success_icon);
            }
            else {
                viewHolder.statusIcon.setImageResource(R.drawable.failure_icon);
            }

            int type = listItem.getTransactionType();
            // The type codes match those in showTransactionDetails; any other value hides the
            // icon.
            if (type == 1) {
                viewHolder.typeIcon.setImageResource(R.drawable.debit_icon);
                viewHolder.typeIcon.setVisibility(View.VISIBLE);
            }
            else if (type == 2) {
                viewHolder.typeIcon.setImageResource(R.drawable.credit_icon);
                viewHolder.typeIcon.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder.typeIcon.setVisibility(View.GONE);
            }

            return itemView;
        }
	}
	
	/**
	 * Holds one row's views; HistoryAdapter attaches a new holder to each inflated row as its tag.
	 */
	private final class ViewHolder {
		
		TextView dateView;
		ImageView statusIcon;
		TextView amountView;
		ImageView typeIcon;
	}
	
	/**
	 * adapter stays null until showHistory first gets a non-empty list, so calls made before then
	 * do nothing.
	 */
	private void refreshAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
