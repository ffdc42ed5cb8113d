package org.mitatra.jtodolistrcp.model;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.swing.event.ChangeListener;

/**
 * This interface describes node of any kind in the tree.
 */
public interface INode extends Collection, ChangeListener {

	/**
	 * Indexed methods such as this one come from List rather than Collection, so implementations
	 * need an ordered child store.
	 */
	public abstract void add(int index, Object element);

	public abstract boolean add(Object element);

	public abstract boolean addAll(Collection collection);

	public abstract boolean addAll(int index, Collection collection);

	public abstract void addChangeListener(ChangeListener listener);

	/**
	 * Add a sub task to this task node.
	 * 
	 * @param task
	 *            subtask.
	 * @return success or not
	 */
	public abstract boolean addTask(ITask task);

	public abstract void clear();

	public abstract boolean contains(Object object);

	public abstract boolean containsAll(Collection collection);

	public abstract boolean equals(Object obj);

	public abstract Object get(int index);

	public abstract ITask get(Object element);

	/**
	 * @return a list of sub tasks
	 */
	public abstract Collection<? extends ITask> getAsList();

	/**
	 * @return the id
	 */
	public abstract int getId();

	/**
	 * @return the parent node
	 */
	public abstract INode getParent();

	/**
	 * @param index
	 *            sub task node
	 * @return a node.
	 */
	public abstract ITask getTask(int index);

	/**
	 * @return the title
	 */
	public abstract String getTitle();

	public abstract TodoList getTodoList();

	public abstract int hashCode();

	public abstract int indexOf(Object object);

	public abstract boolean isEmpty();

	public abstract Iterator iterator();

	public abstract int lastIndexOf(Object object);

	public abstract ListIterator listIterator();

	public abstract ListIterator listIterator(int index);

	/**
	 * @return the number of sub tasks
	 */
	public abstract int numTasks();

	public abstract String prettyFormat(int indent);

	/**
	 * Returns void, unlike List.remove(int), so the removed child is not handed back.
	 */
	public abstract void remove(int index);

	public abstract boolean remove(Object object);

	public abstract boolean removeAll(Collection collection);

	public abstract void removeChangeListener(ChangeListener listener);

	/**
	 * @param task
	 *            subtask to be removed.
	 * @return removed successfully or not.
	 */
	public abstract boolean removeTask(ITask task);

	public abstract boolean retainAll(Collection collection);

	public abstract Object set(int index, Object element);

	/**
	 * @param id
	 *            the id to set
	 */
	public abstract void setId(int id);

	/**
	 * @param parent
	 *            the parent to set
	 */
	public abstract void setParent(INode parent);

	/**
	 * @param title
	 *            the title to set
	 */
	public abstract void setTitle(String title);

	public abstract int size();

	public abstract List subList(int fromIndex, int toIndex);

	public abstract Object[] toArray();

	public abstract Object[] toArray(Object[] array);

	public abstract String toString();

}
