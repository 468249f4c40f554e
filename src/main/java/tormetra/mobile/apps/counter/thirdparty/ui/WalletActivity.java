/*
 * Shows the wallet's float and interest balances and a statement list for one of two tabs, and
 * exports the last fetched statement as a PDF. onCreate binds the views, builds a CODE_128 barcode
 * image and reads the shared account from AccountStore. onResume then triggers the All tab, whose
 * click fetches a statement through RequestManager and fills the RecyclerView through
 * WalletAdapter. The fetched list stays in the transactions field, and the PDF menu action later
 * turns it into summary and detail tables with PdfReceiptWriter. bindViews must run before
 * showBalances, setTabSelection or any tab click, since each of them uses the bound views.
 */
package tormetra.mobile.apps.counter.thirdparty.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import com.itextpdf.text.Element;
import com.itextpdf.text.Paragraph;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.network.NetworkUtils;

import app.loan.ui.WalletAdapter;
import app.network.util.AccountStore;
import app.network2.RequestManager;
import app.network2.ResultCallback;
import app.pdf.PdfReceiptWriter;
import app.qrcode.QrEncoder;
import app.ui.handlers.WalletAccountCallback;
import app.ui.handlers.WalletTypeToken;

import org.json.JSONObject;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Account;
import tormetra.mobile.apps.counter.thirdparty.model.ModelWallet;

public class WalletActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Used both as the log tag and as the request tag passed to sendAuthRequest.
     */
    public static final String TAG = WalletActivity.class.getSimpleName();
    public FloatingActionButton depositButton;
    public TextView walletText;
    public TextView floatText;
    public TextView allTab, debitTab;
    public TextView allTabSelect, debitTabSelect;
    public RequestManager httpClient;

    public Toolbar toolbar;
    /**
     * This column order must match the order buildDetailRows writes each entry: date, description,
     * amount, balance.
     */
    public String[] detailHeaders = {"DATE", "DESCRIPTION", "AMOUNT", "BALANCE"};
    /**
     * Two columns, one for each cell of the rows buildSummaryRows returns.
     */
    public String[] summaryHeaders = {"TRANSACTION TYPE", "AMOUNT"};

    /**
     * Starts empty, so the PDF action shows a toast until a fetch succeeds. Each successful fetch
     * replaces it with the whole parsed statement of the tab that was clicked.
     */
    public ArrayList<ModelWallet> transactions;
    public RecyclerView transactionList;
    public WalletAdapter transactionAdapter;
    public PdfReceiptWriter pdfWriter;
    /**
     * Stays null if encoding fails; onOptionsItemSelected passes it to addImage either way.
     */
    public Bitmap barcode = null;
    /**
     * Shared account from AccountStore. Its float and interest strings feed both the balance
     * labels and the PDF summary.
     */
    public Account account;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_wallet);
            httpClient = RequestManager.getInstance();
            transactions = new ArrayList<>();
            final ArrayList<ModelWallet> depositTransactions = new ArrayList<>();
            pdfWriter = new PdfReceiptWriter(getApplicationContext());
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            bindViews();
            QrEncoder encoder = new QrEncoder();
            try {
                // Encodes a fixed literal as a 600 by 300 CODE_128 image, which is placed in every
                // exported PDF.
                barcode = encoder.encode("1234567890", BarcodeFormat.CODE_128, 600, 300);
            } catch (WriterException e) {
                Log.d("Data", e.toString());
            }

            account = AccountStore.getAccount();
            // Balances are shown and the change listener is registered only when the account
            // already has a response; otherwise the labels keep their layout text.
            if (account.getResponse() != null) {
                account.addChangeListener(new WalletAccountCallback(this));
                showBalances();
            }

        } catch (Exception e) {
            // A failure anywhere in setup is only logged, so the screen can open with some views
            // unbound; onResume's own catch then logs its failure too.
            Log.e(TAG, "onCreate Exception:::: " + e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed finishes the screen before the default up handling runs.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pdf_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case R.id.action_pdf:
                // The export uses whichever tab's statement was fetched last; an empty list shows
                // a toast instead.
                if (transactions.size() > 0) {
                    // Any exception in this block skips every later step; the catch hides the
                    // loader and says the export failed.
                    try {
                        NetworkUtils.showProgress(this);
                        // Month and day are not zero padded, and the hour uses a 24-hour clock
                        // followed by an AM/PM marker.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d HH:mm:ss a", Locale.getDefault());
                        final String statementDate = dateFormat.format(new Date());
                        pdfWriter.createFile();
                        pdfWriter.addMetadata("WALLET STATEMENT", "WALLET STATEMENT", "WALLET STATEMENT");
                        pdfWriter.addTitle("WALLET STATEMENT", "Email: " + account.getEmail() + "\n" + "Contact: " + account.getContact(), "Date of Statement " + statementDate);
                        // Sections are written in this order: title, summary table, detailed
                        // table, then the barcode image.
                        pdfWriter.addParagraph("SUMMARY" + "\n");
                        // buildSummaryRows parses the balances, so a non-numeric balance throws
                        // here and jumps to the outer catch.
                        pdfWriter.addTable(summaryHeaders, buildSummaryRows(), true);
                        pdfWriter.addParagraph("DETAILED STATEMENT" + "\n");
                        pdfWriter.addTable(detailHeaders, buildDetailRows(transactions), false);
                        pdfWriter.addImage(barcode);
                        // empty closing paragraph added straight to the document
                        // A failure here is only logged, and the document is still closed and
                        // shown.
                        try {
                            Paragraph paragraph = new Paragraph(null, pdfWriter.cellFont);
                            pdfWriter.content = paragraph;
                            paragraph.setSpacingAfter(1.0F);
                            paragraph.setSpacingBefore(1.0F);
                            paragraph.setAlignment(Element.ALIGN_CENTER);
                            pdfWriter.document.add(paragraph);
                        } catch (Exception e) {
                            Log.e("addParagraph", e.toString());
                        }
                        // The document is closed before the loader is hidden and viewPdf runs, so
                        // the viewer receives a finished file.
                        pdfWriter.document.close();
                        NetworkUtils.hideProgress();
                        pdfWriter.viewPdf();
                    } catch (Exception ignored) {
                        NetworkUtils.hideProgress();
                        Toast.makeText(this, "Experienced problems", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Coming Soon", Toast.LENGTH_SHORT).show();

                }
                // Returning true marks the item as handled; any other item goes to the default
                // handling.
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Every return to the screen (the first included) shows the All tab and its statement.
            onClick(allTab);
        } catch (Exception e) {
            Log.e(TAG, "onResume Exception:::: " + e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        // Views with any other id fall through and do nothing.
        switch (view.getId()) {
            case R.id.fab:
                try {
                    // The deposit screen opens on top of this one; coming back runs onResume,
                    // which reloads the All tab.
                    startActivity(new Intent(this, DepositActivity.class));
                } catch (Exception e) {
                    Log.e(TAG, "onClick Exception:::: " + e.getMessage());
                }
                break;
            case R.id.tvAll:
                // The tab is marked before the request, so the highlight changes even if the fetch
                // fails.
                setTabSelection(true, false, false);
                fetchStatement("https://api.example/api/v1/thirdparty/floatstatement/");
                break;
            case R.id.tvDebit:
                setTabSelection(false, true, false);
                fetchStatement("https://api.example/api/v1/thirdparty/intereststatement/");
                break;
        }
    }

    /**
     * Shows the loader, then requests the statement with the stored phone sent as code. The
     * callback hides the loader before any other step.
     */
    public final void fetchStatement(String baseUrl) {
        NetworkUtils.showProgress(this);
        HashMap<String, String> param = new HashMap<>();
        param.put("code", AccountStore.getPhone());
        Log.e(TAG, "submitData: " + param);
        Log.e(TAG, "submitData: " + baseUrl);
        // A fixed "1/" segment is appended to the base URL, so each tab always asks for the same
        // path.
        String url = baseUrl + "1" + "/";
        httpClient.sendAuthRequest(TAG, param, Request.Method.GET, url,
                new ResultCallback() {
                    @Override
                    public void handleResult(String result, String error) {
                        NetworkUtils.hideProgress();

                        // A network error or a missing body shows a toast. Responses that carry
                        // the marker or have a non-200 code change nothing and show nothing.
                        if (error == null && result != null) {
                            // responses carrying the pdoexception marker are dropped without a message
                            if (!result.contains(getString(R.string.pdoexception))) {
                                try {
                                    JSONObject obj = new JSONObject(result);
                                    // All three keys are read with getString, so a response
                                    // missing any of them throws and ends in the toast below.
                                    String success = obj.getString("success");
                                    String code = obj.getString("code");
                                    String message = obj.getString("message");

                                    // org.json's getString also converts numbers to text, so the
                                    // check passes whether the server sends 200 as a string or as
                                    // a number.
                                    if (code.equalsIgnoreCase("200")) {
                                        String trans = obj.getString("Statement");

                                        Type transactionType = new WalletTypeToken().getType();
                                        // WalletTypeToken supplies the list type Gson needs to
                                        // build ModelWallet entries from the Statement JSON
                                        // string.
                                        transactions = new Gson().fromJson(trans, transactionType);
                                        // Lists longer than 35 show only their first 35 entries.
                                        // The full list stays in transactions, and the PDF export
                                        // reads that full list.
                                        if (transactions.size() > 35) {
                                            transactionAdapter = new WalletAdapter(WalletActivity.this, transactions.subList(0, 35));
                                        } else {
                                            transactionAdapter = new WalletAdapter(WalletActivity.this, transactions);
                                        }
                                        transactionList.setAdapter(transactionAdapter);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("Error", "" + e.getLocalizedMessage());
                                    Toast.makeText(WalletActivity.this, "Experienced problems while  retrieving data", Toast.LENGTH_SHORT).show();

                                }
                            }
                        } else {
                            Toast.makeText(WalletActivity.this, "Experienced problems while  retrieving data", Toast.LENGTH_SHORT).show();
                        }

                        // The response and error are logged after every callback, whichever branch
                        // ran.
                        Log.d(TAG, "onResponse: response is " + result);
                        if (error != null)
                            Log.d(TAG, "onResponse: error is " + error);
                    }
                }, this);
    }

    /**
     * It also makes this activity the click listener for the button and both tabs, so onClick
     * receives their clicks.
     */
    public final void bindViews() {
        transactionList = findViewById(R.id.recyclerView);
        depositButton = findViewById(R.id.fab);
        walletText = findViewById(R.id.tvWallet);
        floatText = findViewById(R.id.tvFloat);
        depositButton.setOnClickListener(this);
        allTab = findViewById(R.id.tvAll);
        allTab.setOnClickListener(this);
        debitTab = findViewById(R.id.tvDebit);
        debitTab.setOnClickListener(this);
        allTabSelect = findViewById(R.id.tvAllSelect);
        debitTabSelect = findViewById(R.id.tvDebitSelect);
    }

    public final void showBalances() {
        // Values are shown exactly as the account returns them, prefixed with "KES "; no number
        // formatting is applied.
        walletText.setText("KES " + account.getFloat());
        floatText.setText("KES " + account.getInterest());
    }

    /**
     * Flags apply in order, so a later true flag overrides an earlier one: (true, false, false)
     * shows only allTabSelect, (false, true, false) shows only debitTabSelect, and isLoan hides
     * both. Selected state then mirrors isAll and isDebit.
     */
    public final void setTabSelection(boolean isAll, boolean isDebit, boolean isLoan) {
        if (isAll) {
            allTabSelect.setVisibility(View.VISIBLE);
            debitTabSelect.setVisibility(View.GONE);
        }
        if (isDebit) {
            debitTabSelect.setVisibility(View.VISIBLE);
            allTabSelect.setVisibility(View.GONE);
        }

        if (isLoan) {
            allTabSelect.setVisibility(View.GONE);
            debitTabSelect.setVisibility(View.GONE);
        }

        allTabSelect.setSelected(isAll);
        debitTabSelect.setSelected(isDebit);

    }

    /**
     * Builds one row per entry, with columns in detailHeaders order, and logs the whole list as
     * JSON first. An empty list gives no rows.
     */
    public final ArrayList<String[]> buildDetailRows(ArrayList<ModelWallet> list) {
        Log.e(TAG, "List:" + new Gson().toJson(list));
        ArrayList<String[]> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            arrayList.add(new String[]{list.get(i).date, list.get(i).description, list.get(i).amount, list.get(i).balance});
        }
        return arrayList;
    }

    /**
     * Rows are Interest, Float, a dotted divider and the total. For a float of "1500.50" and an
     * interest of "200", the total is 1700.5 and prints as "KES 1700.5", since a double is
     * concatenated without fixed decimals. A non-numeric balance makes parseDouble throw
     * NumberFormatException.
     */
    public final ArrayList<String[]> buildSummaryRows() {
        total = 0;
        ArrayList<String[]> arrayList = new ArrayList<>();
        final double floatBalance = Double.parseDouble(account.getFloat());
        final double interestBalance = Double.parseDouble(account.getInterest());
        total = floatBalance + interestBalance;
        arrayList.add(new String[]{"Interest: ", "KES " + account.getInterest()});
        arrayList.add(new String[]{"Float: ", "KES " + account.getFloat()});
        arrayList.add(new String[]{"..........................................", ".................................."});
        arrayList.add(new String[]{"Total Amount: ", "KES " + total});

        return arrayList;


    }

    /**
     * Holds the sum from the most recent buildSummaryRows call and is reset to 0 at the start of
     * each call.
     */
    public double total = 0;
}
