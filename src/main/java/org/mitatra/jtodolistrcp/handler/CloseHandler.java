/*
 * Command handler that removes the provider's current list from the provider; no save step is
 * taken here.
 */
package org.mitatra.jtodolistrcp.handler;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.mitatra.jtodolistrcp.model.TodoListProvider;

public class CloseHandler extends AbstractHandler implements IHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException {
		// The current list is looked up before removal, so the list closed is the one current when
		// the command runs.
		TodoListProvider.getInstance().removeTodoList(TodoListProvider.getInstance().getCurrentList());
		return null;
	}

}
