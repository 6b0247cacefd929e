/*
 * Drives the EPL registration screen through the DelEpl hooks: it names the eplalta panel and the
 * ALTA process and command, prefills the new EPL, sets field states, validates with
 * ValidaClienteEpl and, when no errors are recorded, finishes through the single-argument
 * finalizarAceptar.
 */
package net.selnelor.epl.delegados;

import java.util.HashMap;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.util.eecc.ValidaClienteEpl;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceEmpleador;
import net.interfaces.InterfaceInfoProceso;
import net.obj.InfoEpl;
import net.obj.InfoEpr;
import net.obj.InfoProceso;

public class DelAltaEpl extends DelEpl implements InterfaceAcciones,InterfaceEmpleador {

	public DelAltaEpl(SiThinlet siThinlet) {
		super(siThinlet);
	}
	

	public static Map getPaneles() {
		Map mapa = new HashMap();
		mapa.put("eplalta", "epl/eplalta");
		return mapa;
	}


	@Override
	protected String getPantalla() {
		return "eplalta";
	}


	@Override
	protected String getProceso() {
		return "ALTA";
	}


	@Override
	protected String getComando() {
		return "ALTA";
	}


	@Override
	protected String getPanel() {
		return "eplalta";
	}


	@Override
	protected void setContenidoComponentes(InfoEpr oInfoEpr, InfoEpl oInfoEpl) {
		
		// The language always starts as the screen's current language code, whatever InfoEpl held
		// before.
		oInfoEpl.put("CAM_EPL_IDI_COM",sithinlet.getCodigoIdioma());

		
		// Checking for null first keeps equals from failing; any value other than S, or none,
		// leaves the address fields unset. Example: with S, all 13 fields from CAM_EPR_TIP_VIA to
		// CAM_EPR_ENT_SIN are copied to their CAM_EPL counterparts, null values included.
		boolean datosContrastados = oInfoEpr.get("CAM_EPR_DAT_CON_HAC")!=null && oInfoEpr.get("CAM_EPR_DAT_CON_HAC").equals("S");
		if (datosContrastados) {
			oInfoEpl.put("CAM_EPL_TIP_VIA_PUB",oInfoEpr.get("CAM_EPR_TIP_VIA"));
			oInfoEpl.put("CAM_EPL_NOM_VIA_PUB",oInfoEpr.get("CAM_EPR_NOM_VIA"));
			oInfoEpl.put("CAM_EPL_NUM_VIA_PUB",oInfoEpr.get("CAM_EPR_NUM_VIA"));
			oInfoEpl.put("CAM_EPL_BIS_DUP",oInfoEpr.get("CAM_EPR_BIS_DUP"));
			oInfoEpl.put("CAM_EPL_ESC",oInfoEpr.get("CAM_EPR_ESC"));
			oInfoEpl.put("CAM_EPL_PIS",oInfoEpr.get("CAM_EPR_PIS"));
			oInfoEpl.put("CAM_EPL_LET_NUM_PUE",oInfoEpr.get("CAM_EPR_LET_NUM_PUE"));
			oInfoEpl.put("CAM_EPL_PRO",oInfoEpr.get("CAM_EPR_PRO"));
			oInfoEpl.put("CAM_EPL_ISL",oInfoEpr.get("CAM_EPR_ISL"));
			oInfoEpl.put("CAM_EPL_MUN",oInfoEpr.get("CAM_EPR_MUN"));
			oInfoEpl.put("CAM_EPL_COD_POS",oInfoEpr.get("CAM_EPR_COD_POS"));
			oInfoEpl.put("CAM_EPL_LOC",oInfoEpr.get("CAM_EPR_LOC"));
			oInfoEpl.put("CAM_EPL_ENT_SIN",oInfoEpr.get("CAM_EPR_ENT_SIN"));
		}
		
		
		// Estos 3 campos se inicializan a cero
		oInfoEpl.put("CAM_EPL_REG_COT", "0000");
		oInfoEpl.put("CAM_EPL_PRO_COT", "00");
		oInfoEpl.put("CAM_EPL_NUM_SEC", "0000000");

	}


	@Override
	protected void setEstadoComponentes(InfoEpr oInfoEpr, InfoEpl oInfoEpl) {

	 	sithinlet.desactivar("CAM_EPL_FEC_CAL_CEN_ESP_EMP");
	 	sithinlet.desactivar("CAM_EPL_ENT_SIN");

		// Estos 2 campos no se muestran
		sithinlet.ocultarComp("CAM_EPL_NUM_TRA");
		sithinlet.ocultarComp("CAM_EPL_IND_PRO");

		// CAM_EPL_FEC_DES is shown only when InfoEpl already holds a value for it; focus then
		// moves to CAM_EPR_RAZ_SOC.
		if (oInfoEpl.get("CAM_EPL_FEC_DES")==null)
			sithinlet.ocultarComp("CAM_EPL_FEC_DES");

		sithinlet.iraComponente("CAM_EPR_RAZ_SOC");
	}


	@Override
	protected  boolean  validaDatos(InterfaceInfoProceso ip,InfoEpl oInfoEpl, InfoEpr oInfoEpr){

		if ( ! ValidaClienteEpl.validaEpl(ip, oInfoEpl) )
			return false;

		return true;
	}
		

	@Override
	protected  void realizarFlujo(InfoProceso ip,InfoEpl oInfoEpl,InfoEpr oInfoEpr){

		// Se aceptó la ventana finalizamos el proceso
		if ( ! oInfoError.isEmpty() ){
			// Unlike activation there is no extra branch when errors are absent, and
			// finalizarAceptar gets only the InfoEpl.
			if (sithinlet.verBotonErrores("bt_error",ip)) { // Comprobación de si hay que mostrar el botón de error.
				sithinlet.verMsjError();
			}

		} else {
			finalizarAceptar(oInfoEpl);
		}		
	}

}
