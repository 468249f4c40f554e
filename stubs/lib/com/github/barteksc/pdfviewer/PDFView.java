/*
 * Stand-in for the PDF viewer com.github.barteksc.pdfviewer.PDFView (served, but it opens files with
 * pdfium, native code that cannot run here, nor can Android's own PdfRenderer): opens the file with
 * iText's reader and shows its pages one under the other, each as the text on that page.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.io.IOException;

public class PDFView extends ScrollView {
    private final LinearLayout pages;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;

        private Configurator(File file) {
            this.file = file;
        }

        public void load() {
            pages.removeAllViews();
            try {
                PdfReader reader = new PdfReader(file.getAbsolutePath());
                try {
                    for (int i = 1; i <= reader.getNumberOfPages(); i++) {
                        TextView page = new TextView(getContext());
                        page.setBackgroundColor(Color.WHITE);
                        page.setTextColor(Color.BLACK);
                        page.setPadding(24, 24, 24, 24);
                        page.setText(PdfTextExtractor.getTextFromPage(reader, i));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        params.setMargins(16, 16, 16, 0);
                        pages.addView(page, params);
                    }
                } finally {
                    reader.close();
                }
            } catch (IOException e) {
                Log.e("PDFView", "load pdf error", e);
            }
        }
    }
}
