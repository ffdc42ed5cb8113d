package org.mitatra.jtodolistrcp.treeview;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.mitatra.jtodolistrcp.model.ITask;
import org.mitatra.jtodolistrcp.model.TodoList;
import org.mitatra.jtodolistrcp.model.TodoListProvider;

/**
 * Returns model content data. Every returned Object will be displayed in the
 * tree control.
 *
 *
 */
public class TaskTreeContentAdapter implements ITreeContentProvider {

  private TodoListProvider tdlp = TodoListProvider.getInstance();

  @Override
  public void dispose() {

  }

  @Override
  public Object[] getChildren(Object parentElement) {

    if (tdlp.equals(parentElement)) {
      return tdlp.getTodoLists().toArray();
    } else {
      List<TodoList> tdls = tdlp.getTodoLists();

      for (int i = 0; i < tdls.size(); i++) {
        TodoList tdl = tdls.get(i);
        if (tdl.equals(parentElement)) {
          return tdl.getAsArray();
        } else {
          List<ITask> tasks = tdl.getAsList();
          for (int j = 0; j < tasks.size(); j++) {
            // A top-level task that contains the element is asked for the matching node through
            // get, and that node's children are returned, which reaches elements nested at any
            // depth beneath it.
            if (tasks.get(j).contains(parentElement)) {
              return tasks.get(j).get(parentElement).toArray();
            }
          }
        }

      }
    }
    // An element found nowhere gets an empty array, not null, so the viewer shows it as having no
    // children.
    return new Object[0];
  }

  @Override
  public Object[] getElements(Object inputElement) {
    return getChildren(inputElement);
  }

  @Override
  public Object getParent(Object element) {
    if (tdlp.equals(element)) {
      // The provider is the root, so it has no parent; an element found nowhere below also gets
      // null.
      return null;
    } else {
      List<TodoList> tdls = tdlp.getTodoLists();
      for (int i = 0; i < tdls.size(); i++) {
        TodoList tdl = tdls.get(i);
        if (tdl.equals(element)) {
          return tdlp;
        } else {
          List<ITask> tasks = tdl.getAsList();
          for (int j = 0; j < tasks.size(); j++) {
            if (tasks.get(j).contains(element)) {
              // For a nested element, the parent comes from the node that the containing top-level
              // task returns for it.
              return tasks.get(j).get(element).getParent();
            }
          }
        }
      }
    }
    return null;
  }

  @Override
  public boolean hasChildren(Object element) {
    if (tdlp.equals(element)) {
      if (tdlp.getTodoLists().size() > 0) {
        return true;
      } else {
        return false;
      }
    } else {
      List<TodoList> tdls = tdlp.getTodoLists();
      for (int i = 0; i < tdls.size(); i++) {
        TodoList tdl = tdls.get(i);
        if (tdl.equals(element)) {
          if (tdl.getAsList().size() > 0) {
            return true;
          } else {
            return false;
          }
        } else {
          List<ITask> tasks = tdl.getAsList();

          for (int j = 0; j < tasks.size(); j++) {
            ITask task = tasks.get(j);
            if ((tasks != null) && (task != null)) {
              if (task.contains(element)) {
                if ((tasks.get(j).get(element) != null)
                    && (tasks.get(j).get(element).getAsList() != null)) {
                  if (tasks.get(j).get(element).getAsList().size() > 0) {
                    return true;
                  } else {
                    return false;
                  }
                } else {
                  // A containing task that returns no node or no child list makes the element
                  // count as a leaf.
                  return false;
                }
              }
            }
          }
        }
      }
    }

    return false;
  }

  @Override
  public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
  }
}
