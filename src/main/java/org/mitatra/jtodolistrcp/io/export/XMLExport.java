package org.mitatra.jtodolistrcp.io.export;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.mitatra.jtodolistrcp.model.ITask;
import org.mitatra.jtodolistrcp.model.TodoList;
import org.mitatra.jtodolistrcp.util.XMLTools;
import org.jdom.Element;

public class XMLExport extends AbstractExport {

	/**
	 * Day, month and year, then hour and minute on a 24-hour clock; day, month, hour and minute
	 * are two digits with zero padding, the year four digits.
	 */
	public static final String DATE_FORMAT = "dd.MM.yyyy HH:mm";
	
	/**
	 * Fixing the locale to English keeps the output the same whatever the default locale is.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);

	/**
	 * Builds the TASK element for one task and, by recursion, for every task below it.
	 */
	private Element prepareXML(ITask t) {
		Element node = new Element("TASK");
		node.setAttribute("PRIORITYCOLOR", String.valueOf(t.getPriorityColor()));
		// Start, last-modified, creation and done dates are each written twice, under a plain and
		// a ...STRING attribute, both in DATE_FORMAT.
		if (t.getStartDate() != null) {
			node.setAttribute("STARTDATESTRING", sdf.format(t.getStartDate()));
		}
		node.setAttribute("RISK", String.valueOf(t.getRisk()));
		if (t.getLastModifiedDate() != null) {
			node.setAttribute("LASTMODSTRING", sdf.format(t.getLastModifiedDate()));
		}
		node.setAttribute("PRIORITY", String.valueOf(t.getPriority()));
		if (t.getStatus() != null) {
			node.setAttribute("STATUS", t.getStatus());
		}
		if (t.getDueDate() != null) {
			node.setAttribute("DUEDATESTRING", sdf.format(t.getDueDate()));
		}
		if (t.getAllocatedBy() != null) {
			node.setAttribute("ALLOCATEDBY", t.getAllocatedBy());
		}
		if (t.getLastModifiedDate() != null) {
			node.setAttribute("LASTMOD", sdf.format(t.getLastModifiedDate()));
		}
		if (t.getCreationDate() != null) {
			node.setAttribute("CREATIONDATESTRING", sdf.format(t
					.getCreationDate()));
		}
		if (t.getTitle() != null) {
			node.setAttribute("TITLE", t.getTitle());
		}
		if (t.getCreationDate() != null) {
			node.setAttribute("CREATIONDATE", sdf.format(t.getCreationDate()));
		}
		if (t.getTimeSpentUnits() != null) {
			node.setAttribute("TIMESPENTUNITS", t.getTimeSpentUnits());
		}
		if (t.getPerson() != null) {
			node.setAttribute("PERSON", t.getPerson());
		}
		node.setAttribute("TIMEESTIMATE", String.valueOf(t.getTimeEstimated()));
		if (t.getCategory() != null) {
			node.setAttribute("CATEGORY", t.getCategory());
		}
		if (t.getComments() != null) {
			node.setAttribute("COMMENTS", t.getComments());
		}
		node.setAttribute("PRIORITYWEBCOLOR", t.getPriorityWebColor());
		node.setAttribute("TIMESPENT", String.valueOf(t.getTimeSpent()));
		if (t.getFileReferingPath() != null) {
			node.setAttribute("FILEREFPATH", t.getFileReferingPath());
		}
		node.setAttribute("ID", String.valueOf(t.getId()));
		// DUEDATE takes Date.toString() output, while DUEDATESTRING above uses DATE_FORMAT.
		if (t.getDueDate() != null) {
			node.setAttribute("DUEDATE", t.getDueDate().toString());
		}
		node.setAttribute("COST", String.valueOf(t.getCost()));
		node.setAttribute("PERCENTDONE", String.valueOf(t.getPercentdone()));
		if (t.getDepends() != null) {
			node.setAttribute("DEPENDS", t.getDepends());
		}
		if (t.getStartDate() != null) {
			node.setAttribute("STARTDATE", sdf.format(t.getStartDate()));
		}
		if (t.getDoneDate() != null) {
			node.setAttribute("DONEDATE", sdf.format(t.getDoneDate()));
		}
		if (t.getDoneDate() != null) {
			node.setAttribute("DONEDATESTRING", sdf.format(t.getDoneDate()));
		}
		node.setAttribute("POS", String.valueOf(t.getPos()));

		// Subtask elements are appended in index order, so child order in the XML matches the task
		// order.
		for (int i = 0; i < t.numTasks(); i++) {
			node.addContent(prepareXML(t.getTask(i)));
		}

		return node;
	}

	@Override
	protected String prepareString(TodoList tdl) {
		Element root = new Element("TODOLIST");
		root.setAttribute("PROJECTNAME", tdl.getProjectName());
		root.setAttribute("FILEFORMAT", String.valueOf(tdl.getFileformat()));
		root.setAttribute("FILEVERSION", String.valueOf(tdl.getFileversion()));
		root.setAttribute("NEXTUNIQUEID", String.valueOf(tdl.getNextuniqeid()));
		// A missing last-modified date is written as an empty value, so LASTMODIFIED is always
		// present on the root, unlike the optional task date attributes.
		if (tdl.getLastModified() != null) {
			root.setAttribute("LASTMODIFIED", sdf.format(tdl.getLastModified()));
		} else {
			root.setAttribute("LASTMODIFIED", "");
		}
		root.setAttribute("CUSTOMCOMMENTSTYPE", tdl.getCustomCommentsType());
		// Top-level tasks become direct children of the root; deeper levels are added inside
		// prepareXML.
		for (int i = 0; i < tdl.numTasks(); i++) {
			root.addContent(prepareXML(tdl.getTask(i)));
		}
		return XMLTools.xmlToString(root);
	}

}
