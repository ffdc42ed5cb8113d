package org.mitatra.jtodolistrcp.io.export;

import org.mitatra.jtodolistrcp.model.ITask;
import org.mitatra.jtodolistrcp.model.TodoList;

/**
 * Emits a standalone LaTeX article, with tasks as nested itemize lists. Text is inserted without
 * LaTeX escaping, so characters such as %, & or _ in titles break compilation.
 */
public class LatexExport extends AbstractExport {

	/**
	 * Appends into the shared builder instead of returning a string, so the recursion over
	 * subtasks builds one buffer.
	 */
	private void prepareString(StringBuilder sb, ITask t) {

		sb.append("\\item ");
		sb.append(t.getTitle());
		sb.append(", ");
		sb.append("Priority: ");
		sb.append(t.getPriority());
		sb.append(", ");
		sb.append("Risk: ");
		sb.append(t.getRisk());
		sb.append(", ");
		sb.append("Percent done: ");
		sb.append(t.getPercentdone());
		sb.append(", ");
		sb.append("Start Date: ");
		// The dates are dereferenced directly, so a task with a null start, due, done,
		// last-modified or creation date throws a NullPointerException. The non-date fields print
		// "null" instead.
		sb.append(t.getStartDate().toString());
		sb.append(", ");
		sb.append("Due Date: ");
		sb.append(t.getDueDate().toString());
		sb.append(", ");
		sb.append("Done Date: ");
		sb.append(t.getDoneDate().toString());
		sb.append(", ");
		sb.append("Status: ");
		sb.append(t.getStatus());
		sb.append(", ");
		sb.append("Allocated by: ");
		sb.append(t.getAllocatedBy());
		sb.append(", ");
		sb.append("Last Modification: ");
		sb.append(t.getLastModifiedDate().toString());
		sb.append(", ");
		sb.append("Person: ");
		sb.append(t.getPerson());
		sb.append(", ");
		sb.append("Depends: ");
		sb.append(t.getDepends());
		sb.append(", ");
		sb.append("Creation Date: ");
		sb.append(t.getCreationDate().toString());
		sb.append(", ");
		sb.append("Time spent: ");
		sb.append(t.getTimeSpent()).append(" ").append(t.getTimeSpentUnits());
		sb.append(", ");
		sb.append("External ID: ");
		sb.append(t.getExternalId());
		sb.append(", ");
		sb.append("Time estimated: ");
		sb.append(t.getTimeEstimated()).append(" ")
				.append(t.getTimeEstimatedUnits());
		sb.append(", ");
		sb.append("Category: ");
		sb.append(t.getCategory());
		sb.append(", ");
		sb.append("Cost: ");
		sb.append(t.getCost());
		sb.append(", ");
		sb.append("Referenced File: ");
		sb.append(t.getFileReferingPath());
		sb.append(", ");
		sb.append("Comments: ");
		sb.append(t.getComments());
		sb.append("\n");

		// and subtasks
		if (t.size() > 0) {
			sb.append("\\begin{itemize}\n");

			for (int i = 0; i < t.size(); i++) {
				prepareString(sb, t.getTask(i));
			}

			sb.append("\\end{itemize}\n");
		}
	}

	@Override
	String prepareString(TodoList tdl) {
		StringBuilder sb = new StringBuilder();

		sb.append("\\documentclass[a4paper,10pt]{article}\n");
		
		sb.append("\\title{");
		sb.append(tdl.getProjectName());
		sb.append("}\n");
		
		sb.append("\\author{jTodoList}\n");
		
		sb.append("\\begin{document}\n");
		
		sb.append("\\maketitle\n");
		
		sb.append("\\section{");
		sb.append(tdl.getProjectName());
		sb.append("}\n");

		sb.append("Last Modified: ");
		sb.append(tdl.getLastModified().toString());
		sb.append("\n");
		
		// A list with no tasks still opens an itemize here, which LaTeX reports as an error when
		// compiling.
		sb.append("\\begin{itemize}\n");

		for (int i = 0; i < tdl.size(); i++) {
			prepareString(sb, tdl.getTask(i));
		}

		sb.append("\\end{itemize}\n");

		sb.append("\\end{document}\n");

		return sb.toString();
	}
}
