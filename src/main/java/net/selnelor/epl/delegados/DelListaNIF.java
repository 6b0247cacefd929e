package net.selnelor.epl.delegados;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.interfaces.InterfaceInfoProceso;
import net.obj.InfoEpl;
import net.obj.InfoEpr;
import net.obj.InfoProceso;

/**
 * Delegado de la gestión de las tablas de NIF derivadas de los EPL
 * 
 */
public class DelListaNIF extends DelEpl {

	public String ID_EPR = null;

	private static final String pantalla = "eprlistanif";

	public DelListaNIF(SiThinlet applet) {
		super(applet);
	}

	public void iniciaProceso() {

		// The panel is cleared before it is formatted again, so no components from the previous
		// screen remain.
		sithinlet.removeAll();

		sithinlet.formatearPantalla(getPantalla());

	}

	/**
	 * Rebuilds the screen and then refills the table from the current oInfoEpl, so the last search
	 * results reappear.
	 */
	@Override
	public void limpiar() {

		iniciaProceso();

		cargarTabla();
	}

	
	
	
/**
 * Método que realiza una búsqueda en la consulta realizada sobre el EPL
 */
public void buscar() {
	
	//1. Recogemos la información relativa a la pantalla
	HashMap hPantalla = sithinlet.recuperaPanel("pnl_fic_AGR_EECC_EPR_consulta");

	//2. Creamos un InfoProceso para el envio al DM
	InfoProceso ip = new InfoProceso("EPL", getProceso(), "", "BUSQUEDA_LISTANIF", sithinlet.getTablasValores());
		
	//3. Se cargan los datos que se deben de utilizar en la consulta
	oInfoEpl.putAll(hPantalla);			
	
	//4. Añadimos los datos al InfoProceso
	Map<String, InfoEpl> hDatosPantalla = new HashMap<String, InfoEpl>();
	// putAll merges the screen values over the existing oInfoEpl. Keys not on the panel keep the
	// values from earlier searches or responses.
	hDatosPantalla.put("infoEpl", oInfoEpl);
	ip.addDatos(hDatosPantalla);

	//5. Se transmite el flujo al Delegado de Negocio de EPL.
	try{
		//6. se envía la información
		ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Intermediacion");
		
		//7. se recogen los errores
		if(ip.getMapaMsgErrores()== null || ip.getMapaMsgErrores().isEmpty()) {

			//8. Si todo ha ido bien se eliminan los posibles errores anteriores
			sithinlet.ocultarComp("bt_error_consulta");
			
			//9. Recuperamos la información obtenida del DM
			Map<String, InfoEpl> hDatosConsulta = (Map<String, InfoEpl>) ip.getDatos(0);
			// oInfoEpl is replaced by the server object, so cargarTabla and later limpiar calls
			// use the response.
			oInfoEpl = hDatosConsulta.get("infoEpl");

			//10. Mostramos los resultados obtenidos en la tabla del panel
			cargarTabla();			
		} else {

			//InfoError: Muestra el icono de error que invocará a un popup sólo cuando exista algún error.
			sithinlet.verBotonErrores("bt_error_consulta", ip, true);
			// On server errors the table is not reloaded, so the rows from the previous search
			// stay visible.
			sithinlet.mostrarComp("bt_error_consulta");
		}
	}
	catch (Exception e) {
		//11. Si durante la comunicación con el servidor se produce un error se muestra un mensaje de error general en la misma página.
		oInfoError = ip.getMapaMsgErrores();

		//InfoError: Mostramos el literal del error dentro del delegado
		oInfoError.setInterfaceTV(sithinlet.getTablasValores());

		oInfoError.addError("EREPR0017");

		if (sithinlet.verBotonErrores("bt_error", ip)) {
			sithinlet.verMsjError();
		}
	}
}

	

	/** Método que rellena la tabla de la pantalla con los datos contenidos en la misma */
	private void cargarTabla() {
				
		//0. Incluimos en la tabla todos lo NIF del cliente
		List<Map<String, String>> arrLstUniFor = (List<Map<String, String>>) oInfoEpl.get("EPL_TABLA_NIF");
		
		// The table and its pager get the same list, so paging matches the rows shown.
		sithinlet.rellenaTabla("EPL_TABLA_NIF", arrLstUniFor);
		sithinlet.paginado("EPL_TABLA_NIF", "pnl_pag_EPL_TABLA_NIF", arrLstUniFor);

	}

	/** Método que con el elemento seleccionado en la tabla en la consulta pasa a consultar la Gestión CC del EPL seleccionado */
	public void cargarGestionCC() {
		
		//1. Creamos un EPL siguiendo la plantilla inicial
		InfoEpl infoEpl = new InfoEpl();
		
		//2. Recogemos la fila seleccionada en la tabla dentro de un HashMap
		HashMap<String, String> filaSelec = (HashMap<String, String>) sithinlet.getElementoSeleccionado(sithinlet.find("EPL_TABLA_NIF"));
		
		//3. Recuperamos el delegado de GCC
		DelGestionCC gestionCC = (DelGestionCC) sithinlet.misDelegados.get("DelGestionCC");

		//4. Comprobar que se ha seleccionado algún elemento de la tabla
		if (filaSelec == null || filaSelec.size() == 0) {
			// With no row selected, only a popup is shown and no request is sent.
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("eprlistanif", "TXT_SEL_REGISTRO"));
			return;
		}
		
		//5. Cargamos los datos seleccionados en la plantilla de la infoEpl
		infoEpl.putAll(filaSelec);		

		
		//6. Se prepara el delegado de Negocio para invocar la consulta de la GCC de forma remota
		InfoProceso ip = new InfoProceso("EPL", getProceso(), "", "BUSQUEDA_GESTIONCC", sithinlet.getTablasValores());
			
		//7. Guardamos la información del EPL con los datos seleccionados en el InfoProceso
		Map<String, InfoEpl> hDatosPantalla = new HashMap<String, InfoEpl>();
		hDatosPantalla.put("infoEpl", infoEpl);
		ip.addDatos(hDatosPantalla);

		//8. Se transmite el flujo al Delegado de Negocio de EPL.
		try{
			//9. se envía la información al DM
			ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Intermediacion");
			
			//10. se recogen los errores
			if(ip.getMapaMsgErrores()== null || ip.getMapaMsgErrores().isEmpty()) {

				//11. Recuperamos la información obtenida del DM
				Map<String, InfoEpl> hDatosConsulta = (Map<String, InfoEpl>) ip.getDatos(0);
				// DelGestionCC receives the server's object, not the selected row.
				infoEpl = hDatosConsulta.get("infoEpl");

				//12. Iniciamos el proceso de consulta de la GCC
				gestionCC.iniciaProceso(infoEpl);
				
			} else {

				//InfoError: Muestra el icono de error que invocará a un popup sólo cuando exista algún error.
				sithinlet.verBotonErrores("bt_error_consulta", ip, true);
				sithinlet.mostrarComp("bt_error_consulta");
			}
		}
		catch (Exception e) {
			//13. Si durante la comunicación con el servidor se produce un error se muestra un mensaje de error general en la misma página.
			oInfoError = ip.getMapaMsgErrores();

			//InfoError: Mostramos el literal del error dentro del delegado
			oInfoError.setInterfaceTV(sithinlet.getTablasValores());

			oInfoError.addError("EREPR0017");

			if (sithinlet.verBotonErrores("bt_error", ip)) {
				sithinlet.verMsjError();
			}
		}
	}
	
	/**
	 * Método que devuelve el JSP desde el que se realiza la petición.
	 */
	@Override
	protected String getPanel() {

		//1. Panel padre de la casuística sobre la que se apoya
		return "eprlistanif";
	}

	/**
	 * Método que devuelve un mapa con los paneles asociados a este delegado.
	 * @return Map
	 */
	public static Map getPaneles() {

		Map mapa = new HashMap();
		mapa.put("eprlistanif", "epl/eprlistanif");
		return mapa;
	}

	/**
	 * Método que devuelve el JSP desde el que se realiza la consulta.
	 * @return String
	 */
	@Override
	protected String getPantalla() {

		//1. Nombre de la pantalla que se está gestionando
		return pantalla;
	}

	/**
	 * Método que rellena parte de los datos del zscreen.
	 */
	protected void setContenidoComponentes() {}

	/**
	 * Método que define parte del entorno de los componentes según los datos enviados desde el DM.
	 */
	protected void setEstadoComponentes() {}

	/**
	 * Método que valida los campos obligatorios de la pantalla.
	 * @param ip InfoProceso
	 * @return true si es correcto false si no.
	 */
	protected boolean validaDatos(InterfaceInfoProceso ip) { return true; }

	/**
	 * Método que devuelve el proceso a utilizar en el DM.
	 * @return String
	 */
	@Override
	protected String getProceso() {

		//1. Definimos el proceso tratado y el valor para la obtención de la ruta de validación por defecto
		return "CONSULTA_EPLS_EPR";
	}

	/**
	 * Método que devuelve el comando en esta implementación.
	 * @return String, comando a ejecutar por el DM.
	 */
	@Override
	protected String getComando() {

		// No command is returned. buscar and cargarGestionCC set their commands directly.
		return null;
	}

	/**
	 * Método que rellena parte de los datos del zscreen.
	 */
	@Override
	protected void setContenidoComponentes(InfoEpr oInfoEpr, InfoEpl oInfoEpl) {}

	/**
	 * Método que define parte del entorno de los componentes según los datos enviados desde el DM.
	 */
	@Override
	protected void setEstadoComponentes(InfoEpr oInfoEpr, InfoEpl oInfoEpl) {}

	/**
	 * Método que valida los campos obligatorios de la pantalla.
	 * @param ip InfoProceso
	 * @return siempre false
	 */
	@Override
	protected boolean validaDatos(InterfaceInfoProceso ip, InfoEpl oInfoEpl, InfoEpr oInfoEpr) {

		return false;
	}

	/** Método de acción para validar los datos del JSP */
	@Override
	protected void realizarFlujo(InfoProceso ip, InfoEpl oInfoEpl, InfoEpr oInfoEpr) {}

}
