package org.mitatra.jtodolistrcp.io.imports;

import java.io.File;
import java.text.ParseException;
import java.util.Date;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.mitatra.jtodolistrcp.model.INode;
import org.mitatra.jtodolistrcp.model.Task;
import org.mitatra.jtodolistrcp.model.TodoList;

/**
 * Reads a list as XMLExport writes it: a TODOLIST root with nested TASK elements.
 */
public class XMLImport extends AbstractImport {

	private Date date(Element e, String name) throws ParseException {
		// An absent attribute would hand null to dateUtils.parse, so each caller checks for
		// presence first.
		return dateUtils.parse(e.getAttributeValue(name));
	}

	/**
	 * Builds the task of one TASK element and adds it, with its sub tasks, to the parent. An
	 * absent attribute leaves the task's default.
	 */
	private void readTask(Element e, INode parent) throws ParseException {
		// TITLE is read here and not matched below; an absent TITLE gives an empty title.
		Task t = new Task(e.getAttributeValue("TITLE", ""));
		// Attributes that are not matched, such as LASTMOD, fall through and are ignored. A bad
		// number in a matched one throws NumberFormatException.
		for (Object o : e.getAttributes()) {
			String name = ((Attribute) o).getName();
			String value = ((Attribute) o).getValue();
			if (name.equals("ID")) {
				// The saved id is set before the task is added, because adopt only draws a new id
				// from the counter for ids below 1.
				t.setId(Integer.parseInt(value));
			} else if (name.equals("PRIORITYCOLOR")) {
				t.setPriorityColor(Integer.parseInt(value));
			} else if (name.equals("PRIORITYWEBCOLOR")) {
				t.setPriorityWebColor(value);
			} else if (name.equals("PRIORITY")) {
				t.setPriority(Integer.parseInt(value));
			} else if (name.equals("RISK")) {
				t.setRisk(Integer.parseInt(value));
			} else if (name.equals("PERCENTDONE")) {
				t.setPercentdone(Integer.parseInt(value));
			} else if (name.equals("POS")) {
				t.setPos(Integer.parseInt(value));
			} else if (name.equals("STATUS")) {
				t.setStatus(value);
			} else if (name.equals("ALLOCATEDBY")) {
				t.setAllocatedBy(value);
			} else if (name.equals("PERSON")) {
				t.setPerson(value);
			} else if (name.equals("CATEGORY")) {
				t.setCategory(value);
			} else if (name.equals("COMMENTS")) {
				t.setComments(value);
			} else if (name.equals("DEPENDS")) {
				t.setDepends(value);
			} else if (name.equals("FILEREFPATH")) {
				t.setFileReferingPath(value);
			} else if (name.equals("TIMESPENTUNITS")) {
				t.setTimeSpentUnits(value);
			} else if (name.equals("TIMESPENT")) {
				t.setTimeSpent(Double.parseDouble(value));
			} else if (name.equals("TIMEESTIMATE")) {
				t.setTimeEstimated(Double.parseDouble(value));
			} else if (name.equals("COST")) {
				t.setCost(Double.parseDouble(value));
			} else if (name.equals("STARTDATE")) {
				t.setStartDate(dateUtils.parse(value));
			} else if (name.equals("DONEDATE")) {
				t.setDoneDate(dateUtils.parse(value));
			} else if (name.equals("CREATIONDATE")) {
				t.setCreationDate(dateUtils.parse(value));
			} else if (name.equals("DUEDATE")) {
				// Written with seconds, unlike DUEDATESTRING.
				t.setDueDate(dateUtils.parse(value));
			}
		}
		// The task is added before its sub tasks, so that when they are adopted, getTodoList can
		// reach the list through this task.
		parent.addTask(t);
		if (e.getAttribute("LASTMOD") != null) {
			// The date is only remembered here, since adding the sub tasks below restamps this
			// task.
			lastModified(t, date(e, "LASTMOD"));
		}
		// Recursion goes one level deeper for each level of task nesting.
		for (Object child : e.getChildren("TASK")) {
			readTask((Element) child, t);
		}
	}

	@Override
	TodoList readTodoList(File file) throws Exception {
		// Malformed XML makes build throw, and the import fails.
		Element root = new SAXBuilder().build(file).getRootElement();
		if (!root.getName().equals("TODOLIST")) {
			throw new ParseException("No TODOLIST root element", 0);
		}
		// An absent PROJECTNAME gives an empty project name.
		TodoList tdl = new TodoList(root.getAttributeValue("PROJECTNAME", ""));
		if (root.getAttribute("FILEFORMAT") != null) {
			tdl.setFileformat(Integer.parseInt(root.getAttributeValue("FILEFORMAT")));
		}
		if (root.getAttribute("FILEVERSION") != null) {
			tdl.setFileversion(Integer.parseInt(root.getAttributeValue("FILEVERSION")));
		}
		if (root.getAttribute("CUSTOMCOMMENTSTYPE") != null) {
			tdl.setCustomCommentsType(root.getAttributeValue("CUSTOMCOMMENTSTYPE"));
		}
		for (Object child : root.getChildren("TASK")) {
			readTask((Element) child, tdl);
		}
		// Set after the tasks, whose ids are already taken, so the counter is the one saved.
		if (root.getAttribute("NEXTUNIQUEID") != null) {
			tdl.setNextuniqeid(Integer.parseInt(root.getAttributeValue("NEXTUNIQUEID")));
		}
		// This must run after every task is placed, or later changes would overwrite the dates.
		setLastModifiedDates();
		// An empty or absent LASTMODIFIED leaves the list's date as it stands.
		if (root.getAttributeValue("LASTMODIFIED", "").length() > 0) {
			tdl.setLastModified(date(root, "LASTMODIFIED"));
		}
		return tdl;
	}
}
