/*
 * Checks HtmlFormatter on both outcomes: clean input comes back indented with an unclosed img
 * written self-closing, while malformed input reports an error and keeps the input text.
 */
package belroria.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HtmlFormatterTest {

	@Test
	public void cleanHtmlIsFormattedAndUnterminatedImgClosed() {
		HtmlFormatter.FormatResults format = new HtmlFormatter("<ul><li>one</li><li><img src=\"a.png\"></li></ul>").getFormattedHtml();
		assertFalse(format.getErrorStr(), format.areErrors());
		assertEquals("<ul>\n  <li>one</li>\n  <li>\n    <img src=\"a.png\" />\n  </li>\n</ul>\n", format.getFormattedText());
	}

	@Test
	public void malformedHtmlReportsErrorsAndKeepsTheInput() {
		HtmlFormatter.FormatResults format = new HtmlFormatter("<p>a<b>b</p>").getFormattedHtml();
		assertTrue(format.areErrors());
		// The error report is the assert message, so a failure shows it in full.
		assertTrue(format.getErrorStr(), format.getErrorStr().contains("Error: unexpected </p> in <b>"));
		assertEquals("<p>a<b>b</p>", format.getOrignalText());
	}
}
