/*
 * Command handler that removes the provider's current node from the provider's current list.
 */
package org.mitatra.jtodolistrcp.handler;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.mitatra.jtodolistrcp.model.TodoListProvider;

public class RemoveTaskHandler extends AbstractHandler implements IHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException {
		// Both the list and the node are read from the provider when the command runs, so the
		// selection at that moment decides what is removed.
		TodoListProvider.getInstance().getCurrentList().remove(TodoListProvider.getInstance().getCurrentNode());
		return null;
	}
}
