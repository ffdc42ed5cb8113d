package org.mitatra.jtodolistrcp.treeview;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;
import org.mitatra.jtodolistrcp.Activator;
import org.mitatra.jtodolistrcp.editor.ListEditorInput;
import org.mitatra.jtodolistrcp.editor.TaskEditorInput;
import org.mitatra.jtodolistrcp.model.INode;
import org.mitatra.jtodolistrcp.model.ITask;
import org.mitatra.jtodolistrcp.model.TodoList;
import org.mitatra.jtodolistrcp.model.TodoListProvider;
import org.mitatra.jtodolistrcp.treeview.dnd.TreeDragSourceListener;
import org.mitatra.jtodolistrcp.treeview.dnd.TreeDropTargetAdapter;

/**
 * Holds the tree element where all the tasks or todo lists are stored.
 *
 *
 */
public class TaskTreeView extends ViewPart {
  /**
   * Identifier under which the workbench knows this view.
   */
  public static final String ID = "org.mitatra.jtodolistrcp.treeview.TaskTreeView";

  private TreeViewer treeViewer;

  private ModelChangeListener modelChangeListener;

  public TaskTreeView() {
    super();
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * org.eclipse.ui.part.WorkbenchPart#createPartControl(org.eclipse.swt.widgets
   * .Composite)
   */
  @Override
  public void createPartControl(Composite parent) {
    treeViewer = new TreeViewer(parent, SWT.MULTI | SWT.V_SCROLL | SWT.BORDER);
    // Let the TodoListProvider refresh the tree on model changes
    modelChangeListener = new ModelChangeListener(treeViewer);
    TodoListProvider.getInstance().addChangeListener(modelChangeListener);
    // Making the viewer the site's selection provider lets other workbench parts see the tree
    // selection.
    getSite().setSelectionProvider(treeViewer);
    // The providers must be installed before setInput below, because the viewer asks them for
    // elements once input is assigned.
    initialize();

    /*
     * Keep the TodoListProvider's current node in sync with the selection.
     */

    treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
      @Override
      public void selectionChanged(SelectionChangedEvent event) {
        IStructuredSelection selection = (IStructuredSelection) treeViewer.getSelection();

        /*
         * Only the first selected element is used.
         */
        if (selection.getFirstElement() instanceof INode) {
          // Elements that are not INode leave the current node unchanged.
          TodoListProvider.getInstance().setCurrentNode((INode) selection.getFirstElement());
        }
      }
    });

    treeViewer.addDoubleClickListener(new IDoubleClickListener() {

      @Override
      public void doubleClick(DoubleClickEvent event) {
        @SuppressWarnings("restriction")
        IWorkbenchPage page = TaskTreeView.this.getSite().getPage();

        try {

          IStructuredSelection selection = (IStructuredSelection) treeViewer.getSelection();
          if (selection.getFirstElement() instanceof ITask) {
            page.openEditor(new TaskEditorInput((ITask) selection.getFirstElement()), "org.mitatra.jtodolistrcp.editor.TaskEditor");
          } else if (selection.getFirstElement() instanceof TodoList) {
            page.openEditor(new ListEditorInput((TodoList) selection.getFirstElement()), "org.mitatra.jtodolistrcp.editor.ListEditor");
          }
        } catch (PartInitException e) {
          // A failed editor open is only printed, and the tree stays usable.
          e.printStackTrace();
        }
      }
    });

    // The singleton provider is the root input, the object that TaskTreeContentAdapter treats as
    // the root.
    treeViewer.setInput(TodoListProvider.getInstance());
    treeViewer.expandAll();

    // The preference is read once, so a change takes effect only when the view is next created.
    boolean useDnd = Activator.getDefault().getPreferenceStore().getBoolean("dndEnabled");

    if (useDnd) {
      int operations = DND.DROP_MOVE | DND.DROP_COPY | DND.DROP_LINK;
      // Drag data travels as plain text: the drag source writes a node's hash code, and the drop
      // adapter parses it back.
      Transfer[] types = new Transfer[] { TextTransfer.getInstance() };
      DragSourceListener dragSourceListener = new TreeDragSourceListener(treeViewer);
      DropTargetAdapter dropTargetAdapter = new TreeDropTargetAdapter();

      treeViewer.addDragSupport(operations, types, dragSourceListener);
      treeViewer.addDropSupport(operations, types, dropTargetAdapter);
    }
  }

  /*
   * (non-Javadoc)
   *
   * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
   */
  @Override
  public void setFocus() {
    treeViewer.getControl().setFocus();
  }

  @Override
  public void dispose() {
    // Removing the listener stops model changes from scheduling refreshes of a disposed tree.
    TodoListProvider.getInstance().removeChangeListener(modelChangeListener);
    super.dispose();
  }

  private void initialize() {
    treeViewer.setContentProvider(new TaskTreeContentAdapter());
    treeViewer.setLabelProvider(new TaskTreeLabelAdapter());
  }
}
