package org.mitatra.jtodolistrcp.io.export;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.mitatra.jtodolistrcp.model.ITask;
import org.mitatra.jtodolistrcp.model.TodoList;
import org.mitatra.jtodolistrcp.util.XMLTools;

public class TextExport extends AbstractExport {

	/**
	 * Renders a date as "name: [d.m.yyyy]" without zero padding, e.g. 5 March 2024 gives
	 * "[5.3.2024]"; a null value gives "name: []".
	 */
	private static String formatDateField(String datefield, Date value) {
		String dateString = datefield;

		dateString += ": [";
		if (value == null) {
			return dateString + "]";
		}
		// The no-argument calendar uses the default time zone and locale, so the printed day,
		// month and year are those of the local zone.
		Calendar cal = new GregorianCalendar();
		cal.setTime(value);

		dateString += cal.get(Calendar.DAY_OF_MONTH) + ".";
		// Calendar.MONTH is zero-based
		dateString += (cal.get(Calendar.MONTH) + 1) + ".";
		dateString += cal.get(Calendar.YEAR);
		dateString += "]";

		return dateString;
	}

	/**
	 * Places text1 at the left and text2 at the right of a line maxWidth characters long by asking
	 * for maxWidth minus both lengths in spaces between them, e.g. lengths 20 and 21 with width 78
	 * give 37 spaces.
	 */
	private static String formatForMaxWidth(String text1, String text2,
			int maxWidth) {
		String formattedData = "";

		// Texts that already fill or exceed the width are joined by one space, so the result may
		// be longer than maxWidth.
		if ((text1.length() + text2.length()) >= maxWidth) {
			return text1 + " " + text2;
		}

		int length = maxWidth - (text1.length() + text2.length());

		formattedData += text1;
		formattedData += XMLTools.getNumChars(' ', length);
		formattedData += text2;

		return formattedData;
	}

	/**
	 * Produces the name, then ": [", then the value right-aligned so that the closing bracket
	 * falls at column maxWidth.
	 */
	private static String formatNamedTextField(String name, String value,
			int maxWidth) {
		String formattedData = name;

		formattedData += ": [";
		// The 1 reserves room for the closing bracket; a 10-character name gives a 13-character
		// prefix, and with value "null" and width 60 the padding is 60 - (13 + 1 + 4) = 42.
		int length = maxWidth - (formattedData.length() + 1 + value.length());
		formattedData += XMLTools.getNumChars(' ', length);
		formattedData += value;
		formattedData += "]";

		return formattedData;
	}

	/**
	 * Draws a bar exactly size characters wide when value lies between 0 and max: brackets around
	 * '#' for the filled share and '-' for the rest, then the " (value/max)" suffix. max must not
	 * be zero, since the integer division would throw ArithmeticException.
	 */
	private static String progressBar(int size, int value, int max) {
		String s = " (" + value + "/" + max + ")";
		// avail is the number of cells between the brackets; for size 22 and 50/100 the suffix "
		// (50/100)" has 9 characters, leaving 22 - 11 = 11.
		int avail = size - (2 + s.length());

		// All arithmetic is integer, so the share is truncated twice: 50 * 100 / 100 = 50, then 50
		// * 11 / 100 = 5 filled cells.
		int blocks_filled = Math.round(((value * 100) / max) * avail / 100);

		// The dash loop counts from the builder's length, which includes the opening bracket, so
		// it runs up to avail + 1 and fills the 6 remaining cells of the example; a value above
		// max yields more '#' than avail and no dashes.
		StringBuilder sb = new StringBuilder();
		// Draw the [
		sb.append("[");
		// Draw filled blocks
		for (int i = 0; i < blocks_filled; i++)
			sb.append("#");
		// Draw empty space
		for (int i = sb.length(); i < (avail + 1); i++)
			sb.append("-");
		// Draw ]
		sb.append("]");
		sb.append(s);

		return sb.toString();
	}

	/**
	 * Separator used for every line break in the report, and trimmed by its length at the end of
	 * prepareString(ITask, int).
	 */
	private String nl = System.getProperty("line.separator");

	/**
	 * Builds one task's block; a field that ends with a space instead of nl shares its output line
	 * with the next field, which still gets its own indent in front of it.
	 */
	private String prepareString(ITask t, int indentLevel) {
		StringBuilder sb = new StringBuilder();

		sb.append(XMLTools.getNumChars(' ', indentLevel));
		sb.append("Title: " + t.getTitle() + nl);

		sb.append(XMLTools.getNumChars(' ', indentLevel));
		sb.append("Priority: " + progressBar(22, t.getPriority(), 100) + " ");

		sb.append(XMLTools.getNumChars(' ', indentLevel));
		sb.append("Risk: " + progressBar(22, t.getRisk(), 100) + nl);

		sb.append(XMLTools.getNumChars(' ', indentLevel));
		sb
				.append("Percent done: " + progressBar(42, t.getPercentdone(),
						100) + nl);

		sb.append(XMLTools.getNumChars(' ', indentLevel));
		// String.valueOf yields "null" for a missing due date, and otherwise the Date's toString
		// text rather than the d.m.yyyy form used for the other dates.
		sb.append(formatNamedTextField("Due Date: ", String.valueOf(t.getDueDate()),
				60)
				+ nl);

		sb.append(XMLTools.getNumChars(' ', indentLevel));
		// Start date goes at the left and done date at the right of a 78-character line.
		sb.append(formatForMaxWidth(formatDateField("Start Date",
				t.getStartDate()), formatDateField("Done Date", t.getDoneDate()),
				78)
				+ nl);

		sb.append(XMLTools.getNumChars(' ', indentLevel));
		sb.append(formatDateField("Last Modification: ",
				t.getLastModifiedDate())
				+ " "
				+ formatDateField("Creation Date: ", t.getCreationDate()) + nl);

		sb.append(XMLTools.getNumChars(' ', indentLevel));
		sb.append("Status: " + t.getStatus() + " ");

		sb.append(XMLTools.getNumChars(' ', indentLevel));
		sb.append("Allocated by: " + t.getAllocatedBy() + nl);

		sb.append(XMLTools.getNumChars(' ', indentLevel));
		sb.append("Person: " + t.getPerson() + " ");

		sb.append(XMLTools.getNumChars(' ', indentLevel));
		sb.append("Depends: " + t.getDepends() + nl);

		sb.append(XMLTools.getNumChars(' ', indentLevel));
		sb.append("External ID: " + t.getExternalId() + nl);

		sb.append(XMLTools.getNumChars(' ', indentLevel));
		sb.append("Category: " + t.getCategory() + " ");

		sb.append(XMLTools.getNumChars(' ', indentLevel));
		sb.append("Cost: " + t.getCost() + nl);

		sb.append(XMLTools.getNumChars(' ', indentLevel));
		sb.append("Time spent: " + t.getTimeSpent() + " ["
				+ t.getTimeSpentUnits() + "] ");

		sb.append(XMLTools.getNumChars(' ', indentLevel));
		sb.append("Time Estimated: " + t.getTimeEstimated() + " ["
				+ t.getTimeEstimatedUnits() + "]" + nl);

		sb.append(XMLTools.getNumChars(' ', indentLevel));
		sb.append("Comments: -------------------------------------------------------------------"
				+ nl);

		sb.append(XMLTools.getNumChars(' ', indentLevel));
		sb.append(t.getComments() + nl);

		sb.append(XMLTools.getNumChars(' ', indentLevel));
		sb.append("-----------------------------------------------------------------------------"
				+ nl);

		// Each subtask is rendered one level deeper and followed by a separator, since the
		// recursive call returns its block without a trailing one.
		for (int i = 0; i < t.numTasks(); i++) {
			sb
					.append(prepareString(t.getTask(i), indentLevel + 1)
							+ nl);
		}

		// Drops the last separator, which follows either the closing dashes or the last subtask,
		// so the caller decides what comes after the block.
		sb.setLength(sb.length() - nl.length());

		return sb.toString();
	}

	/**
	 * Synchronized on the exporter instance. Writes six header lines, then each top-level task at
	 * indent level 1 followed by a separator, so the report ends with one.
	 */
	@Override
	synchronized String prepareString(TodoList tdl) {
		StringBuilder sb = new StringBuilder();
		sb.append("Project Name: " + tdl.getProjectName() + nl);
		sb.append("Last Modified: " + tdl.getLastModified() + nl);
		sb.append("Fileformat: " + tdl.getFileformat() + nl);
		sb.append("Fileversion: " + tdl.getFileversion() + nl);
		sb.append("Next Unique ID: " + tdl.getNextuniqeid() + nl);
		sb.append("Custom Comments Type: " + tdl.getCustomCommentsType() + nl);
		for (int i = 0; i < tdl.numTasks(); i++) {
			sb.append(prepareString(tdl.getTask(i), 1) + nl);
		}
		return sb.toString();
	}

}
