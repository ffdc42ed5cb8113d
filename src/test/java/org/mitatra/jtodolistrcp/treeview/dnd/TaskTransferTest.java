/*
 * Checks that a Task put through TaskTransfer's native form comes back with its title and
 * comments, using the first supported type both ways.
 */
package org.mitatra.jtodolistrcp.treeview.dnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;
import org.mitatra.jtodolistrcp.model.ITask;
import org.mitatra.jtodolistrcp.model.Task;

/**
 * Needs a display (an Xvfb under CI); skipped without one.
 */
public class TaskTransferTest {

	@Test
	public void tasksComeBackFromTheirNativeForm() {
		assumeTrue(System.getenv("DISPLAY") != null);
		// Creating the default display before the transfer is used lets the SWT native types
		// exist.
		Display.getDefault();
		TaskTransfer transfer = TaskTransfer.getInstance();
		TransferData data = transfer.getSupportedTypes()[0];
		Task task = new Task("Paint");
		task.setComments("white");
		transfer.javaToNative(new ITask[] { task }, data);
		// The native form gives back an array of new tasks, so the test compares fields and not
		// identity.
		ITask[] back = (ITask[]) transfer.nativeToJava(data);
		assertEquals(1, back.length);
		assertEquals("Paint", back[0].getTitle());
		assertEquals("white", back[0].getComments());
	}
}
