// Stand-in for the browser that hosted the applets: makes the applet, gives it its stub and parameters, shows it in a window.
package net.selnelor.sithinlet.host;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Uso: VisorApplets clase-applet url-servidor [nombre=valor ...]
 * Parámetros: idioma (código TBFIDIOM), accesos ("EPL:CONSULTA,EPR:ALTA", "*" todos), proceso.
 */
public class VisorApplets implements AppletStub {

	private URL codeBase;
	private Map parametros;

	public VisorApplets(URL codeBase, Map parametros) {
		this.codeBase = codeBase;
		this.parametros = parametros;
	}

	public static void main(String[] args) throws Exception {
		Map parametros = new HashMap();
		for (int i = 2; i < args.length; i++)
			parametros.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
		abrir(args[0], new URL(args[1]), parametros);
	}

	/** Hace lo que hacía el navegador: crea el applet, lo pone en una ventana, init() y start(). */
	public static Applet abrir(String clase, URL codeBase, Map parametros) throws Exception {
		Applet applet = (Applet) Class.forName(clase).getDeclaredConstructor().newInstance();
		applet.setStub(new VisorApplets(codeBase, parametros));
		SwingUtilities.invokeAndWait(() -> {
			JFrame ventana = new JFrame(clase);
			ventana.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			ventana.add(applet);
			ventana.setSize(1260, 980);
			applet.init();
			applet.start();
			ventana.setVisible(true);
		});
		return applet;
	}

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return codeBase;
	}

	public URL getCodeBase() {
		return codeBase;
	}

	public String getParameter(String nombre) {
		return (String) parametros.get(nombre);
	}

	public AppletContext getAppletContext() {
		return null;
	}

	public void appletResize(int ancho, int alto) {
	}
}
