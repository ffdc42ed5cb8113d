/*
 * Custom SWT transfer that turns an array of tasks into bytes and back under its own registered
 * type name. javaToNative writes each task's fields in a fixed order with a DataOutputStream.
 * nativeToJava reads the fields back in the same order into new Task objects until the bytes run
 * out, so the two field orders must change together. Only the title, allocatedBy, category,
 * comments, cost, creation date, depends and done date are carried. getInstance hands out one
 * shared instance.
 */
package org.mitatra.jtodolistrcp.treeview.dnd;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.TransferData;
import org.mitatra.jtodolistrcp.model.ITask;
import org.mitatra.jtodolistrcp.model.Task;

public class TaskTransfer extends ByteArrayTransfer {

  private static final String TASK_TRANSFER_TYPE = "TaskTransferType";
  /**
   * The type id is registered with SWT once, when the class loads, and getTypeIds and getTypeNames
   * report this single id and name pair.
   */
  private static final int TASK_TRANSFER_TYPE_ID = registerType(TASK_TRANSFER_TYPE);

  private static TaskTransfer instance;

  private TaskTransfer() {
  }


  public static TaskTransfer getInstance() {
    // The lazy creation is not synchronised.
    if (instance == null) {
      instance = new TaskTransfer();
    }
    return instance;
  }

  @Override
  protected int[] getTypeIds() {
    return new int[] { TASK_TRANSFER_TYPE_ID };
  }

  @Override
  protected void javaToNative(Object object, TransferData transferData) {
    if (object != null) {
      if (object instanceof ITask[]) {
        if (isSupportedType(transferData)) {
          ITask[] tasks = (ITask[]) object;
          try {
            // write data to a byte array and then ask super to convert it
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream daos = new DataOutputStream(baos);
            for (int i = 0; i < tasks.length; i++) {
              ITask t = tasks[i];

              // writeUTF stores each string with a two-byte length prefix. A null string throws
              // NullPointerException, and a string over 65535 encoded bytes throws
              // UTFDataFormatException, which the catch below reports as invalid data.
              daos.writeUTF(t.getTitle());
              daos.writeUTF(t.getAllocatedBy());
              daos.writeUTF(t.getCategory());
              daos.writeUTF(t.getComments());
              daos.writeDouble(t.getCost());
              daos.writeLong(t.getCreationDate().getTime());
              daos.writeUTF(t.getDepends());
              daos.writeLong(t.getDoneDate().getTime());
            }
            byte[] buffer = baos.toByteArray();
            daos.close();

            super.javaToNative(buffer, transferData);
          } catch (IOException e) {
            DND.error(DND.ERROR_INVALID_DATA);
          }
        } else {
          // Super rejects a type it doesn't support with an invalid-data error.
          super.javaToNative(object, transferData);
        }
      }
    }
  }

  @Override
  protected Object nativeToJava(TransferData transferData) {
    if (isSupportedType(transferData)) {
      byte[] buffer = (byte[]) super.nativeToJava(transferData);
      if (buffer == null) {
        return null;
      }
      ITask[] tasks = new ITask[0];

      try {
        // read data from a byte array
        ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
        DataInputStream dais = new DataInputStream(bais);
        while (dais.available() > 0) {
          String title = dais.readUTF();
          ITask t = new Task(title);
          t.setAllocatedBy(dais.readUTF());
          t.setCategory(dais.readUTF());
          t.setComments(dais.readUTF());
          t.setCost(dais.readDouble());
          t.setCreationDate(new Date(dais.readLong()));
          t.setDepends(dais.readUTF());
          t.setDoneDate(new Date(dais.readLong()));

          // The array grows by one element per task read, and the earlier tasks are copied each
          // time.
          ITask[] newTasks = new Task[tasks.length + 1];
          System.arraycopy(tasks, 0, newTasks, 0, tasks.length);
          newTasks[tasks.length] = t;
          tasks = newTasks;
        }

        return tasks;
      } catch (IOException ex) {
        // Truncated or malformed bytes give null rather than a partial array.
        return null;
      }
    }

    return null;
  }

  private boolean checkTaskType(Object object) {
    return false;
  }

  @Override
  protected boolean validate(Object object) {
    return checkTaskType(object);
  }

  @Override
  protected String[] getTypeNames() {
    return new String[] { TASK_TRANSFER_TYPE };
  }

}
