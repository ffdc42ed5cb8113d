package org.mitatra.jtodolistrcp.editor;

import java.io.File;
import java.text.ParseException;
import java.util.Date;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.mitatra.jtodolistrcp.handler.SaveHandler;
import org.mitatra.jtodolistrcp.model.ITask;
import org.mitatra.jtodolistrcp.util.DateUtils;

/**
 * Implements `ModifyListener` and `SelectionListener` so the editor itself can be added to text
 * fields and scales as the single place that marks it dirty. `ISelectionListener` lets it receive
 * selections from the task tree view.
 */
public class TaskEditor extends MultiPageEditorPart implements
		ISelectionListener, ModifyListener, SelectionListener {

	/**
	 * Identifier the workbench uses to open this editor; it equals the fully qualified class name.
	 */
	public static final String ID = "org.mitatra.jtodolistrcp.editor.TaskEditor";

	/**
	 * Task being edited. `init` sets it, the `createPage` methods read it to fill widgets, and
	 * `doSave` writes the widget values back into it.
	 */
	private ITask task;
	/**
	 * Dirty flag returned by `isDirty`. Field edits, scale moves and the date buttons set it to
	 * true. `doSave` resets it unless the save handler throws, and `selectionChanged` resets it
	 * when it adopts a first task.
	 */
	private boolean changed = false;

	/**
	 * Created in `createPages` before any page is built, used as the background of the text
	 * fields, and released in `dispose` because SWT colours hold system resources.
	 */
	private Color white;
	
	/* Shared page composite and fields of the first page */
	private Composite composite;
	private Text textTitle;

	/**
	 * Each scale is paired with a label in the third column that shows its current number, kept in
	 * step by an anonymous listener.
	 */
	private Scale scalePriority;
	private Label labelPriorityValue;
	
	private Scale scaleRisk;
	private Label labelRiskValue;
	
	private Scale scalePercentDone;
	private Label labelPercentDoneValue;

	/**
	 * The date fields are plain labels. `doSave` parses their text back with `dateUtils.parse`,
	 * and text it cannot parse leaves the task's date as it was.
	 */
	private Label labelStartDateValue;
	private Label labelDueDateValue;
	private Label labelDoneDateValue;	
	private Text textStatus;
	private Text textAllocatedBy;
	
	/* Fields of the second and third page */
	private Text textPerson;
	private Text textDepends;
	private Text textTimeSpent;
	private Text textTimeSpentUnits;
	private Text textExtID;
	private Text textTimeEstd;
	private Text textTimeEstdUnits;
	private Text textCategory;
	private Text textCost;
	private Text textRefFile;
	private Text textComments;

	/**
	 * One formatter and parser per editor, shared by `doSave` and the three date buttons so that
	 * both use the same date text format.
	 */
	private DateUtils dateUtils = new DateUtils();

	/**
	 * Nothing is built here; widgets can only be created in `createPages`, after the workbench has
	 * called `init`.
	 */
	public TaskEditor() {
	}

	/**
	 * Save the current editor: write the fields back to the task and
	 * save the todo list if its file is writable.
	 */
	public void doSave(IProgressMonitor monitor) {
		
		// Fields are copied back in this fixed order.
		task.setAllocatedBy(textAllocatedBy.getText());
		task.setCategory(textCategory.getText());
		task.setComments(textComments.getText());
		// A number field that Double.parseDouble cannot read keeps the task's previous value, as an
		// unparsable date does below.
		try {
			// `Double.parseDouble` trims surrounding whitespace, so " 12.5 " gives 12.5, while ""
			// or "12,5" throws and is only logged to standard output.
			task.setCost(Double.parseDouble(textCost.getText()));
		} catch (NumberFormatException e) {
			System.out.println("Unparsable number (cost): " + textCost.getText());
		}
		task.setDepends(textDepends.getText());
		try {
			// Each date is parsed separately, so one bad date does not stop the other dates or
			// later fields from being saved.
			task.setDoneDate(dateUtils.parse(labelDoneDateValue.getText()));
		} catch (ParseException e) {
			System.out.println("Unparsable Date (done date): " + labelDoneDateValue.getText());
		}
		try {
			task.setDueDate(dateUtils.parse(labelDueDateValue.getText()));
		} catch (ParseException e) {
			System.out.println("Unparsable Date (due date): " + labelDueDateValue.getText());
		}
		task.setExternalId(textExtID.getText());
		task.setFileReferingPath(textRefFile.getText());
		// The scales are limited to 0..100 in `createPage1`, so percent done, priority and risk
		// are always written as ints in that range.
		task.setPercentdone(scalePercentDone.getSelection());
		task.setPerson(textPerson.getText());
		task.setPriority(scalePriority.getSelection());
		task.setRisk(scaleRisk.getSelection());
		try {
			task.setStartDate(dateUtils.parse(labelStartDateValue.getText()));
		} catch (ParseException e) {
			System.out.println("Unparsable Date (start date): " + labelStartDateValue.getText());
		}
		task.setStatus(textStatus.getText());
		// TODO: should be a double, true?
		try {
			// The field shows `String.valueOf` of a double, such as "2.0", which reads back
			// unchanged when left untouched.
			task.setTimeEstimated(Double.parseDouble(textTimeEstd.getText()));
		} catch (NumberFormatException e) {
			System.out.println("Unparsable number (time estimated): " + textTimeEstd.getText());
		}
		task.setTimeEstimatedUnits(textTimeEstdUnits.getText());
		// TODO: should be a double, true?
		try {
			task.setTimeSpent(Double.parseDouble(textTimeSpent.getText()));
		} catch (NumberFormatException e) {
			System.out.println("Unparsable number (time spent): " + textTimeSpent.getText());
		}
		task.setTimeSpentUnits(textTimeSpentUnits.getText());
		task.setTitle(textTitle.getText());
		
		File osFile = task.getTodoList().getOpenSaveFile();
		
		// `isFile` is false for a directory or a missing path. In that case, or when the file is
		// read-only, the task keeps the copied values and the editor is still marked clean, but
		// nothing is written.
		if (osFile.isFile() && osFile.canWrite()) {
						
			SaveHandler sh = new SaveHandler();
			
			try {
				// A fresh, empty `ExecutionEvent` is passed, so the handler gets no parameters
				// from this call.
				sh.execute(new ExecutionEvent());
			} catch (ExecutionException e) {
				// The handler has told the user; the editor stays dirty, as the file was not written.
				return;
			}
		}
		// The flag must be cleared before the property event, because listeners respond to
		// `PROP_DIRTY` by calling `isDirty` again.
		changed = false;
		firePropertyChange(PROP_DIRTY);
	}

	/**
	 * Save As really makes no sense here.
	 */
	public void doSaveAs() {
	}

	/**
	 * The workbench calls this before `createPages`. The cast requires a `TaskEditorInput`; any
	 * other input type throws `ClassCastException`. The input's name becomes the editor tab title.
	 */
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		setSite(site);
		setInput(input);
		setPartName(input.getName());
		task = ((TaskEditorInput)input).getTask();
	}

	/**
	 * Read by the workbench after each `PROP_DIRTY` event to enable Save and show the dirty
	 * marker.
	 */
	public boolean isDirty() {
		return changed;
	}

	/**
	 * Save As makes no sense here.
	 */
	public boolean isSaveAsAllowed() {
		// Keeps the workbench from offering Save As, which matches the empty `doSaveAs`.
		return false;
	}

	/**
	 * Each page adds this listener only after a field's initial `setText`, so filling the pages
	 * does not mark the editor dirty. Any later change, typed or set in code, does.
	 */
	public void modifyText(ModifyEvent e) {
		changed = true;
		firePropertyChange(PROP_DIRTY);
	}

	/**
	 * Only the first element of a structured selection is used, and only when it is an `ITask`. It
	 * is adopted only while no task is set, so once `init` has bound a task, later tree selections
	 * leave this editor unchanged.
	 */
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		if(selection instanceof IStructuredSelection) {
			
			IStructuredSelection strucSel = (IStructuredSelection) selection;
			if(strucSel.getFirstElement() instanceof ITask) {
			
				ITask newTask = (ITask) strucSel.getFirstElement();
				
				if(task == null) {
					task = newTask;
					changed = false;				
				}
			}
		}
	}

	/**
	 * Empty; no widget is given focus explicitly.
	 */
	public void setFocus() {
	}

	/**
	 * Reached from the three scales, where this editor is one of two selection listeners.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		changed = true;
		firePropertyChange(PROP_DIRTY);
	}

	/**
	 * Fired when a scale is dragged or stepped; marks the editor dirty the same way `modifyText`
	 * does.
	 */
	public void widgetSelected(SelectionEvent e) {
		changed = true;
		firePropertyChange(PROP_DIRTY);
	}

	/**
	 * Builds a three-column grid: a 130-pixel caption, then the control, then a value label or
	 * "Set Date" button. Single text fields span the last two columns.
	 */
	private void createPage1() {

		/* General preparations for this page */
		composite = new Composite(getContainer(), SWT.NONE);
		
		GridLayout layout = new GridLayout(3, false);
		layout.verticalSpacing = 5;
		composite.setLayout(layout);

		// The workbench shell is the parent of the date dialogs opened from this page.
		final Shell shell = getSite().getShell();		
		// This `GridData` is used only by the title field. Every later control gets a new
		// instance, because SWT layout data must not be shared between controls.
		GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
		
		/* Title */
		Label labelTitle = new Label(composite, SWT.RIGHT);
		// Fixed label width of 130 pixels keeps the captions aligned; SWT.DEFAULT leaves the height
		// at its default.
		labelTitle.setLayoutData(new GridData(130, SWT.DEFAULT));
		labelTitle.setText("Title:");

		textTitle = new Text(composite, SWT.BORDER);
		textTitle.setEditable(true);
		// `Text.setText` rejects null, so the task must supply a non-null title, as it must for
		// the other text fields filled from it.
		textTitle.setText(task.getTitle());
		layoutData.horizontalSpan = 2;
		textTitle.setLayoutData(layoutData);
		textTitle.setBackground(white);
		textTitle.addModifyListener(this);
		
		/* Priority */
		Label labelPriority = new Label(composite, SWT.RIGHT);
		labelPriority.setLayoutData(new GridData(130, SWT.DEFAULT));
		labelPriority.setText("Priority:");

		scalePriority = new Scale(composite, SWT.BORDER);
		// The selection is set before the range, but SWT scales start with 0..100, so a value in
		// that range is kept as is.
		scalePriority.setSelection(task.getPriority());
		scalePriority.setIncrement(1);
		scalePriority.setMaximum(100);
		scalePriority.setMinimum(0);
		scalePriority.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Two listeners are added: this editor for the dirty flag, and the anonymous one below to
		// refresh the value label.
		scalePriority.addSelectionListener(this);
		
		scalePriority.addSelectionListener(new SelectionListener() {			
			public void widgetDefaultSelected(SelectionEvent e) {
				// `labelPriorityValue` is assigned below, but this code runs only on later user
				// events, by which time the label exists.
				labelPriorityValue.setText(String.valueOf(scalePriority.getSelection()));				
			}
			public void widgetSelected(SelectionEvent e) {
				labelPriorityValue.setText(String.valueOf(scalePriority.getSelection()));				
			}
		});
		
		// Created after the scale so it lands in the grid's third column.
		labelPriorityValue = new Label(composite, SWT.LEFT);
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		labelPriorityValue.setLayoutData(layoutData);
		// Starts with the task's stored number; from then on it follows the scale.
		labelPriorityValue.setText(String.valueOf(task.getPriority()));

		/* Risk */
		Label labelRisk = new Label(composite, SWT.RIGHT);
		labelRisk.setLayoutData(new GridData(130, SWT.DEFAULT));
		labelRisk.setText("Risk:");

		scaleRisk = new Scale(composite, SWT.BORDER);
		scaleRisk.setSelection(task.getRisk());
		scaleRisk.setIncrement(1);
		scaleRisk.setMaximum(100);
		scaleRisk.setMinimum(0);
		scaleRisk.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		scaleRisk.addSelectionListener(this);
		
		scaleRisk.addSelectionListener(new SelectionListener() {			
			public void widgetDefaultSelected(SelectionEvent e) {
				labelRiskValue.setText(String.valueOf(scaleRisk.getSelection()));				
			}
			public void widgetSelected(SelectionEvent e) {
				labelRiskValue.setText(String.valueOf(scaleRisk.getSelection()));				
			}
		});
		
		// Mirrors the priority pair: a number label in the third column updated by the listener
		// above.
		labelRiskValue = new Label(composite, SWT.LEFT);
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		labelRiskValue.setLayoutData(layoutData);
		labelRiskValue.setText(String.valueOf(task.getRisk()));
		
		/* Percent done */
		Label labelPercentDone = new Label(composite, SWT.RIGHT);
		labelPercentDone.setLayoutData(new GridData(130, SWT.DEFAULT));
		labelPercentDone.setText("Percent done:");

		scalePercentDone = new Scale(composite, SWT.BORDER);
		scalePercentDone.setSelection(task.getPercentdone());
		scalePercentDone.setIncrement(1);
		scalePercentDone.setMaximum(100);
		scalePercentDone.setMinimum(0);
		scalePercentDone.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		scalePercentDone.addSelectionListener(this);
		
		scalePercentDone.addSelectionListener(new SelectionListener() {			
			public void widgetDefaultSelected(SelectionEvent e) {
				// Both callbacks repeat the same logic so that keyboard and mouse changes behave
				// alike.
				int percentDone = scalePercentDone.getSelection();
				labelPercentDoneValue.setText(String.valueOf(percentDone));
				
				// With the maximum at 100, this fires only when the scale reaches 100. It stamps
				// today's formatted date into the done-date label. Moving back to 99 leaves that
				// date in place.
				if(percentDone >= 100) {
					labelDoneDateValue.setText(dateUtils.format(new Date()));	
				}
			}
			public void widgetSelected(SelectionEvent e) {
				int percentDone = scalePercentDone.getSelection();
				labelPercentDoneValue.setText(String.valueOf(percentDone));
				
				if(percentDone >= 100) {
					labelDoneDateValue.setText(dateUtils.format(new Date()));
				}			
			}
		});
		
		labelPercentDoneValue = new Label(composite, SWT.LEFT);
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		labelPercentDoneValue.setLayoutData(layoutData);
		labelPercentDoneValue.setText(String.valueOf(task.getPercentdone()));
		
		/* Start date */
		Label labelStartDate = new Label(composite, SWT.RIGHT);
		labelStartDate.setLayoutData(new GridData(130, SWT.DEFAULT));
		labelStartDate.setText("Start Date:");

		labelStartDateValue = new Label(composite, SWT.RIGHT);
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		labelStartDateValue.setLayoutData(layoutData);
		// Initial text comes from `Date.toString`, while the button below writes
		// `dateUtils.format`. Both texts go through `dateUtils.parse` when saving.
		labelStartDateValue.setText(task.getStartDate().toString());

		// A push button filling the third column, next to the date label.
		Button buttonStartDate = new Button(composite, SWT.PUSH);
		buttonStartDate.setText("Set Date");
		buttonStartDate.addSelectionListener(new SelectionAdapter() {			
			public void widgetSelected(SelectionEvent e) {
				
				// Falls back to the current time when the label text cannot be parsed, so the
				// dialog still opens with a date.
				Date startDate = new Date();
				
				try {
					startDate = dateUtils.parse(labelStartDateValue.getText());
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				// The dialog is parented to the workbench shell and starts at the parsed or
				// fallback date.
				DateDialog dd = new DateDialog(shell, startDate);
				Date date = dd.open();
				// Stores the chosen date as formatted text; `doSave` later parses the label, not a
				// `Date` field.
				labelStartDateValue.setText(dateUtils.format(date));
				// Date labels have no modify listener, so the button has to mark the editor dirty
				// itself and tell the workbench.
				changed = true;
				firePropertyChange(PROP_DIRTY);
			}
		});
		

		/* Due date */
		Label labelDueDate = new Label(composite, SWT.RIGHT);
		labelDueDate.setLayoutData(new GridData(130, SWT.DEFAULT));
		labelDueDate.setText("Due Date:");

		labelDueDateValue = new Label(composite, SWT.RIGHT);
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		labelDueDateValue.setLayoutData(layoutData);
		labelDueDateValue.setText(task.getDueDate().toString());

		Button buttonDueDate = new Button(composite, SWT.PUSH);
		buttonDueDate.setText("Set Date");
		buttonDueDate.addSelectionListener(new SelectionAdapter() {			
			public void widgetSelected(SelectionEvent e) {
				
				Date dueDate = new Date();
				
				try {
					dueDate = dateUtils.parse(labelDueDateValue.getText());
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				// Same flow as the start-date button: parse the label, fall back to now, open the
				// dialog, write back and mark dirty.
				DateDialog dd = new DateDialog(shell, dueDate);
				Date date = dd.open();
				labelDueDateValue.setText(dateUtils.format(date));
				changed = true;
				firePropertyChange(PROP_DIRTY);
			}
		});

		
		/* Done date */
		Label labelDoneDate = new Label(composite, SWT.RIGHT);
		labelDoneDate.setLayoutData(new GridData(130, SWT.DEFAULT));
		labelDoneDate.setText("Done Date:");

		labelDoneDateValue = new Label(composite, SWT.RIGHT);
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		labelDoneDateValue.setLayoutData(layoutData);
		labelDoneDateValue.setText(task.getDoneDate().toString());

		Button buttonDoneDate = new Button(composite, SWT.PUSH);
		buttonDoneDate.setText("Set Date");
		buttonDoneDate.addSelectionListener(new SelectionAdapter() {			
			public void widgetSelected(SelectionEvent e) {
				
				Date doneDate = new Date();
				
				try {
					doneDate = dateUtils.parse(labelDoneDateValue.getText());
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				// Same flow again; this label can also be set automatically when percent done
				// reaches 100.
				DateDialog dd = new DateDialog(shell, doneDate);
				Date date = dd.open();
				labelDoneDateValue.setText(dateUtils.format(date));
				changed = true;
				firePropertyChange(PROP_DIRTY);
			}
		});

		/* Status */
		Label labelStatus = new Label(composite, SWT.RIGHT);
		labelStatus.setLayoutData(new GridData(130, SWT.DEFAULT));
		labelStatus.setText("Status:");

		textStatus = new Text(composite, SWT.BORDER);
		textStatus.setEditable(true);
		textStatus.setText(task.getStatus());
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		layoutData.horizontalSpan = 2;
		textStatus.setLayoutData(layoutData);
		textStatus.setBackground(white);
		// Like the title, status and allocated-by span two columns and report edits through
		// `modifyText`.
		textStatus.addModifyListener(this);
		
		/* Allocated by */
		Label labelAllocatedBy = new Label(composite, SWT.RIGHT);
		labelAllocatedBy.setLayoutData(new GridData(130, SWT.DEFAULT));
		labelAllocatedBy.setText("Allocated By:");

		textAllocatedBy = new Text(composite, SWT.BORDER);
		textAllocatedBy.setEditable(true);
		textAllocatedBy.setText(task.getAllocatedBy());
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		layoutData.horizontalSpan = 2;
		textAllocatedBy.setLayoutData(layoutData);
		textAllocatedBy.setBackground(white);
		textAllocatedBy.addModifyListener(this);
		
		/* Create this page */
		int index = addPage(composite);
		setPageText(index, "Basic Information");
	}

	/**
	 * Builds a four-column grid: caption, field, second caption and field, so time values sit
	 * beside their units. Single fields span three columns.
	 */
	private void createPage2() {
		
		/* General preparations for this page */
		composite = new Composite(getContainer(), SWT.NONE);
		
		GridLayout layout = new GridLayout(4, false);
		layout.verticalSpacing = 5;
		composite.setLayout(layout);

		// The workbench shell is the parent of the file dialog on this page.
		final Shell shell = getSite().getShell();		
		GridData layoutData;

		/* Last modification */
		Label labelLastMod = new Label(composite, SWT.RIGHT);
		layoutData = new GridData(130, SWT.DEFAULT);
		labelLastMod.setLayoutData(layoutData);
		labelLastMod.setText("Last Modification:");

		Label labelLastModText = new Label(composite, SWT.LEFT);
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		layoutData.horizontalSpan = 3;
		labelLastModText.setLayoutData(layoutData);
		// The last-modification and creation dates are shown read-only and are never copied back
		// in `doSave`.
		labelLastModText.setText(task.getLastModifiedDate().toString());
		
		/* Person */
		Label labelPerson = new Label(composite, SWT.RIGHT);
		labelPerson.setLayoutData(new GridData(130, SWT.DEFAULT));
		labelPerson.setText("Person:");

		textPerson = new Text(composite, SWT.BORDER);
		textPerson.setEditable(true);
		textPerson.setText(task.getPerson());
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		layoutData.horizontalSpan = 3;
		textPerson.setLayoutData(layoutData);
		textPerson.setBackground(white);
		textPerson.addModifyListener(this);
		
		/* Depends */
		Label labelDepends = new Label(composite, SWT.RIGHT);
		labelDepends.setLayoutData(new GridData(130, SWT.DEFAULT));
		labelDepends.setText("Depends:");

		textDepends = new Text(composite, SWT.BORDER);
		textDepends.setEditable(true);
		textDepends.setText(task.getDepends());
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		layoutData.horizontalSpan = 3;
		textDepends.setLayoutData(layoutData);
		textDepends.setBackground(white);
		textDepends.addModifyListener(this);
		
		/* Creation date */
		Label labelCreationDate = new Label(composite, SWT.RIGHT);
		labelCreationDate.setLayoutData(new GridData(130, SWT.DEFAULT));
		labelCreationDate.setText("Creation Date:");

		Label labelCreationDateText = new Label(composite, SWT.LEFT);
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		layoutData.horizontalSpan = 3;
		labelCreationDateText.setLayoutData(layoutData);
		labelCreationDateText.setText(task.getCreationDate().toString());

		/* Time spent */
		Label labelTimeSpent = new Label(composite, SWT.RIGHT);
		labelTimeSpent.setLayoutData(new GridData(130, SWT.DEFAULT));
		labelTimeSpent.setText("Time spent:");

		textTimeSpent = new Text(composite, SWT.BORDER);
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		textTimeSpent.setLayoutData(layoutData);
		// A double such as 1.5 is shown as "1.5", which `Double.parseDouble` reads back in
		// `doSave`.
		textTimeSpent.setText(String.valueOf(task.getTimeSpent()));
		textTimeSpent.addModifyListener(this);

		Label labelTimeSpentUnits = new Label(composite, SWT.RIGHT);
		// The "Units:" caption takes the third column, so the units field ends up in the fourth.
		labelTimeSpentUnits.setLayoutData(new GridData(130, SWT.DEFAULT));
		labelTimeSpentUnits.setText("Units:");

		textTimeSpentUnits = new Text(composite, SWT.BORDER);
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		textTimeSpentUnits.setLayoutData(layoutData);
		textTimeSpentUnits.setText(task.getTimeSpentUnits());
		textTimeSpentUnits.addModifyListener(this);

		/* External ID */
		Label labelExtID = new Label(composite, SWT.RIGHT);
		labelExtID.setLayoutData(new GridData(130, SWT.DEFAULT));
		labelExtID.setText("External ID:");

		textExtID = new Text(composite, SWT.BORDER);
		textExtID.setEditable(true);
		textExtID.setText(task.getExternalId());
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		layoutData.horizontalSpan = 3;
		textExtID.setLayoutData(layoutData);
		textExtID.setBackground(white);
		textExtID.addModifyListener(this);

		/* Time estimated */
		Label labelTimeEstd = new Label(composite, SWT.RIGHT);
		labelTimeEstd.setLayoutData(new GridData(130, SWT.DEFAULT));
		labelTimeEstd.setText("Time estimated:");

		textTimeEstd = new Text(composite, SWT.BORDER);
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		textTimeEstd.setLayoutData(layoutData);
		textTimeEstd.setText(String.valueOf(task.getTimeEstimated()));
		textTimeEstd.addModifyListener(this);

		Label labelTimeEstdUnits = new Label(composite, SWT.RIGHT);
		labelTimeEstdUnits.setLayoutData(new GridData(130, SWT.DEFAULT));
		labelTimeEstdUnits.setText("Units:");

		textTimeEstdUnits = new Text(composite, SWT.BORDER);
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		textTimeEstdUnits.setLayoutData(layoutData);
		textTimeEstdUnits.setText(task.getTimeEstimatedUnits());
		textTimeEstdUnits.addModifyListener(this);

		/* Category */
		Label labelCategory = new Label(composite, SWT.RIGHT);
		labelCategory.setLayoutData(new GridData(130, SWT.DEFAULT));
		labelCategory.setText("Category:");

		textCategory = new Text(composite, SWT.BORDER);
		textCategory.setEditable(true);
		textCategory.setText(task.getCategory());
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		layoutData.horizontalSpan = 3;
		textCategory.setLayoutData(layoutData);
		textCategory.setBackground(white);
		textCategory.addModifyListener(this);

		/* Cost */
		Label labelCost = new Label(composite, SWT.RIGHT);
		labelCost.setLayoutData(new GridData(130, SWT.DEFAULT));
		labelCost.setText("Cost:");

		textCost = new Text(composite, SWT.BORDER);
		textCost.setEditable(true);
		// Shown through `String.valueOf`, so a cost of 0 appears as "0.0".
		textCost.setText(String.valueOf(task.getCost()));
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		layoutData.horizontalSpan = 3;
		textCost.setLayoutData(layoutData);
		textCost.setBackground(white);
		textCost.addModifyListener(this);

		/* Referenced file */
		Label labelRefFile = new Label(composite, SWT.RIGHT);
		labelRefFile.setLayoutData(new GridData(130, SWT.DEFAULT));
		labelRefFile.setText("Referenced File:");

		textRefFile = new Text(composite, SWT.BORDER);
		textRefFile.setEditable(true);
		textRefFile.setText(task.getExternalId());
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		// Spans two columns, leaving the fourth column for the file button.
		layoutData.horizontalSpan = 2;
		textRefFile.setLayoutData(layoutData);
		textRefFile.setBackground(white);
		textRefFile.setText(task.getFileReferingPath());
		textRefFile.addModifyListener(this);

		// Fills the last column of the referenced-file row.
		Button buttonRefFileDialog = new Button(composite, SWT.LEFT);
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		buttonRefFileDialog.setLayoutData(layoutData);
		buttonRefFileDialog.setText("Select File");
		buttonRefFileDialog.addMouseListener(new MouseListener() {
			public void mouseDoubleClick(MouseEvent e) {	
			}
			public void mouseDown(MouseEvent e) {	
			}
			// Opens the file dialog on mouse release. `open` returns null when the dialog is
			// cancelled, so the path text is then left as it was.
			public void mouseUp(MouseEvent e) {
				FileDialog fileDialogRefFile = new FileDialog(shell);
				fileDialogRefFile.setText("Please select the referenced file");
				String selectedFile = fileDialogRefFile.open();		
				if(selectedFile != null) {
					// `setText` also fires `modifyText`, which sends the dirty notification to the
					// workbench.
					textRefFile.setText(selectedFile);
					changed = true;
				}
			}
		});
		
		/* Create this page */
		int index = addPage(composite);
		// Becomes page index 1, between the basic information and comments pages.
		setPageText(index, "Extended Information");
	}

	/**
	 * Builds the comments page: one bordered, vertically scrolling text field that fills the page.
	 */
	private void createPage3() {
		
		/* General preparations for this page */
		composite = new Composite(getContainer(), SWT.NONE);
		
		GridLayout layout = new GridLayout(3, false);
		composite.setLayout(layout);

		/* Comment */
		textComments = new Text(composite, SWT.BORDER | SWT.V_SCROLL);
		GridData layoutData = new GridData(GridData.FILL_BOTH);
		// Width and height hints of 200 pixels give the preferred size before `FILL_BOTH`
		// stretches the field.
		layoutData.widthHint = 200;
		layoutData.heightHint = 200;
		textComments.setLayoutData(layoutData);
		textComments.setText(task.getComments());
		textComments.addModifyListener(this);
		
		/* Create this page */
		int index = addPage(composite);
		// Becomes the last tab, index 2.
		setPageText(index, "Comments");
	}
	
	/**
	 * The colour must be created before the pages, because their text fields use it as background.
	 * Calling the three builders in this order fixes the tab order.
	 */
	protected void createPages() {
		// Listens only to selections from the view with this id, and `dispose` removes the same
		// registration.
		getSite().getPage().addSelectionListener("org.mitatra.jtodolistrcp.treeview.TaskTreeView", this);

		// Pure white, built from the shell's display; this editor must dispose it.
		white = new Color(getSite().getShell().getDisplay(), 255, 255, 255);
		
		createPage1();
		createPage2();
		createPage3();
	}
	
	/**
	 * Releases the colour created in `createPages`, finishes the part's own disposal, then
	 * unregisters from the tree view's selections.
	 */
	public void dispose() {
		if (white != null) {
			white.dispose();
		}
		super.dispose();
		getSite().getPage().removeSelectionListener("org.mitatra.jtodolistrcp.treeview.TaskTreeView", this);
	}
}
