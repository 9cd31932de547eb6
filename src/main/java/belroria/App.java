package belroria;

import belroria.editor.HtmlEditorApp;

import javax.swing.JApplet;
import javax.swing.JFrame;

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
		JApplet japplet = new HtmlEditorApp();
		japplet.init();
		// Here we use a JFrame, which becomes a window on the screen.
		JFrame appFrame = new JFrame("Solution Editor as App");
		appFrame.getContentPane().add(japplet);
		appFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		appFrame.setSize(640, 480);
		appFrame.setVisible(true);
	}    
}
