/*
 * Renders the list as semicolon-separated text: a line of project data, a header row, then one row
 * per task. Tasks come in depth-first order, each row followed at once by the rows of its sub
 * tasks, and each row carries its parent's id so the tree can be rebuilt. Every field, the last
 * included, is followed by the separator, so header and task rows end with a semicolon.
 */
package org.mitatra.jtodolistrcp.io.export;

import org.mitatra.jtodolistrcp.model.ITask;
import org.mitatra.jtodolistrcp.model.TodoList;

public class CSVExport extends AbstractExport {

	/**
	 * Platform line separator that ends every line, such as "\r\n" on Windows.
	 */
	private String nl = System.getProperty("line.separator");
	private String sep = ";";

	/**
	 * These 23 names match, in order, the 23 values prepareString(ITask) writes per row; a field
	 * added to one must be added to the other at the same position.
	 */
	private String fieldNames() {
		StringBuilder sb = new StringBuilder();

		sb.append("id" + sep);
		sb.append("title" + sep);
		sb.append("priority" + sep);
		sb.append("percent_done" + sep);
		sb.append("risk" + sep);
		sb.append("start_date" + sep);
		sb.append("done_date" + sep);
		sb.append("last_modification" + sep);
		sb.append("due_date" + sep);
		sb.append("status" + sep);
		sb.append("allocated_by" + sep);
		sb.append("person" + sep);
		sb.append("depends" + sep);
		sb.append("creation_date" + sep);
		sb.append("time_spent" + sep);
		sb.append("time_spent_units" + sep);
		sb.append("external_id" + sep);
		sb.append("time_estimated" + sep);
		sb.append("time_estimated_units" + sep);
		sb.append("category" + sep);
		sb.append("cost" + sep);
		sb.append("comments" + sep);
		sb.append("parent_id" + sep);

		sb.append(this.nl);

		return sb.toString();
	}

	/**
	 * Quotes a text that holds the separator, a quote or a line break, and doubles its quotes, so
	 * that it stays one value. A null value is written as "null".
	 */
	private String quote(Object value) {
		String s = String.valueOf(value);
		// For example, a;b becomes "a;b" and He said "hi" becomes "He said ""hi""", while plain
		// text is left unchanged.
		if (s.contains(sep) || s.contains("\"") || s.contains("\n") || s.contains("\r")) {
			return "\"" + s.replace("\"", "\"\"") + "\"";
		}
		return s;
	}

	/**
	 * Text values are quoted where they need it; numbers and dates never do.
	 */
	private String prepareString(ITask t) {
		StringBuilder sb = new StringBuilder();
		sb.append(t.getId() + this.sep);
		sb.append(quote(t.getTitle()) + this.sep);
		sb.append(t.getPriority() + this.sep);
		sb.append(t.getPercentdone() + this.sep);
		sb.append(t.getRisk() + this.sep);
		sb.append(t.getStartDate() + this.sep);
		sb.append(t.getDoneDate() + this.sep);
		sb.append(t.getLastModifiedDate() + this.sep);
		sb.append(t.getDueDate() + this.sep);
		sb.append(quote(t.getStatus()) + this.sep);
		sb.append(quote(t.getAllocatedBy()) + this.sep);
		sb.append(quote(t.getPerson()) + this.sep);
		sb.append(quote(t.getDepends()) + this.sep);
		sb.append(t.getCreationDate() + this.sep);
		sb.append(t.getTimeSpent() + this.sep);
		sb.append(quote(t.getTimeSpentUnits()) + this.sep);
		sb.append(quote(t.getExternalId()) + this.sep);
		sb.append(t.getTimeEstimated() + this.sep);
		sb.append(quote(t.getTimeEstimatedUnits()) + this.sep);
		sb.append(quote(t.getCategory()) + this.sep);
		sb.append(t.getCost() + this.sep);
		sb.append(quote(t.getComments()) + this.sep);
		// The parent id goes last, matching the parent_id column of the header.
		sb.append(t.getParent().getId() + this.sep);

		sb.append(this.nl);

		// and the subtasks
		for (int i = 0; i < t.numTasks(); i++) {
			// The recursion appends each sub task's row, and then its own sub tasks, straight
			// after the parent's, so recursion depth follows nesting depth.
			sb.append(prepareString(t.getTask(i)));
		}

		return sb.toString();
	}

	String prepareString(TodoList tdl) {
		StringBuilder sb = new StringBuilder();

		// This first line holds six project values and ends with the line separator instead of a
		// trailing separator; it has no header of its own.
		sb.append(quote(tdl.getProjectName()) + this.sep);
		sb.append(tdl.getLastModified() + this.sep);
		sb.append(tdl.getFileformat() + this.sep);
		sb.append(tdl.getFileversion() + this.sep);
		sb.append(tdl.getNextuniqeid() + this.sep);
		sb.append(quote(tdl.getCustomCommentsType()) + this.nl);

		// The column header comes only after the project line, right before the first task row.
		sb.append(fieldNames());

		for (int i = 0; i < tdl.numTasks(); i++) {
			sb.append(prepareString(tdl.getTask(i)));
		}
		return sb.toString();
	}
}
