/*
 * Drives the EPL activation screen by overriding the hooks of DelEpl: it names the eplacti panel
 * and the ACTIVACION process, adjusts screen contents and field states, validates, packs the
 * request data and copies the response back. After an error-free run it either shows the
 * consultation view with an informative code or hands over to DelModificacionEpl, and on cancel it
 * shows the consultation view in both branches. The activacionEpr flag, set by
 * iniciaProcesoActivacionEprEpl, switches the command to ACTIVACION_CONJUNTA and adds the InfoEpr
 * to the exchanged data.
 */
package net.selnelor.epl.delegados;

import java.util.HashMap;
import java.util.Map;

import net.selnelor.comunes.UtilesClienteReglas;
import net.selnelor.eecc.delegados.epl.DelUtilesEpl;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.util.eecc.ValidaClienteEpl;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceEmpleador;
import net.interfaces.InterfaceInfoProceso;
import net.obj.InfoEpl;
import net.obj.InfoEpr;
import net.obj.InfoProceso;
import net.util.Debug;

public class DelActivacionEpl extends DelEpl implements InterfaceAcciones,InterfaceEmpleador {

	/**
	 * Private and only ever set to true, so once iniciaProcesoActivacionEprEpl has run, every
	 * later run of this instance sends ACTIVACION_CONJUNTA and exchanges the InfoEpr as well.
	 */
	private boolean activacionEpr = false;


	public DelActivacionEpl(SiThinlet siThinlet) {
		super(siThinlet);
	}
	

	public void iniciaProcesoActivacionEprEpl(InfoEpl oInfoEpl,InfoEpr oInfoEpr) {
		// The flag is set before delegating, so it is already true for any hook that
		// super.iniciaProceso calls.
		activacionEpr = true;
		super.iniciaProceso(oInfoEpl,oInfoEpr);
	}


	public static Map getPaneles() {
		Map mapa = new HashMap();
		mapa.put("eplacti", "epl/eplacti");
		return mapa;
	}
	

	@Override
	protected String getPantalla() {
		return "eplacti";
	}

	@Override
	protected String getProceso() {
		return "ACTIVACION";
	}

	@Override
	protected String getComando() {

		if (activacionEpr)
			return "ACTIVACION_CONJUNTA";
		else
			return "ACTIVACION";
	}

	@Override
	protected String getPanel() {
		return "eplacti";
	}
	

	@Override
	protected void setContenidoComponentes(InfoEpr oInfoEpr, InfoEpl oInfoEpl) {

		// The stored language code is replaced by the result of getIdiomaComunicacion, computed
		// from the screen's value tables and the current CAM_EPL_IDI_COM.
		String sIdioma = UtilesClienteReglas.getIdiomaComunicacion(sithinlet.getTablasValores(),(String)oInfoEpl.get("CAM_EPL_IDI_COM"));
		oInfoEpl.put("CAM_EPL_IDI_COM", sIdioma);
	}


	@Override
	protected void setEstadoComponentes(InfoEpr oInfoEpr, InfoEpl oInfoEpl) {
		
		sithinlet.desactivar("CAM_EPL_FEC_CAL_CEN_ESP_EMP");
		sithinlet.desactivar("CAM_EPL_ENT_SIN");
		// The panel stays visible if either object carries CAM_EPR_IDE_EPR_SEC; it is hidden only
		// when both lack it.
		if ( (oInfoEpr.get("CAM_EPR_IDE_EPR_SEC")==null) && (oInfoEpl.get("CAM_EPR_IDE_EPR_SEC")==null)) {
			sithinlet.ocultarComp("pnl0_DAT_CAM_IDE");
		} 
		// Si la EPL procede del SEPE y está activada, se ocultan los controles propios de la EPL.
		if (oInfoEpl.getProcedencia().equals("PROCEDENCIA_SEPE") && oInfoEpl.getActivada())
			((DelUtilesEpl)sithinlet.misDelegados.get("DelUtilesEpl")).ocultarControlesPropiosEpl();
	}


	@Override
	protected boolean validaDatos(InterfaceInfoProceso ip, InfoEpl oInfoEpl, InfoEpr oInfoEpr) {
		
		if ( ! ValidaClienteEpl.validaEpl(ip, oInfoEpl) )
			return false;
		return true;
	}


	@Override
	protected void realizarFlujo(InfoProceso ip, InfoEpl oInfoEpl, InfoEpr oInfoEpr) {

		if ( Debug.isMensajeEnabled() )
			Debug.mensaje( this," ---- REALIZA FLUJO PARA LA ACTIVACION: ");
		
		if ( Debug.isMensajeEnabled() )
			Debug.mensaje( this, " ---- InfoEpl: " , oInfoEpl );
		if ( Debug.isMensajeEnabled() )
			Debug.mensaje( this, " ---- InfoEpr: " , oInfoEpr );

		if ( ! oInfoError.isEmpty() ) {

			if (sithinlet.verBotonErrores ("bt_error",ip)) { // Comprobación de si hay que mostrar el botón de error.
				sithinlet.verMsjError();
			}
		} else {
			// equals is called on the stored value, so CAM_EPL_IND_PRO must be set when there are
			// no errors; only the exact value U takes the consultation branch.
			boolean pertenece=oInfoEpl.get("CAM_EPL_IND_PRO").equals("U");	
			if (pertenece) {
				if (sithinlet.misDelegados.get("DelConsultaEpl")==null) sithinlet.misDelegados.put("DelConsultaEpl",new DelConsultaEpl(sithinlet));
				((DelConsultaEpl)sithinlet.misDelegados.get("DelConsultaEpl")).iniciaProceso(oInfoEpl, oInfoEpr);
				// EREPL0015 goes into the informative list, not oInfoError, after the consultation
				// view has been started.
				oInfoInformativo.addError("EREPL0015");
				if (sithinlet.verBotonErrores ("bt_error",ip)) { // Comprobación de si hay que mostrar el botón de error.
					sithinlet.verMsjError();
				}
			} else {
				finalizarAceptar(oInfoEpl,oInfoEpr);
			}
		}
	}

	
	@Override
	protected InfoProceso getInfoProcesoRellenado(InfoProceso oInfoProceso, InfoEpl oInfoEpl, InfoEpr oInfoEpr) {
		
		HashMap hDatos = new HashMap();
		
		// Example: a plain activation sends only infoEpl; after iniciaProcesoActivacionEprEpl both
		// infoEpr and infoEpl travel in the same map.
		if (activacionEpr)
			hDatos.put("infoEpr", oInfoEpr);
		hDatos.put("infoEpl", oInfoEpl);				
		oInfoProceso.addDatos(hDatos);
		
		return oInfoProceso;
	}


	@Override
	protected void getDatosRespuestaInfoProceso(InfoProceso oInfoProceso, InfoEpl oInfoEpl, InfoEpr oInfoEpr) {

		// Reads the first data block of the response and copies its objects into the caller's
		// InfoEpl and InfoEpr with putAll, so keys missing from the response keep their old
		// values.
		HashMap hDatos = (HashMap)oInfoProceso.getDatos(0);
		oInfoEpl.putAll((InfoEpl)hDatos.get("infoEpl"));
		if (activacionEpr) {
			oInfoEpr.putAll((InfoEpr)hDatos.get("infoEpr"));
		}

		if ( Debug.isMensajeEnabled() )
			Debug.mensaje( this, " <<<<< getDatosRespuestaInfoProceso (DelActivacionEpl) -- INFOEPR: " , oInfoEpr );
		if ( Debug.isMensajeEnabled() )
			Debug.mensaje( this, " <<<<< getDatosRespuestaInfoProceso (DelActivacionEpl) -- INFOEPL: " , oInfoEpl );
	}
	

	
	@Override
	protected void finalizarAceptar(InfoEpl oInfoEpl, InfoEpr oInfoEpr) {

		if ( Debug.isMensajeEnabled() ) Debug.mensaje( this," ---- FINALIZAR ACEPTAR DE ACTIVACION :");
		if ( Debug.isMensajeEnabled() ) Debug.mensaje( this," ---- InfoEpl :" , oInfoEpl );
		if ( Debug.isMensajeEnabled() ) Debug.mensaje( this," ---- InfoEpr :" , oInfoEpr );

		if (sithinlet.misDelegados.get("DelModificacionEpl")==null)
			sithinlet.misDelegados.put("DelModificacionEpl",new DelModificacionEpl(sithinlet));
		((DelModificacionEpl)sithinlet.misDelegados.get("DelModificacionEpl")).iniciaProceso(oInfoEpl,oInfoEpr);
	
		// The modification view is started first, then IREPL0004 is shown and removed so later
		// checks of the same error list no longer find it.
		if ( oInfoEpl.getErrores().contains("IREPL0004") ) {
			
			UtilesClienteReglas.verMsjInformativo(sithinlet,"IREPL0004");

			oInfoEpl.getErrores().remove("IREPL0004");
		}
	}
	
	
	@Override
	protected void finalizarCancelar(InfoEpl oInfoEpl, InfoEpr oInfoEpr) {

		// Both branches start the consultation view; they differ only in the message: IREPL0005
		// when present (then removed from the list), otherwise EREPL0027.
		if ( oInfoEpl.getErrores().contains("IREPL0005") ) {

			if (sithinlet.misDelegados.get("DelConsultaEpl")==null)
				sithinlet.misDelegados.put("DelConsultaEpl",new DelConsultaEpl(sithinlet));
			((DelConsultaEpl)sithinlet.misDelegados.get("DelConsultaEpl")).iniciaProceso(oInfoEpl,oInfoEpr);

			UtilesClienteReglas.verMsjInformativo(sithinlet,"IREPL0005");

			oInfoEpl.getErrores().remove("IREPL0005");
		}
		else {
			if (sithinlet.misDelegados.get("DelConsultaEpl")==null)
				sithinlet.misDelegados.put("DelConsultaEpl",new DelConsultaEpl(sithinlet));
			((DelConsultaEpl)sithinlet.misDelegados.get("DelConsultaEpl")).iniciaProceso(oInfoEpl,oInfoEpr);
			UtilesClienteReglas.verMsjInformativo(sithinlet,"EREPL0027");
		}
	}

}
