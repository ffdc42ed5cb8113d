/*
 * Drag source for the tree. dragStart remembers the first selected node, and dragSetData hands
 * over that node's hash code as a string, which TreeDropTargetAdapter matches against the tasks in
 * the model.
 */
package org.mitatra.jtodolistrcp.treeview.dnd;

import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.mitatra.jtodolistrcp.model.INode;

public class TreeDragSourceListener implements DragSourceListener {

  private INode node;

  private TreeViewer treeViewer;

  public TreeDragSourceListener(TreeViewer treeView) {
    this.treeViewer = treeView;
  }

  @Override
  public void dragFinished(DragSourceEvent event) {
  }

  @Override
  public void dragSetData(DragSourceEvent event) {
    event.data = String.valueOf(node.hashCode());

  }

  @Override
  public void dragStart(DragSourceEvent event) {

    node = (INode) ((ITreeSelection) treeViewer.getSelection()).getFirstElement();

  }

}
