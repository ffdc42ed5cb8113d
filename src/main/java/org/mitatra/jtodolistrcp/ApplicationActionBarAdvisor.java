package org.mitatra.jtodolistrcp;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * An action bar advisor is responsible for creating, adding, and
 * disposing of the actions added to a workbench window. Each window will be
 * populated with new actions.
 */
public class ApplicationActionBarAdvisor extends ActionBarAdvisor {

    /**
     * The configurer is passed straight to the superclass, which uses it to reach the window's
     * menu and cool bars.
     */
    public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
        super(configurer);
    }

    /**
     * First chance to manipulate the actions made in makeActions().
     */
    @Override
    protected void fillMenuBar(IMenuManager menuBar) {
    }

    /**
     * Register all used actions here.
     */
    @Override
    protected void makeActions(IWorkbenchWindow window) {}

}
