package org.mitatra.jtodolistrcp.editor;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;
import org.mitatra.jtodolistrcp.model.TodoList;

/**
 * Input of the ListEditor: the todo list to edit.
 */
public class ListEditorInput implements IEditorInput {

	private TodoList tdl;

	public ListEditorInput(TodoList tdl) {
		this.tdl = tdl;
	}

	public TodoList getTdl() {
		return tdl;
	}

	public boolean exists() {
		return false;
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	/**
	 * The list's project name, shown on the editor's tab.
	 */
	public String getName() {
		return tdl.getProjectName();
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public String getToolTipText() {
		return tdl.getProjectName();
	}

	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}

	/**
	 * The same list object gives the same input, so opening it again shows its open editor.
	 */
	public boolean equals(Object obj) {
		return obj instanceof ListEditorInput && ((ListEditorInput) obj).tdl == tdl;
	}

	public int hashCode() {
		return System.identityHashCode(tdl);
	}
}
