// Stand-in for iText's PdfDocument (iText is AGPL and not used): holds the writer that
// layout.Document hands to OpenPDF.
package com.itextpdf.kernel.pdf;

public class PdfDocument {
    private final PdfWriter writer;

    public PdfDocument(PdfWriter writer) {
        this.writer = writer;
    }

    public PdfWriter getWriter() {
        return writer;
    }
}
