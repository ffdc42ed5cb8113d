/*
 * An exporter that plugs into AbstractExport's file writing through prepareString.
 */
package org.mitatra.jtodolistrcp.io.export;

import org.mitatra.jtodolistrcp.model.TodoList;

public class ICalExport extends AbstractExport {

	@Override
	String prepareString(TodoList tdl) {
		return null;
	}
}
