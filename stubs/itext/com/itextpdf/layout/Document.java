// Stand-in for iText's layout Document (iText is AGPL and not used): opens an OpenPDF document on
// the PdfDocument's writer; paragraphs and tables are added in order, close() finishes the file.
package com.itextpdf.layout;

import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.layout.element.Paragraph;
import com.itextpdf.layout.element.Table;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;

public class Document {
    private final com.lowagie.text.Document document = new com.lowagie.text.Document();

    public Document(PdfDocument pdfDocument) {
        com.lowagie.text.pdf.PdfWriter.getInstance(document, pdfDocument.getWriter().getOutputStream());
        document.open();
    }

    public Document add(Paragraph paragraph) {
        return add(paragraph.toElement());
    }

    public Document add(Table table) {
        return add(table.toElement());
    }

    private Document add(Element element) {
        try {
            document.add(element);
        } catch (DocumentException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public void close() {
        document.close();
    }
}
