package org.mitatra.jtodolistrcp.io.imports;

import java.io.File;

import org.apache.log4j.Logger;
import org.mitatra.jtodolistrcp.model.TodoList;
import org.mitatra.jtodolistrcp.util.DateUtils;

public abstract class AbstractImport implements IImport {
	static Logger logger = Logger.getLogger(AbstractImport.class);

	private TodoList tdl = null;
	private File inputFile = null;

	/**
	 * Parses the dates in the forms DateUtils knows.
	 */
	DateUtils dateUtils = new DateUtils();

	/**
	 * Returns false, and leaves no list, when the file can't be read or parsed; the cause is
	 * logged.
	 */
	public boolean doImport() throws IllegalStateException {

		if (this.inputFile == null) {
			throw new IllegalStateException("Class not properly initalized.");
		}

		this.tdl = null;
		try {
			this.tdl = readTodoList(this.inputFile);
		} catch (Exception e) {
			logger.error("Can't read inputFile(" + inputFile.getAbsolutePath() + ")", e);
			return false;
		}
		return true;
	}

	public TodoList getTodoList() {
		return tdl;
	}

	public boolean setInputFile(File file) {
		this.inputFile = file;
		return true;
	}

	abstract TodoList readTodoList(File file) throws Exception;
}
