// Stand-in for the SiThinlet value tables: codes and descriptions read from tablas/valores.txt.
package net.selnelor.sithinlet;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.interfaces.InterfaceTV;

/**
 * Líneas "TABLA|codigo|descripcion[|C]" (C = caducado). Las tablas están en un solo idioma.
 */
public class TablasValores implements InterfaceTV {

	private Map<String, Map<String, String[]>> tablas = new HashMap<String, Map<String, String[]>>();

	public TablasValores(String recurso) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				TablasValores.class.getResourceAsStream(recurso), StandardCharsets.UTF_8))) {
			for (String linea; (linea = in.readLine()) != null;) {
				if (linea.trim().isEmpty() || linea.startsWith("#"))
					continue;
				String[] p = linea.split("\\|", -1);
				tablas.computeIfAbsent(p[0], t -> new LinkedHashMap<String, String[]>())
						.put(p[1], new String[] { p[2], p.length > 3 ? p[3] : "" });
			}
		} catch (Exception e) {
			throw new IllegalStateException("No se pueden leer las tablas de valores " + recurso, e);
		}
	}

	private String[] entrada(String tabla, String codigo) {
		Map<String, String[]> t = tablas.get(tabla);
		return (t == null || codigo == null) ? null : t.get(codigo);
	}

	public String getElemento(String tabla, String codigo, String idioma) {
		String[] e = entrada(tabla, codigo);
		return (e == null || isCaducado(tabla, codigo)) ? null : e[0];
	}

	public String getElementoConCaducados(String tabla, String idioma, String codigo, String defecto) {
		String[] e = entrada(tabla, codigo);
		return e == null ? defecto : e[0];
	}

	public boolean isCaducado(String tabla, String codigo) {
		String[] e = entrada(tabla, codigo);
		return e != null && "C".equals(e[1]);
	}

	public List<String> getCodigos(String tabla) {
		Map<String, String[]> t = tablas.get(tabla);
		return t == null ? new ArrayList<String>() : new ArrayList<String>(t.keySet());
	}
}
