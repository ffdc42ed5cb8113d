package org.mitatra.jtodolistrcp.io.export;

import org.mitatra.jtodolistrcp.model.TodoList;

/**
 * @todo Class currently not functioning
 */
public class VCalExport extends AbstractExport {

	/**
	 * Returns null rather than a vCalendar text.
	 */
	@Override
	String prepareString(TodoList tdl) {
		return null;
	}

}
