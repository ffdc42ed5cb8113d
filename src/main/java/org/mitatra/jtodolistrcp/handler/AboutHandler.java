/*
 * Command handler that opens the workbench's standard About dialog for the active workbench
 * window.
 */
package org.mitatra.jtodolistrcp.handler;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.ui.actions.ActionFactory;
import org.mitatra.jtodolistrcp.Activator;

public class AboutHandler extends AbstractHandler implements IHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException {
		// A new action is created for each call and run at once; the command has no result, so
		// null is returned.
		ActionFactory
				.ABOUT
				.create(
						Activator.getDefault().getWorkbench()
								.getActiveWorkbenchWindow()).run();
		return null;
	}

}
