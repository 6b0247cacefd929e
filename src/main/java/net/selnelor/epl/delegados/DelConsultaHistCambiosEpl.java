package net.selnelor.epl.delegados;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;

/**
 * Delegate for the "eplconshist" change-history screen, which shows an Epr table and a CCC table.
 */
public class DelConsultaHistCambiosEpl {

	private SiThinlet sithinlet = null;

	public DelConsultaHistCambiosEpl(SiThinlet st) {

		sithinlet = st;
	}

	/**
	 * Incia el proceso de consulta de datos de Epl
	 */
	public void iniciaProceso(Map datosBusq, List datosEpr, List datosCCC) {

		sithinlet.removeAll();
		sithinlet.formatearPantalla("eplconshist");
		HashMap hPantalla = new HashMap();
		// Only the two date bounds are copied from datosBusq.
		hPantalla.put("CAM_EPL_FEC_INI", datosBusq
				.get("CAM_EPL_FEC_INI"));
		hPantalla.put("CAM_EPL_FEC_FIN", datosBusq
				.get("CAM_EPL_FEC_FIN"));

		sithinlet.rellenaPanel("eplconshist", hPantalla);

		/** EMPRESAS **/
		sithinlet.rellenaTabla("CAM_TAB_EPR", datosEpr);
		sithinlet.paginado("CAM_TAB_EPR", "pnl_pag_CAM_TAB_EPR", datosEpr);
		/** CUENTA COT. COM. **/
		sithinlet.rellenaTabla("CAM_TAB_CCC", datosCCC);
		sithinlet.paginado("CAM_TAB_CCC", "pnl_pag_CAM_TAB_CCC", datosCCC);
	}

	/***
	 * 
	 * metodo que se ejecuta al pulsar el boton ACEPTAR
	 */

	public void aceptar() {

		this.finalizarAceptar();

	}

	/**
	 * Behaves exactly like aceptar().
	 */
	public void aceptarConsultaDataEpl() {

		this.finalizarAceptar();

	}

	/**
	 * Obtiene el Map con los Paneles que se va a utilizar en la pantalla.
	 * (NOTA: Si estos paneles tambien utilizan subpaneles tambien se deberan
	 * definir en este metodo)
	 * 
	 */
	public static Map getPaneles() {

		Map mapa = new HashMap();
		mapa.put("eplconshist", "epl/eplconshist");
		return mapa;
	}

	/**
	 * Obtiene el Map con los Dialogos que se va a utilizar en la pantalla.
	 * (NOTA: Si existiese algun mensaje de este tipo en la pantalla, se deberan
	 * definir en este metodo)
	 * 
	 */
	public static Map getDialogos() {

		return new HashMap();
	}

	/**
	 * DelIdenHistCambiosEpl is not created here. It must already be in misDelegados, or this call
	 * throws NullPointerException.
	 */
	protected void finalizarAceptar() {

		((DelIdenHistCambiosEpl) sithinlet.misDelegados
				.get("DelIdenHistCambiosEpl")).iniciaProceso();
	}

	/**
	 * Sorts the table by the column chosen in "cmb_" + tabla. Direction 0 is used only when "chk_"
	 * + tabla reads "asc", and 1 for any other value.
	 */
	public void ordenar(String tabla) {

		String combo = sithinlet.recuperaCombo("cmb_" + tabla);
		String check = sithinlet.recuperaCheck("chk_" + tabla);
		if (check.equals("asc"))
			sithinlet.ordenaTabla(tabla, 0, combo);
		else
			sithinlet.ordenaTabla(tabla, 1, combo);

	}
}
