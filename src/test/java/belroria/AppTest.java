/*
 * Tests run the editor app end to end. start writes the HTML to a temporary file, points the
 * solution.step property at it, launches the app, drains the event queue, and finds the showing
 * frame and the HtmlEditorApp inside it. Each test then clicks buttons by label on the event
 * thread, reads or answers the dialog the frame owns, and checks the editor text or the file.
 */
package belroria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import belroria.editor.HtmlEditorApp;
import belroria.editor.HtmlEditorPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Drives the jobs through App.main, with the page stand-in reading and
 * writing a temporary solution step file.
 */
public class AppTest {

	/**
	 * Passing this to invokeAndWait returns only after every event queued before it has run, so it
	 * serves as a barrier.
	 */
	private static final Runnable NOTHING = new Runnable() {
		public void run() {
		}
	};

	private File step;
	private Frame frame;
	private HtmlEditorApp app;

	private void start(String html) throws Exception {
		step = File.createTempFile("solution-step", ".html");
		step.deleteOnExit();
		Files.writeString(step.toPath(), html);
		// JSObject.call reads this property on every call, so the page reads and writes this
		// temporary file.
		System.setProperty("solution.step", step.getPath());
		App.main(new String[0]);
		SwingUtilities.invokeAndWait(NOTHING); // App's runnable, which calls init
		SwingUtilities.invokeAndWait(NOTHING); // init's runnable, which loads the step
		// Only showing frames count, so frames disposed by earlier tests are skipped.
		for (Frame f : Frame.getFrames()) {
			if (f.isShowing() && f.getTitle().equals("Solution Editor as App"))
				frame = f;
		}
		app = find(frame, HtmlEditorApp.class, null);
	}

	/**
	 * Runs after each test and disposes the frame on the event thread.
	 */
	@After
	public void dispose() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.dispose();
			}
		});
	}

	/** Runs r on the event thread, then waits for all it queued there; a modal dialog does not block. */
	private static void onEventThread(Runnable r) throws Exception {
		// invokeLater is used because a modal dialog opened by r runs its own nested event loop,
		// which still dispatches NOTHING, so the wait ends while the dialog stays open;
		// invokeAndWait(r) would wait until the dialog closed.
		SwingUtilities.invokeLater(r);
		SwingUtilities.invokeAndWait(NOTHING);
	}

	private void press(final String button) throws Exception {
		onEventThread(new Runnable() {
			public void run() {
				find(app, AbstractButton.class, button).doClick();
			}
		});
	}

	/** Waits for the dialog that the applet opened, and returns its option pane. */
	private JOptionPane dialog() throws Exception {
		// Polls up to 100 times at 100 ms, about ten seconds, before failing.
		for (int i = 0; i < 100; i++) {
			for (Window w : frame.getOwnedWindows()) {
				if (w.isShowing())
					return find(w, JOptionPane.class, null);
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog");
	}

	private static void answer(final JOptionPane pane, final int option) throws Exception {
		onEventThread(new Runnable() {
			public void run() {
				// Setting the value makes the dialog shown by JOptionPane close and return this
				// option.
				pane.setValue(option);
			}
		});
	}

	/**
	 * Depth-first search returning the first match, or null. A non-null text casts the match to
	 * AbstractButton, so text may be given only when type is a button type.
	 */
	private static <T extends Component> T find(Container in, Class<T> type, String text) {
		for (Component c : in.getComponents()) {
			if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())))
				return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test
	public void loadsTheStep() throws Exception {
		start("<p>step one</p>");
		assertEquals("<p>step one</p>", app.getEditorText());
	}

	@Test
	public void entitiesMakesNamedEntitiesNumeric() throws Exception {
		// &bogus; is not in the entity table, so it stays as written.
		start("<p>a&nbsp;b &copy; &bogus;</p>");
		press("Entities");
		assertEquals("<p>a&#160;b &#169; &bogus;</p>", app.getEditorText());
	}

	@Test
	public void formatFormatsCleanHtml() throws Exception {
		start("<ul><li>one</li><li>two</li></ul>");
		press("Format");
		// Formatted output indents two spaces per level and ends with a newline.
		assertEquals("<ul>\n  <li>one</li>\n  <li>two</li>\n</ul>\n", app.getEditorText());
	}

	@Test
	public void formatAsksOnErrorsAndNoKeepsTheText() throws Exception {
		// The </p> arrives while <b> is still open, which the formatter reports as an error.
		start("<p>a<b>b</p>");
		press("Format");
		JOptionPane asked = dialog();
		assertTrue(String.valueOf(asked.getMessage()).contains("unexpected </p> in <b>"));
		// Answering NO leaves the editor text as loaded.
		answer(asked, JOptionPane.NO_OPTION);
		assertEquals("<p>a<b>b</p>", app.getEditorText());
	}

	@Test
	public void saveWritesTheEditorTextToTheStep() throws Exception {
		start("<p>old</p>");
		app.setEditorText("<p>new</p>");
		press("Save");
		assertEquals("<p>new</p>", Files.readString(step.toPath()));
	}

	@Test
	public void spellCheckHighlightsMisspeltWordsUntilPressedAgain() throws Exception {
		start("<p>This sentense is wrong</p>");
		HtmlEditorPanel editor = find(app, HtmlEditorPanel.class, null);
		press("Spell Check");
		// Polls up to 300 times at 100 ms, draining the event queue each time so that highlights
		// added by queued events are seen.
		for (int i = 0; i < 300 && editor.getHighlighter().getHighlights().length == 0; i++) {
			Thread.sleep(100);
			onEventThread(NOTHING);
		}
		// One highlight, for the single misspelt word.
		assertEquals(1, editor.getHighlighter().getHighlights().length);
		press("Spell Check");
		// press waits for the queue, so the second press must have cleared the highlights by now.
		assertEquals(0, editor.getHighlighter().getHighlights().length);
	}

	@Test
	public void aboutShowsTheVersion() throws Exception {
		start("");
		press("About");
		JOptionPane about = dialog();
		assertEquals("3.0", about.getMessage());
		// Closes the dialog so it is not left open when the frame is disposed.
		answer(about, JOptionPane.OK_OPTION);
	}

	@Test
	public void getClipboardContentsReturnsTheClipboardText() throws Exception {
		start("");
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("copied"), null);
		assertEquals("copied", app.getClipboardContents());
	}
}
