/*
 * Drives the combined screen that creates an EPL together with its EPR. iniciaProceso keeps deep
 * copies of the incoming records, builds the "eplepralta" panel and fills it from both maps.
 * aceptar checks that the panel is complete and copies its fields back by key prefix. It then
 * validates both records, copies the EPR address into the EPL and sends a single ALTA_EPL_Y_EPR
 * request through "Intermediacion". On success, control moves to DelConsultaEprEpl with the
 * records the server returned; cancelar goes back to DelAltaEprEplIden. Helper delegates are
 * shared through sithinlet.misDelegados, created once and then reused.
 */
package net.selnelor.epl.delegados;

import java.util.HashMap;
import java.util.Map;

import net.selnelor.eecc.delegados.epl.DelCondicionaEpl;
import net.selnelor.eecc.delegados.epl.DelDialogoEpl;
import net.selnelor.eecc.delegados.epl.DelUtilesEpl;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.util.eecc.ValidaClienteEpl;
import net.selnelor.util.eecc.ValidaClienteEpr;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceInfoProceso;
import net.obj.InfoEpl;
import net.obj.InfoEpr;
import net.obj.InfoError;
import net.obj.InfoProceso;
import net.util.Debug;
import net.util.DeepClone;

/**
 * Delegado de gestión para el alta de EPL con EPR incluidos. 
 * Métodos implementados:<br><br>
 * <code>aceptar</code>: Proceso de alta en BD a través del 
 * Intermediador (EPL y EPR).<br>
 * <code>cancelar</code>: Vuelta a la pantalla de selección de 
 * identificacion.<br>
 * <code>limpiar</code>: Limpiar todos los datos.<br>
 * 
 */
public class DelAltaEprEpl implements InterfaceAcciones {
	
	private SiThinlet sithinlet = null;
	/**
	 * Working records: aceptar overwrites them with screen data and then with the server's reply.
	 */
	private InfoEpl oInfoEpl = null;
	private InfoEpr oInfoEpr = null;
	/**
	 * Snapshots taken in iniciaProceso; limpiar passes them back in to redraw the screen with the
	 * values first received.
	 */
	private InfoEpl oInfoEplOriginal = null;
	private InfoEpr oInfoEprOriginal = null;
	
	/**
	 * Each shared delegate is registered only if absent, so an instance already in misDelegados is
	 * kept; setEstadoComponentes later reads DelCondicionaEpl from that map, so it must exist by
	 * then.
	 */
	public DelAltaEprEpl(SiThinlet sithinlet) {
		this.sithinlet = sithinlet;
		oInfoEpl = new InfoEpl();
		oInfoEpr = new InfoEpr();
		oInfoEplOriginal = new InfoEpl();
		oInfoEprOriginal = new InfoEpr();
		
		if (sithinlet.misDelegados.get("DelCondicionaEpl") == null) {
			sithinlet.misDelegados.put("DelCondicionaEpl", new DelCondicionaEpl(sithinlet));
		}
		if (sithinlet.misDelegados.get("DelUtilesEpl") == null) {
			sithinlet.misDelegados.put("DelUtilesEpl", new DelUtilesEpl(sithinlet));
		}
		if (sithinlet.misDelegados.get("DelDialogoEpl") == null) {
			sithinlet.misDelegados.put("DelDialogoEpl", new DelDialogoEpl(sithinlet));
		}
	}
	
	public void iniciaProceso(InfoEpr infoEpr, InfoEpl infoEpl) {
		
		this.oInfoEpl = infoEpl;
		this.oInfoEpr = infoEpr;
		// The snapshots are cloned before setContenidoComponentes writes default codes into
		// oInfoEpl, so they hold the records exactly as passed in.
		oInfoEplOriginal = (InfoEpl) DeepClone.clone(oInfoEpl);
		oInfoEprOriginal = (InfoEpr) DeepClone.clone(oInfoEpr);
		sithinlet.removeAll();
		sithinlet.formatearPantalla("eplepralta");
		
		// Runs before the panel is filled so the default EPL codes reach the screen;
		// setEstadoComponentes runs after filling, so the "00" it writes to CAM_EPL_ACT_ECO is
		// applied last.
		setContenidoComponentes();
		HashMap hPantalla = new HashMap();
		hPantalla.putAll(oInfoEpr);
		// EPL entries are added after EPR entries, so on a key present in both, such as
		// CAM_EPR_IDE once putDatosPantallaEpl has copied it into the EPL, the EPL value is shown.
		hPantalla.putAll(oInfoEpl);
		sithinlet.rellenaPanel("eplepralta", hPantalla);
		setEstadoComponentes();
		sithinlet.iraComponente("CAM_EPR_RAZ_SOC");
	}

	/**
	 * Crea la entidad EPL y EPR si previamente han pasado los filtros
	 */
	public void aceptar() {
		boolean esCompleto = sithinlet.estaCompleto("eplepralta");
		if (esCompleto == false) {
			String sMensajesCompleto = sithinlet.getMensajeCompleto();
			sithinlet.verMsjEmergente(sMensajesCompleto);
		}
		else {
			HashMap hPantalla = sithinlet.recuperaPanel("eplepralta");
			InfoProceso oInfoProceso = new InfoProceso(
					"EPL",
					"ALTA_EPL_Y_EPR",
					"",
					"ALTA_EPL_Y_EPR",
					sithinlet.getTablasValores());
			oInfoProceso.setFechaServidor(sithinlet.fechaServidor);
			// Both helpers update the member records in place and return them; the EPL helper
			// reads EPR-named keys straight from hPantalla, so their order does not matter.
			oInfoEpr = putDatosPantallaEpr(hPantalla);
			oInfoEpl = putDatosPantallaEpl(hPantalla);
			// Errors from both validations collect in oInfoProceso, and the error button shows
			// them together.
			if (!validaDatos(oInfoProceso, oInfoEpr, oInfoEpl)) {
				if (sithinlet.verBotonErrores("bt_error",oInfoProceso)) sithinlet.verMsjError();
			}
			else {
				// The EPR address is copied into the EPL only after validation, just before the
				// request is built.
				completaContenidoComponentes();
				
				HashMap hDatos = new HashMap();
				hDatos.put("infoEpl", oInfoEpl);
				hDatos.put("infoEpr", oInfoEpr);
				oInfoProceso.addDatos(hDatos);
				try {
				    // The reply replaces the request object; a non-empty error map means the
				    // server refused the creation.
				    oInfoProceso = (InfoProceso) sithinlet.procesarPeticion(oInfoProceso, "Intermediacion");
				    InfoError oInfoError = oInfoProceso.getMapaMsgErrores();
				    if (!oInfoError.isEmpty()) {
						if (sithinlet.verBotonErrores("bt_error",oInfoProceso)) sithinlet.verMsjError();
				    }
				    else {
				        // The server's copies from the first data block replace the working
				        // records, so the follow-up screen shows what was stored.
				        hDatos = (HashMap) oInfoProceso.getDatos(0);
				        oInfoEpl = (InfoEpl) hDatos.get("infoEpl");
				        oInfoEpr = (InfoEpr) hDatos.get("infoEpr");
				        finalizarAceptar(oInfoEpr, oInfoEpl);
				    }
				}
				catch (Exception e) {
				    // If procesarPeticion threw, oInfoProceso is still the request, so the
				    // communication error goes into the request's own error map.
				    InfoError oInfoError = oInfoProceso.getMapaMsgErrores();
					oInfoError.setInterfaceTV(sithinlet.getTablasValores());
					oInfoError.addError("EREPL0011"); //--Error comunicación
					if (sithinlet.verBotonErrores("bt_error",oInfoProceso)) sithinlet.verMsjError();
				}
			}
		} 
	}
	
	/**
	 * Vuelta a la pantalla de introducción de la identificación
	 */
	public void cancelar() {
		finalizarCancelar(oInfoEpr, oInfoEpl);
	}
	
	/**
	 * Limpieza de datos
	 */
	public void limpiar() {
		iniciaProceso(oInfoEprOriginal, oInfoEplOriginal);
	}
	
	/**
	 * Maps each panel name to its resource path.
	 */
	public static Map getPaneles() {
		Map mapa = new HashMap();
		//PANTALLAS
		mapa.put("eplepralta", "epl/eplepralta");
		return mapa;
	}
	
	public static Map getDialogos() {
		Map mapa = new HashMap();
		mapa.put("dlgdatambact", "epl/dialogos/dlgdatambact");
		return mapa;
	}
	
	/**
	 * Invoca la validacion de las entidades EPR y EPL
	 * @param ip proceso donde se acumulan los errores
	 * @param oInfoEpr datos del EPR
	 * @param oInfoEpl datos del EPL
	 * @return true si ambas validaciones son correctas
	 */
	private boolean validaDatos(InterfaceInfoProceso ip, InfoEpr oInfoEpr, InfoEpl oInfoEpl) {
		// Both validations always run, so EPL errors are reported even when the EPR already
		// failed.
		boolean bResultado = true;
		if (!ValidaClienteEpr.validaEpr(ip,oInfoEpr)) bResultado = false;
		if (!ValidaClienteEpl.validaEpl(ip,oInfoEpl)) bResultado = false;
		return bResultado;
	}
	
	/**
	 * Ajusta el estado de los componentes
	 */
	protected void setEstadoComponentes() {
		// Disables, hides or marks optional fixed fields; DelCondicionaEpl applies the conditions
		// that depend on CAM_EPR_ETT.
		sithinlet.desactivar("CAM_EPL_FEC_CAL_CEN_ESP_EMP");
		sithinlet.desactivar("CAM_EPR_ENT_SIN");
		sithinlet.ocultarComp("CAM_EPL_IDI_COM");
		sithinlet.opcional("CAM_EPL_IDI_COM");
		DelCondicionaEpl dcEpl = (DelCondicionaEpl) sithinlet.misDelegados.get("DelCondicionaEpl");
		dcEpl.condicionaCampos("CAM_EPR_ETT");
		sithinlet.ocultarComp("CAM_EPL_NUM_TRA");
		sithinlet.ocultarComp("CAM_EPL_IND_PRO");
		sithinlet.opcional("CAM_EPL_PRI_TEL");
		sithinlet.rellenaInput("CAM_EPL_ACT_ECO","00");
	}
	
	/**
	 * Establece el contenido de determinados componentes fuera del formulario
	 */
	protected void setContenidoComponentes() {
		// Fixed default codes for the EPL identification fields.
		oInfoEpl.put("CAM_EPL_REG_COT", "0000");
		oInfoEpl.put("CAM_EPL_PRO_COT", "00");
		oInfoEpl.put("CAM_EPL_NUM_SEC", "0000000");
		inicializaIdioma();
	}
	
	/**
	 * Al aplicar la operación, completa los datos de la InfoEpl con los de la InfoEpr
	 */
	protected void completaContenidoComponentes() {
		// Values are copied as they are, so a key missing from the EPR becomes null in the EPL.
		oInfoEpl.put("CAM_EPL_TIP_VIA_PUB", oInfoEpr.get("CAM_EPR_TIP_VIA")); 
		oInfoEpl.put("CAM_EPL_NOM_VIA_PUB", oInfoEpr.get("CAM_EPR_NOM_VIA")); 
		oInfoEpl.put("CAM_EPL_NUM_VIA_PUB", oInfoEpr.get("CAM_EPR_NUM_VIA")); 
		oInfoEpl.put("CAM_EPL_BIS_DUP", oInfoEpr.get("CAM_EPR_BIS_DUP")); 
		oInfoEpl.put("CAM_EPL_ESC", oInfoEpr.get("CAM_EPR_ESC")); 
		oInfoEpl.put("CAM_EPL_PIS", oInfoEpr.get("CAM_EPR_PIS")); 
		oInfoEpl.put("CAM_EPL_LET_NUM_PUE", oInfoEpr.get("CAM_EPR_LET_NUM_PUE"));
		oInfoEpl.put("CAM_EPL_PRO", oInfoEpr.get("CAM_EPR_PRO")); 
		oInfoEpl.put("CAM_EPL_ISL", oInfoEpr.get("CAM_EPR_ISL"));
		oInfoEpl.put("CAM_EPL_MUN", oInfoEpr.get("CAM_EPR_MUN")); 
		oInfoEpl.put("CAM_EPL_ENT_SUP", oInfoEpr.get("CAM_EPR_ENT_SUP")); 
		oInfoEpl.put("CAM_EPL_LOC", oInfoEpr.get("CAM_EPR_LOC")); 
		oInfoEpl.put("CAM_EPL_ENT_SIN", oInfoEpr.get("CAM_EPR_ENT_SIN"));
		oInfoEpl.put("CAM_EPL_COD_POS", oInfoEpr.get("CAM_EPR_COD_POS")); 
		oInfoEpl.put("CAM_EPL_IDI_COM", oInfoEpr.get("CAM_EPR_IDI_COM")); 
	}
	
	/**
	 * Passes the member records, which aceptar has just set to the server's copies, to the
	 * consultation delegate; that delegate is created only on first use.
	 */
	protected void finalizarAceptar(InfoEpr infoEpr, InfoEpl infoEpl) {
		// Paso a la consulta del EPR/EPL recien creados
		if (sithinlet.misDelegados.get("DelConsultaEprEpl") == null) {
			sithinlet.misDelegados.put("DelConsultaEprEpl", new DelConsultaEprEpl(sithinlet));
		}
		((DelConsultaEprEpl) sithinlet.misDelegados.get("DelConsultaEprEpl")).iniciaProceso(oInfoEpr, oInfoEpl);
	}
	/**
	 * Returns to the identification screen, reusing the registered delegate when one exists.
	 */
	protected void finalizarCancelar(InfoEpr infoEpr, InfoEpl infoEpl) {
	    if (sithinlet.misDelegados.get("DelAltaEprEplIden") == null) {
			sithinlet.misDelegados.put("DelAltaEprEplIden", new DelAltaEprEplIden(sithinlet));
		}
		((DelAltaEprEplIden) sithinlet.misDelegados.get("DelAltaEprEplIden")).iniciaProceso();
	}
	protected SiThinlet getSiThinlet() {
	    return sithinlet;
	}
	
	private InfoEpr putDatosPantallaEpr(HashMap hPantalla) {		
		// The key array is taken once; its length equals hPantalla.size() because the map is not
		// changed inside the loop.
		Object[] claves = hPantalla.keySet().toArray();
		for (int i=0; i<hPantalla.size(); ++i) {
			String clave = (String)claves[i];
			// Only CAM_EPR and AGR_EPR keys are copied; other entries already in oInfoEpr stay as
			// they were.
			if (clave.startsWith("CAM_EPR") || clave.startsWith("AGR_EPR")) oInfoEpr.put(clave, hPantalla.get(clave));
		}
		
		return oInfoEpr;
	}
	
	private InfoEpl putDatosPantallaEpl(HashMap hPantalla) {
		
		Object[] claves = hPantalla.keySet().toArray();
		for (int i=0; i<hPantalla.size(); ++i) {
			String clave = (String)claves[i];
			if (clave.startsWith("CAM_EPL") || clave.startsWith("AGR_EPL")) oInfoEpl.put(clave, hPantalla.get(clave));
		}
		// EPL contact fields come from the EPR screen fields and overwrite any CAM_EPL value the
		// loop copied; for example, CAM_EPR_TEL becomes CAM_EPL_PRI_TEL. CAM_EPR_IDE is also
		// carried into the EPL.
		oInfoEpl.put("CAM_EPL_PRI_TEL", hPantalla.get("CAM_EPR_TEL"));
		oInfoEpl.put("CAM_EPL_FAX", hPantalla.get("CAM_EPR_FAX"));
		oInfoEpl.put("CAM_EPL_COR_ELE", hPantalla.get("CAM_EPR_COR_ELE"));
		oInfoEpl.put("CAM_EPL_IDI_COM", hPantalla.get("CAM_EPR_IDI_COM"));
		oInfoEpl.put("CAM_EPR_IDE", hPantalla.get("CAM_EPR_IDE"));
		
		return oInfoEpl;
	}
	
	/**
	 * Writes the session language code into the EPR communication language field.
	 */
	private void inicializaIdioma() {
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, " #### IDIOMA DE COMUNICACIÓN PARA EL EPR/EPL : ", sithinlet.getCodigoIdioma());
		sithinlet.rellena("CAM_EPR_IDI_COM", sithinlet.getCodigoIdioma());
	}
	
	/**
	 * Fixed sample values keyed like the panel's EPL and EPR fields.
	 */
	private HashMap cargaDatosTesteo() {
		HashMap hDatos = new HashMap();
		hDatos.put("CAM_EPL_NOM_COM", "Coca Cola Company");
		hDatos.put("CAM_EPL_PRI_TEL", "900000000");
		hDatos.put("CAM_EPL_SEG_TEL", "800000000");
		hDatos.put("CAM_EPL_FAX", "700000000");
		hDatos.put("CAM_EPL_COR_ELE", "alta@epr.epl");
		hDatos.put("CAM_EPL_CNA", "32165");
		hDatos.put("CAM_EPR_RAZ_SOC", "EL INKILINO COMUNISTA");
		hDatos.put("CAM_EPR_TIP_VIA", "CL");
		hDatos.put("CAM_EPR_NOM_VIA", "Rue del Percebe");
		hDatos.put("CAM_EPR_NUM_VIA", "13");
		hDatos.put("CAM_EPR_BIS_DUP", "B");
		hDatos.put("CAM_EPR_ESC", "1");
		hDatos.put("CAM_EPR_PIS", "1");
		hDatos.put("CAM_EPR_LET_NUM_PUE", "A");
		hDatos.put("CAM_EPR_PRO", "31");
		hDatos.put("CAM_EPR_MUN", "31201");
		hDatos.put("CAM_EPR_COD_POS", "31008");
		hDatos.put("CAM_EPR_TEL", "600000000");
		hDatos.put("CAM_EPR_FAX", "500000000");
		hDatos.put("CAM_EPR_URL", "http://www.sitio.example");
		hDatos.put("CAM_EPR_COR_ELE", "alta@epr.epl");
		hDatos.put("CAM_EPR_PAI", "724");
		hDatos.put("CAM_EPR_IDI_COM", "1");
		return hDatos;
	}
}
