package org.mitatra.jtodolistrcp.model;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class TodoList implements INode {
	/**
	 * The custom comments type (associated icon type).
	 */
	private String customCommentsType;

	/**
	 * the file format version.
	 */
	private int fileformat;

	/**
	 * The file version of this file.
	 */
	private int fileversion;

	/**
	 * logger instance.
	 */
	static Logger logger = Logger.getLogger(TodoList.class);

	/**
	 * The last modified date of this list.
	 */
	private Date lastModified;

	/**
	 * the parent (e.g. is null) (this node).
	 */
	private INode parent;

	/**
	 * The next free id number.
	 */
	private int nextuniqeid;

	/**
	 * The name of this todo project tree.
	 */
	private String projectName;

	/**
	 * The name of the file this tree is associated with.
	 */
	private File openSaveFile;

	/**
	 * Receivers of this list's change events; addChangeListener and setParent add to it, and
	 * stateChanged walks it in insertion order.
	 */
	private List<ChangeListener> listeners = new ArrayList<ChangeListener>();

	/**
	 * List of tasks (usually at root level).
	 */
	private ArrayList<ITask> tasks;

	/**
	 * Create a new todo list with a given name.
	 * 
	 * @param name
	 *            the name of this todo list.
	 */
	public TodoList(final String name) {
		customCommentsType = "";
		fileformat = 8;
		fileversion = 0;
		lastModified = null;
		// Ids start at 1 because add and addTask treat ids below 1 as unassigned; the first task
		// added without an id gets 1.
		nextuniqeid = 1;
		projectName = "";
		tasks = new ArrayList<ITask>();

		// Sets the level on the class-wide static logger, so the trace calls in this class produce
		// no output unless the level is changed later.
		logger.setLevel(Level.INFO);
		projectName = name;
	}

	@Override
	public void add(final int index, final Object element) {
		// Elements that are not ITask are ignored without error and fire no change event.
		if (element instanceof ITask) {
			final ITask task = (ITask) element;
			task.setParent(this);
			// Worked example: with nextuniqeid at 5, a task with id 0 gets 5 and the counter moves
			// to 6, while a task already holding 3 keeps 3.
			if (task.getId() < 1) {
				task.setId(getNextuniqeIdAndInc());
			}
			tasks.add(index, task);
			changed();
		}
	}

	@Override
	public boolean add(final Object object) {
		// Same steps as the indexed add, but appends; returns false for anything that is not an
		// ITask.
		if (object instanceof ITask) {
			final ITask task = (ITask) object;
			task.setParent(this);
			if (task.getId() < 1) {
				task.setId(getNextuniqeIdAndInc());
			}
			final boolean status = tasks.add(task);
			changed();
			return status;
		}
		return false;
	}

	@Override
	public boolean addAll(final Collection collection) {
		// Ids and parents are assigned to each ITask first, in iteration order, and then the whole
		// collection is appended in one call, firing a single change event.
		final Iterator iterator = collection.iterator();
		while (iterator.hasNext()) {
			final Object element = iterator.next();
			if (element instanceof ITask) {
				final ITask task = (ITask) element;
				if (task.getId() < 1) {
					task.setId(getNextuniqeIdAndInc());
				}
				task.setParent(this);
			}
		}

		final boolean status = tasks.addAll(collection);
		changed();
		return status;
	}

	@Override
	public boolean addAll(final int index, final Collection collection) {
		final Iterator iterator = collection.iterator();
		while (iterator.hasNext()) {
			final Object element = iterator.next();
			if (element instanceof ITask) {
				final ITask task = (ITask) element;
				if (task.getId() < 1) {
					task.setId(getNextuniqeIdAndInc());
				}
				task.setParent(this);
			}
		}

		final boolean status = tasks.addAll(index, collection);
		changed();
		return status;
	}

	@Override
	public void addChangeListener(final ChangeListener listener) {
		listeners.add(listener);
	}

	/**
	 * Typed form of add(Object): the task is appended, and the result is true because
	 * ArrayList.add always returns true.
	 */
	public boolean addTask(final ITask task) {
		task.setParent(this);
		if (task.getId() < 1) {
			task.setId(getNextuniqeIdAndInc());
		}
		final boolean status = tasks.add(task);
		changed();
		return status;
	}

	/**
	 * Enumerate the direct child tasks.
	 * 
	 * @return the child tasks.
	 */
	public Enumeration children() {
		// Copies into a fresh Vector, so the returned Enumeration is a snapshot that later edits
		// to the list do not affect.
		final Vector children = new Vector();
		final Iterator iter = tasks.iterator();
		while (iter.hasNext()) {
			final ITask element = (ITask) iter.next();
			children.add(element);
			logger.trace("children(): Added this: " + element.getTitle());
		}
		return children.elements();
	}

	@Override
	public void clear() {
		tasks.clear();
		changed();
	}

	@Override
	public boolean contains(final Object object) {
		return tasks.contains(object);
	}

	@Override
	public boolean containsAll(final Collection collection) {
		return tasks.containsAll(collection);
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
		final TodoList other = (TodoList) obj;
		// Compares every stored field, including lastModified and nextuniqeid, so two lists with
		// the same tasks differ if they were last edited at different times; listeners, parent and
		// openSaveFile are not compared.
		if (customCommentsType == null) {
			if (other.customCommentsType != null) {
				return false;
			}
		} else if (!customCommentsType.equals(other.customCommentsType)) {
			return false;
		}
		if (fileformat != other.fileformat) {
			return false;
		}
		if (fileversion != other.fileversion) {
			return false;
		}
		if (lastModified == null) {
			if (other.lastModified != null) {
				return false;
			}
		} else if (!lastModified.equals(other.lastModified)) {
			return false;
		}
		if (nextuniqeid != other.nextuniqeid) {
			return false;
		}
		if (projectName == null) {
			if (other.projectName != null) {
				return false;
			}
		} else if (!projectName.equals(other.projectName)) {
			return false;
		}
		if (tasks == null) {
			if (other.tasks != null) {
				return false;
			}
		} else if (!tasks.equals(other.tasks)) {
			return false;
		}
		return true;
	}

	@Override
	public Object get(final int index) {
		return tasks.get(index);
	}

	@Override
	public ITask get(final Object element) {
		// Returns the stored task equal to the argument, which may be a different object from the
		// one passed in; null when none matches.
		if (tasks.contains(element)) {
			return tasks.get(tasks.indexOf(element));
		}
		return null;
	}

	/**
	 * Get all tasks (recursively) as an array.
	 * 
	 * @return all tasks.
	 */
	public ITask[] getAllAsArray() {
		// A zero-length typed array makes toArray allocate an ITask array of the right size.
		ITask[] array = new ITask[0];
		array = getAllAsList().toArray(array);
		return array;
	}

	/**
	 * Get all tasks (recursively) as a list.
	 * 
	 * @return all tasks.
	 */
	public List<ITask> getAllAsList() {
		final List<ITask> tasks = new Vector<ITask>();
		final Iterator<ITask> iter = this.tasks.iterator();
		while (iter.hasNext()) {
			final ITask element = iter.next();
			// Each task's own getAsList result is placed before the task itself, so if root task
			// A's getAsList gives B, C, the result runs B, C, A.
			if (element.numTasks() > 0) {
				tasks.addAll(element.getAsList());
			}
			tasks.add(element);
		}
		return tasks;
	}

	/**
	 * get tasks at the root as an array.
	 * 
	 * @return all tasks at the root.
	 */
	public ITask[] getAsArray() {
		ITask[] array = new ITask[0];
		array = getAsList().toArray(array);
		return array;
	}

	@Override
	public List<ITask> getAsList() {
		// Returns a new Vector copy of the root tasks; changing it does not change this list.
		final List<ITask> tasks = new Vector<ITask>();
		final Iterator<ITask> iter = this.tasks.iterator();
		while (iter.hasNext()) {
			final ITask element = iter.next();
			tasks.add(element);
		}
		return tasks;
	}

	/**
	 * @return the customCommentsType
	 */
	public String getCustomCommentsType() {
		return customCommentsType;
	}

	/**
	 * @return the fileformat
	 */
	public int getFileformat() {
		return fileformat;
	}

	/**
	 * @return the fileversion
	 */
	public int getFileversion() {
		return fileversion;
	}

	@Override
	public int getId() {
		// The root has no id of its own and always reports 0, a value that add and addTask would
		// treat as unassigned for a task.
		return 0;
	}

	/**
	 * Get last modified date or the current date if none is set.
	 * 
	 * @return The latest modified Date.
	 */
	public Date getLastModified() {
		// A fresh current date is returned when none is set, but it is not stored.
		return lastModified == null ? new Date() : lastModified;
	}

	/**
	 * @return the nextuniqeid
	 */
	public int getNextuniqeid() {
		return nextuniqeid;
	}

	/**
	 * Post-increment: returns the current counter and then advances it, so two calls starting at 5
	 * yield 5, then 6.
	 */
	public int getNextuniqeIdAndInc() {
		final int id = nextuniqeid;
		nextuniqeid++;
		return id;
	}

	/**
	 * @return the openSaveFile
	 */
	public File getOpenSaveFile() {
		// Falls back to the current directory when no file is set; the field itself stays null.
		return openSaveFile == null ? new File(".") : openSaveFile;
	}

	@Override
	public INode getParent() {
		return this.parent;
	}

	/**
	 * @return the projectName
	 */
	public String getProjectName() {
		// Null is reported here as an empty string, while getTitle returns the field as it is.
		return projectName == null ? "" : projectName;
	}

	public ITask getTask(final int index) {
		return tasks.get(index);
	}

	@Override
	public String getTitle() {
		return projectName;
	}

	@Override
	public TodoList getTodoList() {
		return this;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses the same fields as equals, so equal lists hash alike; because changed() rewrites
		// lastModified, the hash changes after every edit.
		result = (prime * result)
				+ ((customCommentsType == null) ? 0 : customCommentsType
						.hashCode());
		result = (prime * result) + fileformat;
		result = (prime * result) + fileversion;
		result = (prime * result)
				+ ((lastModified == null) ? 0 : lastModified.hashCode());
		result = (prime * result) + nextuniqeid;
		result = (prime * result)
				+ ((projectName == null) ? 0 : projectName.hashCode());
		result = (prime * result) + ((tasks == null) ? 0 : tasks.hashCode());
		return result;
	}

	@Override
	public int indexOf(final Object object) {
		return tasks.indexOf(object);
	}

	@Override
	public boolean isEmpty() {
		return tasks.isEmpty();
	}

	/**
	 * Is this a leaf tree node.
	 * 
	 * @return true if there are no tasks.
	 */
	public boolean isLeaf() {
		logger.trace("isLeaf() - has this many children: " + tasks.size());
		if (tasks.size() > 0) {
			return false;
		} else {
			return true;
		}
	}

	public Iterator iterator() {
		return tasks.iterator();
	}

	@Override
	public int lastIndexOf(final Object object) {
		return tasks.lastIndexOf(object);
	}

	/**
	 * List one depth of tasks.
	 */
	public ListIterator listIterator() {
		return tasks.listIterator();
	}

	/**
	 * List one depth of tasks with offset.
	 */
	public ListIterator listIterator(final int index) {
		return tasks.listIterator(index);
	}

	/**
	 * Size of list.
	 * 
	 * @return the number of tasks at the root.
	 */
	public int numTasks() {
		return tasks.size();
	}

	public String prettyFormat(final int indent) {
		final StringBuilder sb = new StringBuilder();
		sb.append("TodoList [ customCommentsType: ");
		sb.append(customCommentsType);
		sb.append(", fileformat: ");
		sb.append(fileformat);
		sb.append(", fileversion: ");
		sb.append(fileversion);
		sb.append(", lastModified: ");
		sb.append(lastModified);
		sb.append(", nextUniqueId: ");
		sb.append(nextuniqeid);
		sb.append(", projectName: ");
		sb.append(projectName);
		sb.append(", Tasks:\n");
		// Root tasks are always formatted at indent 1, each on its own line, inside one bracketed
		// block.
		for (int i = 0; i < tasks.size(); i++) {
			sb.append(tasks.get(i).prettyFormat(1));
			sb.append("\n");
		}
		sb.append("]\n");
		return sb.toString();
	}

	@Override
	public void remove(final int index) {
		tasks.remove(index);
		changed();
	}

	/**
	 * a real remove method for trees.
	 * 
	 * @param task
	 *            The task to be removed.
	 */
	public boolean remove(final ITask task) {
		// Calls whose argument has static type ITask resolve to this overload rather than to
		// remove(Object).
		logger.trace("Removing Task " + task);
		// The parameter is already typed ITask, so this test fails only for null.
		if (task instanceof ITask) {
			// look for task
			for (int i = 0; i < tasks.size(); i++) {
				// Each direct child is first checked for equality; if it is not the task, that
				// child is asked to remove the task from its own sub tasks, and the search moves
				// on child by child in order.
				if (tasks.get(i).equals(task)) {
					// found and drop node
					final INode current = TodoListProvider.getInstance()
							.getCurrentNode();
					// If the provider's current node is the task being dropped, it is cleared so
					// the provider does not keep pointing at a detached task.
					if (current != null && current.equals(task)) {
						TodoListProvider.getInstance().setCurrentNode(null);
					}
					tasks.remove(i);
					logger.trace("Removed Task!");
					changed();
					return true;
				} else {
					// A true result from the child ends the search, but the change event still
					// comes from this list.
					if (tasks.get(i).removeTask(task)) {
						final INode current = TodoListProvider.getInstance()
								.getCurrentNode();
						if (current != null && current.equals(task)) {
							TodoListProvider.getInstance().setCurrentNode(null);
						}
						logger.trace("Removed Task!");
						changed();
						return true;
					}
				}
			}
			// not found
			logger.trace("Removing failed! (not found)");
		} else {
			logger.trace("Removing failed! (wrong instance type)");
		}
		return false;
	}

	@Override
	public boolean remove(final Object object) {
		boolean status = false;
		// Tries the direct children first; only if that fails does it ask the first child that
		// contains the object to remove it, stopping at the first success.
		status = tasks.remove(object);
		if (!status) {
			for (int i = 0; i < tasks.size() && !status; i++) {
				if (tasks.get(i).contains(object)) {
					status = tasks.get(i).remove(object);
				}
			}
		}
		// Fires a change event even when nothing was removed.
		changed();
		return status;
	}

	public boolean removeAll(final Collection collection) {
		final boolean status = tasks.removeAll(collection);
		changed();
		return status;
	}

	public void removeChangeListener(final ChangeListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Remove a direct sub task.
	 * 
	 * @param task
	 *            The task to be removed.
	 */
	public boolean removeTask(final ITask task) {
		final boolean status = tasks.remove(task);
		changed();
		return status;
	}

	/**
	 * Reset this todolist node.
	 */
	public void reset() {
		// Installs a new task list and sets the counters to 0, whereas the constructor starts
		// fileformat at 8; ids start at 1 as in the constructor, since ids below 1 are unassigned.
		// Listeners are kept.
		tasks = new ArrayList<ITask>();
		customCommentsType = "";
		fileformat = 0;
		fileversion = 0;
		lastModified = new Date();
		nextuniqeid = 1;
		openSaveFile = null;
		parent = null;
		projectName = "";
		changed();
	}

	public boolean retainAll(final Collection collection) {
		final boolean status = tasks.retainAll(collection);
		changed();
		return status;
	}

	public Object set(final int index, final Object object) {
		if (object instanceof ITask) {
			final ITask task = (ITask) object;
			// Replaces in place and returns the old task; the new task's parent and id are not set
			// here as they are in add, and non-ITask values return null with no change.
			final ITask previous = tasks.set(index, task);
			changed();
			return previous;
		}
		return null;
	}

	/**
	 * @param customCommentsType
	 *            the customCommentsType to set
	 */
	public void setCustomCommentsType(final String customCommentsType) {
		this.customCommentsType = customCommentsType;
		changed();
	}

	/**
	 * @param fileformat
	 *            the fileformat to set
	 */
	public void setFileformat(final int fileformat) {
		this.fileformat = fileformat;
		changed();
	}

	/**
	 * @param fileversion
	 *            the fileversion to set
	 */
	public void setFileversion(final int fileversion) {
		this.fileversion = fileversion;
		changed();
	}

	@Override
	public void setId(final int id) {
		// we have no id
	}

	/**
	 * @param lastmodified
	 *            the lastmodified to set
	 */
	public void setLastmodified(final Date lastmodified) {
		this.lastModified = lastmodified;
		// changed() would overwrite the date just set with the current time.
		stateChanged(new ChangeEvent(this));
	}

	/**
	 * Set most recent modified date.
	 * 
	 * @param lastModified
	 *            The most recent Date.
	 */
	public void setLastModified(final Date lastModified) {
		this.lastModified = lastModified;
		// changed() would overwrite the date just set with the current time.
		stateChanged(new ChangeEvent(this));
	}

	/**
	 * @param nextuniqeid
	 *            the nextuniqeid to set
	 */
	public void setNextuniqeid(final int nextuniqeid) {
		this.nextuniqeid = nextuniqeid;
		changed();
	}

	/**
	 * @param openSaveFile
	 *            the openSaveFile to set
	 */
	public void setOpenSaveFile(final File openSaveFile) {
		this.openSaveFile = openSaveFile;
		changed();
	}

	@Override
	public void setParent(final INode parent) {
		this.parent = parent;
		// The parent is registered as a listener only once, so this list's events are forwarded to
		// it; setting a new parent does not unregister the old one.
		if (!listeners.contains(parent)) {
			listeners.add(parent);
		}
		changed();
	}

	/**
	 * @param projectName
	 *            the name to set
	 */
	public void setProjectName(final String projectName) {
		this.projectName = projectName;
		changed();
	}

	@Override
	public void setTitle(final String title) {
		this.projectName = title;
		changed();
	}

	public int size() {
		return tasks.size();
	}

	@Override
	public void stateChanged(final ChangeEvent event) {
		// forward all change events
		for (final ChangeListener listener : listeners) {
			// Events received from elsewhere are relayed unchanged and keep their original source.
			listener.stateChanged(event);
		}
	}

	public List subList(final int fromIndex, final int toIndex) {
		return tasks.subList(fromIndex, toIndex);
	}

	public Object[] toArray() {
		return tasks.toArray();
	}

	public Object[] toArray(final Object[] array) {
		return tasks.toArray(array);
	}

	@Override
	public String toString() {
		// Gives the project name, format and version separated by spaces, for example "Work 8 0"
		// for a new list named Work.
		String text = projectName;
		text += " " + fileformat;
		text += " " + fileversion;
		return text;
	}

	/**
	 * something has changed, act!
	 */
	private void changed() {
		// store modified date
		this.lastModified = new Date();

		// The event's source is this list, and it is sent only after lastModified is updated, so
		// listeners read the new time.
		stateChanged(new ChangeEvent(this));
	}
}
