/*
 * Command handler that asks the user for a file, reads it through XMLImport and adds the resulting
 * list to the provider; ImportXmlNativeHandler runs it too. A temporary child shell of the
 * workbench window parents the file dialog and is disposed as soon as it returns. Cancelling
 * changes nothing; a rejected file shows an error dialog and adds no list.
 */
package org.mitatra.jtodolistrcp.handler;

import java.io.File;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.mitatra.jtodolistrcp.Activator;
import org.mitatra.jtodolistrcp.io.imports.IImport;
import org.mitatra.jtodolistrcp.io.imports.XMLImport;
import org.mitatra.jtodolistrcp.model.TodoListProvider;

public class ImportXmlExeHandler extends AbstractHandler implements IHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException {
		Shell window = Activator.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell();
		Shell mainshell = new Shell(window);
		// Without SWT.SAVE this is an open dialog, for choosing an existing file.
		FileDialog importdlg = new FileDialog(mainshell);
		importdlg.setText("Please select the input file");
		String importfn = importdlg.open();
		mainshell.dispose();
		// FileDialog.open returns null when the user cancels.
		if (importfn != null) {
			File importfile = new File(importfn);
			IImport importer = new XMLImport();
			importer.setInputFile(importfile);
			// The import must run before getTodoList, which returns the list built by this call;
			// a file that can't be read adds no list.
			if (importer.doImport()) {
				TodoListProvider.getInstance().addTodoList(importer.getTodoList());
			} else {
				MessageDialog.openError(window, "Import", "Can't read " + importfn);
			}
			
		}
		
		return null;
	}

}
