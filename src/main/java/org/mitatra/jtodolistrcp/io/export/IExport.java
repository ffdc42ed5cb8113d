package org.mitatra.jtodolistrcp.io.export;

import java.io.File;

import org.mitatra.jtodolistrcp.model.TodoList;

/**
 * Contract for exporters: configure them through both setters, then call export(), which reports
 * write failure as false.
 */
public interface IExport {

	/**
	 * Throws IllegalStateException when the list or the output file has not been set.
	 */
	public boolean export() throws IllegalStateException;

	File getOutputFile();

	TodoList getTodoList();

	boolean setOutputFile(File file);

	boolean setTodoList(TodoList tdl);

}
