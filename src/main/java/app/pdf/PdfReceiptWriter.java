package app.pdf;

import app.logging.DebugLog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import f.m.b.d0;
import f.m.b.e_2;
import f.m.b.f0;
import f.m.b.g0;
import f.m.b.h0;
import f.m.b.j_2;
import f.m.b.k_2;
import f.m.b.m_2;
import f.m.b.n_2;
import f.m.b.q;
import f.m.b.u0.a3;
import f.m.b.u0.u2;
import f.m.b.u0.x3;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import tormetra.mobile.apps.counter.thirdparty.ui.pdf.ViewPDFActivity;

/**
 * Builds the receipt PDF. createFile must run first, because it sets file and document, which
 * every add method and viewPdf use.
 */
public class PdfReceiptWriter {

	public File file;
	public j_2 document;
	public f0 content;
	public Context context;
	@SuppressWarnings({"unused", "WeakerAccess"})
	public final static String TAG = "a";

	@SuppressWarnings("FieldCanBeLocal")
	public n_2 titleFont = new n_2(3, 10, 0,e_2.c);
	@SuppressWarnings("FieldCanBeLocal")
	public n_2 headerFont = new n_2(3, 4, 0,e_2.c);
	@SuppressWarnings("FieldCanBeLocal")
	public n_2 cellFont = new n_2(3, 4, 0,e_2.c);
	@SuppressWarnings("FieldCanBeLocal")
	public n_2 footerFont = new n_2(3, 4, 0,e_2.c);
	@SuppressWarnings("FieldCanBeLocal")
	public n_2 rowFont = new n_2(3, 4, 0,e_2.c);

	public PdfReceiptWriter(Context context){
		this.context = context;
	}

	/**
	 * The activity gets the file's absolute path under "path". NEW_TASK is needed when context is
	 * not an Activity.
	 */
	public void viewPdf() {
		try {
			Intent intent = new Intent(context, ViewPDFActivity.class);
			intent.putExtra("path",file.getAbsolutePath());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			DebugLog.logException(e, DebugLog.builder("viewPDF Exception::::"), TAG);
		}
	}
	/**
	 * Title, desc and footer go into one container, in that order, and that container is added
	 * once; failures are only logged.
	 */
	public void addTitle(String title, String desc, String footer) {
		try {
			// content is replaced here, so addElement appends to this new container.
			content = new f0();
			addElement(new f0(title, titleFont));
			addElement(new f0(desc, headerFont));
			addElement(new f0(footer, footerFont));
			document.a(content);
		} catch (Exception e) {
			Log.e("addTitle",e.toString());
		}
	}
	public void addTable(String[] headerString,ArrayList<String[]> stringsArrayList, boolean clearBorder) {
		try {
			content = new f0();
            content.o = cellFont;
            // The column count is the header length; cells fill the table row by row.
            a3 table = new a3(headerString.length);
			table.x = 100;
			table.F = 1.0f;

			for (int i = 0; i < headerString.length; i++) {
				u2 cell = new u2(new g0(headerString[i], headerFont));
				cell.E.g = 1;
				cell.z = e_2.b;
				cell.r = e_2.d;
				table.a(cell);
			}
			for (int i = 0; i < stringsArrayList.size(); i++) {
				String[] stringArray = stringsArrayList.get(i);
				// every row takes as many cells as there are header columns
				for (int j = 0; j < headerString.length; j++) {
					u2 cell = new u2(new g0(stringArray[j], rowFont));
					cell.E.g = 1;
					// clearBorder affects only the data rows; header cells keep their settings.
					if (clearBorder)
						cell.s = 0;
					cell.z = e_2.b;
					table.a(cell);
				}
			}
			content.add(table);
			document.a(content);
		} catch (Exception e) {
			Log.e("createTable",e.toString());
		}
	}
	public void addParagraph(String string) {
		try {
			content = new f0(string, cellFont);
			content.q = 1;
			document.a(content);
		} catch (Exception e) {
			Log.e("data",e.toString());
		}
	}
	/**
	 * Each entry is added separately; a k_2 from any of them is rethrown wrapped in m_2, and the
	 * later entries are skipped.
	 */
	public void addMetadata(String title, String subject, String creator) {
		try{
			document.a(new d0(1, title));
		}catch (k_2 e) {
			throw new m_2(e);
		}
		try{
			document.a(new d0(2, subject));
		}catch (k_2 de) {
			throw new m_2(de);
		}
		try{
			document.a(new d0(4, creator));
        }catch (k_2 de) {
			throw new m_2(de);
		}
	}
	/**
	 * content must already hold a container, as addTitle sets it up before calling this.
	 */
	public void addElement(f0 element) {
		element.q = 1;
		content.add(element);
	}
	public void addImage(Bitmap bitmap) {
		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			//noinspection ConstantConditions
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
			byte[] logoData = stream.toByteArray();
			q image = q.C(logoData);
			//noinspection ConstantConditions
			image.K = 6;
			image.K = 1;
			image.I(80,20);
			document.a(image);
		} catch (Exception e) {
			Log.e("addImage Exception",e.toString());
		}
	}
	/**
	 * Each call overwrites the same transaction_receipt.pdf, which is also the file
	 * PdfPrintAdapter reads.
	 */
	public void createFile(){
		File extStorageDirectory = Environment.getExternalStorageDirectory();
		File folder = new File(extStorageDirectory.toString(), "PDF");
		if(!folder.exists())
			folder.mkdir();

		file = new File(folder,"transaction_receipt.pdf");
		// file is set before the try, so viewPdf has a path even if opening the document fails.
		try {
			h0 pageSize = new h0(0, 0, 264.41f, 600.41f);
			document = new j_2(pageSize);
			x3.z(document, new FileOutputStream(file));
			document.b();

		} catch (Exception e) {
			Log.e("createFile",e.toString());
		}
	}
}
