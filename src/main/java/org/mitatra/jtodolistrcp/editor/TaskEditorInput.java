package org.mitatra.jtodolistrcp.editor;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;
import org.mitatra.jtodolistrcp.model.ITask;

/**
 * Input of the TaskEditor: the task to edit.
 */
public class TaskEditorInput implements IEditorInput {

	private ITask task;

	public TaskEditorInput(ITask task) {
		this.task = task;
	}

	public ITask getTask() {
		return task;
	}

	public boolean exists() {
		return false;
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	/**
	 * The task's title, shown on the editor's tab.
	 */
	public String getName() {
		return task.getTitle();
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public String getToolTipText() {
		return task.getTitle();
	}

	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}

	/**
	 * The same task object gives the same input, so opening it again shows its open editor.
	 */
	public boolean equals(Object obj) {
		return obj instanceof TaskEditorInput && ((TaskEditorInput) obj).task == task;
	}

	public int hashCode() {
		return System.identityHashCode(task);
	}
}
