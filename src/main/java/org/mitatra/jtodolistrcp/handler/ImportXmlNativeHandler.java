/*
 * Command handler that hands the event to a new ImportXmlExeHandler, so both commands import the
 * same way; the delegate's return value is dropped.
 */
package org.mitatra.jtodolistrcp.handler;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;

public class ImportXmlNativeHandler extends AbstractHandler implements IHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException {
		ImportXmlExeHandler importXmlExeHandler = new ImportXmlExeHandler();
		importXmlExeHandler.execute(event);
		return null;
	}

}
