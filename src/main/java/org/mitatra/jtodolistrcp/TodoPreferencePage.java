package org.mitatra.jtodolistrcp;

import javax.swing.event.ChangeEvent;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.mitatra.jtodolistrcp.model.TodoListProvider;

/**
 * The two settings read from the plug-in's preference store: the overdue icons of the task tree
 * and drag and drop in the tree.
 */
public class TodoPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	public TodoPreferencePage() {
		super(GRID);
		setPreferenceStore(Activator.getDefault().getPreferenceStore());
		setDescription("JToDoListRCP settings");
	}

	public void init(IWorkbench workbench) {
	}

	protected void createFieldEditors() {
		addField(new BooleanFieldEditor("showOverdueTasks", "&Show icons for overdue tasks and tasks due within a week",
				getFieldEditorParent()));
		addField(new BooleanFieldEditor("dndEnabled", "&Drag and drop in the task tree (after a restart)",
				getFieldEditorParent()));
	}

	/**
	 * The tree reads the overdue setting when it draws its icons, so a change event redraws it.
	 */
	public boolean performOk() {
		boolean ok = super.performOk();
		TodoListProvider.getInstance().stateChanged(new ChangeEvent(this));
		return ok;
	}
}
