package org.mitatra.jtodolistrcp.handler;

import java.io.File;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.mitatra.jtodolistrcp.Activator;
import org.mitatra.jtodolistrcp.io.imports.IImport;
import org.mitatra.jtodolistrcp.io.imports.XMLImport;
import org.mitatra.jtodolistrcp.model.TodoListProvider;

/**
 * Command handler that opens an XML list file and adds it as a new list.
 */
public class OpenHandler extends AbstractHandler implements IHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException {
		Shell mainshell = new Shell(Activator.getDefault().getWorkbench()
				.getActiveWorkbenchWindow().getShell());
		FileDialog importdlg = new FileDialog(mainshell, SWT.OPEN);
		importdlg.setText("Please select the TodoList");
		String importfn = importdlg.open();
		// FileDialog.open returns null when the user cancels, and then nothing is opened.
		if (importfn != null) {
			File importfile = null;
			// Any failure while reading is printed and swallowed, so no list is added and no error
			// reaches the command framework.
			try {
				importfile = new File(importfn);
				
				// Imports
				IImport importer = new XMLImport();
				importer.setInputFile(importfile);
				// The import must run before getTodoList, which returns the list built by this
				// call; a file that can't be read adds no list.
				if (importer.doImport()) {
					TodoListProvider.getInstance().addTodoList(importer.getTodoList());
				}
			} catch (Exception e) {
				System.err.println("OpenHandler.execute - Got Exception: " + e);
				e.printStackTrace();
			}
		}
		return null;
	}

}
