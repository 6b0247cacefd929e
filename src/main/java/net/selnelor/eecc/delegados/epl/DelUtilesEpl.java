package net.selnelor.eecc.delegados.epl;

import net.selnelor.sithinlet.SiThinlet;

/**
 * Grupos de controles propios del empleador: domicilio fiscal, dirección de correspondencia y
 * otros datos.
 */
public class DelUtilesEpl {

	private static final String[] PANELES = { "pnl_DOM_FIS", "pnl_DIR_COR", "pnl_OTR_DAT" };

	private SiThinlet sithinlet = null;

	public DelUtilesEpl(SiThinlet st) {
		sithinlet = st;
	}

	public void ocultarControlesPropiosEpl() {
		for (int i = 0; i < PANELES.length; i++)
			sithinlet.ocultarComp(PANELES[i]);
	}

	public void desactivarControlesPropiosEpl() {
		for (int i = 0; i < PANELES.length; i++)
			sithinlet.desactivar(PANELES[i]);
	}

	/** Sólo muestra: no vuelve a activar, el estado de cada campo ya lo ha puesto la pantalla. */
	public void mostrarControlesPropiosEpl() {
		for (int i = 0; i < PANELES.length; i++)
			sithinlet.mostrarComp(PANELES[i]);
	}
}
