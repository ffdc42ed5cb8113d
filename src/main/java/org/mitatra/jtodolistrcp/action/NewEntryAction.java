package org.mitatra.jtodolistrcp.action;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.mitatra.jtodolistrcp.model.ITask;
import org.mitatra.jtodolistrcp.model.Task;
import org.mitatra.jtodolistrcp.model.TodoListProvider;

/**
 * Adds a new Entry to the current list.
 */
public class NewEntryAction implements IWorkbenchWindowActionDelegate {

    public void dispose() {
    }

    public void init(IWorkbenchWindow window) {
    }

    public void run(IAction action) {
        // Each run creates its own Task object, so repeated runs give tasks with the same title.
        ITask task = new Task("new Task");
        TodoListProvider.getInstance().addTaskToCurrent(task);
    }

    public void selectionChanged(IAction action, ISelection selection) {
    }

}
