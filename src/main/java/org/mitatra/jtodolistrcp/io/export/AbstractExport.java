package org.mitatra.jtodolistrcp.io.export;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.mitatra.jtodolistrcp.model.TodoList;

public abstract class AbstractExport implements IExport {
	/**
	 * Package-visible and static, so every subclass logs through this one logger.
	 */
	static Logger logger = Logger.getLogger(AbstractExport.class);

	private TodoList tdl = null;
	private File outputFile = null;

	/**
	 * Returns false when an IOException occurs while opening, writing or closing, since a close
	 * that fails to flush leaves the file incomplete.
	 */
	public boolean export() throws IllegalStateException {

		if (this.tdl == null || this.outputFile == null) {
			throw new IllegalStateException("Class not properly initalized.");
		}

		FileWriter fw = null;
		BufferedWriter bw = null;
		boolean closed = true;

		try {
			// FileWriter creates the file or truncates an existing one, and encodes with the
			// platform default charset.
			fw = new FileWriter(outputFile);
			bw = new BufferedWriter(fw);
			bw.write(prepareString(this.tdl));

		} catch (IOException e) {
			logger.error("Can't write to outputFile("
					+ outputFile.getAbsolutePath() + ")", e);
			return false;
		} finally {
			if (bw != null) {
				try {
					// Closing the BufferedWriter flushes its buffer and closes fw with it; the
					// fw.close that follows then has no further effect.
					bw.close();
				} catch (IOException e) {
					logger.error("Can't close outputFile("
							+ outputFile.getAbsolutePath() + ")", e);
					closed = false;
				}
			}
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					logger.error("Can't close outputFile("
							+ outputFile.getAbsolutePath() + ")", e);
					closed = false;
				}
			}
		}

		return closed;
	}

	public File getOutputFile() {
		return outputFile;
	}

	public TodoList getTodoList() {
		return tdl;
	}

	public boolean setOutputFile(File file) {
		// Accepts a file that is writable, already exists as a regular file, or whose parent
		// directory is writable; anything else throws rather than returning false.
		if (file.canWrite() || file.isFile() || file.getParentFile().canWrite()) {
			this.outputFile = file;
		} else {
			throw new IllegalArgumentException("File not accessible");
		}

		return true;
	}

	public boolean setTodoList(TodoList tdl) {
		if (tdl == null) {
			throw new IllegalArgumentException("Can set null as TodoList");
		}
		this.tdl = tdl;
		return false;
	}

	/**
	 * Must return the complete document text for the list; export writes exactly this string.
	 */
	abstract String prepareString(TodoList tdl);
}
