/*
 * Builds a standalone HTML page for the list: a head with title, charset, CSS and two small script
 * functions, then a body with nested lists of tasks. Each task becomes a list item with its title,
 * a hidden details table and links that call show_div or hide_div with that table's div id, so
 * details open and close in the browser. Sub tasks are rendered by recursion inside their parent's
 * item. All text goes through escapeHtml, and the title placed inside a script string goes through
 * escapeJs first.
 */
package org.mitatra.jtodolistrcp.io.export;

import java.nio.charset.Charset;

import org.mitatra.jtodolistrcp.model.ITask;
import org.mitatra.jtodolistrcp.model.TodoList;

public class HTMLExport extends AbstractExport {

	private String nl = System.getProperty("line.separator");

	/**
	 * Makes any value safe as HTML text or as a double-quoted attribute. String.valueOf turns null
	 * into "null". For example, a<b becomes a&lt;b.
	 */
	private static String escapeHtml(Object value) {
		String s = String.valueOf(value);
		StringBuilder out = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&#39;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

	private static String escapeJs(Object value) {
		String s = String.valueOf(value);
		StringBuilder out = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '<'
					|| c == '>' || c == '&' || c == '\u2028' || c == '\u2029') {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	private String prepareString(ITask t) {
		StringBuilder sb = new StringBuilder();

		// HTML comments mark where each task starts and ends in the output.
		sb.append("  <!-- begin task -->" + this.nl);
		sb.append("  <li>" + this.nl);
		sb.append("  <b>" + escapeHtml(t.getTitle()) + "</b>" + this.nl);
		sb.append("  [ <a href=\"javascript:show_div('details_"
				+ escapeHtml(escapeJs(t.getTitle())) + "_" + t.getId()
				+ "');\">more &raquo;</a> ]<br />" + this.nl);
		// The div id is derived from the title and the task's id, which is unique in its list, so
		// tasks with identical titles still get ids of their own.
		sb.append("  <div id=\"details_" + escapeHtml(t.getTitle()) + "_" + t.getId()
				+ "\" class=\"task\" style=\"display:none;\">" + this.nl);
		sb.append("    <table border=\"0\">" + this.nl);
		sb.append("         <tr>" + this.nl);
		sb.append("     <td>" + this.nl);
		// Uses the same id as the show link above, so hide_div targets the same div.
		sb.append("       [ <a href=\"javascript:hide_div('details_"
				+ escapeHtml(escapeJs(t.getTitle())) + "_" + t.getId()
				+ "');\">&laquo; less</a> ]" + this.nl);
		sb.append("     </td>" + this.nl);
		sb.append("    </tr>" + this.nl);
		sb.append("    <tr>" + this.nl);
		// The details table repeats the title next to the other fields, escaped the same way.
		sb.append("     <td><b>Title</b>:</td><td>" + escapeHtml(t.getTitle())
				+ "</td>" + this.nl);
		sb.append("     </tr>" + this.nl);

		sb.append("     <tr>" + this.nl);
		sb.append("     <td>Priority:</td><td>" + escapeHtml(t.getPriority())
				+ "</td>" + this.nl);
		sb.append("     <td>Risk:</td><td>" + escapeHtml(t.getRisk()) + "</td>"
				+ this.nl);
		sb.append("     </tr>" + this.nl);

		sb.append("     <tr>" + this.nl);
		sb.append("      <td>Percent done:</td><td>"
				+ escapeHtml(t.getPercentdone()) + "</td>" + this.nl);
		sb.append("     </tr>" + this.nl);

		sb.append("     <tr>" + this.nl);
		sb.append("     <td>Start Date:</td><td>" + escapeHtml(t.getStartDate())
				+ "</td>" + this.nl);
		sb.append("     <td>Done Date:</td><td>" + escapeHtml(t.getDoneDate())
				+ "</td>" + this.nl);
		sb.append("     </tr>" + this.nl);

		sb.append("     <tr>" + this.nl);
		sb.append("     <td>Last Modification:</td><td>"
				+ escapeHtml(t.getLastModifiedDate()) + "</td>" + this.nl);
		sb.append("     <td>Due Date:</td><td>" + escapeHtml(t.getDueDate())
				+ "</td>" + this.nl);
		sb.append("     </tr>" + this.nl);

		sb.append("     <tr>" + this.nl);
		sb.append("     <td>Status:</td><td>" + escapeHtml(t.getStatus())
				+ "</td>" + this.nl);
		sb.append("     <td>Allocated by:</td><td>"
				+ escapeHtml(t.getAllocatedBy()) + "</td>" + this.nl);
		sb.append("     </tr>" + this.nl);

		sb.append("     <tr>" + this.nl);
		sb.append("     <td>Person:</td><td>" + escapeHtml(t.getPerson())
				+ "</td>" + this.nl);
		sb.append("     <td>Depends:</td><td>" + escapeHtml(t.getDepends())
				+ "</td>" + this.nl);
		sb.append("     </tr>" + this.nl);

		sb.append("     <tr>" + this.nl);
		sb.append("     <td>Creation Date:</td><td>"
				+ escapeHtml(t.getCreationDate()) + "</td>" + this.nl);
		sb.append("     </tr>" + this.nl);

		sb.append("     <tr>" + this.nl);
		// Spent time and its units share one cell, joined by a space; Time Estimated below does
		// the same.
		sb.append("     <td>Time spent:</td><td>" + escapeHtml(t.getTimeSpent())
				+ " " + escapeHtml(t.getTimeSpentUnits()) + "</td>" + this.nl);
		sb.append("     </tr>" + this.nl);

		sb.append("     <tr>" + this.nl);
		sb.append("     <td>External ID:</td><td>"
				+ escapeHtml(t.getExternalId()) + "</td>" + this.nl);
		sb.append("     </tr>" + this.nl);

		sb.append("     <tr>" + this.nl);
		sb.append("     <td>Time Estimated:</td><td>"
				+ escapeHtml(t.getTimeEstimated()) + " "
				+ escapeHtml(t.getTimeEstimatedUnits()) + "</td>" + this.nl);
		sb.append("     </tr>" + this.nl);

		sb.append("     <tr>" + this.nl);
		sb.append("     <td>Category:</td><td>" + escapeHtml(t.getCategory())
				+ "</td>" + this.nl);
		sb.append("     <td>Cost:</td><td>" + escapeHtml(t.getCost()) + "</td>"
				+ this.nl);
		sb.append("     </tr>" + this.nl);

		sb.append("     <tr>" + this.nl);
		sb.append("     <td>Comments:</td><td>" + escapeHtml(t.getComments())
				+ "</td>" + this.nl);
		sb.append("     </tr>" + this.nl);

		sb.append("    </table>" + this.nl);
		sb.append("  </div>" + this.nl);

		// A nested list is written only for tasks with sub tasks, so a leaf task gets no empty
		// list; the recursive calls place each sub task's item inside this task's item.
		if (t.numTasks() > 0) {
			sb.append("  <ul id=\"task_TITLE\" class=\"task\">" + this.nl);
			for (int i = 0; i < t.numTasks(); i++) {
				sb.append(prepareString(t.getTask(i)));
			}
			sb.append("  </ul>" + this.nl);
		}
		sb.append("  </li>" + this.nl);
		sb.append("  <!-- end task -->" + this.nl);

		return sb.toString();
	}

	/**
	 * Being synchronized, calls on the same exporter instance run one after another.
	 */
	synchronized String prepareString(TodoList tdl) {
		StringBuilder sb = new StringBuilder();
		sb.append("<html>" + this.nl);
		sb.append("<head>" + this.nl);
		// The project name appears escaped in the page title and, below, in the outer list's id.
		sb.append(" <title>TodoList: " + escapeHtml(tdl.getProjectName())
				+ "</title>" + this.nl);
		// The page declares the default platform charset, which export() writes with.
		sb.append(" <meta http-equiv=\"Content-Type\" content=\"text/html; charset="
				+ Charset.defaultCharset().name() + "\">" + this.nl);
		sb.append(" <style type=\"text/css\">" + this.nl);
		// Fixed style rules; the DIV.task rule draws the dashed border around each details table.
		sb.append(" BODY\t\t\t{" + this.nl);
		sb.append("\tfont-size: 10pt;" + this.nl);
		sb.append("\tfont-family: Arial, Tahoma, Verdana;" + this.nl);
		sb.append("}" + this.nl);
		sb.append("H1\t\t\t\t{" + this.nl);
		sb.append("\tfont-family: Tahoma, Arial, Sans-Serif;" + this.nl);
		sb.append("\tfont-size: 22pt;" + this.nl);
		sb.append("}" + this.nl);
		sb.append("H2\t\t\t\t{" + this.nl);
		sb.append("\tfont-family: Tahoma, Arial, Sans-Serif;" + this.nl);
		sb.append("\tfont-size: 16pt;" + this.nl);
		sb.append("}" + this.nl);
		sb.append("H3\t\t\t\t{" + this.nl);
		sb.append("\tfont-family: Tahoma, Arial, Sans-Serif;" + this.nl);
		sb.append("}" + this.nl);
		sb.append("H3 > B\t\t\t{" + this.nl);
		sb.append("\tfont-family: Times-New-Roman;" + this.nl);
		sb.append("\tfont-weight: bold;" + this.nl);
		sb.append("}" + this.nl);
		sb.append("TT\t\t\t\t\t{" + this.nl);
		sb.append("\tfont-weight: bold;" + this.nl);
		sb.append("}" + this.nl);
		sb.append("DIV.task > table {" + this.nl);
		sb.append("  border: 1px dashed silver;" + this.nl);
		sb.append("}" + this.nl);
		sb.append(" </style>" + this.nl);
		// show_div and hide_div switch a div between display inline and none; the task links call
		// them by id, so their names must match the links built in prepareString(ITask).
		sb.append(" <script language=\"javascript\">" + this.nl);
		sb.append("   function show_div(id) {" + this.nl);
		sb.append("     document.getElementById(id).style.display = 'inline';"
				+ this.nl);
		sb.append("   }" + this.nl);
		sb.append("   function hide_div(id) {" + this.nl);
		sb.append("     document.getElementById(id).style.display = 'none';"
				+ this.nl);
		sb.append("   }" + this.nl);
		sb.append(" </script>" + this.nl);
		sb.append("</head>" + this.nl);
		sb.append(this.nl);
		sb.append("<body>" + this.nl);
		sb.append("<p>" + this.nl);
		sb.append("<h1>TodoList</h1>" + this.nl);
		sb.append("<ul id=\"todolist_" + escapeHtml(tdl.getProjectName())
				+ "\" class=\"todolist\">" + this.nl);

		// Only top-level tasks are visited here; each call renders that task's sub tasks itself.
		for (int i = 0; i < tdl.numTasks(); i++) {
			sb.append(prepareString(tdl.getTask(i)));
		}

		sb.append("</ul>" + this.nl);
		sb.append("</p>" + this.nl);
		sb.append("</body>" + this.nl);
		sb.append("</html>" + this.nl);

		return sb.toString();
	}
}
