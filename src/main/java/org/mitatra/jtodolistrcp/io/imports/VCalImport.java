/*
 * Scans the file line by line as NAME;params:value properties. A task is open from BEGIN:VTODO to
 * END:VTODO, collects the mapped properties, and joins the list at its END line. A file with no
 * BEGIN:VCALENDAR fails with ParseException, which doImport turns into false.
 */
package org.mitatra.jtodolistrcp.io.imports;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.ParseException;

import org.mitatra.jtodolistrcp.model.Task;
import org.mitatra.jtodolistrcp.model.TodoList;

/**
 * Reads the to-dos (VTODO) of a vCalendar file into a new list named after the file; other
 * entries are skipped.
 */
public class VCalImport extends AbstractImport {

	@Override
	TodoList readTodoList(File file) throws Exception {
		BufferedReader br = new BufferedReader(new FileReader(file));
		try {
			TodoList tdl = new TodoList(file.getName());
			boolean calendar = false;
			Task t = null;
			String line;
			while ((line = br.readLine()) != null) {
				int colon = line.indexOf(':');
				// A line with no colon carries no property and is skipped.
				if (colon < 0) {
					continue;
				}
				// The property name ends at the first parameter (";...") or at the colon.
				String name = line.substring(0, colon).split(";")[0].trim().toUpperCase();
				// For example, "SUMMARY;LANGUAGE=en:Buy milk" gives the name SUMMARY and the value
				// "Buy milk".
				String value = line.substring(colon + 1).trim();
				if (name.equals("BEGIN") && value.equalsIgnoreCase("VCALENDAR")) {
					calendar = true;
				} else if (name.equals("BEGIN") && value.equalsIgnoreCase("VTODO")) {
					// A new BEGIN:VTODO replaces any to-do that has not ended yet, and that to-do
					// is never added.
					t = new Task("");
				} else if (t == null) {
					// Properties outside a to-do, such as those of the calendar itself, are
					// ignored.
					continue;
				} else if (name.equals("END") && value.equalsIgnoreCase("VTODO")) {
					// A to-do without an END line is never added.
					tdl.addTask(t);
					t = null;
				} else if (name.equals("SUMMARY")) {
					t.setTitle(value);
				} else if (name.equals("DESCRIPTION")) {
					t.setComments(value);
				} else if (name.equals("DTSTART")) {
					t.setStartDate(dateUtils.parse(value));
				} else if (name.equals("DUE")) {
					t.setDueDate(dateUtils.parse(value));
				} else if (name.equals("COMPLETED")) {
					t.setDoneDate(dateUtils.parse(value));
				} else if (name.equals("PRIORITY")) {
					// A PRIORITY that is not an integer throws NumberFormatException, and the
					// whole import fails.
					t.setPriority(Integer.parseInt(value));
				} else if (name.equals("STATUS")) {
					t.setStatus(value);
				} else if (name.equals("CATEGORIES")) {
					t.setCategory(value);
				}
			}
			if (!calendar) {
				throw new ParseException("No BEGIN:VCALENDAR in " + file.getName(), 0);
			}
			return tdl;
		} finally {
			br.close();
		}
	}
}
