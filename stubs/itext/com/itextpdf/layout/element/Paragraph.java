// Stand-in for iText's Paragraph (iText is AGPL and not used): a line of text for layout.Document.
package com.itextpdf.layout.element;

import com.lowagie.text.Element;

public class Paragraph {
    private final String text;

    public Paragraph(String text) {
        this.text = text;
    }

    public Element toElement() {
        return new com.lowagie.text.Paragraph(text);
    }
}
