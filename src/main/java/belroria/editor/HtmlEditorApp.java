/*
 * Hosts an HTML editing panel inside an applet and exchanges its text with JavaScript on the
 * hosting page. After init builds the toolbar and editor, a deferred task asks the page for the
 * starting text through htmlEditorAppletIsReady and registers spell-check dictionaries from the
 * code base. The toolbar buttons read the panel text, transform it with HtmlFormatter or
 * NamedEntityConverter, and write it back through setEditorText. Save instead passes the text to
 * the page's htmlEditorSaveAndClose. Failures are printed and shown in a warning dialog rather
 * than thrown.
 */
package belroria.editor;

import io.github.geniot.jortho.SpellChecker;

import belroria.lib.NamedEntityConverter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import netscape.javascript.JSObject;

/**
 * HtmlEditorApp class provides an Html editing Applet to solution steps.
 * 
 * 
 */

public class HtmlEditorApp extends JApplet {

	/**
	 * The single editor that every toolbar action and the spell checker work on; all reads and
	 * writes of the text go through it.
	 */
	HtmlEditorPanel _editorPanel = new HtmlEditorPanel();

	public void init() {
		super.init();
		getContentPane().add(createAppPanel());

		// This step is queued on the event thread so the page handshake runs after the panel has
		// been added. Each step has its own try block, so if no browser window is reachable, as
		// when run as a desktop app, the error is shown but the dictionaries are still registered.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					// call eval editor applet is ready, get editor text from javascript
					JSObject javascript = JSObject.getWindow(HtmlEditorApp.this);
					// The page function's return value is cast to String, so a non-string result
					// fails here and is reported.
					setEditorText((String) javascript.call("htmlEditorAppletIsReady", null));
				} catch (Exception e) {
					showError(e);
				}
				
				try {
					SpellChecker.registerDictionaries(getCodeBase(), "en");
				} catch (Exception e) {
					showError(e);
				}
			}
		});

	}
	
	/**
	 * Shown as-is by the About button.
	 */
	String VERSION = "3.0";
	
	public HtmlEditorApp() {
		super();
	}

	private Component createAppPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(new JScrollPane(_editorPanel));

		JToolBar toolBar = new JToolBar();

		JButton btnSave = new JButton("Save");
		btnSave.setToolTipText("Save editor text back to solution step");
		btnSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				try {
					JSObject javascript = JSObject.getWindow(HtmlEditorApp.this);
					// The JavaScript call takes its arguments as an array; here the only argument
					// is the current HTML.
					String[] args = { getEditorText() };
					javascript.call("htmlEditorSaveAndClose", args);
				} catch (Exception e2) {
					showError(e2);
				}
			}
		});
		toolBar.add(btnSave);

		JButton btnFormat = new JButton("Format");
		btnFormat.setToolTipText("Format HTML");
		btnFormat.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				try {
					String text = getEditorText();
					// When Tidy reports problems, the user chooses what is kept. The text is
					// replaced either way, and choosing No still gives back the input with its img
					// tags already closed by the formatter.
					text = formatText(text);
					setEditorText(text);
				} catch (Exception e2) {
					showError(e2);
				}

			}
		});
		toolBar.add(btnFormat);

		JButton btnEntities = new JButton("Entities");
		btnEntities.setToolTipText("Convert named entities to their numerical representations");
		btnEntities.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				try {
					String strIn = getEditorText();
					String str = NamedEntityConverter.getInstance().decode(strIn);
					setEditorText(str);
				} catch (Exception e2) {
					showError(e2);
				}
			}
		});
		toolBar.add(btnEntities);

		// JOrtho Spell Checker integration
		final JToggleButton btnSpell = new JToggleButton("Spell Check");
		btnSpell.setToolTipText("Enable to spell check text");
		btnSpell.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// The toggle's selected state after the click decides whether the panel is
				// registered with the spell checker or unregistered from it.
				enableSpellChecking(btnSpell.isSelected());
			}
		});
		toolBar.add(btnSpell);

		// END of JOrtho

		JButton btnAbout = new JButton("About");
		btnAbout.setToolTipText("Show version information");
		btnAbout.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				try {
					showMessage(VERSION);
				} catch (Exception e2) {
					showError(e2);
				}
			}
		});
		toolBar.add(btnAbout);

		panel.add(toolBar, BorderLayout.NORTH);
		return panel;
	}

	public void enableSpellChecking(boolean enable) {
		try {
			if (enable) {
				SpellChecker.register(_editorPanel);
			} else {
				SpellChecker.unregister(_editorPanel);
			}
		} catch (Exception e1) {
			showError(e1);
		}

	}

	public void showMessage(String msg) {
		JOptionPane.showMessageDialog(this, msg, "Information", JOptionPane.INFORMATION_MESSAGE);
	}

	public void showError(String msg) {
		JOptionPane.showMessageDialog(this, msg, "Warning", JOptionPane.WARNING_MESSAGE);
	}

	public void showError(Exception ex) {
		ex.printStackTrace();
		showError("Exception: " + ex + ": " + ex.getLocalizedMessage());
	}

	/**
	 * Returns the clipboard's plain text. It returns an empty string when no text flavor is
	 * available, or when reading fails after the error has been shown.
	 */
	public String getClipboardContents() {
		String result = "";
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		// odd: the Object param of getContents is not currently used
		Transferable contents = clipboard.getContents(null);

		boolean hasTransferableText = (contents != null) && contents.isDataFlavorSupported(DataFlavor.stringFlavor);
		if (hasTransferableText) {
			try {
				result = (String) contents.getTransferData(DataFlavor.stringFlavor);
			} catch (UnsupportedFlavorException ex) {
				showError(ex);
			} catch (IOException ex) {
				showError(ex);
			}
		}
		return result;
	}

	public String formatText(String text) {
		HtmlFormatter.FormatResults format = new HtmlFormatter(text).getFormattedHtml();

		boolean useFormat = true;

		// With null options the dialog offers Yes and No. Only Yes keeps the formatted text; No or
		// closing the dialog keeps the original.
		if (format.areErrors()) {
			useFormat = false;

			int result = JOptionPane.showOptionDialog(this, format.getErrorStr(), "Formatting Errors",
					JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, null, null);
			if (result == JOptionPane.YES_OPTION) {
				useFormat = true;
			}
		}
		return useFormat ? format.getFormattedText() : format.getOrignalText();
	}

	/**
	 * Wrapping getText allows callers to get the editor text.
	 * 
	 * @return Html representation of editor content.
	 */
	public String getEditorText() {
		return _editorPanel.getText();
	}

	/**
	 * setEditorText allows setting the text of the editor panel. Is used to set
	 * the intial state of the editor panel text with the Solution Step text.
	 * 
	 * @param text
	 */
	public void setEditorText(String text) {
		_editorPanel.setText(text);
		_editorPanel.requestFocus();
		// Resetting the caret to 0 after setText puts the view at the start of the document.
		_editorPanel.setCaretPosition(0);
	}

	/**
	 * tester
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		System.out.println("Starting HtmlEditorApp");
		JFrame f = new JFrame();
		f.setSize(800, 600);
		f.getContentPane().add(new JScrollPane(new HtmlEditorApp()));
		f.setVisible(true);
	}
}
