package net.util.comunes;

public class UtilesReglas {

	/** Conexión Tuxedo con el sistema de referencia: ajuste -Depl.conexionTuxedo=true. */
	public static boolean conexionTuxedo() {
		return Boolean.getBoolean("epl.conexionTuxedo");
	}
}
