package org.mitatra.jtodolistrcp;

import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * This workbench advisor creates an initial window layout and
 * sets up the action bar advisor for the window.
 */
public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {
    /**
     * Must match the id of a perspective registered for the application; the workbench opens its
     * first window with this perspective.
     */
    private static final String PERSPECTIVE_ID = "JToDoListRCP.perspective";

    /**
     * Called once for each workbench window that is opened, so every window gets its own advisor.
     */
    public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
        return new ApplicationWorkbenchWindowAdvisor(configurer);
    }

    public String getInitialWindowPerspectiveId() {
        return PERSPECTIVE_ID;
    }
}
