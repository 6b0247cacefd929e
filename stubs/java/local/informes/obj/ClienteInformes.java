// Stand-in for the maker's report client (local.informes, not served): shows a report's data as text and writes it to a temporary file.
package local.informes.obj;

import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import local.informes.interfaces.InterfaceInformes;
import net.util.Debug;

/**
 * Muestra cada informe de la lista en una ventana no modal titulada con el nombre del informe y lo
 * escribe en un fichero de la carpeta temporal, cuya ruta imprime por la salida estándar.
 *
 * Lista de informes: la respuesta INFORME_POR_ID del servidor trae en getDatos(0) una List cuyo
 * elemento 0 es esta lista (ver DelInformesEpl.aceptar). List de Map, uno por informe, con las
 * claves de InterfaceInformes:
 *   "informe"    String, nombre del JRXML (p. ej. "epl/informe_epl")
 *   "datos"      Collection de Map, un registro por mapa (campo -> valor); un valor que es una
 *                Collection de Map (p. ej. AGR_ACTIVIDAD) es un grupo anidado
 *   "parametros" Collection de Map (p. ej. ENTIDAD_GESTORA, FECHA_SISTEMA)
 * Cada valor sale como una línea "CAMPO: valor" (null como vacío), por orden de campo; los grupos
 * anidados, después y sangrados bajo su nombre.
 */
public class ClienteInformes {

	// El cliente real carga de aquí el JRXML; el sustituto no lo usa
	private URL codeBase = null;

	public ClienteInformes(URL codeBase) {
		this.codeBase = codeBase;
	}

	/**
	 * Abre una ventana y escribe un fichero por informe de la lista.
	 */
	public void procesaPeticionResult(List listaInformes) {
		for (Iterator it = listaInformes.iterator(); it.hasNext();) {
			Map informe = (Map) it.next();
			String nombre = (String) informe.get(InterfaceInformes.INFORME);
			StringBuffer texto = new StringBuffer();
			texto.append("PARAMETROS\n");
			escribeRegistros(texto, (Collection) informe.get(InterfaceInformes.PARAMETROS), 1);
			texto.append("DATOS\n");
			escribeRegistros(texto, (Collection) informe.get(InterfaceInformes.DATOS), 1);
			escribeFichero(nombre, texto.toString());

			final Frame ventana = new Frame(nombre);
			TextArea area = new TextArea(texto.toString(), 30, 70);
			area.setName(nombre);
			area.setEditable(false);
			ventana.add(area);
			ventana.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					ventana.dispose();
				}
			});
			ventana.pack();
			ventana.setVisible(true);
		}
	}

	/**
	 * Deja el texto del informe en un fichero temporal ("informe_epl_...txt") e imprime su ruta.
	 */
	private void escribeFichero(String nombre, String texto) {
		try {
			Path fichero = Files.createTempFile(nombre.substring(nombre.lastIndexOf('/') + 1) + "_", ".txt");
			Files.write(fichero, texto.getBytes(StandardCharsets.UTF_8));
			System.out.println("Informe " + nombre + ": " + fichero);
		} catch (IOException e) {
			Debug.error(this, e, " No se puede escribir el informe " + nombre + ": ");
		}
	}

	/**
	 * Escribe los registros separados por una línea en blanco.
	 */
	private void escribeRegistros(StringBuffer texto, Collection registros, int nivel) {
		if (registros == null)
			return;
		for (Iterator it = registros.iterator(); it.hasNext();) {
			escribeRegistro(texto, (Map) it.next(), nivel);
			if (it.hasNext())
				texto.append("\n");
		}
	}

	private void escribeRegistro(StringBuffer texto, Map registro, int nivel) {
		// Los campos por orden de nombre; los grupos anidados, detrás
		Map ordenado = new TreeMap(registro);
		for (Iterator it = ordenado.entrySet().iterator(); it.hasNext();) {
			Map.Entry campo = (Map.Entry) it.next();
			if (!(campo.getValue() instanceof Collection)) {
				sangria(texto, nivel);
				texto.append(campo.getKey()).append(": ");
				texto.append(campo.getValue() == null ? "" : campo.getValue()).append("\n");
			}
		}
		for (Iterator it = ordenado.entrySet().iterator(); it.hasNext();) {
			Map.Entry campo = (Map.Entry) it.next();
			if (campo.getValue() instanceof Collection) {
				sangria(texto, nivel);
				texto.append(campo.getKey()).append("\n");
				escribeRegistros(texto, (Collection) campo.getValue(), nivel + 1);
			}
		}
	}

	private void sangria(StringBuffer texto, int nivel) {
		for (int i = 0; i < nivel; i++)
			texto.append("  ");
	}
}
