/*
 * Command handler that opens the workbench's standard Preferences dialog for the active workbench
 * window.
 */
package org.mitatra.jtodolistrcp.handler;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.ui.actions.ActionFactory;
import org.mitatra.jtodolistrcp.Activator;

public class PreferencesHandler extends AbstractHandler implements IHandler {

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
	 */
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// The action is created afresh for each call and run at once; the command has no result,
		// so null is returned.
		ActionFactory.PREFERENCES.create(
				Activator.getDefault().getWorkbench().getActiveWorkbenchWindow()).run();
		return null;
	}

}
