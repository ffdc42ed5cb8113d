/*
 * Checks the date dialog by really opening it: a queued UI task finds the open dialog, sets its
 * calendar and presses a button by its label, and the test compares the Date that open() returns.
 * OK is expected to give the picked day at the given date's time of day, and Cancel the given date
 * unchanged.
 */
package org.mitatra.jtodolistrcp.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import java.util.Date;
import java.util.GregorianCalendar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * Needs a display (an Xvfb under CI); skipped without one.
 */
public class DateDialogTest {

	/**
	 * GregorianCalendar months are zero-based, so 2 is the third month; the seconds are zero.
	 */
	private static final Date GIVEN = new GregorianCalendar(2026, 2, 5, 9, 30, 0).getTime();

	/** Opens the dialog, and once it shows, sets its calendar and presses the named button. */
	private Date open(final String button) {
		// Skips the test, rather than failing it, before any SWT call needs a display.
		assumeTrue(System.getenv("DISPLAY") != null);
		final Display display = Display.getDefault();
		Shell parent = new Shell(display);
		// asyncExec only queues the task, which runs once open() spins the event loop with the
		// dialog showing; it has to be queued first because open() blocks until the dialog closes.
		display.asyncExec(new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					if ("Set Date".equals(shell.getText())) {
						for (Control c : shell.getChildren()) {
							// Only the calendar-style DateTime is set (month 0 is the first
							// month), so the time of day stays as given.
							if (c instanceof DateTime && (c.getStyle() & SWT.CALENDAR) != 0) {
								((DateTime) c).setDate(2027, 0, 12);
							}
							// Only direct children are scanned, in order, and the task stops at
							// the button, so the calendar must come before the button.
							if (c instanceof Button && button.equals(((Button) c).getText())) {
								// Firing Selection runs the button's listeners as a click would.
								c.notifyListeners(SWT.Selection, new Event());
								return;
							}
						}
					}
				}
			}
		});
		try {
			return new DateDialog(parent, GIVEN).open();
		} finally {
			// Disposed even when open() throws, so no shell outlives the test.
			parent.dispose();
		}
	}

	@Test
	public void okGivesTheChosenDayAtTheGivenTime() {
		assertEquals(new GregorianCalendar(2027, 0, 12, 9, 30, 0).getTime(), open("OK"));
	}

	@Test
	public void cancelGivesTheGivenDate() {
		assertEquals(GIVEN, open("Cancel"));
	}
}
