// Stand-in for iText's PdfWriter (iText is AGPL and not used): only what the ledger screens call.
// The PDF itself is written by OpenPDF (com.lowagie.text) through layout.Document.
package com.itextpdf.kernel.pdf;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class PdfWriter {
    private final OutputStream out;

    public PdfWriter(String filename) throws FileNotFoundException {
        out = new FileOutputStream(filename);
    }

    public OutputStream getOutputStream() {
        return out;
    }
}
