/*
 * Window menu action that opens a new empty list by running NewHandler directly with an empty
 * ExecutionEvent, outside the command framework. The window, selection and dispose callbacks do
 * nothing.
 */
package org.mitatra.jtodolistrcp.action;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.mitatra.jtodolistrcp.handler.NewHandler;

/**
 * Open a new empty TDL.
 */
public class NewListAction implements IWorkbenchWindowActionDelegate {

    public void dispose() {
    }

    public void init(IWorkbenchWindow window) {
    }

    public void run(IAction action) {
        NewHandler nh = new NewHandler();
        try {
            nh.execute(new ExecutionEvent());
        } catch (ExecutionException e) {
            // A failure is only printed to standard error, and the user sees no other sign of it.
            e.printStackTrace();
        }
    }

    public void selectionChanged(IAction action, ISelection selection) {
    }

}
