/*
 * Runs HTML through JTidy to produce XHTML and collects Tidy's diagnostics along with the result.
 * getFormattedHtml first rewrites img tags so each one ends with "/>", then parses that text and
 * wraps the input, the Tidy output and the error report in a FormatResults. The rewritten input is
 * stored back into strIn, so the "original" text it returns already has its img tags closed.
 */
package belroria.editor;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

import org.w3c.tidy.Tidy;

/**
 * HtmlFormatter takes HTML string and using JTidy formats the text
 * and optionally corrects formatting errors found.
 * 
 * 
 */

public class HtmlFormatter {

	String strIn;

	public HtmlFormatter(String str) {
		strIn = str;
	}

	public FormatResults getFormattedHtml() {

		// Look for and fix img tags that do not end properly.
		// e.g. img tag should end like this: <img .... />
		strIn = fixupImg(strIn);

		StringReader source = new StringReader(strIn);
		StringWriter output = new StringWriter();
		StringWriter errors = new StringWriter();
		Tidy tidy = new Tidy();
		tidy.setErrout(new PrintWriter(errors));
		tidy.setXHTML(true);
		// Raw encoding passes characters above ASCII through unchanged. Force output makes Tidy
		// still write a document when it finds errors.
		tidy.setInputEncoding("raw");
		tidy.setOutputEncoding("raw");
		tidy.setXmlTags(true);
		tidy.setXmlOut(true);
		tidy.setForceOutput(true);
		tidy.setPrintBodyOnly(false);
		tidy.setRawOut(true);
		tidy.parse(source, output);
		return new FormatResults(strIn, output.toString(), errors.toString());
	}

	/**
	 * Each search starts one past the previous "<img ". If the first ">" after a match is not
	 * preceded by "/", that ">" is replaced with "/>". For example, "<img src=a>" becomes "<img
	 * src=a/>", and a tag already ending "/>" is left alone.
	 */
	private String fixupImg(String str)  {
		String newStr="";
		int end;
		int pos = -1;
		while ((pos=str.indexOf("<img ", pos+1)) > -1) {
			end = str.indexOf(">",pos);
			// unterminated img tag: nothing more to fix
			if (end < 0) {
				break;
			}
			String endTok = str.substring(end-1,end+1);
			if (!endTok.equals("/>") ) {
				newStr = str.substring(0,end);
				newStr += "/>";
				newStr += str.substring(end+1);
				str = newStr;
			}
		}
		return str;
	}
	

	public class FormatResults {
		boolean isErrors;
		String orignalText;
		String formattedText;
		String errorStr;
		

		public FormatResults(String orig, String formatted, String errors) {
			super();
			this.orignalText = orig;
			this.formattedText = formatted;
			this.errorStr = errors;
			// Any report that lacks Tidy's clean-run phrase counts as having errors, including a
			// report that holds only warnings.
			isErrors = errorStr != null && errorStr.contains("no warnings or errors were found")==false;
		}
		public String getOrignalText() {
			return this.orignalText;
		}
		public void setOrignalText(String orignalText) {
			this.orignalText = orignalText;
		}
		public String getFormattedText() {
			return this.formattedText;
		}
		public void setFormattedText(String formattedText) {
			this.formattedText = formattedText;
		}
		public String getErrorStr() {
			return errorStr;
		}
		public void setErrorStr(String errorStr) {
			this.errorStr = errorStr;
		}
		public boolean areErrors() {
			return isErrors;
		}
		public void setErrors(boolean isErrors) {
			this.isErrors = isErrors;
		}
	}
}
