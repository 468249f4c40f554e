/*
 * Print adapter that hands the saved receipt to the Android print framework. onLayout reports a
 * document of unknown page count unless cancelled. onWrite copies transaction_receipt.pdf from the
 * PDF folder on external storage, the same path PdfReceiptWriter.createFile writes, byte for byte
 * into the printer's destination, and also points the activity's pdfFile at that path.
 */
package app.qrcode;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import tormetra.mobile.apps.counter.thirdparty.ui.pdf.ViewPDFActivity;

public class PdfPrintAdapter extends PrintDocumentAdapter {

    public final ViewPDFActivity activity;

    public PdfPrintAdapter(ViewPDFActivity activity){
        this.activity =  activity;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }

        // "Name of file" is the document name given to the print job; true tells the framework the
        // layout changed.
        PrintDocumentInfo pdi = new PrintDocumentInfo.Builder("Name of file").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();

        callback.onLayoutFinished(pdi, true);
    }

    @Override
    public void onWrite(final PageRange[] pages,
                        final ParcelFileDescriptor destination,
                        final CancellationSignal cancellationSignal,
                        final WriteResultCallback callback) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File extStorageDirectory = Environment.getExternalStorageDirectory();
            File folder = new File(extStorageDirectory.toString(), "PDF");
            if (!folder.exists())
                folder.mkdir();

            activity.pdfFile = new File(folder,"transaction_receipt.pdf");

            in = new FileInputStream(activity.pdfFile);
            out = new FileOutputStream(destination.getFileDescriptor());

            byte[] buf = new byte[1024];
            int bytesRead;

            // Copies 1024 bytes at a time until read returns -1 at end of file.
            while ((bytesRead = in.read(buf)) > 0) {
                out.write(buf, 0, bytesRead);
            }

            // The whole file is written whatever pages were asked for, so all pages are reported.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

        } catch (Exception e) {
            // a missing or unreadable receipt fails the print job instead of leaving it waiting
            callback.onWriteFailed(e.getMessage());
            return;

        }finally {
            // Runs after success and after the early return on failure, so both streams are closed
            // either way.
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                Log.d("error",e.toString());
            }
        }
    }

}
