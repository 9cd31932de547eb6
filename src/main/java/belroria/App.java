package belroria;

import belroria.editor.HtmlEditorApp;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * App class is for running the HtmlEditor Applet as an App.
 * 
 * 
 */

public class App {
	/** 
	 * tester
	 * 
	 * @param args
	 */
	public static void main(String args[]) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				JApplet japplet = new HtmlEditorApp();
				// The host's part: the code base is the folder that holds the dictionaries.
				japplet.setStub(new AppletStub() {
					public boolean isActive() {
						return true;
					}

					public URL getDocumentBase() {
						return null;
					}

					public URL getCodeBase() {
						try {
							// Resolving "." against the dictionaries.cnf resource gives its
							// folder, so file:/app/classes/dictionaries.cnf becomes
							// file:/app/classes/. If the resource is absent, the null base leaves
							// "." without a protocol and this throws.
							return new URL(App.class.getResource("/dictionaries.cnf"), ".");
						} catch (MalformedURLException e) {
							throw new IllegalStateException(e);
						}
					}

					public String getParameter(String name) {
						return null;
					}

					public AppletContext getAppletContext() {
						return null;
					}

					public void appletResize(int width, int height) {
					}
				});
				// The stub must be set before init, because init schedules a getCodeBase call to
				// load the dictionaries.
				japplet.init();
				// Here we use a JFrame, which becomes a window on the screen.
				JFrame appFrame = new JFrame("Solution Editor as App");
				appFrame.getContentPane().add(japplet);
				appFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				appFrame.setSize(640, 480);
				appFrame.setVisible(true);
			}
		});
	}    
}
