/*
 * Writes a two-page PDF into external storage, opens it in ViewPDFActivity and checks the rendered
 * pages, the share intent and the print path. Sharing must hand out a content URI that reads back
 * the file's exact bytes, and opening with no PDF reader installed must only toast. For printing,
 * a proxy print service records what the app submits, and the captured PrintDocumentAdapter is
 * then driven directly through onWrite. The adapter is reused after the file is deleted, so the
 * failure case depends on the success case running first.
 */
package tormetra.mobile.apps.counter.thirdparty.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.print.IPrintManager;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.view.ViewGroup;
import android.widget.TextView;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.ServerTestBase;
import tormetra.mobile.apps.counter.thirdparty.ui.pdf.ViewPDFActivity;

@RunWith(RobolectricTestRunner.class)
public class ViewPDFActivityTest extends ServerTestBase {
    @Test
    public void showsSharesAndPrintsThePdf() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "PDF");
        // mkdirs is needed because the writer's FileOutputStream cannot create the missing PDF
        // folder itself.
        folder.mkdirs();
        File pdf = new File(folder, "transaction_receipt.pdf");
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(pdf));
        document.open();
        document.add(new Paragraph("page one"));
        // The page break is what gives the viewer two page views, which the count on the next
        // lines relies on.
        document.newPage();
        document.add(new Paragraph("page two"));
        // Closing finishes and flushes the file; the activity reads it right after, so an open
        // document would give it a truncated PDF.
        document.close();

        ViewPDFActivity activity = Robolectric.buildActivity(ViewPDFActivity.class,
                new Intent().putExtra("path", pdf.getAbsolutePath())).setup().get();
        // The pdfView's first child holds one view per page, so index 1 is the second page, whose
        // TextView should read "page two".
        ViewGroup pages = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.pdfView)).getChildAt(0);
        assertEquals(2, pages.getChildCount());
        assertEquals("page two", ((TextView) pages.getChildAt(1)).getText().toString());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is built from the provider authority, the "pdf" path segment and the file name.
        assertEquals("content://tormetra.mobile.apps.counter.thirdparty.provider/pdf/transaction_receipt.pdf", uri.toString());
        // Reading the URI through the content resolver shows the provider serves the very file
        // written above, byte for byte.
        assertArrayEquals(Files.readAllBytes(pdf.toPath()),
                activity.getContentResolver().openInputStream(uri).readAllBytes());

        // with no PDF reader on the device the screen stays
        shadowOf(activity.getApplication()).checkActivities(true);
        // While checkActivities is on, Robolectric throws for a started intent that nothing
        // resolves, so the toast shows the activity survives that case.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_open_pdf));
        assertEquals("Opening with your PDF reader", ShadowToast.getTextOfLatestToast());
        // Switched off again so later starts are not checked against installed activities.
        shadowOf(activity.getApplication()).checkActivities(false);

        // a print service that keeps what the app hands it
        Object[] printed = new Object[2];
        // Android only provides a print manager when the device reports the printing feature.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PRINTING, true);
        // The proxy stands in for the system print service: every call returns null, and only
        // print() has its first two arguments recorded.
        ShadowServiceManager.addBinderService("print", IPrintManager.class, (IPrintManager) Proxy.newProxyInstance(
                IPrintManager.class.getClassLoader(), new Class<?>[]{IPrintManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("print")) {
                        // args[0] is the job name and args[1] the wrapper around the app's
                        // adapter, as the assertions below read them.
                        printed[0] = args[0];
                        printed[1] = args[1];
                    }
                    return null;
                }));
        // Android ties the base context it gives an activity to that activity (so its print manager
        // prints from it); Robolectric hands every activity the application's own
        Context base = activity.getBaseContext().createConfigurationContext(activity.getResources().getConfiguration());
        ReflectionHelpers.callInstanceMethod(base, "setOuterContext", ClassParameter.from(Context.class, activity));
        // The activity prints through its context field, so pointing it at this base makes the
        // print manager see the activity as the caller.
        activity.context = base;
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_print));
        assertEquals("CounterTransaction Receipt", printed[0]);
        // The adapter sits in the wrapper's private mDocumentAdapter field, so reflection is the
        // only way to reach it.
        Field adapter = printed[1].getClass().getDeclaredField("mDocumentAdapter");
        adapter.setAccessible(true);
        File out = new File(activity.getCacheDir(), "printed.pdf");
        PageRange[][] written = new PageRange[1][];
        PrintDocumentAdapter print = (PrintDocumentAdapter) adapter.get(printed[1]);
        // Only page 0 is requested, yet the callback must report ALL_PAGES: the adapter writes the
        // whole file whatever range is asked for.
        print.onWrite(new PageRange[]{new PageRange(0, 0)},
                ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY),
                new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        written[0] = pages;
                    }
                });
        assertArrayEquals(new PageRange[]{PageRange.ALL_PAGES}, written[0]);
        // The printed output must be a byte-for-byte copy of the source PDF.
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(out.toPath()));

        // the receipt is gone: the print job is told it failed
        pdf.delete();
        String[] failed = new String[1];
        // Only onWriteFailed is overridden here, so a finished write would leave failed[0] null
        // and fail the check below.
        print.onWrite(new PageRange[]{PageRange.ALL_PAGES},
                ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY),
                new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFailed(CharSequence error) {
                        failed[0] = String.valueOf(error);
                    }
                });
        // Any message counts; only that failure was reported is checked.
        assertNotNull(failed[0]);
    }
}
