package org.mitatra.jtodolistrcp.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.eclipse.core.commands.ExecutionEvent;
import org.junit.Before;
import org.junit.Test;
import org.mitatra.jtodolistrcp.model.ITask;
import org.mitatra.jtodolistrcp.model.TodoList;
import org.mitatra.jtodolistrcp.model.TodoListProvider;

/**
 * The handlers run as the menu runs them, on the provider's current list and node.
 */
public class HandlerTest {

	/**
	 * The singleton is shared by every test in the JVM, so state left by one test reaches the next
	 * unless it is cleared.
	 */
	private TodoListProvider provider = TodoListProvider.getInstance();

	@Before
	public void emptyProvider() {
		for (TodoList tdl : provider.getTodoLists()) {
			provider.removeTodoList(tdl);
		}
		// Clearing the node makes AddTask add to the list instead of under a task left selected by
		// an earlier test.
		provider.setCurrentNode(null);
	}

	@Test
	public void newAddsAnEmptyList() throws Exception {
		new NewHandler().execute(new ExecutionEvent());
		assertEquals(1, provider.getTodoLists().size());
		assertEquals("New TodoList", provider.getCurrentList().getProjectName());
		assertEquals(0, provider.getCurrentList().numTasks());
	}

	@Test
	public void addTaskAddsToTheListOrUnderTheSelectedTask() throws Exception {
		// With no list at all, a list is made for the task.
		new AddTaskHandler().execute(new ExecutionEvent());
		// The list that AddTask made becomes the current list.
		TodoList tdl = provider.getCurrentList();
		assertEquals(1, tdl.numTasks());
		assertEquals("new Task", tdl.getTask(0).getTitle());

		new AddTaskHandler().execute(new ExecutionEvent());
		assertEquals(2, tdl.numTasks());

		// With a task selected, the next add goes under that task, so the top level stays at 2.
		provider.setCurrentNode(tdl.getTask(1));
		new AddTaskHandler().execute(new ExecutionEvent());
		assertEquals(2, tdl.numTasks());
		assertEquals(1, tdl.getTask(1).numTasks());
		// Ids come from one counter per list: the two top-level tasks got 1 and 2, so the sub task
		// gets 3.
		assertEquals(3, tdl.getTask(1).getTask(0).getId());
	}

	@Test
	public void removeTaskRemovesTheSelectedSubTask() throws Exception {
		new NewHandler().execute(new ExecutionEvent());
		TodoList tdl = provider.getCurrentList();
		new AddTaskHandler().execute(new ExecutionEvent());
		provider.setCurrentNode(tdl.getTask(0));
		new AddTaskHandler().execute(new ExecutionEvent());
		// Builds three levels by selecting each new task before adding the next one.
		provider.setCurrentNode(tdl.getTask(0).getTask(0));
		new AddTaskHandler().execute(new ExecutionEvent());
		ITask subsub = tdl.getTask(0).getTask(0).getTask(0);

		provider.setCurrentNode(subsub);
		// The deepest task goes, while its parent stays under the top task, so removal reaches two
		// levels down.
		new RemoveTaskHandler().execute(new ExecutionEvent());
		assertEquals(0, tdl.getTask(0).getTask(0).numTasks());
		assertEquals(1, tdl.getTask(0).numTasks());
	}

	@Test
	public void closeRemovesTheCurrentList() throws Exception {
		new AddTaskHandler().execute(new ExecutionEvent());
		TodoList first = provider.getCurrentList();
		// NewHandler makes a second list and makes it current, so Close removes that one and the
		// first list stays.
		new NewHandler().execute(new ExecutionEvent());
		new CloseHandler().execute(new ExecutionEvent());
		assertEquals(1, provider.getTodoLists().size());
		assertSame(first, provider.getTodoLists().get(0));
	}

	@Test
	public void closeWithATaskSelectedLeavesNoCurrentList() throws Exception {
		new AddTaskHandler().execute(new ExecutionEvent());
		// The node is a task, not a list, so Close must find the list through the selected task.
		provider.setCurrentNode(provider.getCurrentList().getTask(0));
		new CloseHandler().execute(new ExecutionEvent());
		assertNull(provider.getCurrentList());
		// so a new task goes to a new list, not to the closed one
		new AddTaskHandler().execute(new ExecutionEvent());
		assertEquals(1, provider.getTodoLists().size());
	}

	@Test
	public void startAndStopTimerAddTimeToTheSelectedTask() throws Exception {
		new AddTaskHandler().execute(new ExecutionEvent());
		ITask task = provider.getCurrentList().getTask(0);
		provider.setCurrentNode(task);
		new StartCurrentTimerHandler().execute(new ExecutionEvent());
		// Sleeping lets measurable time pass between start and stop, so the time spent is above
		// zero.
		Thread.sleep(20);
		new StopCurrentTimerHandler().execute(new ExecutionEvent());
		assertTrue(task.getTimeSpent() > 0);
	}
}
