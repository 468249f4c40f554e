/*
 * Displays a PDF whose file path arrives in the launching intent's extras under "path", and offers
 * share, open-externally, print and back from the options menu. onCreate loads the file into the
 * PDFView and keeps it in pdfFile for the menu actions. Share and open expose that file through a
 * FileProvider content URI with a read grant. Print passes a PdfPrintAdapter to the system print
 * service, which is looked up on the base context saved in attachBaseContext.
 */
package tormetra.mobile.apps.counter.thirdparty.ui.pdf;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

import app.ui.handlers.LocaleActivity;
import app.qrcode.PdfPrintAdapter;

import tormetra.mobile.apps.counter.thirdparty.R;

public class ViewPDFActivity extends LocaleActivity {
    public static final String logTag = ViewPDFActivity.class.getSimpleName();
    /**
     * Set in onCreate and read by the share and open menu actions.
     */
    public File pdfFile;
    /**
     * Base context captured in attachBaseContext, which the framework calls before onCreate; used
     * only to look up the print service.
     */
    public Context context;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_p_d_f);

        // init pdf
        PDFView pdfView = (PDFView) findViewById(R.id.pdfView);

        // show back arrow for nav
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.order_receipt);

        // A missing "path" extra falls back to an empty string, which gives a File with an empty
        // path.
        Bundle parameters = getIntent().getExtras();
        Log.d("location", parameters.toString());
        // set path of saved file
        pdfFile = new File(parameters.getString("path", ""));

        // open pdf from the saved file
        pdfView.fromFile(pdfFile).load();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view_pdf, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_share) {

            // The authority is the package name plus ".provider" and must match a FileProvider
            // declared in the manifest; getUriForFile throws for files outside its configured
            // paths, and that lands in this catch.
            try {
                // use FileProvider to prepare file for sharing
                Uri fileUri = FileProvider.getUriForFile(ViewPDFActivity.this, getPackageName()
                        + ".provider", pdfFile);
                // hand the file to an external app
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setDataAndType(fileUri, "application/pdf");
                sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                // The read grant lets the receiving app open the content URI without any storage
                // permission of its own.
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(sendIntent);
            } catch (Exception ex) {
                Log.e(logTag, "sharePdfFile Exception:::: " + ex.getMessage());
            }
            // Share reports the item as handled even when its attempt failed and was only logged.
            return true;
        }

        // Open and print do not return, so after handling they fall through to the superclass call
        // at the end.
        if (id == R.id.action_open_pdf) {
            Toast.makeText(this, R.string.open_with_external_pdf_reader, Toast.LENGTH_SHORT).show();
            // use FileProvider to expose the file to an external viewer
            Uri fileUri = FileProvider.getUriForFile(ViewPDFActivity.this, getPackageName()
                    + ".provider", pdfFile);
            // hand the file to an external app
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setDataAndType(fileUri, "application/pdf");
            sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Without an app that views PDFs the start fails; that is logged as the share is.
            try {
                startActivity(sendIntent);
            } catch (ActivityNotFoundException ex) {
                Log.e(logTag, "openPdfFile Exception:::: " + ex.getMessage());
            }

        } else if (id == R.id.action_print) {
            // open system print service
            PrintManager printManager = (PrintManager) this.context
                    .getSystemService(Context.PRINT_SERVICE);
            String jobName = getString(R.string.app_name) + "Transaction Receipt";
            PdfPrintAdapter printAdapter = new PdfPrintAdapter(this);
            // If the print service is unavailable, printing is skipped without any message.
            if (printManager != null) {
                PrintAttributes.Builder builder = new PrintAttributes.Builder();
                // Preselects the PRC 6 media size for the job.
                builder.setMediaSize(PrintAttributes.MediaSize.PRC_6);
                printManager.print(jobName, printAdapter, builder.build());
            }

        } else if (id == android.R.id.home) {
            // The up arrow simply finishes this activity.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void attachBaseContext(Context base) {
        // take current context
        this.context = base;
        super.attachBaseContext(base);
    }
}
