package org.mitatra.jtodolistrcp.handler;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.mitatra.jtodolistrcp.model.ITask;

/**
 * Command handler that stops the timer StartCurrentTimerHandler started, and adds the time between
 * them, in hours, to that task's time spent.
 */
public class StopCurrentTimerHandler extends AbstractHandler implements IHandler {

	/* (non-Javadoc)
	 * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
	 */
	public Object execute(ExecutionEvent event) throws ExecutionException {
		ITask task = StartCurrentTimerHandler.task;
		if (task != null) {
			double hours = (System.currentTimeMillis() - StartCurrentTimerHandler.startTime) / 3600000.0;
			task.setTimeSpent(task.getTimeSpent() + hours);
			StartCurrentTimerHandler.task = null;
		}
		return null;
	}

}
