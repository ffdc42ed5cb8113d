package org.mitatra.jtodolistrcp.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

/**
 * A task of a todo list. A task holds its sub tasks, so it is a node of the tree as well.
 */
public class Task implements ITask {

	/**
	 * logger instance.
	 */
	static Logger logger = Logger.getLogger(Task.class);

	/**
	 * The person who allocated this task.
	 */
	private String allocatedBy;

	/**
	 * The category of this task.
	 */
	private String category;

	/**
	 * Free text comments.
	 */
	private String comments;

	/**
	 * The cost of this task.
	 */
	private double cost;

	/**
	 * The date this task was created.
	 */
	private Date creationDate;

	/**
	 * The tasks this task depends on.
	 */
	private String depends;

	/**
	 * The date this task was done.
	 */
	private Date doneDate;

	/**
	 * The date this task is due.
	 */
	private Date dueDate;

	/**
	 * An id of this task in another system.
	 */
	private String externalId;

	/**
	 * The path of a file this task refers to.
	 */
	private String fileReferingPath;

	/**
	 * The unique id of this task in its todo list; below 1 means not yet assigned.
	 */
	private int id;

	/**
	 * The last modified date of this task.
	 */
	private Date lastModifiedDate;

	/**
	 * The number of the category.
	 */
	private int numCategory;

	/**
	 * the parent node (a task or the todo list).
	 */
	private INode parent;

	/**
	 * How much of this task is done, 0 to 100.
	 */
	private int percentdone;

	/**
	 * The person this task is assigned to.
	 */
	private String person;

	/**
	 * The position of this task.
	 */
	private int pos;

	/**
	 * The priority of this task, 0 to 100.
	 */
	private int priority;

	/**
	 * The priority colour as a number.
	 */
	private int priorityColor;

	/**
	 * The priority colour as web text.
	 */
	private String priorityWebColor;

	/**
	 * The risk of this task, 0 to 100.
	 */
	private int risk;

	/**
	 * The date this task starts.
	 */
	private Date startDate;

	/**
	 * The status text of this task.
	 */
	private String status;

	/**
	 * The time this task is estimated to take.
	 */
	private double timeEstimated;

	/**
	 * The units of the estimated time.
	 */
	private String timeEstimatedUnits;

	/**
	 * The time spent on this task.
	 */
	private double timeSpent;

	/**
	 * The units of the time spent.
	 */
	private String timeSpentUnits;

	/**
	 * The title of this task.
	 */
	private String title;

	/**
	 * Receivers of this task's change events; addChangeListener and setParent add to it.
	 */
	private List<ChangeListener> listeners = new ArrayList<ChangeListener>();

	/**
	 * List of sub tasks.
	 */
	private ArrayList<ITask> tasks;

	/**
	 * Create a new task with a given title. Dates start now, texts empty and time units "H".
	 * 
	 * @param title
	 *            the title of this task.
	 */
	public Task(final String title) {
		final Date now = new Date();
		allocatedBy = "";
		category = "";
		comments = "";
		cost = 0;
		creationDate = now;
		depends = "";
		doneDate = now;
		dueDate = now;
		externalId = "";
		fileReferingPath = "";
		id = 0;
		lastModifiedDate = now;
		numCategory = 0;
		percentdone = 0;
		person = "";
		pos = 0;
		priority = 0;
		priorityColor = 0;
		priorityWebColor = "";
		risk = 0;
		startDate = now;
		status = "";
		timeEstimated = 0;
		timeEstimatedUnits = "H";
		timeSpent = 0;
		timeSpentUnits = "H";
		tasks = new ArrayList<ITask>();
		this.title = title;
	}

	/**
	 * Makes this task the parent of a new sub task, and gives it an id from the list's counter
	 * when it has none.
	 */
	private void adopt(final ITask task) {
		task.setParent(this);
		final TodoList tdl = getTodoList();
		if (task.getId() < 1 && tdl != null) {
			task.setId(tdl.getNextuniqeIdAndInc());
		}
	}

	@Override
	public void add(final int index, final Object element) {
		if (element instanceof ITask) {
			adopt((ITask) element);
			tasks.add(index, (ITask) element);
			changed();
		}
	}

	@Override
	public boolean add(final Object object) {
		if (object instanceof ITask) {
			return addTask((ITask) object);
		}
		return false;
	}

	@Override
	public boolean addAll(final Collection collection) {
		return addAll(tasks.size(), collection);
	}

	@Override
	public boolean addAll(final int index, final Collection collection) {
		final Iterator iterator = collection.iterator();
		while (iterator.hasNext()) {
			final Object element = iterator.next();
			if (element instanceof ITask) {
				adopt((ITask) element);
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

	@Override
	public boolean addTask(final ITask task) {
		adopt(task);
		final boolean status = tasks.add(task);
		changed();
		return status;
	}

	@Override
	public void clear() {
		tasks.clear();
		changed();
	}

	/**
	 * This task itself or any task below it.
	 */
	@Override
	public boolean contains(final Object object) {
		return get(object) != null;
	}

	@Override
	public boolean containsAll(final Collection collection) {
		final Iterator iterator = collection.iterator();
		while (iterator.hasNext()) {
			if (!contains(iterator.next())) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		// Compares every stored field and the sub tasks; listeners and parent are not compared.
		final Task other = (Task) obj;
		return Objects.equals(allocatedBy, other.allocatedBy) && Objects.equals(category, other.category)
				&& Objects.equals(comments, other.comments) && cost == other.cost
				&& Objects.equals(creationDate, other.creationDate) && Objects.equals(depends, other.depends)
				&& Objects.equals(doneDate, other.doneDate) && Objects.equals(dueDate, other.dueDate)
				&& Objects.equals(externalId, other.externalId)
				&& Objects.equals(fileReferingPath, other.fileReferingPath) && id == other.id
				&& Objects.equals(lastModifiedDate, other.lastModifiedDate) && numCategory == other.numCategory
				&& percentdone == other.percentdone && Objects.equals(person, other.person) && pos == other.pos
				&& priority == other.priority && priorityColor == other.priorityColor
				&& Objects.equals(priorityWebColor, other.priorityWebColor) && risk == other.risk
				&& Objects.equals(startDate, other.startDate) && Objects.equals(status, other.status)
				&& timeEstimated == other.timeEstimated
				&& Objects.equals(timeEstimatedUnits, other.timeEstimatedUnits) && timeSpent == other.timeSpent
				&& Objects.equals(timeSpentUnits, other.timeSpentUnits) && Objects.equals(title, other.title)
				&& Objects.equals(tasks, other.tasks);
	}

	@Override
	public Object get(final int index) {
		return tasks.get(index);
	}

	/**
	 * Finds this task itself or the task below it equal to the element; null when none matches.
	 */
	@Override
	public ITask get(final Object element) {
		if (equals(element)) {
			return this;
		}
		for (final ITask task : tasks) {
			final ITask found = task.get(element);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public String getAllocatedBy() {
		return allocatedBy;
	}

	/**
	 * @return a copy of the direct sub tasks.
	 */
	@Override
	public List<ITask> getAsList() {
		return new Vector<ITask>(tasks);
	}

	public String getCategory() {
		return category;
	}

	public String getComments() {
		return comments;
	}

	public double getCost() {
		return cost;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public String getDepends() {
		return depends;
	}

	public Date getDoneDate() {
		return doneDate;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public String getExternalId() {
		return externalId;
	}

	public String getFileReferingPath() {
		return fileReferingPath;
	}

	@Override
	public int getId() {
		return id;
	}

	public Date getLastModifiedDate() {
		return lastModifiedDate;
	}

	public int getNumCategory() {
		return numCategory;
	}

	@Override
	public INode getParent() {
		return parent;
	}

	public int getPercentdone() {
		return percentdone;
	}

	public String getPerson() {
		return person;
	}

	public int getPos() {
		return pos;
	}

	public int getPriority() {
		return priority;
	}

	public int getPriorityColor() {
		return priorityColor;
	}

	public String getPriorityWebColor() {
		return priorityWebColor;
	}

	public int getRisk() {
		return risk;
	}

	public Date getStartDate() {
		return startDate;
	}

	public String getStatus() {
		return status;
	}

	@Override
	public ITask getTask(final int index) {
		return tasks.get(index);
	}

	public double getTimeEstimated() {
		return timeEstimated;
	}

	public String getTimeEstimatedUnits() {
		return timeEstimatedUnits;
	}

	public double getTimeSpent() {
		return timeSpent;
	}

	public String getTimeSpentUnits() {
		return timeSpentUnits;
	}

	@Override
	public String getTitle() {
		return title;
	}

	/**
	 * Walks up the parents to the todo list; null while this task belongs to none.
	 */
	@Override
	public TodoList getTodoList() {
		return parent == null ? null : parent.getTodoList();
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals, so equal tasks hash alike.
		return Objects.hash(allocatedBy, category, comments, cost, creationDate, depends, doneDate, dueDate,
				externalId, fileReferingPath, id, lastModifiedDate, numCategory, percentdone, person, pos, priority,
				priorityColor, priorityWebColor, risk, startDate, status, timeEstimated, timeEstimatedUnits,
				timeSpent, timeSpentUnits, title, tasks);
	}

	@Override
	public int indexOf(final Object object) {
		return tasks.indexOf(object);
	}

	@Override
	public boolean isEmpty() {
		return tasks.isEmpty();
	}

	@Override
	public Iterator iterator() {
		return tasks.iterator();
	}

	@Override
	public int lastIndexOf(final Object object) {
		return tasks.lastIndexOf(object);
	}

	@Override
	public ListIterator listIterator() {
		return tasks.listIterator();
	}

	@Override
	public ListIterator listIterator(final int index) {
		return tasks.listIterator(index);
	}

	@Override
	public int numTasks() {
		return tasks.size();
	}

	@Override
	public String prettyFormat(final int indent) {
		final StringBuilder sb = new StringBuilder();
		for (int i = 0; i < indent; i++) {
			sb.append("  ");
		}
		sb.append("Task [ id: ");
		sb.append(id);
		sb.append(", title: ");
		sb.append(title);
		sb.append(", priority: ");
		sb.append(priority);
		sb.append(", percentdone: ");
		sb.append(percentdone);
		sb.append(", dueDate: ");
		sb.append(dueDate);
		sb.append(", lastModified: ");
		sb.append(lastModifiedDate);
		sb.append(", Tasks:\n");
		// Sub tasks are indented one level deeper, each on its own line.
		for (int i = 0; i < tasks.size(); i++) {
			sb.append(tasks.get(i).prettyFormat(indent + 1));
			sb.append("\n");
		}
		sb.append("]");
		return sb.toString();
	}

	@Override
	public void remove(final int index) {
		tasks.remove(index);
		changed();
	}

	/**
	 * Removes the task equal to the object from the sub tasks at any depth.
	 */
	@Override
	public boolean remove(final Object object) {
		boolean status = tasks.remove(object);
		for (int i = 0; i < tasks.size() && !status; i++) {
			if (tasks.get(i).contains(object)) {
				status = tasks.get(i).remove(object);
			}
		}
		if (status) {
			logger.trace("Removed Task " + object);
			changed();
		}
		return status;
	}

	@Override
	public boolean removeAll(final Collection collection) {
		final boolean status = tasks.removeAll(collection);
		changed();
		return status;
	}

	@Override
	public void removeChangeListener(final ChangeListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Remove a direct sub task.
	 */
	@Override
	public boolean removeTask(final ITask task) {
		final boolean status = tasks.remove(task);
		if (status) {
			changed();
		}
		return status;
	}

	@Override
	public boolean retainAll(final Collection collection) {
		final boolean status = tasks.retainAll(collection);
		changed();
		return status;
	}

	@Override
	public Object set(final int index, final Object object) {
		if (object instanceof ITask) {
			adopt((ITask) object);
			final ITask previous = tasks.set(index, (ITask) object);
			changed();
			return previous;
		}
		return null;
	}

	public void setAllocatedBy(final String allocatedBy) {
		this.allocatedBy = allocatedBy;
		changed();
	}

	public void setCategory(final String category) {
		this.category = category;
		changed();
	}

	public void setComments(final String comments) {
		this.comments = comments;
		changed();
	}

	public void setCost(final double cost) {
		this.cost = cost;
		changed();
	}

	public void setCreationDate(final Date creationDate) {
		this.creationDate = creationDate;
		changed();
	}

	public void setDepends(final String depends) {
		this.depends = depends;
		changed();
	}

	public void setDoneDate(final Date doneDate) {
		this.doneDate = doneDate;
		changed();
	}

	public void setDueDate(final Date dueDate) {
		this.dueDate = dueDate;
		changed();
	}

	public void setExternalId(final String externalId) {
		this.externalId = externalId;
		changed();
	}

	public void setFileReferingPath(final String fileReferingPath) {
		this.fileReferingPath = fileReferingPath;
		changed();
	}

	@Override
	public void setId(final int id) {
		this.id = id;
		changed();
	}

	/**
	 * Sets the last modified date itself, so unlike the other setters it keeps the given date.
	 */
	public void setLastModifiedDate(final Date lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
		stateChanged(new ChangeEvent(this));
	}

	public void setNumCategory(final int numCategory) {
		this.numCategory = numCategory;
		changed();
	}

	@Override
	public void setParent(final INode parent) {
		this.parent = parent;
		// The parent is registered as a listener only once, so this task's events are forwarded
		// to it.
		if (!listeners.contains(parent)) {
			listeners.add(parent);
		}
		changed();
	}

	public void setPercentdone(final int percentdone) {
		this.percentdone = percentdone;
		changed();
	}

	public void setPerson(final String person) {
		this.person = person;
		changed();
	}

	public void setPos(final int pos) {
		this.pos = pos;
		changed();
	}

	public void setPriority(final int priority) {
		this.priority = priority;
		changed();
	}

	public void setPriorityColor(final int priorityColor) {
		this.priorityColor = priorityColor;
		changed();
	}

	public void setPriorityWebColor(final String priorityWebColor) {
		this.priorityWebColor = priorityWebColor;
		changed();
	}

	public void setRisk(final int risk) {
		this.risk = risk;
		changed();
	}

	public void setStartDate(final Date startDate) {
		this.startDate = startDate;
		changed();
	}

	public void setStatus(final String status) {
		this.status = status;
		changed();
	}

	public void setTimeEstimated(final double timeEstimated) {
		this.timeEstimated = timeEstimated;
		changed();
	}

	public void setTimeEstimatedUnits(final String timeEstimatedUnits) {
		this.timeEstimatedUnits = timeEstimatedUnits;
		changed();
	}

	public void setTimeSpent(final double timeSpent) {
		this.timeSpent = timeSpent;
		changed();
	}

	public void setTimeSpentUnits(final String timeSpentUnits) {
		this.timeSpentUnits = timeSpentUnits;
		changed();
	}

	@Override
	public void setTitle(final String title) {
		this.title = title;
		changed();
	}

	@Override
	public int size() {
		return tasks.size();
	}

	@Override
	public void stateChanged(final ChangeEvent event) {
		// forward all change events
		for (final ChangeListener listener : listeners) {
			listener.stateChanged(event);
		}
	}

	@Override
	public List subList(final int fromIndex, final int toIndex) {
		return tasks.subList(fromIndex, toIndex);
	}

	@Override
	public Object[] toArray() {
		return tasks.toArray();
	}

	@Override
	public Object[] toArray(final Object[] array) {
		return tasks.toArray(array);
	}

	@Override
	public String toString() {
		// Gives the id and the title, for example "3 Shopping".
		return id + " " + title;
	}

	/**
	 * something has changed, act!
	 */
	private void changed() {
		// store modified date
		this.lastModifiedDate = new Date();
		stateChanged(new ChangeEvent(this));
	}
}
