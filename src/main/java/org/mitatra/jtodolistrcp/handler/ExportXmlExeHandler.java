/*
 * Command handler that runs ExportXmlNativeHandler with the same event, so both commands export
 * the same way.
 */
package org.mitatra.jtodolistrcp.handler;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;

public class ExportXmlExeHandler extends AbstractHandler implements IHandler {

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
	 */
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// A new delegate is made per call; its return value is dropped, while an
		// ExecutionException it throws passes through.
		ExportXmlNativeHandler exml = new ExportXmlNativeHandler();
		exml.execute(event);
		return null;
	}

}
