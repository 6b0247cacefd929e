package net.selnelor.comunes;

import net.interfaces.InterfaceTV;
import net.obj.InfoError;
import net.selnelor.sithinlet.SiThinlet;

/**
 * Reglas de cliente comunes a las pantallas.
 */
public class UtilesClienteReglas {

	/** Idioma de comunicación por defecto (castellano). */
	public static final String IDIOMA_DEFECTO = "1";

	/** El código si es un idioma vigente de TBFIDIOM, si no el idioma por defecto. */
	public static String getIdiomaComunicacion(InterfaceTV tv, String codigo) {
		if (tv != null && codigo != null && tv.getElemento("TBFIDIOM", codigo, null) != null)
			return codigo;
		return IDIOMA_DEFECTO;
	}

	/** Muestra el mensaje informativo del código con el botón de errores. */
	public static void verMsjInformativo(SiThinlet st, String codigo) {
		InfoError oInfo = new InfoError(st.getTablasValores());
		oInfo.addError(codigo);
		if (st.verBotonErrores("bt_error", oInfo, true))
			st.verMsjError();
	}
}
