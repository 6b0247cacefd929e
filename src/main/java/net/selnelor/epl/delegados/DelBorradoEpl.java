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
 * Este objeto es el encargado de gestionar la ventana donde se realiza el borrado del empleador.
 * 
 *
 */
public class DelBorradoEpl extends DelEpl implements InterfaceAcciones, InterfaceEmpleador {
	
	public DelBorradoEpl(SiThinlet st){
		super(st);
	}

	/**
	 * Maps each panel name to its layout path. The key must match getPantalla and getPanel.
	 */
	public static Map getPaneles() {

		Map mapa = new HashMap();

		mapa.put("eplborr", "epl/eplborr");

		return mapa;

	}

	protected void finalizarAceptar(InfoEpl infoEpl,InfoEpr infoEpr){
		
		super.finalizarCancelar(infoEpl,infoEpr);
		
		// The closing message depends on whether IREPL0007 was recorded on the employer. Otherwise
		// IREPL0008 is shown.
		if (infoEpl.getErrores().contains("IREPL0007")){
			UtilesClienteReglas.verMsjInformativo(sithinlet, "IREPL0007");
		}else {
			UtilesClienteReglas.verMsjInformativo(sithinlet, "IREPL0008");
		}
	}
	
	
	protected String getPantalla (){
		return "eplborr";
	}
	
	protected String getProceso (){
		return "BORRADO";
	}
	
	protected String getComando (){
		return "BORRADO";
	}
	
	protected String getPanel (){
		return "eplborr";
	}
	
	protected void setContenidoComponentes(InfoEpr oInfoEpr,InfoEpl oInfoEpl){
		
		String sIdioma = UtilesClienteReglas.getIdiomaComunicacion (sithinlet.getTablasValores(), (String)oInfoEpl.get("CAM_EPL_IDI_COM"));		
		// Replaces the stored language value with the one from the value tables, so the panel
		// works with that result.
		oInfoEpl.put("CAM_EPL_IDI_COM", sIdioma);		
	}
	
	protected void setEstadoComponentes(InfoEpr oInfoEpr,InfoEpl oInfoEpl){
		
		// These two fields are always disabled on the deletion screen.
		sithinlet.desactivar("CAM_EPL_FEC_CAL_CEN_ESP_EMP");	
		sithinlet.desactivar("CAM_EPL_ENT_SIN");	
		
		//Si no viene el identificador de empresario a secundario
		if(oInfoEpr.get("CAM_EPR_IDE_EPR_SEC")==null &&
				oInfoEpl.get("CAM_EPR_IDE_EPR_SEC")==null){
			//Quitamos el panel
			sithinlet.ocultarComp("pnl0_DAT_CAM_IDE");
		}
		
		if(oInfoEpl.get("CAM_EPL_FEC_DES")==null)	{
			sithinlet.ocultarComp("CAM_EPL_FEC_DES");				
		}
		
		
		/*
		 * Si el empleador solo está en epl y lo quiero borrar no permitir modificación.
		 * Si me viene en info de empleador eso es porque está en local y en remoto y me llega activado, quiero modificar desde local.
		 */
		if (oInfoEpl.getProcedencia().equals("PROCEDENCIA_SEPE")&& oInfoEpl.getActivada()){
			((DelUtilesEpl)sithinlet.misDelegados.get("DelUtilesEpl")).ocultarControlesPropiosEpl();
		}
	}
	
	/**
	 * Deletion adds no client-side validation and always passes.
	 */
	protected boolean validaDatos(InterfaceInfoProceso ip,InfoEpl oInfoEpl,InfoEpr oInfoEpr){
		return true;		
	}
	
		
	/**
	* Realiza el flujo de navegación de la pantalla
	*/ 
	protected void realizarFlujo(InfoProceso ip, InfoEpl oInfoEpl,InfoEpr oInfoEpr) {
		
		// Any recorded error, IREPL0003 included, stops the flow before finalizarAceptar.
		if (this.oInfoError.contieneError("IREPL0003")){			
			if (sithinlet.verBotonErrores("bt_error", ip))
				sithinlet.verMsjError();
		}else if (!this.oInfoError.isEmpty()) {				
			if (sithinlet.verBotonErrores("bt_error", ip))
				sithinlet.verMsjError();
		}else {
			finalizarAceptar(oInfoEpl);
		}
	}
}
