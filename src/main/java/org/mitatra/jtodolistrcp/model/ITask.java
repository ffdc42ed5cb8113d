package org.mitatra.jtodolistrcp.model;

import java.util.Date;

public interface ITask extends INode {

	public abstract String getAllocatedBy();

	public abstract String getCategory();

	public abstract String getComments();

	public abstract double getCost();

	public abstract Date getCreationDate();

	public abstract String getDepends();

	public abstract Date getDoneDate();

	public abstract Date getDueDate();

	public abstract String getExternalId();

	public abstract String getFileReferingPath();

	public abstract Date getLastModifiedDate();

	public abstract int getNumCategory();

	public abstract int getPercentdone();

	public abstract String getPerson();

	public abstract int getPos();

	public abstract int getPriority();

	/**
	 * Priority colour is held twice, as an int here and as text through getPriorityWebColor;
	 * nothing in this interface keeps the two in step.
	 */
	public abstract int getPriorityColor();

	public abstract String getPriorityWebColor();

	public abstract int getRisk();

	public abstract Date getStartDate();

	public abstract String getStatus();

	public abstract double getTimeEstimated();

	/**
	 * Time figures are plain doubles, and their units travel separately as strings.
	 */
	public abstract String getTimeEstimatedUnits();

	public abstract double getTimeSpent();

	public abstract String getTimeSpentUnits();

	public abstract void setAllocatedBy(String allocatedBy);

	public abstract void setCategory(String category);

	public abstract void setComments(String comments);

	public abstract void setCost(double cost);

	public abstract void setCreationDate(Date creationDate);

	public abstract void setDepends(String depends);

	public abstract void setDoneDate(Date doneDate);

	public abstract void setDueDate(Date dueDate);

	public abstract void setExternalId(String externalId);

	public abstract void setFileReferingPath(String fileReferingPath);

	/**
	 * Redeclared from INode with the same signature, so a single implementation satisfies both
	 * interfaces.
	 */
	public abstract void setId(int id);

	public abstract void setNumCategory(int numCategory);

	public abstract void setPercentdone(int percentdone);

	public abstract void setPerson(String person);

	public abstract void setPos(int pos);

	public abstract void setPriority(int priority);

	public abstract void setPriorityColor(int priorityColor);

	public abstract void setPriorityWebColor(String priorityWebColor);

	public abstract void setRisk(int risk);

	public abstract void setStartDate(Date startDate);

	public abstract void setStatus(String status);

	public abstract void setTimeEstimated(double timeEstimated);

	public abstract void setTimeEstimatedUnits(String timeEstimatedUnits);

	public abstract void setTimeSpent(double timeSpent);

	public abstract void setTimeSpentUnits(String timeSpentUnits);

}
