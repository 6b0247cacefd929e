package net.obj;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.interfaces.InterfaceTV;

/**
 * Mapa de mensajes: código de mensaje -> campo o parámetros. Los textos salen de la tabla de
 * valores MENSAJES.
 */
public class InfoError extends LinkedHashMap implements Serializable {

	private transient InterfaceTV oTV = null;

	public InfoError(InterfaceTV tv) {
		oTV = tv;
	}

	public void setInterfaceTV(InterfaceTV tv) {
		oTV = tv;
	}

	public void addError(String codigo) {
		put(codigo, null);
	}

	public void addError(String campo, String codigo) {
		put(codigo, campo);
	}

	public void addError(String codigo, List parametros) {
		put(codigo, parametros);
	}

	public boolean contieneError(String codigo) {
		return containsKey(codigo);
	}

	/** Textos de los mensajes, "CODIGO - texto", con sus parámetros sustituidos. */
	public List getMensajes() {
		List lista = new ArrayList();
		for (Iterator it = entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			String texto = (oTV == null) ? null : oTV.getElementoConCaducados("MENSAJES", null, (String) e.getKey(), null);
			if (texto == null)
				texto = "";
			else if (e.getValue() instanceof List)
				texto = MessageFormat.format(texto, ((List) e.getValue()).toArray());
			lista.add(e.getKey() + " - " + texto);
		}
		return lista;
	}
}
