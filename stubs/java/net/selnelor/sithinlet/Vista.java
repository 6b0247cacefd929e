// Stand-in for the SiThinlet view engine: builds Swing components from the XML views.
package net.selnelor.sithinlet;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Una vista (pantalla o diálogo): panel, label, textfield, combobox, checkbox, button, table
 * (con column) y texto (no se pinta). Cada componente con nombre queda en el mapa de la vista.
 */
class Vista {

	private static Map<String, Document> documentos = new HashMap<String, Document>();
	private static boolean rellenando = false;

	final JPanel raiz;
	final String texto;
	private final SiThinlet st;
	private final Map<String, JComponent> componentes = new HashMap<String, JComponent>();
	private JLabel ultimaEtiqueta = null;

	Vista(SiThinlet st, String ruta) {
		this.st = st;
		Element e = documento(ruta).getDocumentElement();
		texto = e.getAttribute("text");
		raiz = (JPanel) construye(e);
	}

	JComponent get(String nombre) {
		return componentes.get(nombre);
	}

	private static Document documento(String ruta) {
		return documentos.computeIfAbsent(ruta, r -> {
			try {
				return DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(Vista.class.getResourceAsStream("/" + r + ".xml"));
			} catch (Exception ex) {
				throw new IllegalStateException("Vista " + r + " no encontrada o mal formada", ex);
			}
		});
	}

	/** Texto del elemento llamado clave en la vista. */
	static String getTexto(String ruta, String clave) {
		NodeList nodos = documento(ruta).getElementsByTagName("*");
		for (int i = 0; i < nodos.getLength(); i++) {
			Element e = (Element) nodos.item(i);
			if (clave.equals(e.getAttribute("name")))
				return e.getAttribute("text");
		}
		return "";
	}

	/******************************** CONSTRUCCIÓN ********************************/

	private JComponent construye(Element e) {
		String tipo = e.getTagName();
		String nombre = e.getAttribute("name");
		JComponent c;
		if (tipo.equals("panel") || tipo.equals("dialog")) {
			JPanel p = new JPanel(new GridBagLayout());
			if (!e.getAttribute("text").isEmpty() && tipo.equals("panel"))
				p.setBorder(BorderFactory.createTitledBorder(e.getAttribute("text")));
			int columnas = entero(e, "columns", 2), x = 0, y = 0;
			NodeList hijos = e.getChildNodes();
			for (int i = 0; i < hijos.getLength(); i++) {
				if (!(hijos.item(i) instanceof Element) || ((Element) hijos.item(i)).getTagName().equals("texto"))
					continue;
				Element h = (Element) hijos.item(i);
				int ancho = Math.min(entero(h, "colspan", 1), columnas);
				if (x + ancho > columnas) {
					x = 0;
					y++;
				}
				GridBagConstraints g = new GridBagConstraints(x, y, ancho, 1, 0, 0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0);
				JComponent hc = construye(h);
				p.add(hc.getClientProperty("envoltorio") != null ? (Component) hc.getClientProperty("envoltorio") : hc, g);
				x += ancho;
			}
			c = p;
		} else if (tipo.equals("label")) {
			ultimaEtiqueta = new JLabel(e.getAttribute("text"));
			c = ultimaEtiqueta;
		} else if (tipo.equals("button")) {
			JButton b = new JButton(e.getAttribute("text"));
			accion(e, () -> b.addActionListener(ev -> st.ejecutaAccion(e.getAttribute("action"))));
			c = b;
		} else if (tipo.equals("table")) {
			JTable t = new JTable(new ModeloTabla(e, (TablasValores) st.getTablasValores()));
			t.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			JScrollPane sp = new JScrollPane(t);
			sp.setPreferredSize(new Dimension(600, 22 + 18 * entero(e, "filas", 5)));
			t.putClientProperty("envoltorio", sp);
			c = t;
		} else {
			c = campo(e, tipo);
		}
		if (!nombre.isEmpty()) {
			c.setName(nombre);
			componentes.put(nombre, c);
		}
		if (e.getAttribute("enabled").equals("false"))
			habilitar(c, false);
		if (e.getAttribute("visible").equals("false"))
			mostrar(c, false);
		return c;
	}

	private JComponent campo(Element e, String tipo) {
		JComponent c;
		if (tipo.equals("combobox")) {
			JComboBox<String> cb = new JComboBox<String>();
			List<String> codigos = new ArrayList<String>();
			codigos.add("");
			cb.addItem("");
			String tabla = e.getAttribute("tabla");
			TablasValores tv = (TablasValores) st.getTablasValores();
			for (String cod : tv.getCodigos(tabla)) {
				codigos.add(cod);
				cb.addItem(cod + " - " + tv.getElementoConCaducados(tabla, null, cod, ""));
			}
			cb.putClientProperty("codigos", codigos);
			cb.putClientProperty("tabla", tabla);
			accion(e, () -> cb.addActionListener(ev -> st.ejecutaAccion(e.getAttribute("action"))));
			c = cb;
		} else if (tipo.equals("checkbox")) {
			JCheckBox ch = new JCheckBox(e.getAttribute("text"));
			ch.putClientProperty("valor", e.hasAttribute("valor") ? e.getAttribute("valor") : "S");
			ch.putClientProperty("valorNo", e.hasAttribute("valorNo") ? e.getAttribute("valorNo") : "N");
			accion(e, () -> ch.addItemListener(ev -> st.ejecutaAccion(e.getAttribute("action"))));
			c = ch;
		} else {
			JTextField tf = new JTextField(entero(e, "columns", 15));
			tf.setEditable(!e.getAttribute("editable").equals("false"));
			accion(e, () -> {
				tf.addActionListener(ev -> st.ejecutaAccion(e.getAttribute("action")));
				tf.addFocusListener(new FocusAdapter() {
					public void focusLost(FocusEvent ev) {
						st.ejecutaAccion(e.getAttribute("action"));
					}
				});
			});
			c = tf;
		}
		c.putClientProperty("obligatorio", Boolean.valueOf(e.getAttribute("obligatorio").equals("true")));
		c.putClientProperty("etiqueta", !e.getAttribute("etiqueta").isEmpty() ? e.getAttribute("etiqueta")
				: ultimaEtiqueta != null ? ultimaEtiqueta.getText() : e.getAttribute("name"));
		c.putClientProperty("label", ultimaEtiqueta);
		ultimaEtiqueta = null;
		return c;
	}

	/** Da de alta el oyente solo si el elemento tiene acción. */
	private void accion(Element e, Runnable alta) {
		if (!e.getAttribute("action").isEmpty())
			alta.run();
	}

	private static int entero(Element e, String atributo, int defecto) {
		return e.hasAttribute(atributo) ? Integer.parseInt(e.getAttribute(atributo)) : defecto;
	}

	/** Las acciones no se lanzan mientras el programa rellena los campos. */
	static boolean isRellenando() {
		return rellenando;
	}

	/******************************** VALORES ********************************/

	/** Campos con nombre dentro del componente (él mismo incluido). */
	static List<JComponent> campos(JComponent panel) {
		List<JComponent> lista = new ArrayList<JComponent>();
		recorre(panel, lista);
		return lista;
	}

	private static void recorre(Component c, List<JComponent> lista) {
		if (c.getName() != null && (c instanceof JTextField || c instanceof JComboBox || c instanceof JCheckBox || c instanceof JTable)) {
			lista.add((JComponent) c);
			return;
		}
		if (c instanceof Container)
			for (Component h : ((Container) c).getComponents())
				recorre(h, lista);
	}

	static Object getValor(JComponent c) {
		if (c instanceof JTextField) {
			String s = ((JTextField) c).getText().trim();
			return s.isEmpty() ? null : s;
		} else if (c instanceof JComboBox) {
			int i = ((JComboBox) c).getSelectedIndex();
			String cod = i < 0 ? "" : (String) ((List) c.getClientProperty("codigos")).get(i);
			return cod.isEmpty() ? null : cod;
		} else if (c instanceof JCheckBox) {
			return c.getClientProperty(((JCheckBox) c).isSelected() ? "valor" : "valorNo");
		} else if (c instanceof JTable) {
			return new ArrayList(((ModeloTabla) ((JTable) c).getModel()).filas);
		}
		return null;
	}

	static void setValor(JComponent c, Object valor) {
		rellenando = true;
		try {
			String s = (valor == null || valor instanceof List) ? "" : String.valueOf(valor);
			if (c instanceof JTextField) {
				((JTextField) c).setText(s);
			} else if (c instanceof JComboBox) {
				List<String> codigos = (List<String>) c.getClientProperty("codigos");
				if (!codigos.contains(s)) {
					codigos.add(s);
					((JComboBox<String>) c).addItem(s);
				}
				((JComboBox) c).setSelectedIndex(codigos.indexOf(s));
			} else if (c instanceof JCheckBox) {
				((JCheckBox) c).setSelected(s.equals(c.getClientProperty("valor")));
			} else if (c instanceof JTable) {
				ModeloTabla m = (ModeloTabla) ((JTable) c).getModel();
				m.filas = valor == null ? new ArrayList() : new ArrayList((List) valor);
				m.pagina = 0;
				m.refresca();
			}
		} finally {
			rellenando = false;
		}
	}

	/******************************** ESTADO ********************************/

	static void habilitar(JComponent c, boolean activo) {
		if (c == null)
			return;
		c.setEnabled(activo);
		if (c instanceof JPanel)
			for (Component h : c.getComponents())
				if (h instanceof JComponent)
					habilitar((JComponent) h, activo);
		if (c.getClientProperty("envoltorio") != null)
			((JComponent) c.getClientProperty("envoltorio")).setEnabled(activo);
	}

	static void mostrar(JComponent c, boolean visible) {
		if (c == null)
			return;
		c.setVisible(visible);
		for (String asociado : new String[] { "label", "envoltorio" })
			if (c.getClientProperty(asociado) != null)
				((JComponent) c.getClientProperty(asociado)).setVisible(visible);
		if (c.getParent() != null)
			c.getParent().revalidate();
	}

	/** Visible él y sus contenedores hasta el panel dado. */
	static boolean esVisible(Component c, Component panel) {
		for (Component p = c; p != null && p != panel.getParent(); p = p.getParent())
			if (!p.isVisible())
				return false;
		return true;
	}

	/******************************** TABLAS ********************************/

	static void paginar(JComponent tabla, JComponent panelPaginas) {
		ModeloTabla m = (ModeloTabla) ((JTable) tabla).getModel();
		m.tamPagina = m.filasVisibles;
		m.pagina = 0;
		if (panelPaginas != null) {
			panelPaginas.removeAll();
			panelPaginas.setLayout(new FlowLayout(FlowLayout.LEFT));
			JButton anterior = new JButton("<"), siguiente = new JButton(">");
			anterior.setName(panelPaginas.getName() + "_anterior");
			siguiente.setName(panelPaginas.getName() + "_siguiente");
			m.indicador = new JLabel();
			anterior.addActionListener(e -> m.irA(m.pagina - 1));
			siguiente.addActionListener(e -> m.irA(m.pagina + 1));
			panelPaginas.add(anterior);
			panelPaginas.add(m.indicador);
			panelPaginas.add(siguiente);
			panelPaginas.revalidate();
		}
		m.refresca();
	}

	static void ordenar(JComponent tabla, boolean descendente, String columna) {
		ModeloTabla m = (ModeloTabla) ((JTable) tabla).getModel();
		Collections.sort(m.filas, (a, b) -> clave(((Map) a).get(columna)).compareTo(clave(((Map) b).get(columna))));
		if (descendente)
			Collections.reverse(m.filas);
		m.pagina = 0;
		m.refresca();
	}

	/** Las fechas dd/MM/yyyy se ordenan por año, mes y día. */
	private static String clave(Object valor) {
		String s = valor == null ? "" : String.valueOf(valor);
		return s.matches("\\d{2}/\\d{2}/\\d{4}") ? s.substring(6) + s.substring(3, 5) + s.substring(0, 2) : s;
	}

	static Map seleccionado(JComponent tabla) {
		if (!(tabla instanceof JTable) || ((JTable) tabla).getSelectedRow() < 0)
			return null;
		ModeloTabla m = (ModeloTabla) ((JTable) tabla).getModel();
		return (Map) m.filas.get(m.inicio() + ((JTable) tabla).getSelectedRow());
	}

	/** Filas de la tabla (mapas), con página opcional. */
	static class ModeloTabla extends AbstractTableModel {
		List filas = new ArrayList();
		int pagina = 0, tamPagina = 0, filasVisibles;
		JLabel indicador = null;
		private List<String> columnas = new ArrayList<String>(), titulos = new ArrayList<String>(), tablas = new ArrayList<String>();
		private TablasValores tv;

		ModeloTabla(Element e, TablasValores tv) {
			this.tv = tv;
			filasVisibles = entero(e, "filas", 5);
			NodeList cols = e.getElementsByTagName("column");
			for (int i = 0; i < cols.getLength(); i++) {
				Element col = (Element) cols.item(i);
				columnas.add(col.getAttribute("name"));
				titulos.add(col.getAttribute("text"));
				tablas.add(col.getAttribute("tabla"));
			}
		}

		int inicio() {
			return pagina * tamPagina;
		}

		int paginas() {
			return tamPagina == 0 ? 1 : Math.max(1, (filas.size() + tamPagina - 1) / tamPagina);
		}

		void irA(int p) {
			if (p >= 0 && p < paginas()) {
				pagina = p;
				refresca();
			}
		}

		void refresca() {
			if (indicador != null)
				indicador.setText("Página " + (pagina + 1) + " de " + paginas());
			fireTableDataChanged();
		}

		public int getRowCount() {
			return tamPagina == 0 ? filas.size() : Math.max(0, Math.min(tamPagina, filas.size() - inicio()));
		}

		public int getColumnCount() {
			return columnas.size();
		}

		public String getColumnName(int c) {
			return titulos.get(c);
		}

		public Object getValueAt(int f, int c) {
			Object v = ((Map) filas.get(inicio() + f)).get(columnas.get(c));
			if (v != null && !tablas.get(c).isEmpty())
				return tv.getElementoConCaducados(tablas.get(c), null, String.valueOf(v), String.valueOf(v));
			return v;
		}
	}
}
