package net.selnelor.eecc.delegados.epl;

import net.selnelor.sithinlet.SiThinlet;

/**
 * Campos que condicionan a otros en las pantallas del empleador y en las de identificación.
 */
public class DelCondicionaEpl {

	private static final String[] CUENTA = { "CAM_EPL_REG_COT", "CAM_EPL_PRO_COT", "CAM_EPL_NUM_SEC" };
	private static final int[] LONG_CUENTA = { 4, 2, 7 };

	private SiThinlet sithinlet = null;

	public DelCondicionaEpl(SiThinlet st) {
		sithinlet = st;
	}

	/** Activa o desactiva los campos que dependen del campo cambiado. */
	public boolean condicionaCampos(String campo) {
		if ("CAM_EPL_CEN_ESP_EMP".equals(campo)) {
			// fecha de calificación sólo para centro especial de empleo ("S" o tipos 1, 2, 3)
			String cet = valor(campo);
			boolean esCee = "S".equals(cet) || "1".equals(cet) || "2".equals(cet) || "3".equals(cet);
			estado("CAM_EPL_FEC_CAL_CEN_ESP_EMP", esCee);
			if (!esCee)
				sithinlet.rellena("CAM_EPL_FEC_CAL_CEN_ESP_EMP", "");
		} else if ("CAM_EPL_LOC".equals(campo) || "CAM_EPR_LOC".equals(campo)) {
			// entidad singular sólo con localidad, y de esa localidad
			String loc = valor(campo);
			String ent = campo.substring(0, 8) + "ENT_SIN";
			String vEnt = valor(ent);
			estado(ent, loc != null);
			if (vEnt != null && (loc == null || !vEnt.startsWith(loc)))
				sithinlet.rellena(ent, "");
		} else if ("CAM_EPR_ETT".equals(campo)) {
			// ámbitos de actuación sólo para empresas de trabajo temporal
			boolean esEtt = "S".equals(valor(campo));
			estado("AGR_EPR_AMB_ACT", esEtt);
			estado("pnl_AGR_EPR_AMB_ACT", esEtt);
		}
		return true;
	}

	/** Identificación: identificador sin blancos y en mayúsculas, cuenta rellena con ceros. */
	public boolean condicionaCamposIden(String campo) {
		String v = valor(campo);
		if (v == null)
			return true;
		if (campo.startsWith("CAM_EPR_IDE")) {
			if (!v.toUpperCase().equals(sithinlet.recuperaCombo(campo)))
				sithinlet.rellena(campo, v.toUpperCase());
		} else {
			for (int i = 0; i < CUENTA.length; i++)
				if (CUENTA[i].equals(campo) && v.matches("\\d{1," + LONG_CUENTA[i] + "}"))
					sithinlet.rellena(campo, "0000000".substring(0, LONG_CUENTA[i] - v.length()) + v);
		}
		return true;
	}

	/** Activa los campos de la cuenta de cotización. */
	public void habilitaCuentaCotizacion() {
		for (int i = 0; i < CUENTA.length; i++)
			estado(CUENTA[i], true);
	}

	/** Valor actual del campo (texto, combo o check) sin blancos, o null. */
	private String valor(String campo) {
		String v = sithinlet.recuperaCombo(campo);
		return (v == null || v.trim().length() == 0) ? null : v.trim();
	}

	private void estado(String campo, boolean activo) {
		if (activo)
			sithinlet.activar(campo);
		else
			sithinlet.desactivar(campo);
	}
}
