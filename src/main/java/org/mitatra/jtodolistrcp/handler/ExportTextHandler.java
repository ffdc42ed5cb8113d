/*
 * Command handler that asks the user for a save location and writes the provider's current list
 * there through TextExport. A temporary child shell of the workbench window parents the file
 * dialog and is disposed as soon as the dialog returns, before any writing. Cancelling writes
 * nothing; a failed export shows an error dialog on the workbench window and the command still
 * returns normally.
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
import org.mitatra.jtodolistrcp.io.export.TextExport;
import org.mitatra.jtodolistrcp.model.TodoListProvider;

public class ExportTextHandler extends AbstractHandler implements IHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException {
		Shell window = Activator.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell();
		Shell mainshell = new Shell(window);
		FileDialog outputdlg = new FileDialog(mainshell, SWT.SAVE);
		outputdlg.setText("Please select the save location");
		String outputfn = outputdlg.open();
		mainshell.dispose();
		// FileDialog.open returns null when the user cancels.
		if (outputfn != null) {
			File outputfile = new File(outputfn);
			IExport exporter = new TextExport();
			exporter.setOutputFile(outputfile);
			exporter.setTodoList(TodoListProvider.getInstance()
					.getCurrentList());
			if (!exporter.export()) {
				MessageDialog.openError(window, "Export", "Can't write to " + outputfn);
			}
		}
		return null;
	}

}
