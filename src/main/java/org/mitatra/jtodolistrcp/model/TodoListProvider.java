package org.mitatra.jtodolistrcp.model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

/**
 * An Provider for {@link TodoList} objects. It manages all todo list instances.
 * It acts as a single controller for them.
 */
public class TodoListProvider implements ChangeListener {

	/**
	 * singleton instance.
	 */
	private static TodoListProvider instance = null;

	/**
	 * logger instance.
	 */
	static Logger logger = Logger.getLogger(TodoList.class);

	/**
	 * some node, the global "current list", well sort of change between te
	 * lists.
	 */
	private INode currentNode = null;
	/**
	 * event listener for lists.
	 */
	private List<ChangeListener> listeners = new ArrayList<ChangeListener>();

	/**
	 * the todolists list :-o.
	 */
	private List<TodoList> tdlists = new ArrayList<TodoList>();

	/**
	 * private constructor.
	 */
	private TodoListProvider() {
		// nothing here
	}

	/**
	 * Add a change listener to this instance.
	 * 
	 * @param listener
	 *            add this listener.
	 */
	public void addChangeListener(final ChangeListener listener) {
		listeners.add(listener);
	}

	/**
	 * add a task to the default todo list.
	 * 
	 * @param task
	 *            the task to add
	 */
	public void addTaskToCurrent(final ITask task) {
		// just add it
		if (currentNode != null) {
			currentNode.addTask(task);
		} else if (tdlists.size() > 0) {
			tdlists.get(0).addTask(task);
		} else {
			// current list does not exist
			final TodoList newtdl = new TodoList("New TodoList");
			// The task is added before addTodoList registers the provider, so the event from
			// addTask is not relayed; addTodoList and the call below each fire one.
			newtdl.addTask(task);
			addTodoList(newtdl);
		}
		// something has changed!
		stateChanged(new ChangeEvent(this));
	}

	/**
	 * add a todo list.
	 * 
	 * @param tdl
	 *            the todo list to add
	 */
	public void addTodoList(final TodoList tdl) {
		tdl.addChangeListener(this);
		tdlists.add(tdl);
		// A newly added list always becomes the current node, replacing any selected task.
		currentNode = tdl;
		// something has changed!
		stateChanged(new ChangeEvent(this));
	}

	/**
	 * @return the current list
	 */
	public TodoList getCurrentList() {
		if (currentNode == null) {
			return null;
		}
		// When the current node is a task, its root list is returned through getTodoList.
		return currentNode.getTodoList();
	}

	/**
	 * Get the current node. That is a task or a list itself.
	 * 
	 * @return the current node.
	 */
	public INode getCurrentNode() {
		return currentNode;
	}

	/**
	 * @return a list of all todolists.
	 */
	public List<TodoList> getTodoLists() {
		// Returns a copy, so callers cannot change the registry through it.
		final List<TodoList> tdls = new ArrayList<TodoList>();
		tdls.addAll(tdlists);
		return tdls;
	}

	/**
	 * Remove a ChangeListener from this instance.
	 * 
	 * @param listener
	 *            This listener should be removed
	 */
	public void removeChangeListener(final ChangeListener listener) {
		listeners.remove(listener);
	}

	/**
	 * remove this todo list from the list of todo list.
	 * 
	 * @param tdl the todolist
	 */
	public boolean removeTodoList(final TodoList tdl) {
		if (tdlists.contains(tdl)) {
			// A current node that is this list, or a task inside it, is cleared.
			if (currentNode != null && currentNode.getTodoList() == tdl) {
				currentNode = null;
			}
			// Unregistering stops later edits to the removed list from reaching the provider's
			// listeners.
			tdl.removeChangeListener(this);
			tdlists.remove(tdl);
			// something has changed!
			stateChanged(new ChangeEvent(this));
			return true;
		}
		return false;
	}

	/**
	 * Set the current node. This can be interpreted by listeners to set it
	 * current.
	 * 
	 * @param currentNode
	 *            The current selected node.
	 */
	public void setCurrentNode(final INode currentNode) {
		// No event is fired here; listeners learn of the change only through later events.
		this.currentNode = currentNode;
	}

	@Override
	public void stateChanged(final ChangeEvent event) {
		// forward all change events
		for (final ChangeListener listener : listeners) {
			listener.stateChanged(event);
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Combines the current node, the listeners and the lists, matching equals.
		result = prime * result
				+ ((currentNode == null) ? 0 : currentNode.hashCode());
		result = prime * result
				+ ((listeners == null) ? 0 : listeners.hashCode());
		result = prime * result + ((tdlists == null) ? 0 : tdlists.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final TodoListProvider other = (TodoListProvider) obj;
		if (currentNode == null) {
			if (other.currentNode != null) {
				return false;
			}
		} else if (!currentNode.equals(other.currentNode)) {
			return false;
		}
		if (listeners == null) {
			if (other.listeners != null) {
				return false;
			}
		} else if (!listeners.equals(other.listeners)) {
			return false;
		}
		if (tdlists == null) {
			if (other.tdlists != null) {
				return false;
			}
		} else if (!tdlists.equals(other.tdlists)) {
			return false;
		}
		return true;
	}

	public static TodoListProvider getInstance() {
		// Created lazily on the first call and reused afterwards.
		if (instance == null) {
			instance = new TodoListProvider();
		}
		return instance;
	}

}
