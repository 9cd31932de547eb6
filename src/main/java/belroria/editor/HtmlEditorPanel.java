package belroria.editor;

import javax.swing.JTextPane;

/**
 * HtmlEditorPanel is the editing component of HtmlEditorApp. It holds the
 * HTML source of the solution step as plain text.
 * 
 * 
 */
public class HtmlEditorPanel extends JTextPane {
}
