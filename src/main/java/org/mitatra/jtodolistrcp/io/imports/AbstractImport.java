package org.mitatra.jtodolistrcp.io.imports;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.mitatra.jtodolistrcp.model.Task;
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
	 * The tasks read, with their last modified dates, which are set once the whole tree stands,
	 * since every other change moves them.
	 */
	private List<Task> tasks = new ArrayList<Task>();
	private List<Date> lastMods = new ArrayList<Date>();

	/**
	 * Returns false, and leaves no list, when the file can't be read or parsed; the cause is
	 * logged.
	 */
	public boolean doImport() throws IllegalStateException {

		if (this.inputFile == null) {
			throw new IllegalStateException("Class not properly initalized.");
		}

		this.tdl = null;
		tasks.clear();
		lastMods.clear();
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

	/**
	 * Remembers the last modified date of a task for setLastModifiedDates.
	 */
	void lastModified(Task task, Date date) {
		tasks.add(task);
		lastMods.add(date);
	}

	/**
	 * Sets the remembered last modified dates; call it when every task is in its place.
	 */
	void setLastModifiedDates() {
		for (int i = 0; i < tasks.size(); i++) {
			tasks.get(i).setLastModifiedDate(lastMods.get(i));
		}
	}

	abstract TodoList readTodoList(File file) throws Exception;
}
