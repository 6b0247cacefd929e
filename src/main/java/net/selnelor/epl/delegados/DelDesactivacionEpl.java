package net.selnelor.epl.delegados;

import java.util.HashMap;
import java.util.Map;

import net.selnelor.comunes.UtilesClienteReglas;
import net.selnelor.eecc.delegados.epl.DelUtilesEpl;
import net.selnelor.sithinlet.SiThinlet;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceEmpleador;
import net.interfaces.InterfaceInfoProceso;
import net.obj.InfoEpl;
import net.obj.InfoEpr;
import net.obj.InfoProceso;

/**
 * Deactivation delegate. Screen, panel, process and command all resolve to "epldesa" or
 * "DESACTIVACION".
 */
public class DelDesactivacionEpl extends DelEpl implements InterfaceAcciones,
		InterfaceEmpleador {

	public DelDesactivacionEpl(SiThinlet st) {

		super(st);
	}

	/**
	 * Obtiene el Map con los Paneles que se va a utilizar en la pantalla.
	 * (NOTA: Si estos paneles tambien utilizan subpaneles tambien se deberan
	 * definir en este metodo)
	 * 
	 */
	public static Map getPaneles() {

		Map mapa = new HashMap();
		mapa.put("epldesa", "epl/epldesa");
		return mapa;
	}

	@Override
	protected String getPantalla() {

		return "epldesa";
	}

	@Override
	protected String getProceso() {

		return "DESACTIVACION";
	}

	@Override
	protected String getComando() {

		return "DESACTIVACION";
	}

	@Override
	protected String getPanel() {

		return "epldesa";
	}

	/**
	 * Establece el contenido de los componentes de la pantalla. (NOTA: Incluir
	 * aqui componentes de tipo combo (No de tipo radio button))
	 * 
	 */
	@Override
	protected void setContenidoComponentes(InfoEpr oInfoEpr, InfoEpl oInfoEpl) {

		// -- Catalogo Idiomas de comunicacion --
		String sIdioma = UtilesClienteReglas.getIdiomaComunicacion(sithinlet
				.getTablasValores(), (String) oInfoEpl
				.get("CAM_EPL_IDI_COM"));
		// Overwrites CAM_EPL_IDI_COM in oInfoEpl itself with the result of getIdiomaComunicacion,
		// so later readers of the object see the converted value.
		oInfoEpl.put("CAM_EPL_IDI_COM", sIdioma);
	}

	/**
	 * Establece el estado (enabled, visible) de los componentes de la pantalla.
	 * (NOTA: Incluir aqui la gestion de todos los componentes a excepcion de
	 * los combos)
	 * 
	 */
	@Override
	protected void setEstadoComponentes(InfoEpr oInfoEpr, InfoEpl oInfoEpl) {

		// These two fields are always read-only on the deactivation screen.
		sithinlet.desactivar("CAM_EPL_FEC_CAL_CEN_ESP_EMP");
		sithinlet.desactivar("CAM_EPL_ENT_SIN");

		// The identification panel is hidden only when neither the Epr nor the Epl carries
		// CAM_EPR_IDE_EPR_SEC.
		if (oInfoEpr.get("CAM_EPR_IDE_EPR_SEC") == null
				&& oInfoEpl.get("CAM_EPR_IDE_EPR_SEC") == null)
			sithinlet.ocultarComp("pnl0_DAT_CAM_IDE");

		if (oInfoEpl.get("CAM_EPL_FEC_DES") == null)
			sithinlet.ocultarComp("CAM_EPL_FEC_DES");

		// getProcedencia() must not be null here. For an activated Epl coming from SEPE, the
		// Epl-specific controls are hidden.
		if (oInfoEpl.getProcedencia().equals("PROCEDENCIA_SEPE")
				&& oInfoEpl.getActivada()) {
			((DelUtilesEpl) sithinlet.misDelegados.get("DelUtilesEpl"))
					.ocultarControlesPropiosEpl();
		}

	}

	@Override
	protected boolean validaDatos(InterfaceInfoProceso ip, InfoEpl oInfoEpl,
			InfoEpr oInfoEpr) {

		// Deactivation adds no field checks of its own, so validation always passes.
		return true;
	}

	@Override
	protected void realizarFlujo(InfoProceso ip, InfoEpl oInfoEpl,
			InfoEpr oInfoEpr) {

		if (oInfoError.contieneError("IREPL0003")) {
			if (sithinlet.verBotonErrores("bt_error", ip)) {
				sithinlet.verMsjError();
			}
		} else if (!oInfoError.isEmpty()) {
			if (sithinlet.verBotonErrores("bt_error", ip)) {
				sithinlet.verMsjError();
			}
		} else {
			// Reached only when no error at all was recorded, including IREPL0003.
			finalizarAceptar(oInfoEpl);
		}
	}

}
