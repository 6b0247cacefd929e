package net.selnelor.epl.delegados;

import java.util.HashMap;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.interfaces.InterfaceAcciones;
import net.obj.InfoEpl;
import net.obj.InfoEpr;

/**
 * Delegate for the "epleprcons" screen, which shows an Epr together with its Epl. ACEPTAR hands
 * control to DelAltaEprEplIden.
 */
public class DelConsultaEprEpl implements InterfaceAcciones {

	private SiThinlet sithinlet = null;
	private InfoEpl oInfoEpl = null;
	private InfoEpr oInfoEpr = null;

	public DelConsultaEprEpl(SiThinlet st) {

		sithinlet = st;
		oInfoEpl = new InfoEpl();
		oInfoEpr = new InfoEpr();
	}

	/**
	 * Incia el proceso de consulta de datos de Epl
	 */
	public void iniciaProceso(InfoEpr oInfoEpr, InfoEpl oInfoEpl) {
		// Keeps the objects passed in, replacing the empty ones made by the constructor, so that
		// aceptar() forwards these same objects later.
		this.oInfoEpl = oInfoEpl;
		this.oInfoEpr = oInfoEpr;

		sithinlet.removeAll();
		sithinlet.formatearPantalla("epleprcons");
		HashMap hPantalla = new HashMap();
		// oInfoEpl is merged after oInfoEpr, so when both share a key the Epl value is the one
		// shown.
		hPantalla.putAll(oInfoEpr);
		hPantalla.putAll(oInfoEpl);
		sithinlet.rellenaPanel("epleprcons", hPantalla);
		setContenidoComponentes();
		setEstadoComponentes();
	}

	/***
	 * 
	 * metodo que se ejecuta al pulsar el boton ACEPTAR
	 */

	public void aceptar() {

		this.finalizarAceptar(oInfoEpr, oInfoEpl);
	}

	/**
	 * Obtiene el Map con los Paneles que se va a utilizar en la pantalla.
	 * (NOTA: Si estos paneles tambien utilizan subpaneles tambien se deberan
	 * definir en este metodo)
	 * 
	 */
	public static Map getPaneles() {

		Map mapa = new HashMap();
		mapa.put("epleprcons", "epl/epleprcons");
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
	 * Establece el contenido de los componentes de la pantalla. (NOTA: Incluir
	 * aqui componentes de tipo combo (No de tipo radio button))
	 * 
	 */
	protected void setContenidoComponentes() {

	}

	/**
	 * Establece el estado (enabled, visible) de los componentes de la pantalla.
	 * (NOTA: Incluir aqui la gestion de todos los componentes a excepcion de
	 * los combos)
	 * 
	 */
	protected void setEstadoComponentes() {

		// The secondary identification panel is hidden when the Epr has no CAM_EPR_IDE_EPR_SEC,
		// whether the key is absent or mapped to null.
		if (oInfoEpr.get("CAM_EPR_IDE_EPR_SEC") == null)
			sithinlet.ocultarComp("pnl0_DAT_CAM_IDE");

	}

	protected void finalizarAceptar(InfoEpr infoEpr, InfoEpl infoEpl) {

		// The delegate is created only the first time and then reused from the shared misDelegados
		// registry.
		if (sithinlet.misDelegados.get("DelAltaEprEplIden") == null) {
			sithinlet.misDelegados.put("DelAltaEprEplIden",
					new DelAltaEprEplIden(sithinlet));
		}
		((DelAltaEprEplIden) sithinlet.misDelegados.get("DelAltaEprEplIden"))
				.iniciaProceso();
	}

}
