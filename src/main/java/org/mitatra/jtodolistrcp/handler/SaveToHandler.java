/*
 * Command handler that asks the user for a location and writes the provider's current list there
 * through XMLExport; SaveHandler runs it when the list has no usable file. A temporary child shell
 * of the workbench window parents the file dialog and is disposed as soon as it returns.
 * Cancelling changes nothing; a failed write shows an error dialog and throws ExecutionException,
 * which also reaches SaveHandler's caller.
 */
package org.mitatra.jtodolistrcp.handler;

import java.io.File;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.mitatra.jtodolistrcp.Activator;
import org.mitatra.jtodolistrcp.io.export.IExport;
import org.mitatra.jtodolistrcp.io.export.XMLExport;
import org.mitatra.jtodolistrcp.model.TodoList;
import org.mitatra.jtodolistrcp.model.TodoListProvider;

public class SaveToHandler extends AbstractHandler implements IHandler {

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
	 */
	public Object execute(ExecutionEvent event) throws ExecutionException {
		Shell window = Activator.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell();
		Shell mainshell = new Shell(window);
		FileDialog outputdlg = new FileDialog(mainshell, SWT.SAVE);
		outputdlg.setText("Please select the save location");
		String outputfn = outputdlg.open();
		mainshell.dispose();
		if (outputfn != null) {
			TodoList tdl = TodoListProvider.getInstance().getCurrentList();
			File outputfile = new File(outputfn);

			IExport exporter = new XMLExport();
			exporter.setOutputFile(outputfile);
			exporter.setTodoList(tdl);
			if (!exporter.export()) {
				MessageDialog.openError(window, "Save As", "Can't write to " + outputfn);
				// Throwing here skips the setOpenSaveFile below, so the list keeps whatever save
				// file it had before.
				throw new ExecutionException("Can't write to " + outputfn);
			}
			// The file is recorded only once the list is written to it.
			tdl.setOpenSaveFile(outputfile);

		}
		return null;
	}

}
