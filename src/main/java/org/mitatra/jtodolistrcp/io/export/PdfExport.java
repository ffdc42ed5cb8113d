package org.mitatra.jtodolistrcp.io.export;

import java.io.FileOutputStream;
import java.io.IOException;

import org.mitatra.jtodolistrcp.model.TodoList;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Writes the list as a PDF document (OpenPDF), with the text that TextExport makes: the project,
 * then every task and sub task with its fields, in a fixed-width font that keeps its layout.
 */
public class PdfExport extends AbstractExport {

	/**
	 * A PDF is binary, so it is written here rather than as the text AbstractExport writes.
	 */
	public boolean export() throws IllegalStateException {
		if (getTodoList() == null || getOutputFile() == null) {
			throw new IllegalStateException("Class not properly initalized.");
		}
		Document document = new Document(PageSize.A4);
		try {
			PdfWriter.getInstance(document, new FileOutputStream(getOutputFile()));
			document.open();
			Font font = FontFactory.getFont(FontFactory.COURIER, 8);
			document.add(new Paragraph(prepareString(getTodoList()), font));
		} catch (IOException | DocumentException e) {
			logger.error("Can't write to outputFile(" + getOutputFile().getAbsolutePath() + ")", e);
			return false;
		} finally {
			if (document.isOpen()) {
				document.close();
			}
		}
		return true;
	}

	@Override
	String prepareString(TodoList tdl) {
		return new TextExport().prepareString(tdl);
	}

}
