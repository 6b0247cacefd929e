package net.selnelor.epl;

import java.awt.Window;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.sun.net.httpserver.HttpServer;

import net.intermediacion.servidor.ServidorIntermediacion;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.host.VisorApplets;

/**
 * Un applet abierto por el anfitrión contra el servidor Intermediacion en un puerto libre; lo que
 * hace el usuario se hace en el hilo de eventos.
 */
class Escenario implements AutoCloseable {

	final HttpServer servidor;
	final SiThinlet applet;

	Escenario(String clase) throws Exception {
		this(clase, "*");
	}

	/** Con los accesos dados al usuario ("EPL:CONSULTA,..."). */
	Escenario(String clase, String accesos) throws Exception {
		this(clase, accesos, ServidorIntermediacion.arrancar(0));
	}

	/** Otro usuario contra el servidor de otro escenario. */
	Escenario(String clase, String accesos, HttpServer servidor) throws Exception {
		this.servidor = servidor;
		Map parametros = new HashMap();
		parametros.put("idioma", "1");
		parametros.put("accesos", accesos);
		applet = (SiThinlet) VisorApplets.abrir(clase, new URL("http://127.0.0.1:" + servidor.getAddress().getPort() + "/"), parametros);
	}

	void enEventos(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	void escribe(String campo, String valor) throws Exception {
		enEventos(() -> ((JTextField) applet.find(campo)).setText(valor));
	}

	void elige(String combo, String codigo) throws Exception {
		enEventos(() -> {
			JComboBox c = (JComboBox) applet.find(combo);
			c.setSelectedIndex(((List) c.getClientProperty("codigos")).indexOf(codigo));
		});
	}

	void pulsa(String boton) throws Exception {
		enEventos(() -> ((JButton) applet.find(boton)).doClick());
	}

	/**
	 * Pulsa un botón que abre la confirmación modal y la contesta (Aceptar o Cancelar); devuelve
	 * su texto cuando la acción del botón ha terminado.
	 */
	String confirma(String boton, boolean aceptar) throws Exception {
		SwingUtilities.invokeLater(() -> ((JButton) applet.find(boton)).doClick());
		JOptionPane[] pregunta = new JOptionPane[1];
		for (int i = 0; i < 100 && pregunta[0] == null; i++) {
			Thread.sleep(50);
			enEventos(() -> {
				for (Window w : Window.getWindows())
					if (w.isVisible() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
							&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
						pregunta[0] = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
			});
		}
		enEventos(() -> pregunta[0].setValue(aceptar ? JOptionPane.OK_OPTION : JOptionPane.CANCEL_OPTION));
		enEventos(() -> {});
		return String.valueOf(pregunta[0].getMessage());
	}

	void seleccionaFila(String tabla, int fila) throws Exception {
		enEventos(() -> ((JTable) applet.find(tabla)).setRowSelectionInterval(fila, fila));
	}

	/** Identificación en epliden: empresario y cuenta, y Aceptar. */
	void identifica(String ide, String reg, String pro, String num) throws Exception {
		escribe("CAM_EPR_IDE", ide);
		if (reg != null) {
			escribe("CAM_EPL_REG_COT", reg);
			escribe("CAM_EPL_PRO_COT", pro);
			escribe("CAM_EPL_NUM_SEC", num);
		}
		pulsa("bt_aceptar");
	}

	Object valor(String campo) {
		return applet.recuperaPanel(campo).get(campo);
	}

	/** La vista que se ve ahora (su panel raíz existe). */
	boolean en(String vista) {
		return applet.find(vista) != null;
	}

	boolean abierto(String dialogo) {
		for (Window w : Window.getWindows())
			if (dialogo.equals(w.getName()) && w.isVisible())
				return true;
		return false;
	}

	/** Textos de las ventanas de mensajes visibles; las cierra. */
	String mensajes() throws Exception {
		StringBuilder texto = new StringBuilder();
		enEventos(() -> {
			for (Window w : Window.getWindows())
				if (w.isVisible() && (w.getName().equals("msjError") || w.getName().equals("msjEmergente"))) {
					texto.append(((JTextArea) ((JScrollPane) ((JDialog) w).getContentPane().getComponent(0)).getViewport().getView()).getText()).append('\n');
					w.setVisible(false);
				}
		});
		return texto.toString();
	}

	public void close() throws Exception {
		enEventos(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
		servidor.stop(0);
	}
}
