/*
 * Shows an employer's provisional and definitive CC rows in two tables and lets the user query a
 * selected row, query the employer, look up remote CC, and confirm swapping a provisional CC for a
 * definitive one. iniciaProceso must run first, because it stores the oInfoEpl field that the
 * table, refresh and confirmation methods read. Each action builds an InfoProceso and sends it
 * through sithinlet.procesarPeticion to "Intermediacion". If the reply carries business errors,
 * the bt_error_consulta button is shown; if the call throws, an error code is added and bt_error
 * is used. A confirmed swap sends oInfoEpl and hands the reply to the DelResultGestionCC delegate.
 */
package net.selnelor.epl.delegados;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.util.eecc.ValidaClienteEpl;
import net.interfaces.InterfaceInfoProceso;
import net.obj.InfoEpl;
import net.obj.InfoEpr;
import net.obj.InfoProceso;

public class DelGestionCC extends DelEpl
{
	private final static String pantalla = "eprgestioncc";
	
	public DelGestionCC(SiThinlet sithinlet) {
		super(sithinlet);
	}
	
	public void iniciaProceso(InfoEpl infoEpl){
		// The field is stored before the screen is rebuilt, because cargarTablas and later actions
		// read it; removeAll clears the previous screen before formatearPantalla draws this one.
		oInfoEpl = infoEpl;
		sithinlet.removeAll();
		sithinlet.formatearPantalla(getPantalla());
		sithinlet.ocultarComp("bt_error_consulta");
		//Rellenar informacion del EPR-EPL			
		HashMap hPantalla = new HashMap();
		// The whole InfoEpl map is copied into a plain HashMap, which is what rellenaPanel
		// receives for the eprgestioncc panel.
		hPantalla.putAll(oInfoEpl);
		sithinlet.rellenaPanel("eprgestioncc", hPantalla);
		cargarTablas();		
	}
	
	/**Tablas (provisionales y definitivos) */
	private void cargarTablas(){
		//Tabla provisionale
		List<Map<String, String>> provisionales = (List)oInfoEpl.get("EPL_TABLA_CC_PROVISIONALES");
		sithinlet.rellenaTabla("EPL_TABLA_CC_PROVISIONALES", provisionales);			
		//Tabla definitiva
		List<Map<String, String>> definitivos = (List)oInfoEpl.get("EPL_TABLA_CC_DEFINITIVOS");
		sithinlet.rellenaTabla("EPL_TABLA_CC_DEFINITIVOS", definitivos);	
		// Only the definitive table gets paging, driven by the pnl_pag_EPL_TABLA_CC_DEFINITIVOS
		// panel.
		sithinlet.paginado("EPL_TABLA_CC_DEFINITIVOS", "pnl_pag_EPL_TABLA_CC_DEFINITIVOS", definitivos);
	}

	@Override
	protected String getPanel() {
		return "eprgestioncc";
	}

	/**
	 * Maps the panel name to its layout path; it is static, so it can be called before any
	 * instance exists.
	 */
	public static Map getPaneles(){
		Map mapa = new HashMap();
		mapa.put("eprgestioncc", "epl/eprgestioncc");
		return mapa;
	}
	
	@Override
	protected String getPantalla() {
		return pantalla;
	}

	protected void setEstadoComponentes() {	}

	/**
	 * This overload ignores its argument and always returns true; consultaCCRemoto calls the
	 * three-argument overload instead.
	 */
	protected boolean validaDatos(InterfaceInfoProceso ip) {
		return true;
	}
	
	/** Dialogos abrir y cerrar dialogo*/
	public static  Map<String, String> getDialogos(){
		// Keys are the dialog names passed to abrirDialogo and cerrarDialogo; values are their
		// layout paths.
		Map<String, String> dialogos = new HashMap();
		dialogos.put("dlgconsultaccremoto", "epl/dialogos/dlgconsultaccremoto");
		dialogos.put("dlgeplcons", "epl/dialogos/dlgeplcons");
		dialogos.put("dlgeprcons", "epl/dialogos/dlgeprcons");
		return dialogos;
	}

	public void abrirDialogoConsultaRemoto(String sNombreDialogo){
		// After the dialog opens, the employer identification from pnl_CAM_EPR_IDE is copied into
		// the dialog's pnl_DAT_CC_EPR panel, so the remote query starts from the current employer.
		sithinlet.abrirDialogo(sNombreDialogo);
		InfoEpr oInfoEpr = new InfoEpr();
		oInfoEpr.putAll(sithinlet.recuperaPanel("pnl_CAM_EPR_IDE"));
		sithinlet.rellenaPanel("pnl_DAT_CC_EPR", oInfoEpr);
	}
	
	/**Consulta EPL **/
	public void cargaConsulta(String tabla){
		// The tabla argument is the name of the table component whose selected row is queried.
		InfoProceso ip = new InfoProceso("EPL", "CONSULTA", "", "CONSULTA_EPL_Y_EPR", sithinlet.getTablasValores());
		InfoEpr oInfoEpr = new InfoEpr();
		InfoEpl oInfoEpl = new InfoEpl();
		//Recuperar informacion de la tabla
		HashMap<String,String> filaSelec = (HashMap)sithinlet.getElementoSeleccionado(sithinlet.find(tabla));
		// A null or empty selection only shows the TXT_SEL_REGISTRO message, and no request is
		// sent.
		if(filaSelec == null || filaSelec.size() == 0){
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("eprgestioncc","TXT_SEL_REGISTRO"));
		}else{
			// The local oInfoEpl shadows the field, so this query never changes the screen's
			// stored data.
			oInfoEpl.putAll(filaSelec);
			HashMap hDatos =new HashMap();
			hDatos.put("infoEpl", oInfoEpl);
			ip.addDatos(hDatos);
			try{
				ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Intermediacion");
				if(ip.getMapaMsgErrores() != null && !ip.getMapaMsgErrores().isEmpty()){
					//Si hay errores, puestos por la capa de negocio
					sithinlet.verBotonErrores("bt_error_consulta", ip, true);
					sithinlet.mostrarComp("bt_error_consulta");
				}else{
					sithinlet.ocultarComp("bt_error_consulta");
					// The first data block of the reply holds both infoEpl and infoEpr, and both
					// are filled into the same dlgeplcons dialog.
					hDatos = (HashMap)ip.getDatos(0);	
					oInfoEpl =(InfoEpl)hDatos.get("infoEpl");
					oInfoEpr = (InfoEpr)hDatos.get("infoEpr");
					sithinlet.abrirDialogo("dlgeplcons");
					sithinlet.rellenaPanel("dlgeplcons",oInfoEpr);
					sithinlet.rellenaPanel("dlgeplcons",oInfoEpl);
				}
			} catch(Exception e) {
				// If procesarPeticion threw, ip is still the request as built, so EREPL0011 is
				// added to its own error map before the error button is offered.
				oInfoError = ip.getMapaMsgErrores();
    			oInfoError.setInterfaceTV(sithinlet.getTablasValores());
				oInfoError.addError("EREPL0011");
			    if (sithinlet.verBotonErrores("bt_error", ip)) {
			        sithinlet.verMsjError();
			    }
			}
		}
	}
	
	/**Consultar cuentas remoto */
	public void consultaCCRemoto(){
		InfoEpl oInfoEpl = new InfoEpl();
		// The request data comes from the remote-query dialog panel, not from the main screen.
		Map<String, String> hPantalla = sithinlet.recuperaPanel("pnl_DAT_CC_EPR");
		oInfoEpl.putAll(hPantalla);
		
		InfoProceso ip = new InfoProceso("EPL", getProceso(), "", "BUSQUEDA_CC_REMOTO", sithinlet.getTablasValores());
		// The inherited oInfoEpr field is passed in. Validation only checks the EPL
		// identification, and a failure shows bt_error without sending anything.
		if (!validaDatos(ip, oInfoEpl, oInfoEpr)) {	
			if (sithinlet.verBotonErrores("bt_error", ip)) {
	            sithinlet.verMsjError();
	        }
		} else {							
			HashMap hDatos =new HashMap();
			hDatos.put("infoEpl", oInfoEpl);
			ip.addDatos(hDatos);
			try{
				ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Intermediacion");
				if(ip.getMapaMsgErrores() != null && !ip.getMapaMsgErrores().isEmpty()){	
					// The dialog is closed on every path: business errors, success and exception.
					sithinlet.cerrarDialogo("dlgconsultaccremoto");
					//Si hay errores, puestos por la capa de negocio
					sithinlet.verBotonErrores("bt_error_consulta", ip, true);
					sithinlet.mostrarComp("bt_error_consulta");
				}else{
					hDatos = (HashMap)ip.getDatos(0);		
					oInfoEpl =(InfoEpl)hDatos.get("infoEpl");
					// On success the tables are reloaded by consultarListaCC, which sends the
					// stored oInfoEpl field rather than this reply.
					sithinlet.cerrarDialogo("dlgconsultaccremoto");
					//Refrescamos la tabla
					consultarListaCC();
				}
			} catch(Exception e) {
				sithinlet.cerrarDialogo("dlgconsultaccremoto");
				oInfoError = ip.getMapaMsgErrores();
    			oInfoError.setInterfaceTV(sithinlet.getTablasValores());
				oInfoError.addError("EREPL0011");
			    if (sithinlet.verBotonErrores("bt_error", ip)) {
			        sithinlet.verMsjError();
			    }
			}
		}
	}
	
	/**Confiramacion */
	public void confirmacionCambio(){
		// The definitive row comes from the table selection, while the provisional row comes from
		// the stored list, not from a selection.
		Map<String, String> filaSelecDef = (HashMap)sithinlet.getElementoSeleccionado(sithinlet.find("EPL_TABLA_CC_DEFINITIVOS"));
		List<Map<String,String>> lstCCProv =(List) oInfoEpl.get("EPL_TABLA_CC_PROVISIONALES");
		// Only the first provisional row is compared; the list may have been emptied by a refresh.
		Map<String, String> filaSelecPro = lstCCProv.isEmpty() ? null : lstCCProv.get(0);
		//Si no hay fila seleccionada mensaje de error
		if(filaSelecDef == null || filaSelecDef.size() == 0){
			// A missing definitive selection is reported before a missing provisional row is
			// checked.
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("eprgestioncc","TXT_SEL_REGISTRO_DEF"));
		}else if(filaSelecPro == null){
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("eprgestioncc","TXT_SIN_CC_PROVISIONAL"));
		}else{
			//Cargarmos la informacion de los campos en una lista
			List<String> lista = new ArrayList<String>();
			//Campos de la CC provisional
			lista.add(filaSelecPro.get("CAM_EPL_CC"));
			// The order of lista matters, because TXT_ACEPTAR is read as a MessageFormat pattern:
			// {0} to {3} are the provisional CC, address, postal code and municipality
			// description, and {4} to {7} are the same for the definitive row, so {4} renders the
			// definitive CAM_EPL_CC.
			lista.add(filaSelecPro.get("CAM_EPL_DIRECCION"));
			lista.add(filaSelecPro.get("CAM_EPL_COD_POS"));			
			// The municipality code is replaced by its description before it is shown.
			lista.add(getDescripcionMunicipio(filaSelecPro.get("CAM_EPL_MUN")));		
			//Campos de la CC definitiva
			lista.add(filaSelecDef.get("CAM_EPL_CC"));
			lista.add(filaSelecDef.get("CAM_EPL_DIRECCION"));
			lista.add(filaSelecDef.get("CAM_EPL_COD_POS"));			
			lista.add(getDescripcionMunicipio(filaSelecDef.get("CAM_EPL_MUN")));
			//Le pasamos la lista y con el format le dices como se disponen respecto a lo campos el texto
			MessageFormat mensaje = new MessageFormat(sithinlet.getEtiquetaPanel("eprgestioncc","TXT_ACEPTAR"));
			//Se muestra el cuadro de dialogo para la confirmacion (con los datos)
			if(sithinlet.abrirDialogoConfirmacion(mensaje.format(lista.toArray()))){
				//Guardamos en oInfoEpl las cuentas de cotizacion seleccionadas
				oInfoEpl.put("EPL_CC_DEFINITIVA", filaSelecDef);
				// Both rows are written into the shared oInfoEpl only after the user accepts, and
				// modificarCuentaCotizacion then sends that map.
				oInfoEpl.put("EPL_CC_PROVISIONAL", filaSelecPro);
				//Modificar CC
				modificarCuentaCotizacion();
			}
		}
	}

	
	/** Flujo cambio de cuenta de cotizacion */
	private void modificarCuentaCotizacion(){
		InfoProceso ip = new InfoProceso("EPL", getProceso(), "", "CAMBIO_CC_PROVISIONAL", sithinlet.getTablasValores());
		// The result delegate is fetched by name from sithinlet.misDelegados and cast, so it must
		// be registered under "DelResultGestionCC".
		DelResultGestionCC resultados = (DelResultGestionCC)sithinlet.misDelegados.get("DelResultGestionCC");
		Map<String, InfoEpl> hDatosPantalla = new HashMap<String, InfoEpl>();
		hDatosPantalla.put("infoEpl", oInfoEpl);
		ip.addDatos(hDatosPantalla);
		try{
			ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Intermediacion");
			if(ip.getMapaMsgErrores() != null && !ip.getMapaMsgErrores().isEmpty()){
				//Si hay errores, puestos por la capa de negocio
				sithinlet.verBotonErrores("bt_error_consulta", ip, true);
				sithinlet.mostrarComp("bt_error_consulta");
			}else{
				Map<String, InfoEpl> hDatosConsulta = (Map)ip.getDatos(0);
				// The reply's infoEpl goes to the result delegate, which takes over the screen;
				// this delegate's field is not updated.
				InfoEpl infoEpl =hDatosConsulta.get("infoEpl");
				//Pasamos el objeto entero 
				resultados.iniciaProceso(infoEpl);
			}	
		} catch(Exception e) {
			oInfoError = ip.getMapaMsgErrores();
			oInfoError.setInterfaceTV(sithinlet.getTablasValores());
			// Failures here add EREPR0017, while the query actions add EREPL0011.
			oInfoError.addError("EREPR0017");
		    if (sithinlet.verBotonErrores("bt_error", ip)) {
		        sithinlet.verMsjError();
		    }
		}
	}
	
	/**Consultar CC (actualizar tabla y informacion obloeto oInfoEpl)*/
	public void consultarListaCC(){
		// Sends the stored oInfoEpl. On success the field is replaced with the reply and both
		// tables are redrawn, so a later confirmacionCambio reads the refreshed provisional list.
		InfoProceso ip = new InfoProceso("EPL", getProceso(), "", "BUSQUEDA_GESTIONCC", sithinlet.getTablasValores());
		Map<String, InfoEpl> hDatosPantalla = new HashMap<String, InfoEpl>();
		hDatosPantalla.put("infoEpl", oInfoEpl);
		ip.addDatos(hDatosPantalla);
		try{
			ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Intermediacion");
			if(ip.getMapaMsgErrores() != null && !ip.getMapaMsgErrores().isEmpty()){
				//Si hay errores, puestos por la capa de negocio
				sithinlet.verBotonErrores("bt_error_consulta", ip, true);
				sithinlet.mostrarComp("bt_error_consulta");
			}else{			
				sithinlet.ocultarComp("bt_error_consulta");
				Map<String, InfoEpl> hDatosConsulta = (Map)ip.getDatos(0);
				oInfoEpl =hDatosConsulta.get("infoEpl");
				//Carga tabla
				cargarTablas();
			}	
		} catch(Exception e) {
			oInfoError = ip.getMapaMsgErrores();
			oInfoError.setInterfaceTV(sithinlet.getTablasValores());
			oInfoError.addError("EREPR0017");
		    if (sithinlet.verBotonErrores("bt_error", ip)) {
		        sithinlet.verMsjError();
		    }
		}
	}
	
	/** Get descripcion de un municipio */
	public String getDescripcionMunicipio(String campo){	
		// Looks up the campo code in the TDPMUNIC value table through getElementoConCaducados,
		// passing null and an empty string as the other arguments.
		return sithinlet.getTablasValores().getElementoConCaducados("TDPMUNIC", null, campo, "");
	}

	/*ABSTRACT INHERITED------------------------------------------------------------------*/
	@Override
	protected String getProceso() {
		// Used as the process name by consultaCCRemoto, modificarCuentaCotizacion and
		// consultarListaCC.
		return "CONSULTA_EPLS_EPR";
	}
	@Override
	protected String getComando() {
		return null;
	}
	@Override
	protected void setContenidoComponentes(InfoEpr oInfoEpr, InfoEpl oInfoEpl) {}
	@Override
	protected void setEstadoComponentes(InfoEpr oInfoEpr, InfoEpl oInfoEpl) {}
	@Override
	protected boolean validaDatos(InterfaceInfoProceso ip, InfoEpl oInfoEpl, InfoEpr oInfoEpr) {
		// Only the EPL identification is checked, and oInfoEpr is not inspected.
		if (!ValidaClienteEpl.validaIdentificacionEpl(ip, oInfoEpl)) {
			return false;
		}
		return true;
	}
	@Override
	protected void realizarFlujo(InfoProceso ip, InfoEpl oInfoEpl, InfoEpr oInfoEpr) {}

	 /**Cerrar el dialogo  */
	public void cierraDialogo(String sDialogo){
		// Public, so the screen can close any dialog by its name.
		sithinlet.cerrarDialogo(sDialogo);
	}
	
	public void consultarEmpresario(){
		InfoEpr oInfoEprAux = new InfoEpr();
		InfoProceso ip = new InfoProceso("EPR", "CONSULTA", "", "CONSULTA_EPR", sithinlet.getTablasValores());
		// Unlike the other requests in this delegate, this one carries the server date from
		// sithinlet.
		ip.setFechaServidor(sithinlet.fechaServidor);
		// The employer identification is read from pnl_CAM_EPR_IDE and sent under the "infoEpr"
		// key.
		oInfoEprAux.putAll(sithinlet.recuperaPanel("pnl_CAM_EPR_IDE"));
		HashMap hDatos = new HashMap();
		hDatos.put("infoEpr", oInfoEprAux);
		ip.addDatos(hDatos);
		try {
			ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Intermediacion");
			if (ip.getMapaMsgErrores() != null && !ip.getMapaMsgErrores().isEmpty()) {
				// Si hay errores, puestos por la capa de negocio
				sithinlet.verBotonErrores("bt_error_consulta", ip, true);
				sithinlet.mostrarComp("bt_error_consulta");
			} else {
				sithinlet.ocultarComp("bt_error_consulta");
				hDatos = (HashMap) ip.getDatos(0);
				oInfoEprAux = (InfoEpr) hDatos.get("infoEpr");
				sithinlet.abrirDialogo("dlgeprcons");
				// The returned employer data fills the dlgeprcons dialog, which is opened just
				// before.
				sithinlet.rellenaPanel("dlgeprcons", oInfoEprAux);
			}
		} catch (Exception e) {
			oInfoError = ip.getMapaMsgErrores();
			oInfoError.setInterfaceTV(sithinlet.getTablasValores());
			oInfoError.addError("EREPL0011");
			if (sithinlet.verBotonErrores("bt_error", ip)) {
				sithinlet.verMsjError();
			}
		}
	}
}
