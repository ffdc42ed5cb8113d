package org.mitatra.jtodolistrcp.editor;

import java.io.File;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;
import org.mitatra.jtodolistrcp.handler.SaveHandler;
import org.mitatra.jtodolistrcp.model.TodoList;

/**
 * Editor for the TDL
 */
public class ListEditor extends EditorPart implements ModifyListener{
    
    public static final String ID = "org.mitatra.jtodolistrcp.editor.ListEditor";
    
    /**
     * The list shown here, set by init, which the workbench calls before createPartControl, so
     * createPartControl can read it.
     */
    private TodoList tdl;
    
    private Composite composite;
    
    /**
     * The only editable control; doSave reads its text back into the list.
     */
    private Text textProjectName;
    
    /**
     * Set by any edit of the project name and cleared by a save.
     */
    private boolean changed = false;
    
    private Color white;

    public void createPartControl(Composite parent) {
                
        composite = new Composite(parent,SWT.NONE);
        // Controls fill the two columns in creation order, so each label must be created directly
        // before its value or every later row shifts.
        GridLayout layout = new GridLayout(2,false);
        layout.verticalSpacing = 5;
        composite.setLayout(layout);
        
        // This Color is created by hand, so it holds a native resource until dispose releases it.
        white = new Color(getSite().getShell().getDisplay(),255,255,255);
        
        // Both GridData objects are templates for the rows: each control gets its own copy, because
        // a GridData caches the size of its control. Each label column gets 150 pixels and the
        // values fill the rest.
        GridData layoutDataLabel = new GridData(150,SWT.DEFAULT);
        GridData layoutDataValue = new GridData(GridData.FILL_HORIZONTAL);
        
        Label labelProjectName = new Label(composite, SWT.RIGHT);
        labelProjectName.setLayoutData(GridDataFactory.copyData(layoutDataLabel));
        labelProjectName.setText("Project Name:");

        textProjectName = new Text(composite, SWT.BORDER);
        textProjectName.setEditable(true);
        textProjectName.setText(tdl.getProjectName());
        textProjectName.setLayoutData(GridDataFactory.copyData(layoutDataValue));
        textProjectName.setBackground(white);
        // The listener is added after setText, so filling in the stored name does not count as an
        // edit.
        textProjectName.addModifyListener(this);
        
        Label labelCustomCommentsType = new Label(composite, SWT.RIGHT);
        labelCustomCommentsType.setLayoutData(GridDataFactory.copyData(layoutDataLabel));
        labelCustomCommentsType.setText("Custom Comments Type:");

        Label labelCustomCommentsTypeValue = new Label(composite, SWT.LEFT);
        labelCustomCommentsTypeValue.setLayoutData(GridDataFactory.copyData(layoutDataValue));
        labelCustomCommentsTypeValue.setText(tdl.getCustomCommentsType());
        
        Label labelFileformat = new Label(composite, SWT.RIGHT);
        labelFileformat.setLayoutData(GridDataFactory.copyData(layoutDataLabel));
        labelFileformat.setText("File Format:");
        
        Label labelFileformatValue = new Label(composite, SWT.LEFT);
        labelFileformatValue.setLayoutData(GridDataFactory.copyData(layoutDataValue));
        // The value labels are filled once, when the part is created; nothing here refreshes them
        // if the list changes later.
        labelFileformatValue.setText(String.valueOf(tdl.getFileformat()));
        
        Label labelFileversion = new Label(composite, SWT.RIGHT);
        labelFileversion.setLayoutData(GridDataFactory.copyData(layoutDataLabel));
        labelFileversion.setText("File Version:");
        
        Label labelFileversionValue = new Label(composite, SWT.LEFT);
        labelFileversionValue.setLayoutData(GridDataFactory.copyData(layoutDataValue));
        labelFileversionValue.setText(String.valueOf(tdl.getFileversion()));
        
        Label labelLastmod = new Label(composite, SWT.RIGHT);
        labelLastmod.setLayoutData(GridDataFactory.copyData(layoutDataLabel));
        labelLastmod.setText("Last Modified:");
        
        Label labelLastmodValue = new Label(composite, SWT.LEFT);
        labelLastmodValue.setLayoutData(GridDataFactory.copyData(layoutDataValue));
        labelLastmodValue.setText(String.valueOf(tdl.getLastModified()));
        
        Label labelNextuniqId = new Label(composite, SWT.RIGHT);
        labelNextuniqId.setLayoutData(GridDataFactory.copyData(layoutDataLabel));
        labelNextuniqId.setText("Next unique ID:");
        
        Label labelNextuniqIdValue = new Label(composite, SWT.LEFT);
        labelNextuniqIdValue.setLayoutData(GridDataFactory.copyData(layoutDataValue));
        labelNextuniqIdValue.setText(String.valueOf(tdl.getNextuniqeid()));        
        
        Label labelOpenSaveFile = new Label(composite, SWT.RIGHT);
        labelOpenSaveFile.setLayoutData(GridDataFactory.copyData(layoutDataLabel));
        labelOpenSaveFile.setText("Open/Save-File:");
        
        Label labelOpenSaveFileValue = new Label(composite, SWT.LEFT);
        labelOpenSaveFileValue.setLayoutData(GridDataFactory.copyData(layoutDataValue));
        // A list with no file shows the current directory, getOpenSaveFile's fallback.
        labelOpenSaveFileValue.setText(tdl.getOpenSaveFile().getAbsolutePath());
        
        Label labelNumTasks = new Label(composite, SWT.RIGHT);
        labelNumTasks.setLayoutData(GridDataFactory.copyData(layoutDataLabel));
        labelNumTasks.setText("Total number of Tasks:");
        
        Label labelNumTasksValue = new Label(composite, SWT.LEFT);
        labelNumTasksValue.setLayoutData(GridDataFactory.copyData(layoutDataValue));        
        // Counts the tasks in getAllAsList's result as it stands when the editor opens.
        labelNumTasksValue.setText(String.valueOf(tdl.getAllAsList().size()));        
    }

    public void doSave(IProgressMonitor monitor) {
        // The edited name goes into the model before the file check, so it reaches the list even
        // when nothing is written.
        tdl.setProjectName(textProjectName.getText());
        
        File osFile = tdl.getOpenSaveFile();
        // Only a path that exists as a regular file and can be written is handed to SaveHandler; a
        // directory or a missing path skips the handler.
        if(osFile.isFile() && osFile.canWrite()){
            SaveHandler sh = new SaveHandler();
            try {
                sh.execute(new ExecutionEvent());
            } catch (ExecutionException e) {
                // The handler has told the user; the editor stays dirty, as the file was not written.
                return;
            }
        }
        // The flag is cleared before the property change fires, so listeners that call isDirty see
        // false.
        changed = false;
        firePropertyChange(PROP_DIRTY);
    }

    public void doSaveAs() {
    }

    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
        setSite(site);
        setInput(input);
        // The editor tab takes the input's name.
        setPartName(input.getName());
        
        // The input must be a ListEditorInput; any other type fails here with a
        // ClassCastException.
        tdl = ((ListEditorInput)input).getTdl();
    }

    public boolean isDirty() {
        // The workbench asks this after each PROP_DIRTY event to decide whether Save is enabled
        // and whether the tab shows the dirty marker.
        return changed;
    }

    public boolean isSaveAsAllowed() {
        // With false the workbench offers no Save As, so the empty doSaveAs is never reached from
        // it.
        return false;
    }

    public void setFocus() {
    }

    public void dispose() {
        // The Color is null if the part control was never created, so it is disposed only when it
        // exists.
        if (white != null) {
            white.dispose();
        }
        super.dispose();
    }

    public void modifyText(ModifyEvent e) {
        // Any change to the name text, even one that restores the old value, marks the editor
        // dirty.
        changed = true;
        firePropertyChange(PROP_DIRTY);
    }

}
