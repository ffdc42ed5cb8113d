package org.mitatra.jtodolistrcp.treeview.dnd;

import java.util.List;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.widgets.TreeItem;
import org.mitatra.jtodolistrcp.model.INode;
import org.mitatra.jtodolistrcp.model.ITask;
import org.mitatra.jtodolistrcp.model.TodoList;
import org.mitatra.jtodolistrcp.model.TodoListProvider;

public class TreeDropTargetAdapter extends DropTargetAdapter {

  public TreeDropTargetAdapter() {
    super();
  }

  @Override
  public void dragOver(DropTargetEvent event) {
    // Expand and scroll feedback let the user reach collapsed or off-screen nodes while dragging.
    event.feedback = DND.FEEDBACK_EXPAND | DND.FEEDBACK_SCROLL;
    super.dragOver(event);
  }

  @Override
  public void drop(DropTargetEvent event) {

    if (event.data == null) {
      event.detail = DND.DROP_NONE;
      return;
    } else {
      if (event.item instanceof TreeItem) {
        TreeItem ti = (TreeItem) event.item;
        Object o = ti.getData();

        if (o instanceof INode) {
          INode n = (INode) o;
          if (event.data != null) {
            // The string is the hash code set by TreeDragSourceListener. Any other text is not
            // dropped.
            int subjectHashCode;
            try {
              subjectHashCode = Integer.parseInt((String) event.data);
            } catch (NumberFormatException e) {
              event.detail = DND.DROP_NONE;
              return;
            }

            boolean found = false;
            INode subject = null;


            // The search stops at the first task whose hash code matches, so tasks that share a
            // hash code resolve to whichever comes first.
            for (int i = 0; i < TodoListProvider.getInstance().getTodoLists().size() && !found; i++) {
              TodoList tdl = TodoListProvider.getInstance().getTodoLists().get(i);
              List<ITask> tasks = tdl.getAllAsList();
              for (int j = 0; j < tasks.size() && !found; j++) {
                ITask t = tasks.get(j);
                if (t.hashCode() == subjectHashCode) {
                  found = true;
                  subject = t;
                }
              }
            }
            if (found) {
              INode source = subject.getParent();
              INode target = n;
              // A task can't go under itself or one of its own sub tasks.
              INode above = target;
              // The walk goes up from the target, and reaching the subject means the target lies
              // inside it, so the move is refused.
              while (above != null && above != subject) {
                above = above.getParent();
              }
              // Dropping a task onto its current parent changes nothing.
              if (!source.equals(target) && above == null) {
                source.remove(subject);
                target.add(subject);
              }
            }
          }
        }
      }
    }

    super.drop(event);
  }

}
