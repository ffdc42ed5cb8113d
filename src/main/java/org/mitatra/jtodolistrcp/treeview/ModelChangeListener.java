/*
 * Turns each model change event into a refresh of one TreeViewer that runs later on the UI thread.
 */
package org.mitatra.jtodolistrcp.treeview;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.progress.UIJob;

public class ModelChangeListener implements ChangeListener {

  TreeViewer treeviewer;

  public ModelChangeListener(TreeViewer treeview) {
    treeviewer = treeview;
  }

  @Override
  public void stateChanged(ChangeEvent e) {
    // SWT widgets may only be touched from the display thread, so the refresh is wrapped in a
    // UIJob that runs it there, whichever thread fires the event.
    UIJob uijob = new UIJob("Refreshing Tree") {
      @Override
      public IStatus runInUIThread(IProgressMonitor monitor) {
        treeviewer.refresh();
        return Status.OK_STATUS;
      }
    };
    uijob.schedule();
  }
}
