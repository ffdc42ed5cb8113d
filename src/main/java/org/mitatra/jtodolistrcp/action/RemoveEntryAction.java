package org.mitatra.jtodolistrcp.action;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.mitatra.jtodolistrcp.model.TodoListProvider;

/**
 * Remove the selected entry from the list.
 */
public class RemoveEntryAction implements IWorkbenchWindowActionDelegate {

    public void dispose() {
    }

    public void init(IWorkbenchWindow window) {
    }

    public void run(IAction action) {
        // Removes whichever node the provider currently tracks, not the selection passed to
        // selectionChanged, which is ignored.
        TodoListProvider.getInstance().getCurrentList().remove(TodoListProvider.getInstance().getCurrentNode());
    }

    public void selectionChanged(IAction action, ISelection selection) {
    }

}
