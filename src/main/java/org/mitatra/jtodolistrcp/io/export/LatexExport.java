/*
 * The document is built as an article preamble, a title block with the project name, a section
 * holding the last-modified value, then one itemize of the top-level tasks. Each task becomes a
 * single \item line of comma-separated fields, and its sub tasks follow in a nested itemize inside
 * that item. One StringBuilder is passed down the recursion and appended to, unlike the other
 * exporters, which return a string per task.
 */
package org.mitatra.jtodolistrcp.io.export;

import org.mitatra.jtodolistrcp.model.ITask;
import org.mitatra.jtodolistrcp.model.TodoList;

/**
 * Emits a standalone LaTeX article, with tasks as nested itemize lists. Text is escaped, so
 * characters such as %, & or _ in titles print as they are.
 */
public class LatexExport extends AbstractExport {

	/**
	 * Escapes the characters that LaTeX reads as commands; null gives "null".
	 */
	private static String escapeLatex(Object value) {
		// For example, 50% & up_to becomes 50\% \& up\_to.
		String s = String.valueOf(value);
		StringBuilder out = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': case '%': case '$': case '#': case '_': case '{': case '}':
				out.append('\\').append(c); break;
			// The empty braces end the command name, so a\b becomes a\textbackslash{}b and the
			// following letter is not read as part of the command; the same holds for the tilde
			// and caret cases.
			case '\\': out.append("\\textbackslash{}"); break;
			case '~': out.append("\\textasciitilde{}"); break;
			case '^': out.append("\\textasciicircum{}"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Appends to the caller's builder instead of returning a string, so the whole tree is written
	 * into one buffer.
	 */
	private void prepareString(StringBuilder sb, ITask t) {

		sb.append("\\item ");
		sb.append(escapeLatex(t.getTitle()));
		sb.append(", ");
		sb.append("Priority: ");
		// Fields appended without escapeLatex go in as their plain toString text.
		sb.append(t.getPriority());
		sb.append(", ");
		sb.append("Risk: ");
		sb.append(t.getRisk());
		sb.append(", ");
		sb.append("Percent done: ");
		sb.append(t.getPercentdone());
		sb.append(", ");
		sb.append("Start Date: ");
		// A null date, like any null field, prints as "null".
		sb.append(t.getStartDate());
		sb.append(", ");
		sb.append("Due Date: ");
		sb.append(t.getDueDate());
		sb.append(", ");
		sb.append("Done Date: ");
		sb.append(t.getDoneDate());
		sb.append(", ");
		sb.append("Status: ");
		sb.append(escapeLatex(t.getStatus()));
		sb.append(", ");
		sb.append("Allocated by: ");
		sb.append(escapeLatex(t.getAllocatedBy()));
		sb.append(", ");
		sb.append("Last Modification: ");
		sb.append(t.getLastModifiedDate());
		sb.append(", ");
		sb.append("Person: ");
		sb.append(escapeLatex(t.getPerson()));
		sb.append(", ");
		sb.append("Depends: ");
		sb.append(escapeLatex(t.getDepends()));
		sb.append(", ");
		sb.append("Creation Date: ");
		sb.append(t.getCreationDate());
		sb.append(", ");
		sb.append("Time spent: ");
		sb.append(t.getTimeSpent()).append(" ").append(escapeLatex(t.getTimeSpentUnits()));
		sb.append(", ");
		sb.append("External ID: ");
		sb.append(escapeLatex(t.getExternalId()));
		sb.append(", ");
		sb.append("Time estimated: ");
		sb.append(t.getTimeEstimated()).append(" ")
				.append(escapeLatex(t.getTimeEstimatedUnits()));
		sb.append(", ");
		sb.append("Category: ");
		sb.append(escapeLatex(t.getCategory()));
		sb.append(", ");
		sb.append("Cost: ");
		sb.append(t.getCost());
		sb.append(", ");
		sb.append("Referenced File: ");
		// The referenced path is escaped too, so a file named a_b.txt prints as a\_b.txt.
		sb.append(escapeLatex(t.getFileReferingPath()));
		sb.append(", ");
		sb.append("Comments: ");
		sb.append(escapeLatex(t.getComments()));
		// The newline ends this item's text before any nested list begins.
		sb.append("\n");

		// and subtasks
		if (t.size() > 0) {
			// The nested itemize opens inside the current item, indenting sub tasks one level
			// deeper.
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

		// Only the base article class is used; the escape commands above are available without
		// extra packages.
		sb.append("\\documentclass[a4paper,10pt]{article}\n");
		
		sb.append("\\title{");
		sb.append(escapeLatex(tdl.getProjectName()));
		sb.append("}\n");
		
		// The author line is fixed text, not taken from the list.
		sb.append("\\author{jTodoList}\n");
		
		sb.append("\\begin{document}\n");
		
		// \maketitle prints the \title and \author set above; no \date is given, so LaTeX prints
		// its default date.
		sb.append("\\maketitle\n");
		
		sb.append("\\section{");
		sb.append(escapeLatex(tdl.getProjectName()));
		sb.append("}\n");

		sb.append("Last Modified: ");
		// The last-modified value is appended as its toString text, without escaping.
		sb.append(tdl.getLastModified());
		sb.append("\n");
		
		// As for sub tasks, an itemize is opened only for a list with tasks, since LaTeX rejects
		// an empty one.
		if (tdl.size() > 0) {
			sb.append("\\begin{itemize}\n");

			for (int i = 0; i < tdl.size(); i++) {
				prepareString(sb, tdl.getTask(i));
			}

			sb.append("\\end{itemize}\n");
		}

		// The document is closed even when no itemize was opened, so an empty list still yields a
		// valid file.
		sb.append("\\end{document}\n");

		return sb.toString();
	}
}
