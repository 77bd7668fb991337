// Stand-in for iText's Table (iText is AGPL and not used): cells filled row by row into an OpenPDF
// table; setBold() makes the cell just added bold, setTextAlignment() aligns every cell.
package com.itextpdf.layout.element;

import com.itextpdf.layout.property.TextAlignment;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects cells for an OpenPDF table built by toElement(); setBold() bolds only the last cell
 * added, unlike iText, where it applies to the whole table.
 */
public class Table {
    private final int columns;
    private final List<PdfPCell> cells = new ArrayList<>();
    private TextAlignment alignment = TextAlignment.LEFT;

    public Table(int columns) {
        this.columns = columns;
    }

    public Table addCell(String text) {
        cells.add(new PdfPCell(new Phrase(text)));
        return this;
    }

    public Table setBold() {
        PdfPCell last = cells.get(cells.size() - 1);
        last.setPhrase(new Phrase(last.getPhrase().getContent(), new Font(Font.HELVETICA, 12, Font.BOLD)));
        return this;
    }

    public Table setTextAlignment(TextAlignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public Element toElement() {
        PdfPTable table = new PdfPTable(columns);
        table.setWidthPercentage(100);
        for (PdfPCell cell : cells) {
            cell.setHorizontalAlignment(alignment == TextAlignment.CENTER ? Element.ALIGN_CENTER
                    : alignment == TextAlignment.RIGHT ? Element.ALIGN_RIGHT : Element.ALIGN_LEFT);
            table.addCell(cell);
        }
        table.completeRow();
        return table;
    }
}
