package org.mitatra.jtodolistrcp.editor;

import java.util.Calendar;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Modal dialog to choose a date with a calendar and the time of day.
 */
public class DateDialog extends Dialog {

	private Date date;

	/**
	 * @param parent
	 *            the parent shell
	 * @param date
	 *            the date shown at first, and returned when the user cancels
	 */
	public DateDialog(Shell parent, Date date) {
		super(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		setText("Set Date");
		this.date = date;
	}

	/**
	 * Shows the dialog and waits until it is closed.
	 * 
	 * @return the chosen date, or the given one when the dialog is cancelled; never null
	 */
	public Date open() {
		final Shell shell = new Shell(getParent(), getStyle());
		shell.setText(getText());
		shell.setLayout(new GridLayout(2, true));

		final Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		final DateTime calendar = new DateTime(shell, SWT.CALENDAR | SWT.BORDER);
		calendar.setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		calendar.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));

		final DateTime time = new DateTime(shell, SWT.TIME | SWT.BORDER);
		time.setTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
		time.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

		final Button ok = new Button(shell, SWT.PUSH);
		ok.setText("OK");
		ok.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		ok.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				cal.set(calendar.getYear(), calendar.getMonth(), calendar.getDay(), time.getHours(), time.getMinutes(),
						time.getSeconds());
				date = cal.getTime();
				shell.close();
			}
		});

		Button cancel = new Button(shell, SWT.PUSH);
		cancel.setText("Cancel");
		cancel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		cancel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}
		});

		shell.setDefaultButton(ok);
		shell.pack();
		shell.open();
		Display display = getParent().getDisplay();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return date;
	}
}
