package org.mitatra.jtodolistrcp.treeview;

/**
 * Interface for listener to model changes.
 *
 */
public interface IModelChangeListener {
  /**
   * Called after the model has changed so the view can redraw itself.
   */
  void refresh();
}
