/*
 * Builds a fixed initial page layout, with the editor area visible and the task tree view standing
 * to its left.
 */
package org.mitatra.jtodolistrcp;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class Perspective implements IPerspectiveFactory {
    IPageLayout layout;

    public void createInitialLayout(IPageLayout layout) {
        this.layout = layout;
        layout.setEditorAreaVisible(true);
        layout.setFixed(true);
        
        // The view has no title bar and takes a quarter of the width beside the editor area.
        layout.addStandaloneView("org.mitatra.jtodolistrcp.treeview.TaskTreeView", false, IPageLayout.LEFT,
                0.25f, layout.getEditorArea());
    }
}
