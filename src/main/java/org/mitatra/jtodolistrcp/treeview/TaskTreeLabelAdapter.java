package org.mitatra.jtodolistrcp.treeview;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.progress.UIJob;
import org.mitatra.jtodolistrcp.Activator;
import org.mitatra.jtodolistrcp.model.ITask;
import org.mitatra.jtodolistrcp.model.TodoList;
import org.mitatra.jtodolistrcp.model.TodoListProvider;

/**
 * Returns label provider data. Every returned Object will be displayed with a
 * image and text.
 *
 *
 */
public class TaskTreeLabelAdapter implements ILabelProvider, ChangeListener {
  private List<ILabelProviderListener> listener = new ArrayList<ILabelProviderListener>();

  /**
   * Registers with the provider singleton so every model change reaches stateChanged.
   */
  public TaskTreeLabelAdapter() {
    TodoListProvider.getInstance().addChangeListener(this);
  }

  @Override
  public void addListener(ILabelProviderListener listener) {
    this.listener.add(listener);

  }

  @Override
  public void dispose() {
    TodoListProvider.getInstance().removeChangeListener(this);
  }

  /**
   * Each icon is made once and kept in the plug-in's image registry, which disposes it when the
   * plug-in stops.
   */
  private Image image(String path) {
    ImageRegistry registry = Activator.getDefault().getImageRegistry();
    if (registry.get(path) == null) {
      registry.put(path, Activator.getImageDescriptor(path));
    }
    return registry.get(path);
  }

  @Override
  public Image getImage(Object element) {

    /*
     * Define Icons which represent a Node 1. Task done = Icons checked = green
     * 2. Task deadline match or over = Icons exclamation = red or orange 3.
     * Task active = calendar = slightly blueish transparent 4. TodoList =
     * Icons calendar
     */
    if (element instanceof ITask) {
      ITask t = (ITask) element;

      // 1st priority, task is done
      if (t.getPercentdone() >= 100) {
        return image("icons/accept.png");
      } else {

        Date now = new Date();
        Calendar inOneWeek = new GregorianCalendar();
        boolean showOverdue = Activator.getDefault().getPreferenceStore().getBoolean("showOverdueTasks");
        // Only year, month and day are set, so the time of day stays at now. The calendar is
        // lenient, so day 30 of a 30-day month plus 7 gives day 37, read as the 7th of the next
        // month.
        inOneWeek.set(inOneWeek.get(Calendar.YEAR), inOneWeek.get(Calendar.MONTH), inOneWeek.get(Calendar.DAY_OF_MONTH) + 7);

        // Overdue takes precedence over due within a week. With the preference off, both checks
        // are skipped and the plain icon shows. getDueDate must not be null here.
        if (t.getDueDate().before(now) && showOverdue) {
          return image("icons/exclamation.png");
        } else if (t.getDueDate().before(inOneWeek.getTime()) && showOverdue) {
          return image("icons/error.png");
        } else {
          return image("icons/calendar_view_month.png");
        }
      }
    } else {
      if (element instanceof TodoList) {
        return image("icons/calendar.png");
      }
    }

    return image("icons/cross.png");
  }

  @Override
  public String getText(Object element) {
    if (element instanceof ITask) {
      return ((ITask) element).getTitle();
    } else {
      if (element instanceof TodoList) {
        return ((TodoList) element).getProjectName();
      }
    }

    return "Unknown";
  }

  @Override
  public boolean isLabelProperty(Object element, String property) {
    // No single property change needs a label update, because updates come through stateChanged.
    return false;
  }

  @Override
  public void removeListener(ILabelProviderListener listener) {
    this.listener.remove(listener);

  }

  @Override
  public void stateChanged(ChangeEvent e) {

    // each job keeps its own listener, the jobs run later
    for (final ILabelProviderListener currentListener : listener) {
      UIJob uijob = new UIJob("Refreshing Tree") {
        @Override
        public IStatus runInUIThread(IProgressMonitor monitor) {
          // The event names no elements, which tells the viewer that all labels may have changed.
          LabelProviderChangedEvent e = new LabelProviderChangedEvent(TaskTreeLabelAdapter.this);
          currentListener.labelProviderChanged(e);
          return Status.OK_STATUS;
        }
      };
      uijob.schedule();
    }
  }
}
