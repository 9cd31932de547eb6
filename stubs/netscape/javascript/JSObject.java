/*
 * Stand-in for the browser page's LiveConnect window, in which the applet
 * lives. No browser runs Java applets any more: this page keeps the solution
 * step in a file, named by the system property solution.step
 * (solution-step.html in the working folder when it is not set).
 */
package netscape.javascript;

import java.applet.Applet;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class JSObject {

	public static JSObject getWindow(Applet applet) {
		return new JSObject();
	}

	/**
	 * htmlEditorAppletIsReady returns the solution step's HTML,
	 * htmlEditorSaveAndClose writes args[0] back to it.
	 */
	public Object call(String methodName, Object[] args) throws IOException {
		Path step = Paths.get(System.getProperty("solution.step", "solution-step.html"));
		if (methodName.equals("htmlEditorAppletIsReady")) {
			return Files.readString(step);
		} else if (methodName.equals("htmlEditorSaveAndClose")) {
			Files.writeString(step, (String) args[0]);
			return null;
		}
		// LiveConnect throws JSException here, but this stub throws IllegalArgumentException.
		throw new IllegalArgumentException("No such function in the page: " + methodName);
	}
}
