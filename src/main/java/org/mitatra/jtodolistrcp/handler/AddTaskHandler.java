/*
 * Command handler that adds a newly made task titled "new Task" to the list the provider marks as
 * current.
 */
package org.mitatra.jtodolistrcp.handler;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.mitatra.jtodolistrcp.model.ITask;
import org.mitatra.jtodolistrcp.model.Task;
import org.mitatra.jtodolistrcp.model.TodoListProvider;

public class AddTaskHandler extends AbstractHandler implements IHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException {
		// Each call creates a separate task object, so repeated runs give several tasks with the
		// same title.
		ITask task = new Task("new Task");
		
		TodoListProvider.getInstance().addTaskToCurrent(task);
		return null;
	}

}
