package org.mitatra.jtodolistrcp.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.junit.Test;
import org.mitatra.jtodolistrcp.treeview.TaskTreeContentAdapter;

public class TaskTest {

	/** A list with a task, its sub task and that one's sub task, which is returned. */
	private static Task threeLevels() {
		TodoList tdl = new TodoList("Home");
		Task task = new Task("Paint");
		Task sub = new Task("Walls");
		Task subsub = new Task("Buy paint");
		tdl.addTask(task);
		task.addTask(sub);
		sub.addTask(subsub);
		return subsub;
	}

	@Test
	public void addTaskAndSubTaskGetParentsAndIdsFromTheList() {
		TodoList tdl = new TodoList("Home");
		Task task = new Task("Paint");
		Task sub = new Task("Buy paint");
		tdl.addTask(task);
		task.addTask(sub);

		assertSame(tdl, task.getParent());
		assertSame(task, sub.getParent());
		assertSame(tdl, sub.getTodoList());
		// Ids count from 1 in adding order, and the counter then stands at the next free id, 3.
		assertEquals(1, task.getId());
		assertEquals(2, sub.getId());
		assertEquals(3, tdl.getNextuniqeid());
		assertEquals(1, task.numTasks());
		assertTrue(task.contains(sub));
		// get returns the stored instance itself, not a copy that is only equal to it.
		assertSame(sub, task.get(sub));
	}

	@Test
	public void removeFindsATaskTwoLevelsDown() {
		Task subsub = threeLevels();
		TodoList tdl = subsub.getTodoList();
		INode sub = subsub.getParent();
		INode task = sub.getParent();

		// The cast picks the remove(Object) overload, which must search two levels below the list;
		// the second call finds nothing and returns false.
		assertTrue(tdl.remove((Object) subsub));
		assertEquals(0, sub.numTasks());
		assertEquals(1, task.numTasks());
		assertFalse(tdl.remove((Object) subsub));
	}

	@Test
	public void anEditReachesTheProviderListeners() {
		TodoList tdl = new TodoList("Home");
		Task task = new Task("Paint");
		Task sub = new Task("Buy paint");
		tdl.addTask(task);
		task.addTask(sub);
		// Registering the list with the provider is what lets its edits reach the provider's
		// listeners.
		TodoListProvider.getInstance().addTodoList(tdl);
		final List<Object> sources = new ArrayList<Object>();
		ChangeListener listener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				sources.add(e.getSource());
			}
		};
		TodoListProvider.getInstance().addChangeListener(listener);
		try {
			sub.setTitle("Buy white paint");
			assertEquals(1, sources.size());
			// One edit gives exactly one event, and its source is the edited sub task, not its
			// parent or the list.
			assertSame(sub, sources.get(0));
		} finally {
			TodoListProvider.getInstance().removeChangeListener(listener);
			TodoListProvider.getInstance().removeTodoList(tdl);
		}
	}

	@Test
	public void treeContentOfASubTask() {
		Task subsub = threeLevels();
		TodoList tdl = subsub.getTodoList();
		INode sub = subsub.getParent();
		TodoListProvider.getInstance().addTodoList(tdl);
		try {
			TaskTreeContentAdapter adapter = new TaskTreeContentAdapter();
			// The adapter must give a sub task's children and parent, as it does for top-level
			// tasks.
			assertArrayEquals(new Object[] { subsub }, adapter.getChildren(sub));
			assertTrue(adapter.hasChildren(sub));
			assertFalse(adapter.hasChildren(subsub));
			assertSame(sub, adapter.getParent(subsub));
		} finally {
			TodoListProvider.getInstance().removeTodoList(tdl);
		}
	}
}
