/*
 * Command handler that saves the provider's current list through XMLExport to the file recorded on
 * that list. With no recorded file, or one that is not a writable regular file, it falls back to
 * SaveToHandler, which asks for a location. A failed write shows an error dialog and then throws
 * ExecutionException with the same message.
 */
package org.mitatra.jtodolistrcp.handler;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.mitatra.jtodolistrcp.Activator;
import org.mitatra.jtodolistrcp.io.export.IExport;
import org.mitatra.jtodolistrcp.io.export.XMLExport;
import org.mitatra.jtodolistrcp.model.TodoList;
import org.mitatra.jtodolistrcp.model.TodoListProvider;

public class SaveHandler extends AbstractHandler implements IHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException {
		TodoList tdl = TodoListProvider.getInstance().getCurrentList();
		// All three checks must pass; a recorded file that has since been deleted fails isFile and
		// so leads to the save dialog.
		if (tdl.getOpenSaveFile() != null && tdl.getOpenSaveFile().canWrite()
				&& tdl.getOpenSaveFile().isFile()) {
			IExport exporter = new XMLExport();
			exporter.setOutputFile(tdl.getOpenSaveFile());
			exporter.setTodoList(tdl);
			if (!exporter.export()) {
				String message = "Can't write to " + tdl.getOpenSaveFile();
				MessageDialog.openError(Activator.getDefault().getWorkbench().getActiveWorkbenchWindow()
						.getShell(), "Save", message);
				throw new ExecutionException(message);
			}
		} else {
			SaveToHandler sth = new SaveToHandler();
			sth.execute(event);
		}
		return null;
	}

}
