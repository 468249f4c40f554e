/*
 * Builds a receipt PDF with iText and opens it in ViewPDFActivity. createFile must run first,
 * because it creates the PDF folder, the fixed file transaction_receipt.pdf and the open Document
 * that every add method writes into. addTitle, addTable, addParagraph and addImage then append
 * blocks in call order, each rebuilding the shared content paragraph, and viewPdf passes the
 * file's absolute path to the viewer. Failures in most steps are logged and swallowed, so the
 * document simply lacks that block.
 */
package app.pdf;

import app.logging.DebugLog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import tormetra.mobile.apps.counter.thirdparty.ui.pdf.ViewPDFActivity;

public class PdfReceiptWriter {

	public File file;
	public Document document;
	public Paragraph content;
	public Context context;
	@SuppressWarnings({"unused", "WeakerAccess"})
	public final static String TAG = "a";

	@SuppressWarnings("FieldCanBeLocal")
	public Font titleFont = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.NORMAL, BaseColor.GRAY);
	@SuppressWarnings("FieldCanBeLocal")
	public Font headerFont = new Font(Font.FontFamily.TIMES_ROMAN, 4, Font.NORMAL, BaseColor.GRAY);
	@SuppressWarnings("FieldCanBeLocal")
	public Font cellFont = new Font(Font.FontFamily.TIMES_ROMAN, 4, Font.NORMAL, BaseColor.GRAY);
	@SuppressWarnings("FieldCanBeLocal")
	public Font footerFont = new Font(Font.FontFamily.TIMES_ROMAN, 4, Font.NORMAL, BaseColor.GRAY);
	@SuppressWarnings("FieldCanBeLocal")
	public Font rowFont = new Font(Font.FontFamily.TIMES_ROMAN, 4, Font.NORMAL, BaseColor.GRAY);

	public PdfReceiptWriter(Context context){
		this.context = context;
	}

	public void viewPdf() {
		// Needs createFile to have set file first; otherwise the NullPointerException is caught
		// and logged and nothing opens. FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context start
		// the viewer.
		try {
			Intent intent = new Intent(context, ViewPDFActivity.class);
			intent.putExtra("path",file.getAbsolutePath());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			DebugLog.logException(e, DebugLog.builder("viewPDF Exception::::"), TAG);
		}
	}
	public void addTitle(String title, String desc, String footer) {
		try {
			// A fresh paragraph is needed because addElement appends to content; re-adding the
			// previous one would repeat its earlier elements.
			content = new Paragraph();
			addElement(new Paragraph(title, titleFont));
			addElement(new Paragraph(desc, headerFont));
			addElement(new Paragraph(footer, footerFont));
			document.add(content);
		} catch (Exception e) {
			Log.e("addTitle",e.toString());
		}
	}
	public void addTable(String[] headerString,ArrayList<String[]> stringsArrayList, boolean clearBorder) {
		try {
			content = new Paragraph();
            content.setFont(cellFont);
            // One column per header, so three headers and two rows give three header cells and six
            // body cells. A shorter row throws ArrayIndexOutOfBoundsException, which is logged and
            // drops the whole table; extra entries in a row are ignored.
            PdfPTable table = new PdfPTable(headerString.length);
			table.setWidthPercentage(100);
			table.setSpacingBefore(1.0f);

			for (int i = 0; i < headerString.length; i++) {
				PdfPCell cell = new PdfPCell(new Phrase(headerString[i], headerFont));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorderColor(BaseColor.LIGHT_GRAY);
				cell.setBackgroundColor(BaseColor.DARK_GRAY);
				table.addCell(cell);
			}
			for (int i = 0; i < stringsArrayList.size(); i++) {
				String[] stringArray = stringsArrayList.get(i);
				// every row takes as many cells as there are header columns
				for (int j = 0; j < headerString.length; j++) {
					PdfPCell cell = new PdfPCell(new Phrase(stringArray[j], rowFont));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					// clearBorder only affects body cells; header cells always keep their border.
					if (clearBorder)
						cell.setBorder(Rectangle.NO_BORDER);
					cell.setBorderColor(BaseColor.LIGHT_GRAY);
					table.addCell(cell);
				}
			}
			content.add(table);
			document.add(content);
		} catch (Exception e) {
			Log.e("createTable",e.toString());
		}
	}
	public void addParagraph(String string) {
		try {
			content = new Paragraph(string, cellFont);
			content.setAlignment(Element.ALIGN_CENTER);
			document.add(content);
		} catch (Exception e) {
			Log.e("data",e.toString());
		}
	}
	/**
	 * Each entry is added separately.
	 */
	public void addMetadata(String title, String subject, String creator) {
		document.addTitle(title);
		document.addSubject(subject);
		document.addAuthor(creator);
	}
	public void addElement(Paragraph element) {
		// content must already exist, so this works only after a caller such as addTitle has
		// created it.
		element.setAlignment(Element.ALIGN_CENTER);
		content.add(element);
	}
	public void addImage(Bitmap bitmap) {
		try {
			// The bitmap is re-encoded as JPEG at quality 50 before iText reads the bytes.
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			//noinspection ConstantConditions
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
			byte[] logoData = stream.toByteArray();
			Image image = Image.getInstance(logoData);
			//noinspection ConstantConditions
			image.setAlignment(Image.MIDDLE);
			// Shrinks the image to fit 80 by 20 points, keeping its proportions: a 400 by 100
			// bitmap becomes 80 by 20, and a square one becomes 20 by 20.
			image.scaleToFit(80,20);
			document.add(image);
		} catch (Exception e) {
			Log.e("addImage Exception",e.toString());
		}
	}
	public void createFile(){
		File extStorageDirectory = Environment.getExternalStorageDirectory();
		File folder = new File(extStorageDirectory.toString(), "PDF");
		if(!folder.exists())
			folder.mkdir();

		// The name is fixed, so each call overwrites the previous receipt, and PdfPrintAdapter
		// reads this same path.
		file = new File(folder,"transaction_receipt.pdf");
		try {
			Rectangle pageSize = new Rectangle(0, 0, 264.41f, 600.41f);
			document = new Document(pageSize);
			PdfWriter.getInstance(document, new FileOutputStream(file));
			document.open();

		} catch (Exception e) {
			Log.e("createFile",e.toString());
		}
	}
}
