// Stand-in for the maker's SiThinlet UI framework (not served): views from XML, actions by reflection.
package net.selnelor.sithinlet;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import net.interfaces.InterfaceTV;
import net.obj.InfoError;
import net.obj.InfoProceso;
import net.selnelor.sithinlet.util.Debug;

/**
 * Applet base: pinta las vistas XML (ver Vista), guarda los componentes por nombre y ofrece a los
 * delegados el acceso a campos, tablas, diálogos, mensajes y peticiones al servidor.
 */
public class SiThinlet extends Applet {

	public Map misDelegados = null;
	public Map misPaneles = null;
	public Map misDialogos = null;
	public Date fechaServidor = null;
	public String procesoActual = "";

	private static TablasValores tablasValores = null;
	private Vista pantalla = null;
	private Map<String, Vista> dialogos = new LinkedHashMap<String, Vista>();
	private Map<String, JDialog> ventanas = new HashMap<String, JDialog>();
	private List mensajesError = new ArrayList();
	private String mensajeCompleto = "";

	public void init() {
		if (misDelegados == null)
			misDelegados = new HashMap();
		if (misPaneles == null)
			misPaneles = new HashMap();
		if (misDialogos == null)
			misDialogos = new HashMap();
		getTablasValores();
		fechaServidor = new Date();
		setLayout(new BorderLayout());
	}

	/******************************** PANTALLAS ********************************/

	public void removeAll() {
		super.removeAll();
		pantalla = null;
	}

	public void formatearPantalla(String nombre) {
		pantalla = new Vista(this, (String) misPaneles.get(nombre));
		JPanel arriba = new JPanel(new FlowLayout(FlowLayout.LEFT));
		arriba.add(pantalla.raiz);
		add(new JScrollPane(arriba), BorderLayout.CENTER);
		validate();
		repaint();
	}

	public void abrirDialogo(String nombre) {
		cerrarDialogo(nombre);
		Vista vista = new Vista(this, (String) misDialogos.get(nombre));
		JDialog dialogo = new JDialog(SwingUtilities.getWindowAncestor(this), vista.texto);
		dialogo.setName(nombre);
		dialogo.getContentPane().add(vista.raiz);
		dialogo.pack();
		dialogo.setLocationRelativeTo(this);
		dialogos.put(nombre, vista);
		ventanas.put(nombre, dialogo);
		dialogo.setVisible(true);
	}

	public void cerrarDialogo(String nombre) {
		dialogos.remove(nombre);
		JDialog dialogo = ventanas.remove(nombre);
		if (dialogo != null)
			dialogo.dispose();
	}

	public boolean abrirDialogoConfirmacion(String texto) {
		return JOptionPane.showConfirmDialog(this, texto, "Confirmación", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;
	}

	public String getEtiquetaPanel(String panel, String clave) {
		String ruta = (String) (misPaneles.containsKey(panel) ? misPaneles.get(panel) : misDialogos.get(panel));
		return Vista.getTexto(ruta, clave);
	}

	/** Componente por nombre: primero en los diálogos abiertos, después en la pantalla. */
	public Object find(String nombre) {
		for (Iterator it = dialogos.values().iterator(); it.hasNext();) {
			JComponent c = ((Vista) it.next()).get(nombre);
			if (c != null)
				return c;
		}
		return pantalla == null ? null : pantalla.get(nombre);
	}

	private JComponent comp(String nombre) {
		JComponent c = (JComponent) find(nombre);
		if (c == null && Debug.isMensajeEnabled())
			Debug.mensaje(this, "Componente inexistente: " + nombre);
		return c;
	}

	/******************************** CAMPOS ********************************/

	public void rellenaPanel(String panel, Map datos) {
		JComponent p = comp(panel);
		if (p == null)
			return;
		for (Iterator it = Vista.campos(p).iterator(); it.hasNext();) {
			JComponent c = (JComponent) it.next();
			if (datos.containsKey(c.getName()))
				Vista.setValor(c, datos.get(c.getName()));
		}
	}

	public HashMap recuperaPanel(String panel) {
		HashMap datos = new HashMap();
		JComponent p = comp(panel);
		if (p != null)
			for (Iterator it = Vista.campos(p).iterator(); it.hasNext();) {
				JComponent c = (JComponent) it.next();
				datos.put(c.getName(), Vista.getValor(c));
			}
		return datos;
	}

	public void rellena(String nombre, String valor) {
		JComponent c = comp(nombre);
		if (c != null)
			Vista.setValor(c, valor);
	}

	public void rellenaInput(String nombre, String valor) {
		rellena(nombre, valor);
	}

	public boolean estaInformado(String nombre) {
		JComponent c = comp(nombre);
		return c != null && Vista.getValor(c) != null;
	}

	public String recuperaCombo(String nombre) {
		return (String) Vista.getValor(comp(nombre));
	}

	public String recuperaCheck(String nombre) {
		return (String) Vista.getValor(comp(nombre));
	}

	public boolean estaCompleto(String panel) {
		List faltan = new ArrayList();
		JComponent p = comp(panel);
		if (p != null)
			for (Iterator it = Vista.campos(p).iterator(); it.hasNext();) {
				JComponent c = (JComponent) it.next();
				if (Boolean.TRUE.equals(c.getClientProperty("obligatorio")) && Vista.esVisible(c, p) && c.isEnabled()
						&& Vista.getValor(c) == null)
					faltan.add(c.getClientProperty("etiqueta"));
			}
		String texto = getTablasValores().getElementoConCaducados("MENSAJES", null, "ERCOM0001", "{0}");
		mensajeCompleto = faltan.isEmpty() ? "" : java.text.MessageFormat.format(texto, String.join(", ", faltan));
		return faltan.isEmpty();
	}

	public String getMensajeCompleto() {
		return mensajeCompleto;
	}

	public void opcional(String nombre) {
		JComponent c = comp(nombre);
		if (c != null)
			c.putClientProperty("obligatorio", Boolean.FALSE);
	}

	public boolean validaCaducados(String panel) {
		return validaCaducados(panel, true);
	}

	/** Comprueba que ningún combo del panel tenga un código caducado en su tabla. */
	public boolean validaCaducados(String panel, boolean bloquear) {
		List caducados = new ArrayList();
		JComponent p = comp(panel);
		if (p != null)
			for (Iterator it = Vista.campos(p).iterator(); it.hasNext();) {
				JComponent c = (JComponent) it.next();
				String tabla = (String) c.getClientProperty("tabla");
				if (tabla != null && !(c instanceof javax.swing.JTable) && tablasValores.isCaducado(tabla, (String) Vista.getValor(c)))
					caducados.add(c.getClientProperty("etiqueta"));
			}
		if (caducados.isEmpty())
			return true;
		InfoError error = new InfoError(getTablasValores());
		error.addError("ERCAD0001", java.util.Collections.singletonList(String.join(", ", caducados)));
		if (verBotonErrores("bt_error", error, true))
			verMsjError();
		return !bloquear;
	}

	/******************************** ESTADO ********************************/

	public void activar(String nombre) {
		Vista.habilitar(comp(nombre), true);
	}

	public void desactivar(String nombre) {
		Vista.habilitar(comp(nombre), false);
	}

	public void ocultarComp(String nombre) {
		Vista.mostrar(comp(nombre), false);
	}

	public void mostrarComp(String nombre) {
		Vista.mostrar(comp(nombre), true);
	}

	public void iraComponente(String nombre) {
		JComponent c = comp(nombre);
		if (c != null)
			c.requestFocusInWindow();
	}

	/******************************** TABLAS ********************************/

	public void rellenaTabla(String tabla, List filas) {
		Vista.setValor(comp(tabla), filas);
	}

	public void paginado(String tabla, String panelPaginas, List filas) {
		Vista.setValor(comp(tabla), filas);
		Vista.paginar(comp(tabla), comp(panelPaginas));
	}

	public void ordenaTabla(String tabla, int orden, String columna) {
		Vista.ordenar(comp(tabla), orden == 1, columna);
	}

	public Object getElementoSeleccionado(Object componente) {
		return Vista.seleccionado((JComponent) componente);
	}

	/******************************** MENSAJES ********************************/

	public void verMsjEmergente(String texto) {
		ventanaTexto("msjEmergente", "Aviso", texto);
	}

	public boolean verBotonErrores(String boton, InfoProceso ip) {
		return verBotonErrores(boton, ip, true);
	}

	public boolean verBotonErrores(String boton, InfoProceso ip, boolean visible) {
		List mensajes = new ArrayList();
		InfoError[] mapas = { ip.getMapaMsgErrores(), ip.getMapaMsgAdvertencias(), ip.getMapaMsgInformativos() };
		for (int i = 0; i < mapas.length; i++) {
			mapas[i].setInterfaceTV(getTablasValores());
			mensajes.addAll(mapas[i].getMensajes());
		}
		return guardaMensajes(boton, mensajes, visible);
	}

	public boolean verBotonErrores(String boton, InfoError error, boolean visible) {
		error.setInterfaceTV(getTablasValores());
		return guardaMensajes(boton, error.getMensajes(), visible);
	}

	private boolean guardaMensajes(String boton, List mensajes, boolean visible) {
		mensajesError = mensajes;
		Vista.mostrar((JComponent) find(boton), visible && !mensajes.isEmpty());
		return !mensajes.isEmpty();
	}

	public void verMsjError() {
		ventanaTexto("msjError", "Mensajes", String.join("\n", mensajesError));
	}

	private void ventanaTexto(String nombre, String titulo, String texto) {
		JDialog ventana = ventanas.get(nombre);
		if (ventana == null) {
			ventana = new JDialog(SwingUtilities.getWindowAncestor(this), titulo);
			ventana.setName(nombre);
			JTextArea area = new JTextArea(8, 50);
			area.setEditable(false);
			area.setLineWrap(true);
			ventana.getContentPane().add(new JScrollPane(area), BorderLayout.CENTER);
			JButton aceptar = new JButton("Aceptar");
			final Window w = ventana;
			aceptar.addActionListener(e -> w.setVisible(false));
			ventana.getContentPane().add(aceptar, BorderLayout.SOUTH);
			ventana.pack();
			ventana.setLocationRelativeTo(this);
			ventanas.put(nombre, ventana);
		}
		((JTextArea) ((JScrollPane) ventana.getContentPane().getComponent(0)).getViewport().getView()).setText(texto);
		ventana.setVisible(true);
	}

	/******************************** SESIÓN Y SERVIDOR ********************************/

	public InterfaceTV getTablasValores() {
		if (tablasValores == null)
			tablasValores = new TablasValores("/tablas/valores.txt");
		return tablasValores;
	}

	public String getCodigoIdioma() {
		String idioma = getParameter("idioma");
		return idioma == null ? "1" : idioma;
	}

	/** Parámetro "accesos": "ENTIDAD:PROCESO,..." ("*" todo, "ENTIDAD:*" toda la entidad). */
	public boolean tieneAcceso(String entidad, String proceso) {
		String accesos = getParameter("accesos");
		if (accesos == null)
			return false;
		for (String a : accesos.split(",")) {
			a = a.trim();
			if (a.equals("*") || a.equals(entidad + ":*") || a.equals(entidad + ":" + proceso))
				return true;
		}
		return false;
	}

	public Object procesarPeticion(Object peticion, String servlet) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(getCodeBase(), servlet).openConnection();
		con.setDoOutput(true);
		con.setRequestMethod("POST");
		con.setRequestProperty("Content-Type", "application/x-java-serialized-object");
		try (ObjectOutputStream out = new ObjectOutputStream(con.getOutputStream())) {
			out.writeObject(peticion);
		}
		try (ObjectInputStream in = new ObjectInputStream(con.getInputStream())) {
			return in.readObject();
		}
	}

	/** Ejecuta la acción de un componente: "metodo" o "metodo('a','b')" del applet. */
	void ejecutaAccion(String accion) {
		if (Vista.isRellenando())
			return;
		String metodo = accion.contains("(") ? accion.substring(0, accion.indexOf('(')).trim() : accion.trim();
		List<String> args = new ArrayList<String>();
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("'([^']*)'").matcher(accion);
		while (m.find())
			args.add(m.group(1));
		try {
			for (Method met : getClass().getMethods())
				if (met.getName().equals(metodo) && met.getParameterCount() == args.size()) {
					met.invoke(this, args.toArray());
					return;
				}
			throw new NoSuchMethodException(metodo);
		} catch (Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e, " Acción " + accion + ": ");
		}
	}
}
