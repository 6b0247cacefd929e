package net.selnelor.eecc.delegados.epl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;

/**
 * Diálogos de detalle y de edición de las tablas del empleador y del empresario.
 */
public class DelDialogoEpl {

	private SiThinlet sithinlet = null;

	/** Fila sobre la que se abrió el diálogo de edición (null = alta) y panel de sus datos. */
	private Map filaDialogo = null;
	private String panelDialogo = null;

	public DelDialogoEpl(SiThinlet st) {
		sithinlet = st;
	}

	/** Detalle de sólo lectura de la fila seleccionada. */
	public void verDetalleTablaActu(String tabla, String dialogo, String panelDialogo, String btAnadir, String btModificar) {
		Map fila = seleccionada(tabla);
		if (fila == null) {
			sithinlet.verMsjEmergente(textoSeleccion(dialogo));
			return;
		}
		sithinlet.abrirDialogo(dialogo);
		sithinlet.rellenaPanel(panelDialogo, fila);
		muestra(btAnadir, false);
		muestra(btModificar, false);
	}

	/** Diálogo de edición: con fila seleccionada para modificarla, sin ella para añadir una. */
	public void verDetalleTabla(String tabla, String dialogo, String panelDialogo, String btAnadir, String btModificar) {
		filaDialogo = seleccionada(tabla);
		this.panelDialogo = panelDialogo;
		sithinlet.abrirDialogo(dialogo);
		if (filaDialogo != null)
			sithinlet.rellenaPanel(panelDialogo, filaDialogo);
		muestra(btModificar, filaDialogo != null);
		muestra(btAnadir, filaDialogo == null);
	}

	/** Aceptar del diálogo: modifica si se abrió sobre una fila, si no inserta. */
	public void opTabla(String boton, String tabla, String dialogo) {
		if (filaDialogo != null)
			modificarInfoTabla(tabla, dialogo, panelDialogo);
		else
			insertarInfoTabla(tabla, dialogo);
	}

	/** Los datos del diálogo pasan a ser una fila nueva de la tabla. */
	public void insertarInfoTabla(String tabla, String dialogo) {
		Map datos = datosDialogo(panelDialogo != null ? panelDialogo : dialogo);
		if (datos == null)
			return;
		List filas = filas(tabla);
		filas.add(datos);
		sithinlet.rellenaTabla(tabla, filas);
		cierraDialogo(dialogo);
	}

	/** Los datos del diálogo sustituyen a la fila sobre la que se abrió (o a la seleccionada). */
	public void modificarInfoTabla(String tabla, String dialogo, String panelDialogo) {
		List filas = filas(tabla);
		int i = indice(filas, filaDialogo != null ? filaDialogo : seleccionada(tabla));
		if (i < 0) {
			sithinlet.verMsjEmergente(textoSeleccion(dialogo));
			return;
		}
		Map datos = datosDialogo(panelDialogo);
		if (datos == null)
			return;
		filas.set(i, datos);
		sithinlet.rellenaTabla(tabla, filas);
		cierraDialogo(dialogo);
	}

	/** Borra la fila seleccionada. */
	public void eliminarInfoTabla(String tabla) {
		List filas = filas(tabla);
		int i = indice(filas, seleccionada(tabla));
		if (i < 0) {
			sithinlet.verMsjEmergente(textoSeleccion(null));
			return;
		}
		filas.remove(i);
		sithinlet.rellenaTabla(tabla, filas);
	}

	public void cierraDialogo(String dialogo) {
		filaDialogo = null;
		panelDialogo = null;
		sithinlet.cerrarDialogo(dialogo);
	}

	private Map seleccionada(String tabla) {
		return (Map) sithinlet.getElementoSeleccionado(sithinlet.find(tabla));
	}

	/** Copia de las filas de la tabla (las filas son las mismas instancias). */
	private List filas(String tabla) {
		Object filas = sithinlet.recuperaPanel(tabla).get(tabla);
		return filas instanceof List ? new ArrayList((List) filas) : new ArrayList();
	}

	/** Posición de la fila en la lista, por identidad. */
	private int indice(List filas, Object fila) {
		for (int i = 0; fila != null && i < filas.size(); i++)
			if (filas.get(i) == fila)
				return i;
		return -1;
	}

	/** Datos del panel del diálogo, o null (y el mensaje) si falta algún obligatorio. */
	private Map datosDialogo(String panel) {
		if (!sithinlet.estaCompleto(panel)) {
			sithinlet.verMsjEmergente(sithinlet.getMensajeCompleto());
			return null;
		}
		return sithinlet.recuperaPanel(panel);
	}

	/** Texto TXT_SEL_REGISTRO del diálogo dado o, sin él, del primer diálogo que lo tenga. */
	private String textoSeleccion(String dialogo) {
		if (dialogo != null)
			return sithinlet.getEtiquetaPanel(dialogo, "TXT_SEL_REGISTRO");
		for (Iterator it = sithinlet.misDialogos.keySet().iterator(); it.hasNext();) {
			String texto = sithinlet.getEtiquetaPanel((String) it.next(), "TXT_SEL_REGISTRO");
			if (texto != null && texto.length() > 0)
				return texto;
		}
		return "";
	}

	private void muestra(String boton, boolean visible) {
		if (visible)
			sithinlet.mostrarComp(boton);
		else
			sithinlet.ocultarComp(boton);
	}
}
