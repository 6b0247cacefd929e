package net.selnelor.epl.delegados;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import local.informes.interfaces.InterfaceInformes;
import local.informes.obj.ClienteInformes;

import net.selnelor.eecc.delegados.DelInformesEECC;
import net.selnelor.eecc.delegados.epl.DelCondicionaEpl;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.eecc.ValidaClienteEpl;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceEmpleador;
import net.interfaces.InterfaceInfoProceso;
import net.interfaces.InterfaceTV;
import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoEpl;
import net.obj.InfoError;
import net.obj.InfoProceso;
import net.util.comunes.UtilesReglas;

/**
 * Delegado de Informes de los EPL
 *
 */
public class DelInformesEpl extends DelInformesEECC implements InterfaceInformes, InterfaceAcciones, InterfaceEmpleador {

	/**
	 * Keys under which getDatos stores its nested groups. Each group is a collection of zero or
	 * one map.
	 */
	public static String AGR_DATOS_COMUNICACION = "AGR_DATOS_COMUNICACION";
	public static String AGR_ACTIVIDAD = "AGR_ACTIVIDAD";
	public static String AGR_OTROS = "AGR_OTROS";

	private InfoEpl oInfoEpl = null;

	/**
	 * Constructor
	 * @param sithinlet applet
	 */
	public DelInformesEpl(SiThinlet sithinlet) {
		super(sithinlet);
	}


	/**
	 * Método que devuelve un mapa con todos los paneles de la aplicación asociados al fichero tral que son desarrollables
	 * @return Map Mapa con los paneles desarrollables de la aplicación.
	 */
	public static Map getPaneles() {

		Map mapa = new HashMap();
		mapa.put("eplinfoiden", "epl/eplinfoiden");

		return mapa;
	}

	/**
	 * Método que devuelve un mapa con todos los dialogos  de la aplicación asociados al fichero tral que son desarrollables
	 * @return Map Mapa con los dialogos desarrollables de la aplicación.
	 */
	public static Map getDialogos() {

		Map mapa = new HashMap();
		return mapa;
	}

	/**
	 * Método que devuelve el JSP desde el que se realiza la petición.
	 */
	protected String getPanel() {
		return "eplinfoiden";
	}

	/**
	 * Método que devuelve el JRXML utilizado
	 * @return JRXML informe a listar
	 */
	protected String getInforme() {
		return "epl/informe_epl";
	}

	/**
	 * Método que devuelve la entidad a utilizar
	 * @return Entidad utilizada
	 */
	protected String getEntidad() {
		return "EPL";
	}

	/**
	 * Método que devuelve el Proceso a utilizar en los DM
	 * @return Proceso utilizado
	 */
	protected String getProceso() {
		return "INFORME_POR_ID";
	}

	/**
	 * Método que devuelve el comando en esta implementación.
	 */
	protected String getComando() {
		return "INFORME_POR_ID";
	}

	/**
	 * Método que devuelve los datos a mostrar en el Informe.
	 * @return Datos a mostrar en el informe
	 */
	protected Collection getDatos() {

		Collection lista = new ArrayList();
		HashMap mapa = new HashMap();

		Object clave = null;
		Object valor = null;
		String[] cams = null;

//		 debera ocultarse o no los datos propios
		boolean ocultarDatosPropios = false;

		// The same condition sets OCULTAR_DATOS_PROPIOS in getParametros. Change both together so
		// the data and the parameter agree.
		if(oInfoEpl.getProcedencia().equals("PROCEDENCIA_SEPE") && oInfoEpl.getActivada()) {
			ocultarDatosPropios = true;
		}


		//	1. Añadimos en el mapa los valores mapeados del resto de campos
		cams = new String[] {
			"CAM_EPR_IDE",
			"CAM_EPR_RAZ_SOC",
			"CAM_EPL_NOM_COM",
			"CAM_EPL_REG_COT",
			"CAM_EPL_PRO_COT",
			"CAM_EPL_NUM_SEC",
			"CAM_EPL_NOM_VIA_PUB",
			"CAM_EPL_NUM_VIA_PUB",
			"CAM_EPL_ESC",
			"CAM_EPL_PIS",
			"CAM_EPL_LET_NUM_PUE",
			"CAM_EPL_COD_POS",
		};

		for (int i=0; i<cams.length; i++) {

			// Text fields missing from the EPL become "", so every listed key is always present in
			// the report map.
			valor = oInfoEpl.get(cams[i]);
			if (valor==null) {valor = "";}
			mapa.put(cams[i], valor);

		}

		// Maps each field to the value table that getDescripcionCampo uses to turn its code into a
		// description. Every key is written once, so HashMap iteration order does not matter.
		HashMap hCams = new HashMap();
		hCams.put("CAM_EPL_SIS_REF", "PROCEDEN");
		hCams.put("CAM_EPL_TIP_VIA_PUB", "TDGTPVIA");
		hCams.put("CAM_EPL_BIS_DUP", "TAGBISDU");
		hCams.put("CAM_EPL_PRO", "TCGPROVI");
		hCams.put("CAM_EPL_ISL", "TBLISLAS");
		hCams.put("CAM_EPL_MUN", "TDPMUNIC");
		hCams.put("CAM_EPL_LOC", "SLOCALTC");
		hCams.put("CAM_EPL_ENT_SIN", "SENTISTC");

		for( Iterator iterador = hCams.keySet().iterator(); iterador.hasNext(); ) {
			clave = iterador.next();
			valor = hCams.get(clave);
			valor = getDescripcionCampo(oInfoEpl, (String) clave, (String) valor);
			if (valor==null) {valor = "";}
			mapa.put(clave, valor);
		}

		//	Publicamos el nodo referente a "Datos de Comunicación"

		Collection lComunicacion = new ArrayList();
		HashMap hmComunicacion = new HashMap();

		// When own data is hidden, the group is still published, but as an empty collection. The
		// key always exists for the report.
		if(!ocultarDatosPropios) {
			cams = new String[] {
				"CAM_EPL_PRI_TEL",
				"CAM_EPL_SEG_TEL",
				"CAM_EPL_FAX",
				"CAM_EPL_COR_ELE",
			};

			for (int i=0; i<cams.length; i++) {

				valor = oInfoEpl.get(cams[i]);
				if (valor==null) {valor = "";}
				hmComunicacion.put(cams[i], valor);
			}

			hCams = new HashMap();
			hCams.put("CAM_EPL_IDI_COM", "TBFIDIOM");

			for( Iterator iterador = hCams.keySet().iterator(); iterador.hasNext(); ) {
				clave = iterador.next();
				valor = hCams.get(clave);
				valor = getDescripcionCampo(oInfoEpl, (String) clave, (String) valor);
				if (valor==null) {valor = "";}
				hmComunicacion.put(clave, valor);
			}

			// This group holds at most one row, the map built above.
			lComunicacion.add(hmComunicacion);
		}

		mapa.put(AGR_DATOS_COMUNICACION, lComunicacion);


		//	Publicamos el nodo referente a "Actividad"
		Collection lActividad = new ArrayList();
		HashMap hmActividad = new HashMap();

		if(!ocultarDatosPropios) {

			cams = new String[] {
				"CAM_EPL_NUM_TRA",
			};

			for (int i=0; i<cams.length; i++) {
				valor = oInfoEpl.get(cams[i]);
				if (valor==null) {valor = "";}
				hmActividad.put(cams[i], valor);
			}


			cams = new String[] {
				"CAM_EPL_FEC_CAL_CEN_ESP_EMP",
			};
			// Dates are stored as getFechaCorta returns them. Unlike the text fields, a missing
			// date stays null instead of "".
			for (int i=0; i<cams.length; i++) {
				valor = getFechaCorta(oInfoEpl, cams[i]);
				hmActividad.put(cams[i], valor);
			}

			hCams = new HashMap();
			hCams.put("CAM_EPL_ACT_ECO", "TABCCNAE");
			hCams.put("CAM_EPL_CEN_ESP_EMP", "TSICCESP");

			for( Iterator iterador = hCams.keySet().iterator(); iterador.hasNext(); ) {
				clave = iterador.next();
				valor = hCams.get(clave);
				valor = getDescripcionCampo(oInfoEpl, (String) clave, (String) valor);
				if (valor==null) {valor = "";}
				hmActividad.put(clave, valor);
			}

			lActividad.add(hmActividad);
		}

		mapa.put(AGR_ACTIVIDAD, lActividad);



		//Publicamos el nodo referente a "Otros"

		Collection lOtros = new ArrayList();
		HashMap hmOtros = new HashMap();

		cams = new String[] {
			"CAM_EPL_FEC_INC_SEP",
			"CAM_EPL_FEC_DES",
			"CAM_EPL_FEC_ULT_MOD",
		};

		for (int i=0; i<cams.length; i++) {
			valor = getFechaCorta(oInfoEpl, cams[i]);
			hmOtros.put(cams[i], valor);
		}


		hCams = new HashMap();
		hCams.put("CAM_EPL_IND_PRO", "TCEPROCE");

		for( Iterator iterador = hCams.keySet().iterator(); iterador.hasNext(); ) {
			clave = iterador.next();
			valor = hCams.get(clave);
			valor = getDescripcionCampo(oInfoEpl, (String) clave, (String) valor);
			if (valor==null) {valor = "";}
			hmOtros.put(clave, valor);
		}

		// The "Otros" group always has exactly one row, whether or not own data is hidden.
		lOtros.add(hmOtros);


		mapa.put(AGR_OTROS, lOtros);


		// The report receives a single record: one map with the flat fields plus the three group
		// collections.
		lista.add(mapa);

		return lista;
	}

	/**
	 * Método que devuelve los parametros a mostrar en el Informe.
	 * @return Parámetros a mostrar en el informe
	 */
	protected Collection getParametros() {

		Collection lista = new ArrayList();
		HashMap mapa = new HashMap();

		InterfaceTV oTV = sithinlet.getTablasValores();

		// Without the property the value is "". With it, the value is the code followed by its
		// ENTIGEST description, for example "12 - " plus that description.
		String entidadGestora = System.getProperty("sicas.usuario.entidadGestora");

		if (entidadGestora == null){
			entidadGestora = "";
		}
		else {
			entidadGestora = entidadGestora + " - " +
				oTV.getElemento("ENTIGEST", entidadGestora, null);
		}

		//Entidad gestora.
		mapa.put("ENTIDAD_GESTORA", entidadGestora);

		//Fecha actual
		try{
			// Any failure building the server date leaves an empty date instead of stopping the
			// report.
			mapa.put("FECHA_SISTEMA", new Fecha(sithinlet.fechaServidor).fechaAString());
		}
		catch (Exception e){
			mapa.put("FECHA_SISTEMA", "");
		}

		if(oInfoEpl.getProcedencia().equals("PROCEDENCIA_SEPE") && oInfoEpl.getActivada()) {
			mapa.put("OCULTAR_DATOS_PROPIOS", "true");
		}else{
			mapa.put("OCULTAR_DATOS_PROPIOS", "false");
		}

		lista.add(mapa);

		return lista;
	}

	/**
	 * Método que devuelve el código de error cuando no ha sido posible generar el informe.
	 * @return Código de error
	 */
	protected String getCodigoErrorInforme() {
		return "EREPL0016";
	}

	/**
	 * Método que devuelve el código de error cuando ha habido algún problema a la hora de compilar los datos para el informe.
	 * @return Código de error
	 */
	protected String getCodigoErrorDatos() {
		return "EREPL0011";
	}

	/**
	 * Método que devuelve el InfoProceso a enviar al DM para solicitar el informe.
	 * @param	ip		InfoProceso en proceso.
	 * @param	hPantalla	HashMap con los datos zscreen recogidos.
	 * @return	InfoProceso	InfoProceso a enviar al DM.
	 */
	protected InfoProceso rellenarInfoProceso(InfoProceso ip, HashMap hPantalla) {

		//1. Se informa la Proceso a partir de los datos de la pantalla.
		oInfoEpl = new InfoEpl();
		// Starts from a new InfoEpl built only from the screen values. completarFlujo later merges
		// the server response into this same object.
		oInfoEpl.putAll(hPantalla);
		HashMap hDatos = new HashMap();
		hDatos.put("infoEpl", oInfoEpl);
		ip.addDatos(hDatos);

		return ip;
	}


	/**
	 * Método que completa la información con la respuesta del DM.
	 * @param	hDatos	HashMap con los datos recibidos del DM.
	 */
	protected boolean completarFlujo(HashMap hDatos) {

		//0. Rellenamos nuestro objeto de información con los datos recibidos del DM.
		oInfoEpl.putAll((InfoEpl) hDatos.get("infoEpl"));

		//1. Validamos si el EPL existe.
		if (oInfoEpl.getExiste()) {
			//2. Si existe continuamos
			return true;
		} else {
			//3. En caso contrario mostramos mensaje
			InfoError oInfoError = new InfoError(sithinlet.getTablasValores());
			oInfoError.addError("EREPL0013");

			//InfoError: oInfoError producido por error anterior.
			//InfoError: sithinlet.verBotonErrores(Mensaje, InfoError)
			//InfoError: Muestra el icono de error que invocará a un popup sólo cuando exista algún error.
			if (sithinlet.verBotonErrores("bt_error", oInfoError, false)) {
				//InfoError: sithinlet.verMsjError()
				//InfoError: Crea el dialogo ERROR que contiene la información de todos los errores existentes.
				sithinlet.verMsjError();
			}
		}
		// Reached only when the EPL does not exist, after EREPL0013 is shown.
		return false;
	}

	/**
	 * Método que rellena parte de los datos del zscreen.
	 */
	@Override
	protected void setContenidoComponentes() {

		super.setContenidoComponentes();

		//Seleccionamos SIS_REF por defecto
		if (UtilesReglas.conexionTuxedo()) {
			// The default reference system depends on the connection type. Without that connection
			// the field is also disabled in setEstadoComponentes, so the default cannot be
			// changed.
			sithinlet.rellena("CAM_EPL_SIS_REF", "3");
		} else {
						
			sithinlet.rellena("CAM_EPL_SIS_REF", "2");
		}
	}

	/**
	 * Método que define parte del entorno de los componentes según los datos enviados desde el DM.
	 */
	@Override
	protected void setEstadoComponentes() {
		
		super.setEstadoComponentes();

		DelCondicionaEpl condicionaEpl = (DelCondicionaEpl) sithinlet.misDelegados.get("DelCondicionaEpl");
		
		//0. Habilitamos la Cuenta de Cotización en caso necesario.
		condicionaEpl.habilitaCuentaCotizacion();

		if (!UtilesReglas.conexionTuxedo()) {		
			sithinlet.desactivar("CAM_EPL_SIS_REF");
		}
				
		//3. Amarillo primer campo de la pantalla
		sithinlet.iraComponente("CAM_EPR_IDE");
	}

	/**
	 * Método que valida los campos obligatorios de la pantalla.
	 * @param ip InfoProceso
	 * @return true si es correcto false si no.
	 */
	protected boolean validaDatos(InterfaceInfoProceso ip, HashMap hPantalla) {

		//1. Suponemos que todo es correcto
		boolean bResultado = true;

		//2. Se informa la Proceso a partir de los datos de la pantalla.
		oInfoEpl = new InfoEpl();
		// validaDatos also replaces oInfoEpl, so after a failed validation the report data
		// reflects the rejected screen values.
		oInfoEpl.putAll(hPantalla);

		//3. Validamos los datos según la información mínima necesaria para realizar la consulta del EPL

		//4. se validan los datos del interesado
		if(!ValidaClienteEpl.validaIdentificacionEpl(ip,oInfoEpl)) {
			//5. si alguno no es correcto, seguimos, pero mostramos mensajes
			bResultado = false;
		}

		//6. se devuelve el flujo
		return bResultado;
	}

	/**
	 * Método para validar los datos de una pantalla de consulta.
	 */
	public void aceptar() {

		//1. No debe haber ningún dato caducado
		if(sithinlet.validaCaducados(getNombrePanelPrincipal())) {

			//2. Se comprueba que el panel ha sido cumplimentado por completo
			boolean esCompleto = sithinlet.estaCompleto(getPanel());
			// An incomplete panel shows a popup and returns before any request is built.
			if (!esCompleto) {
				String sMensajesCompleto = sithinlet.getMensajeCompleto();
				sithinlet.verMsjEmergente(sMensajesCompleto);
				return;
			}

			//3. Recogemos la información del JSP
			HashMap hPantalla = sithinlet.recuperaPanel(getPanel());

			//4. Se informa el InfoProceso a partir de los datos de la pantalla.
			InfoProceso ip = new InfoProceso(getEntidad(), getProceso(), "", getComando(), sithinlet.getTablasValores());

			//5. Se valida el contenido de las distintas casillas
			if (!validaDatos(ip, hPantalla)) {
				//InfoProceso: Muestra el icono de error que invocará a un popup sólo cuando exista algún error.
				//InfoProceso: sithinlet.verBotonErrores(Mensaje,InfoProceso)
				if (sithinlet.verBotonErrores("bt_error", ip)) {
					//InfoProceso: crea el div con el literal de todos los errores.
					//InfoProceso: sithinlet.verMsjError()
					sithinlet.verMsjError();
				}
				// Validation failures stop here, before any request reaches the server.
				return;
			}

			//6. Se rellena el InfoProceso a partir de los datos de la pantalla.
			ip = rellenarInfoProceso(ip, hPantalla);

			//7. Envio del flujo al DM. (Controlamos errores en el envio del flujo al DM)
			try {
				ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Intermediacion");

				//8. se recogen los errores
				InfoError oInfoError = ip.getMapaMsgErrores();
				// Warnings are shown but do not stop the report. Only errors prevent it from being
				// generated.
				InfoError oInfoAvd = ip.getMapaMsgAdvertencias();

				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, " ERRORES EN EL DELEGADO DE INFORMES: ", oInfoError);

				//9. Si no existe ningún error
				if (oInfoError.isEmpty()) {

					//10. Pasamos el array de advertencias para setear el literal oportuno
					oInfoAvd.setInterfaceTV(sithinlet.getTablasValores());
					//11. Si existen advertencias
					if (!oInfoAvd.isEmpty()) {
						if (sithinlet.verBotonErrores("bt_error", ip)) {
							//12. Se muestra el mensaje
							sithinlet.verMsjError();
						}
					}
					
					//13. Obtenemos el resultado
					List datos = ip.getDatos();
					List listaInformes = null;
					try {
						// The report list is expected at datos[0][0]. If either level is missing,
						// an empty list is used, so the report client still runs.
						listaInformes = (List) ((List) datos.get(0)).get(0);
					} catch (IndexOutOfBoundsException aie) {
						listaInformes = new ArrayList();
					}

					//14. Generamos el cliente de consulta
					ClienteInformes cli = new ClienteInformes(sithinlet.getCodeBase());
					cli.procesaPeticionResult(listaInformes);

				} else {
					//15. Sino mostramos la lista de errores
					if (sithinlet.verBotonErrores("bt_error", ip)) {
						sithinlet.verMsjError();
					}
				}
			} catch (Exception e) {
				//16. Si durante la comunicación con el servidor se produce un error se muestra un mensaje de error general en la misma página.
				if (Debug.isErrorEnabled())
					Debug.error(this, e, "consulta(). Excepción.");
				// A new InfoError is built here because no response is available after the
				// exception.
				InfoError oInfoError = new InfoError(sithinlet.getTablasValores());
				oInfoError.addError(getCodigoErrorDatos());
				//InfoError: sithinlet.verBotonErrores(Mensaje,InfoError)
				if (sithinlet.verBotonErrores("bt_error", oInfoError, false)) {
					//InfoError: sithinlet.verMsjError()
					sithinlet.verMsjError();
				}
			}
		}
	}

}
