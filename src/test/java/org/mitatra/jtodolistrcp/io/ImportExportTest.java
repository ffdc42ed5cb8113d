/*
 * Exports a sample list to files and imports them back, checking that XML and CSV round trips give
 * an equal list and keep the nesting. Other tests check the format of single fields. Each test
 * writes into its own temporary folder through the export and doImport helpers. These helpers fail
 * the test when export() or doImport() returns false. Other tests check vCalendar import, a broken
 * XML file, the escaping and unset dates in the text outputs, file URI decoding and PDF output.
 */
package org.mitatra.jtodolistrcp.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mitatra.jtodolistrcp.io.export.CSVExport;
import org.mitatra.jtodolistrcp.io.export.HTMLExport;
import org.mitatra.jtodolistrcp.io.export.IExport;
import org.mitatra.jtodolistrcp.io.export.LatexExport;
import org.mitatra.jtodolistrcp.io.export.PdfExport;
import org.mitatra.jtodolistrcp.io.export.TextExport;
import org.mitatra.jtodolistrcp.io.export.XMLExport;
import org.mitatra.jtodolistrcp.io.imports.CSVImport;
import org.mitatra.jtodolistrcp.io.imports.IImport;
import org.mitatra.jtodolistrcp.io.imports.VCalImport;
import org.mitatra.jtodolistrcp.io.imports.XMLImport;
import org.mitatra.jtodolistrcp.model.ITask;
import org.mitatra.jtodolistrcp.model.Task;
import org.mitatra.jtodolistrcp.model.TodoList;
import org.mitatra.jtodolistrcp.util.XMLTools;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

public class ImportExportTest {

	/**
	 * JUnit makes a fresh folder for each test and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * All dates share a year and month and differ by day and hour, with minute 30; for example
	 * date(5, 10) is the 5th at 10:30.
	 */
	private static Date date(int day, int hour) {
		// whole minutes, as the XML format keeps them
		return new GregorianCalendar(2026, 2, day, hour, 30).getTime();
	}

	/**
	 * The day number makes each task's values differ: task("Paint", 2) gets priority 42, 2 percent
	 * done, start on the 2nd at 08:30, due on the 9th at 17:30, done on the 10th and created on
	 * the 1st.
	 */
	private static Task task(String title, int day) {
		Task t = new Task(title);
		t.setPriority(40 + day);
		t.setPercentdone(day);
		t.setRisk(3);
		t.setStartDate(date(day, 8));
		t.setDueDate(date(day + 7, 17));
		t.setDoneDate(date(day + 8, 9));
		t.setCreationDate(date(day - 1, 7));
		t.setStatus("open");
		t.setAllocatedBy("Ann");
		t.setPerson("Bob " + day);
		t.setDepends("2");
		t.setTimeSpent(1.5);
		t.setTimeEstimated(4.25);
		t.setCategory("home");
		t.setCost(12.5);
		t.setComments("bring a ladder");
		return t;
	}

	/** A list with a task, its sub task and a second task, every date set last. */
	private static TodoList sampleList() {
		TodoList tdl = new TodoList("House");
		tdl.setCustomCommentsType("PLAIN_TEXT");
		Task paint = task("Paint", 2);
		Task buy = task("Buy paint", 3);
		Task clean = task("Clean", 4);
		tdl.addTask(paint);
		paint.addTask(buy);
		tdl.addTask(clean);
		// Paint's value is the one xmlLastModStringIsTheLastModifiedDate expects in the
		// LASTMODSTRING attribute of the first TASK element.
		paint.setLastModifiedDate(date(5, 10));
		buy.setLastModifiedDate(date(6, 11));
		clean.setLastModifiedDate(date(7, 12));
		tdl.setLastModified(date(8, 13));
		return tdl;
	}

	private File export(IExport export, TodoList tdl, String name) {
		File file = new File(folder.getRoot(), name);
		export.setOutputFile(file);
		export.setTodoList(tdl);
		assertTrue(export.export());
		return file;
	}

	private TodoList doImport(IImport importer, File file) {
		importer.setInputFile(file);
		assertTrue(importer.doImport());
		return importer.getTodoList();
	}

	@Test
	public void xmlRoundTripGivesTheSameList() {
		TodoList tdl = sampleList();
		TodoList back = doImport(new XMLImport(), export(new XMLExport(), tdl, "house.xml"));
		assertEquals(tdl, back);
		assertEquals("Buy paint", back.getTask(0).getTask(0).getTitle());
	}

	@Test
	public void csvRoundTripGivesTheSameList() {
		TodoList tdl = sampleList();
		TodoList back = doImport(new CSVImport(), export(new CSVExport(), tdl, "house.csv"));
		assertEquals(tdl, back);
		// CSV rows are flat, so the import has to rebuild the parent links; the sub task's parent
		// must be the first task.
		assertEquals(back.getTask(0), back.getTask(0).getTask(0).getParent());
	}

	@Test
	public void csvKeepsSeparatorsQuotesAndLineBreaksInValues() {
		TodoList tdl = sampleList();
		// A semicolon, double quotes and a line break inside values must survive the CSV round
		// trip without splitting fields or rows, and the nesting must still hold.
		tdl.setProjectName("House; garden");
		tdl.getTask(0).setTitle("Paint; \"white\"");
		tdl.getTask(1).setComments("first line\nsecond; line");
		TodoList back = doImport(new CSVImport(), export(new CSVExport(), tdl, "house.csv"));
		assertEquals("House; garden", back.getProjectName());
		assertEquals("Paint; \"white\"", back.getTask(0).getTitle());
		assertEquals("first line\nsecond; line", back.getTask(1).getComments());
		assertEquals("Buy paint", back.getTask(0).getTask(0).getTitle());
	}

	@Test
	public void xmlLastModStringIsTheLastModifiedDate() throws Exception {
		File file = export(new XMLExport(), sampleList(), "house.xml");
		Element task = (Element) new SAXBuilder().build(file).getRootElement().getChildren("TASK").get(0);
		// The export's own DATE_FORMAT with an English locale gives the same text whatever the
		// default locale is.
		SimpleDateFormat sdf = new SimpleDateFormat(XMLExport.DATE_FORMAT, Locale.ENGLISH);
		assertEquals(sdf.format(date(5, 10)), task.getAttributeValue("LASTMODSTRING"));
	}

	@Test
	public void vcalendarTodosBecomeTasks() throws Exception {
		File file = folder.newFile("cal.vcs");
		FileWriter fw = new FileWriter(file);
		// The VEVENT must be skipped, so only the two VTODOs become tasks; each property maps to
		// one task field, and the times, which have no zone, are expected to read as local time,
		// like date().
		fw.write("BEGIN:VCALENDAR\nVERSION:1.0\nBEGIN:VEVENT\nSUMMARY:Meeting\nEND:VEVENT\n"
				+ "BEGIN:VTODO\nSUMMARY:Call Bob\nDESCRIPTION:about the car\nDUE:20260320T173000\n"
				+ "PRIORITY:2\nSTATUS:NEEDS ACTION\nCATEGORIES:PHONE\nEND:VTODO\n"
				+ "BEGIN:VTODO\nSUMMARY:Pay rent\nDTSTART:20260301T083000\nCOMPLETED:20260302T093000\nEND:VTODO\n"
				+ "END:VCALENDAR\n");
		// Closing flushes the writer before the import reads the file.
		fw.close();
		TodoList tdl = doImport(new VCalImport(), file);
		assertEquals(2, tdl.numTasks());
		ITask call = tdl.getTask(0);
		assertEquals("Call Bob", call.getTitle());
		assertEquals("about the car", call.getComments());
		assertEquals(date(20, 17), call.getDueDate());
		assertEquals(2, call.getPriority());
		assertEquals("NEEDS ACTION", call.getStatus());
		assertEquals("PHONE", call.getCategory());
		ITask rent = tdl.getTask(1);
		assertEquals(date(1, 8), rent.getStartDate());
		assertEquals(date(2, 9), rent.getDoneDate());
	}

	@Test
	public void anUnreadableFileGivesNoList() throws Exception {
		File file = folder.newFile("broken.xml");
		// Text that is not XML must make doImport() return false and leave getTodoList() null.
		Files.write(file.toPath(), "no xml here".getBytes());
		IImport importer = new XMLImport();
		importer.setInputFile(file);
		assertFalse(importer.doImport());
		assertNull(importer.getTodoList());
	}

	@Test
	public void htmlLatexAndTextExportsHoldTheTasks() throws Exception {
		TodoList tdl = sampleList();
		IExport[] exports = { new HTMLExport(), new LatexExport(), new TextExport() };
		for (int i = 0; i < exports.length; i++) {
			// The index keeps the three output files apart, and the file name is the failure
			// message, showing which export lacks the sub task.
			File file = export(exports[i], tdl, "house" + i);
			String text = new String(Files.readAllBytes(file.toPath()));
			assertTrue(file.getName(), text.contains("Buy paint"));
		}
	}

	@Test
	public void latexEscapesTextAndTakesUnsetDatesAndEmptyLists() throws Exception {
		TodoList tdl = sampleList();
		// LaTeX special characters are expected each with a backslash in front, and an unset done
		// date must not stop the export.
		tdl.getTask(1).setTitle("50% off_now & {more}");
		tdl.getTask(1).setDoneDate(null);
		String text = new String(Files.readAllBytes(export(new LatexExport(), tdl, "house.tex").toPath()));
		assertTrue(text, text.contains("50\\% off\\_now \\& \\{more\\}"));
		// A list with no tasks must give no itemize environment.
		text = new String(Files.readAllBytes(export(new LatexExport(), new TodoList("Empty"), "empty.tex").toPath()));
		assertFalse(text, text.contains("itemize"));
	}

	@Test
	public void textExportTakesUnsetDates() throws Exception {
		TodoList tdl = sampleList();
		tdl.getTask(1).setDoneDate(null);
		tdl.getTask(1).setDueDate(null);
		String text = new String(Files.readAllBytes(export(new TextExport(), tdl, "house.txt").toPath()));
		// An unset date is printed as empty brackets.
		assertTrue(text, text.contains("Done Date: []"));
	}

	@Test
	public void fileUriWithEscapesGivesTheDecodedPath() throws Exception {
		// The %20 escape in the URI must be decoded to a space in the path.
		assertEquals(new File("/tmp/my lists/a.xml"), XMLTools.getFileFromURI("file:/tmp/my%20lists/a.xml"));
	}

	@Test
	public void pdfExportIsAPdfWithTheSubTask() throws Exception {
		File file = export(new PdfExport(), sampleList(), "house.pdf");
		// Reads the PDF back with iText and extracts the text of its first page.
		PdfReader reader = new PdfReader(file.getAbsolutePath());
		String text = new PdfTextExtractor(reader).getTextFromPage(1);
		reader.close();
		assertTrue(text, text.contains("Buy paint"));
	}
}
