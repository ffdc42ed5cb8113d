package org.mitatra.jtodolistrcp.handler;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.mitatra.jtodolistrcp.model.INode;
import org.mitatra.jtodolistrcp.model.ITask;
import org.mitatra.jtodolistrcp.model.TodoListProvider;

/**
 * Command handler that starts the timer on the selected task; StopCurrentTimerHandler adds the
 * time since then to the task's time spent.
 */
public class StartCurrentTimerHandler extends AbstractHandler implements IHandler {

	/**
	 * The task being timed, null while no timer runs.
	 */
	static ITask task = null;

	/**
	 * When the timer was started, in milliseconds.
	 */
	static long startTime = 0;

	/* (non-Javadoc)
	 * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
	 */
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// Only a task can be timed; with a list or nothing selected no timer starts.
		INode node = TodoListProvider.getInstance().getCurrentNode();
		if (node instanceof ITask) {
			task = (ITask) node;
			startTime = System.currentTimeMillis();
		}
		return null;
	}

}
