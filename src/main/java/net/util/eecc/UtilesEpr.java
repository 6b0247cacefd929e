package net.util.eecc;

import net.obj.InfoEpr;

public class UtilesEpr {

	/** Indica si la respuesta del empresario trae el código de retorno de inexistencia dado. */
	public static boolean isNoExisteCodeRetorno(InfoEpr oInfoEpr, String codigo) {
		return oInfoEpr != null && oInfoEpr.getErrores().contains(codigo);
	}
}
