package org.mitatra.jtodolistrcp.io.export;

import org.mitatra.jtodolistrcp.model.TodoList;

/**
 * Produces no content: prepareString returns null, so export() fails with a NullPointerException
 * when writing.
 */
public class PdfExport extends AbstractExport {

	@Override
	String prepareString(TodoList tdl) {
		return null;
	}

}
