// Stand-in del servidor Intermediacion: almacén en memoria de empresarios (EPR) y empleadores (EPL), cargado de la semilla.
package net.intermediacion.servidor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.obj.InfoEpl;
import net.obj.InfoEpr;
import net.util.DeepClone;

/**
 * Fichas del almacén: HashMap con los campos (CAM_*, tablas AGR_*) y las claves de control en
 * minúsculas (procedencia, activada, intermediacion, anterior, retornoSepe, eures). Las respuestas
 * (InfoEpl / InfoEpr) son copias con los indicadores existe / activada / procedencia / errores.
 */
public class AlmacenIntermediacion {

	public static final String SEMILLA = "/intermediacion/semilla.txt";

	public static final String PROCEDENCIA_CCAA = "PROCEDENCIA_CCAA";
	public static final String PROCEDENCIA_SEPE = "PROCEDENCIA_SEPE";
	/** Ni en este registro ni en el nacional: no cumple ninguna condición de activación. */
	public static final String PROCEDENCIA_NINGUNA = "PROCEDENCIA_NINGUNA";

	/** Cuenta del empleador sin cuenta de cotización. */
	public static final String[] SIN_CUENTA = { "0000", "00", "0000000" };

	private Map eprs = new LinkedHashMap();	// identificador -> ficha
	private Map epls = new LinkedHashMap();	// identificador + cuenta -> ficha, en orden de alta

	// ------------------------------------------------------------------ carga de la semilla

	/** Almacén nuevo con la semilla del classpath. */
	public static AlmacenIntermediacion cargar() {
		InputStream in = AlmacenIntermediacion.class.getResourceAsStream(SEMILLA);
		if (in == null)
			throw new IllegalStateException("No se encuentra la semilla " + SEMILLA + " en el classpath");
		try (BufferedReader lector = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			AlmacenIntermediacion almacen = new AlmacenIntermediacion();
			almacen.leer(lector);
			return almacen;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private void leer(BufferedReader lector) throws IOException {
		HashMap ficha = null;
		String linea;
		while ((linea = lector.readLine()) != null) {
			linea = linea.trim();
			if (linea.isEmpty() || linea.startsWith("#"))
				continue;
			if (linea.startsWith("[")) {
				ficha = nuevaFicha(linea.substring(1, linea.indexOf(']')).trim().split("\\s+"));
			} else if (linea.startsWith("+")) {
				// +TABLA: clave=valor; ...  añade una fila
				int dosPuntos = linea.indexOf(':');
				String tabla = linea.substring(1, dosPuntos).trim();
				if (ficha.get(tabla) == null)
					ficha.put(tabla, new ArrayList());
				HashMap fila = new HashMap();
				leerPares(linea.substring(dosPuntos + 1), fila);
				((List) ficha.get(tabla)).add(fila);
			} else {
				leerPares(linea, ficha);
			}
		}
		// Valores por defecto de control
		for (Iterator it = todas().iterator(); it.hasNext();) {
			HashMap f = (HashMap) it.next();
			String p = (String) f.get("procedencia");
			f.put("procedencia", p == null ? PROCEDENCIA_CCAA : (p.startsWith("PROCEDENCIA_") ? p : "PROCEDENCIA_" + p));
			if (f.get("activada") == null)
				f.put("activada", "S");
		}
		for (Iterator it = epls.values().iterator(); it.hasNext();) {
			HashMap f = (HashMap) it.next();
			if (f.get("intermediacion") == null)
				f.put("intermediacion", "N");
			if (f.get("CAM_EPL_IND_PRO") == null)
				f.put("CAM_EPL_IND_PRO", PROCEDENCIA_SEPE.equals(f.get("procedencia")) ? "S" : "C");
		}
	}

	private List todas() {
		List lista = new ArrayList(eprs.values());
		lista.addAll(epls.values());
		return lista;
	}

	private HashMap nuevaFicha(String[] cabecera) {
		HashMap ficha = new HashMap();
		ficha.put("CAM_EPR_IDE", cabecera[1]);
		if (cabecera[0].equals("EPR")) {
			eprs.put(cabecera[1], ficha);
		} else {
			ficha.put("CAM_EPL_REG_COT", cabecera[2]);
			ficha.put("CAM_EPL_PRO_COT", cabecera[3]);
			ficha.put("CAM_EPL_NUM_SEC", cabecera[4]);
			epls.put(clave(cabecera[1], new String[] { cabecera[2], cabecera[3], cabecera[4] }), ficha);
		}
		return ficha;
	}

	/** clave=valor; clave=valor (valor vacío = null) */
	private static void leerPares(String texto, Map destino) {
		String[] pares = texto.split(";");
		for (int i = 0; i < pares.length; i++) {
			String par = pares[i].trim();
			if (par.isEmpty())
				continue;
			int igual = par.indexOf('=');
			String valor = par.substring(igual + 1).trim();
			destino.put(par.substring(0, igual).trim(), valor.isEmpty() ? null : valor);
		}
	}

	// ------------------------------------------------------------------ acceso

	public static String clave(String ide, String[] cuenta) {
		return ide + "|" + cuenta[0] + "|" + cuenta[1] + "|" + cuenta[2];
	}

	/** Identificador del empresario de una petición, en mayúsculas. */
	public static String ide(Map info) {
		return texto(info.get("CAM_EPR_IDE")).toUpperCase();
	}

	/** Cuenta de cotización de una petición: los campos vacíos son los del empleador sin cuenta. */
	public static String[] cuenta(Map info) {
		String[] cuenta = new String[3];
		String[] campos = { "CAM_EPL_REG_COT", "CAM_EPL_PRO_COT", "CAM_EPL_NUM_SEC" };
		for (int i = 0; i < 3; i++) {
			String valor = texto(info.get(campos[i]));
			cuenta[i] = valor.isEmpty() ? SIN_CUENTA[i] : valor;
		}
		return cuenta;
	}

	public static String texto(Object valor) {
		return valor == null ? "" : valor.toString().trim();
	}

	public HashMap getEpr(String ide) {
		return (HashMap) eprs.get(ide);
	}

	public HashMap getEpl(String ide, String[] cuenta) {
		return (HashMap) epls.get(clave(ide, cuenta));
	}

	/** Las fichas de todos los empleadores, en orden de alta. */
	public List getEpls() {
		return new ArrayList(epls.values());
	}

	public void putEpr(HashMap ficha) {
		eprs.put(ficha.get("CAM_EPR_IDE"), ficha);
	}

	public void putEpl(HashMap ficha) {
		epls.put(clave((String) ficha.get("CAM_EPR_IDE"), cuenta(ficha)), ficha);
	}

	public void quitaEpl(String ide, String[] cuenta) {
		epls.remove(clave(ide, cuenta));
	}

	/** Fichas de los empresarios, en orden de alta. */
	public List getEprs() {
		return new ArrayList(eprs.values());
	}

	/** Fichas de los empleadores del empresario, en orden de alta. */
	public List getEpls(String ide) {
		List lista = new ArrayList();
		for (Iterator it = epls.values().iterator(); it.hasNext();) {
			HashMap f = (HashMap) it.next();
			if (ide.equals(f.get("CAM_EPR_IDE")))
				lista.add(f);
		}
		return lista;
	}

	/** Código interno para un empresario nuevo: el siguiente al mayor de los que hay. */
	public String nuevoCodigoEpr() {
		int mayor = 1000;
		for (Iterator it = eprs.values().iterator(); it.hasNext();) {
			try {
				mayor = Math.max(mayor, Integer.parseInt(texto(((Map) it.next()).get("CAM_EPR_COD"))));
			} catch (NumberFormatException e) {
				// código no numérico: no cuenta
			}
		}
		return String.valueOf(mayor + 1);
	}

	/** El último empleador (en orden de alta) del empresario con cuenta de cotización real. */
	private HashMap ultimaCuenta(String ide) {
		HashMap ultima = null;
		for (Iterator it = getEpls(ide).iterator(); it.hasNext();) {
			HashMap f = (HashMap) it.next();
			if (!SIN_CUENTA[0].equals(f.get("CAM_EPL_REG_COT")))
				ultima = f;
		}
		return ultima;
	}

	// ------------------------------------------------------------------ respuestas

	public InfoEpr infoEpr(String ide) {
		InfoEpr info = new InfoEpr();
		HashMap ficha = getEpr(ide);
		info.put("emprEures", Boolean.FALSE);
		if (ficha == null) {
			info.put("CAM_EPR_IDE", ide);
			marca(info, false, false, PROCEDENCIA_NINGUNA);
			return info;
		}
		copiaCampos(ficha, info);
		marca(info, true, "S".equals(ficha.get("activada")), (String) ficha.get("procedencia"));
		info.put("emprEures", Boolean.valueOf("S".equals(ficha.get("eures"))));
		if ("4".equals(ficha.get("retornoSepe")))
			info.getErrores().add("NO_EXISTE_EPR_CODE_RETORNO_4");
		String anterior = (String) ficha.get("anterior");
		if (anterior != null) {
			info.put("CAM_EPR_IDE_EPR_SEC", anterior);
			info.put("EXISTE_EPR_ANT", eprs.containsKey(anterior) ? "1" : "0");
		}
		HashMap ultima = ultimaCuenta(ide);
		if (ultima != null)
			info.put("CAM_EPR_ULT_CUE_COT", infoEpl(ultima));
		return info;
	}

	public InfoEpl infoEpl(String ide, String[] cuenta) {
		HashMap ficha = getEpl(ide, cuenta);
		if (ficha != null)
			return infoEpl(ficha);
		InfoEpl info = new InfoEpl();
		info.put("CAM_EPR_IDE", ide);
		info.put("CAM_EPL_REG_COT", cuenta[0]);
		info.put("CAM_EPL_PRO_COT", cuenta[1]);
		info.put("CAM_EPL_NUM_SEC", cuenta[2]);
		marca(info, false, false, PROCEDENCIA_NINGUNA);
		return info;
	}

	private InfoEpl infoEpl(HashMap ficha) {
		InfoEpl info = new InfoEpl();
		copiaCampos(ficha, info);
		marca(info, true, "S".equals(ficha.get("activada")), (String) ficha.get("procedencia"));
		// Si se cancela su activación, el empleador sigue con los datos del registro nacional
		if (PROCEDENCIA_SEPE.equals(ficha.get("procedencia")))
			info.getErrores().add("IREPL0005");
		// cuenta provisional sustituida por una definitiva: ESTADO_OPERACION "1" (IREPL0011)
		if (ficha.get("sustituida") != null)
			info.put("ESTADO_OPERACION", "1");
		// empresario que ha cambiado de identificador: código de retorno 3 con el anterior
		String anterior = (String) getEpr((String) ficha.get("CAM_EPR_IDE")).get("anterior");
		if (anterior != null) {
			info.put("EMPL_COD_RET", "3");
			info.put("IDENTIFICADOR_EPR_OLD", anterior);
		}
		return info;
	}

	/** "S" cuando el empleador tiene intermediación en curso. */
	public String intermediacion(String ide, String[] cuenta) {
		HashMap ficha = getEpl(ide, cuenta);
		return ficha != null && "S".equals(ficha.get("intermediacion")) ? "S" : "N";
	}

	private static void copiaCampos(Map ficha, Map destino) {
		HashMap copia = (HashMap) DeepClone.clone(ficha);
		for (Iterator it = copia.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			String k = (String) e.getKey();
			if (k.startsWith("CAM_") || k.startsWith("AGR_"))
				destino.put(k, e.getValue());
		}
	}

	private static void marca(Map info, boolean existe, boolean activada, String procedencia) {
		info.put("existe", Boolean.valueOf(existe));
		info.put("activada", Boolean.valueOf(activada));
		info.put("procedencia", procedencia);
		info.put("errores", new ArrayList());
	}
}
