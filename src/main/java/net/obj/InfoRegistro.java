package net.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Datos de un registro (empleador o empresario). Existencia, activación, procedencia y errores
 * son entradas del mapa, así viajan con putAll y con la serialización.
 */
public class InfoRegistro extends HashMap implements Serializable {

	public boolean getExiste() {
		return Boolean.TRUE.equals(get("existe"));
	}

	public boolean getActivada() {
		return Boolean.TRUE.equals(get("activada"));
	}

	public String getProcedencia() {
		return (String) get("procedencia");
	}

	public List getErrores() {
		if (get("errores") == null)
			put("errores", new ArrayList());
		return (List) get("errores");
	}
}
