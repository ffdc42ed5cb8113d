package org.mitatra.jtodolistrcp.io.imports;

import java.io.File;

import org.mitatra.jtodolistrcp.model.TodoList;

/**
 * Contract for importers: set the input file, call doImport(), which reports a failed read as
 * false, then take the list from getTodoList().
 */
public interface IImport {

	/**
	 * Throws IllegalStateException when the input file has not been set.
	 */
	public boolean doImport() throws IllegalStateException;

	TodoList getTodoList();

	boolean setInputFile(File file);

}
