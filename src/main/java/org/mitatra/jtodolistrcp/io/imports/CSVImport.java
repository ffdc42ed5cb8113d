package org.mitatra.jtodolistrcp.io.imports;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mitatra.jtodolistrcp.model.INode;
import org.mitatra.jtodolistrcp.model.Task;
import org.mitatra.jtodolistrcp.model.TodoList;

/**
 * Reads a list as CSVExport writes it: the project line, the column-name line, then one line per
 * task in CSVExport's column order, whose parent_id puts each sub task under its parent.
 */
public class CSVImport extends AbstractImport {

	private String sep = ";";

	@Override
	TodoList readTodoList(File file) throws Exception {
		BufferedReader br = new BufferedReader(new FileReader(file));
		try {
			// name; last modified; file format; file version; next unique id; custom comments type
			String[] p = readRecord(br);
			TodoList tdl = new TodoList(p[0]);
			tdl.setFileformat(Integer.parseInt(p[2]));
			tdl.setFileversion(Integer.parseInt(p[3]));
			tdl.setCustomCommentsType(p[5]);
			// the column names
			br.readLine();

			// The list has the id 0, so top level tasks name it as their parent.
			Map<Integer, INode> nodes = new HashMap<Integer, INode>();
			nodes.put(tdl.getId(), tdl);
			String[] v;
			while ((v = readRecord(br)) != null) {
				if (v.length == 1 && v[0].length() == 0) {
					continue;
				}
				Task t = new Task(v[1]);
				t.setId(Integer.parseInt(v[0]));
				t.setPriority(Integer.parseInt(v[2]));
				t.setPercentdone(Integer.parseInt(v[3]));
				t.setRisk(Integer.parseInt(v[4]));
				t.setStartDate(dateUtils.parse(v[5]));
				t.setDoneDate(dateUtils.parse(v[6]));
				t.setDueDate(dateUtils.parse(v[8]));
				t.setStatus(v[9]);
				t.setAllocatedBy(v[10]);
				t.setPerson(v[11]);
				t.setDepends(v[12]);
				t.setCreationDate(dateUtils.parse(v[13]));
				t.setTimeSpent(Double.parseDouble(v[14]));
				t.setTimeSpentUnits(v[15]);
				t.setExternalId(v[16]);
				t.setTimeEstimated(Double.parseDouble(v[17]));
				t.setTimeEstimatedUnits(v[18]);
				t.setCategory(v[19]);
				t.setCost(Double.parseDouble(v[20]));
				t.setComments(v[21]);
				INode parent = nodes.get(Integer.parseInt(v[22]));
				if (parent == null) {
					throw new IllegalArgumentException("Unknown parent_id " + v[22] + " of task " + v[0]);
				}
				parent.addTask(t);
				lastModified(t, dateUtils.parse(v[7]));
				nodes.put(t.getId(), t);
			}
			setLastModifiedDates();
			tdl.setNextuniqeid(Integer.parseInt(p[4]));
			tdl.setLastModified(dateUtils.parse(p[1]));
			return tdl;
		} finally {
			br.close();
		}
	}

	/**
	 * Reads the values of one record, or null at the end of the file. A value that starts with a
	 * quote runs to the closing quote, over separators and line breaks; "" in it is one quote.
	 */
	private String[] readRecord(BufferedReader br) throws IOException {
		String line = br.readLine();
		if (line == null) {
			return null;
		}
		List<String> values = new ArrayList<String>();
		StringBuilder value = new StringBuilder();
		boolean quoted = false;
		String next;
		for (int i = 0; i <= line.length(); i++) {
			char c = i < line.length() ? line.charAt(i) : '\n';
			if (quoted && c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
				value.append(c);
				i++;
			} else if (c == '"' && (quoted || value.length() == 0)) {
				quoted = !quoted;
			} else if (quoted && i == line.length() && (next = br.readLine()) != null) {
				value.append(c);
				line = next;
				i = -1;
			} else if ((!quoted && c == sep.charAt(0)) || i == line.length()) {
				values.add(value.toString());
				value.setLength(0);
			} else {
				value.append(c);
			}
		}
		return values.toArray(new String[values.size()]);
	}
}
