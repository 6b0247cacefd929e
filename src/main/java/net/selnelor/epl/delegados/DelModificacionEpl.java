package net.selnelor.epl.delegados;

import java.util.HashMap;
import java.util.Map;

import net.selnelor.comunes.UtilesClienteReglas;
import net.selnelor.eecc.delegados.epl.DelUtilesEpl;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.eecc.ValidaClienteEpl;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceEmpleador;
import net.interfaces.InterfaceInfoProceso;
import net.obj.InfoEpl;
import net.obj.InfoEpr;
import net.obj.InfoProceso;

/**
 * <p>Título: DelModificacionEpl</p>
 * <p>Descripción: Delegado que contiene los métodos propios de la opción
 * de modificación de empleadores</p>
 */
public class DelModificacionEpl extends DelEpl implements InterfaceAcciones, InterfaceEmpleador {

	/** Constructor de la clase DelModificacionEpl
	 * @param sit SiThinlet
	 */
	public DelModificacionEpl(SiThinlet sit) {
		super(sit);
	}

	/** Recupera los Map de paneles (panel, directorio) correspondientes al delegado de la pantalla
	 * @return Map
	 */
	public static Map getPaneles() {
		Map mapa = new HashMap();

		// Maps the panel name to its folder, "eplmodi" to "epl/eplmodi".
		mapa.put("eplmodi", "epl/eplmodi");

		return mapa;
	}

	/** Recupera la pantalla
	 * @return String
	 */
	protected String getPantalla() {
		return "eplmodi";
	}

	/** Recupera el proceso
	 * @return String
	 */
	protected String getProceso() {
		return "MODIFICACION";
	}

	/** Recupera el comando
	 * @return String
	 */
	protected String getComando() {
		return "MODIFICACION";
	}

	/** Recupera el panel
	 * @return String
	 */
	protected String getPanel() {
		return "eplmodi";
	}

	// RELLENA COMPONENTES AL INICIAR
	/**
	 * Recibe la info del empresario y la info del empleador.
	 * Si el empleador no tiene idioma de comunicación, le asigna el
	 * establecido por defecto.
	 * @param oInfoEpr InfoEmpresario
	 * @param oInfoEpl InfoEmpleador
	 */
	protected void setContenidoComponentes(InfoEpr oInfoEpr, InfoEpl oInfoEpl) {
		/* Recuperar el dato referente al idioma de empresa  */
		String idioma = (String)oInfoEpl.get("CAM_EPL_IDI_COM");
		// Rellena el idioma de empresa por el establecido por defecto
		if(idioma == null) {
			// Reached only when the stored language is null, so the lookup always receives null
			// here. Its result is stored as the communication language, so later steps see a
			// value.
			String sIdioma = UtilesClienteReglas.getIdiomaComunicacion(sithinlet.getTablasValores(), (String)oInfoEpl.get("CAM_EPL_IDI_COM"));
			oInfoEpl.put("CAM_EPL_IDI_COM", sIdioma);
		}
	}

	// ACTIVA O DESACTIVA LOS COMPONENTES SEGUN LAS CORRESPONDENCIAS ENTRE LOS MISMOS
	/**
	 * Recibe la info del empresario y la info del empleador.
	 * Activa y desactiva componentes de la pantalla dependiendo de los datos
	 * obtenidos.
	 * @param oInfoEpr InfoEmpresario
	 * @param oInfoEpl InfoEmpleador
	 */
	protected void setEstadoComponentes(InfoEpr oInfoEpr, InfoEpl oInfoEpl) {

		// Activa/desactiva la fecha de calificación de centro especial de empleo
		String CET = (String) oInfoEpl.get("CAM_EPL_CEN_ESP_EMP");
		// The date field is disabled first and re-enabled only for "S", "1", "2" or "3". Any other
		// value, including null or blank, leaves it disabled.
		sithinlet.desactivar("CAM_EPL_FEC_CAL_CEN_ESP_EMP");
		if (CET != null && !"".equals(CET.trim()) && ("S".equals(CET) || "1".equals(CET) || "2".equals(CET) || "3".equals(CET))){
			sithinlet.activar("CAM_EPL_FEC_CAL_CEN_ESP_EMP");
		}

		//	Oculta el panel de identificador secundario si no lo hay
		if((oInfoEpr.get("CAM_EPR_IDE_EPR_SEC") == null)&&(oInfoEpl.get("CAM_EPR_IDE_EPR_SEC") == null)){
			sithinlet.ocultarComp("pnl0_DAT_CAM_IDE");
		}

		if(oInfoEpl.get("CAM_EPL_FEC_DES") == null) {
			sithinlet.ocultarComp("CAM_EPL_FEC_DES");
		}

		// Branch order matters. SEPE-origin and activated hides the employer's own controls. Not
		// activated disables them, whatever the origin. What remains is activated and not SEPE,
		// which shows them.
		if (oInfoEpl.getProcedencia().equals("PROCEDENCIA_SEPE") && oInfoEpl.getActivada()){
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, " ---------------- OCULTAMOS LOS CONTROLES PROPIOS EN LA MODIFICACIÓN -------------- ");

			((DelUtilesEpl)sithinlet.misDelegados.get("DelUtilesEpl")).ocultarControlesPropiosEpl();

		} else if (!oInfoEpl.getActivada()) {
			((DelUtilesEpl) sithinlet.misDelegados.get("DelUtilesEpl")).desactivarControlesPropiosEpl();
		} else {
			// Reached only when the employer is activated and its origin is not SEPE.
			if (oInfoEpl.getActivada()){
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, " ---------------- MOSTRAMOS LOS CONTROLES PROPIOS EN LA MODIFICACIÓN -------------- ");

				((DelUtilesEpl) sithinlet.misDelegados.get("DelUtilesEpl")).mostrarControlesPropiosEpl();
			}
		}


		// The entity field is enabled only while the locality field has a value, and is
		// re-evaluated every time the state is set.
		if (sithinlet.estaInformado("CAM_EPL_LOC")) {
			sithinlet.activar("CAM_EPL_ENT_SIN");
		} else {
			sithinlet.desactivar("CAM_EPL_ENT_SIN");
		}

		// foco
		sithinlet.iraComponente("CAM_EPL_NOM_COM");
	}

	// VALIDA LOS DATOS INTRODUCIDOS POR EL USUARIO
	/**
	 * Recibe un InfoProceso y un infoEpl como parámetros y valida los datos.
	 * @param ip InfoProceso
	 * @param oInfoEpl InfoEmpleador
	 * @param oInfoEpr InfoEmpresario
	 * @return boolean
	 */
	protected boolean validaDatos(InterfaceInfoProceso ip, InfoEpl oInfoEpl, InfoEpr oInfoEpr) {
		// Only the employer data are checked; the employer-owner info is not used here.
		if (! ValidaClienteEpl.validaEpl(ip, oInfoEpl)) {
			return false;
		}
		return true;
	}


	// REALIZA EL FLUJO DE LA APLICACIÓN UNA VEZ VALIDADOS LOS DATOS
	/**
	 * Recibe un InfoProceso y un infoEpl como parámetros, realiza el flujo
	 * de la aplicación una vez validados los datos.
	 * @param ip InfoProceso
	 * @param oInfoEpl InfoEmpleador
	 * @param oInfoEpr InfoEmpresario
	 */
	protected void realizarFlujo(InfoProceso ip, InfoEpl oInfoEpl, InfoEpr oInfoEpr) {
		// si los datos son correctos
		if (! oInfoError.isEmpty()) {
			// Any collected error shows the error button and stops. Only an empty error map
			// finishes the acceptance.
			if(sithinlet.verBotonErrores("bt_error",ip))
				sithinlet.verMsjError();
		} else {
			finalizarAceptar(oInfoEpl);
		}
	}

	public void iniciaProceso(InfoEpl oInfoEpl, InfoEpr oInfoEpr){
		super.iniciaProceso(oInfoEpl, oInfoEpr);
	}

	/**
	 * Acción al pulsar el botón Aceptar.
	 * Comprueba que los datos del panel no estén caducados y, en ese caso,
	 * continúa con la modificación.
	 */
	public void aceptar() {
		// COMPRUEBA SI LOS DATOS QUE SE INTRODUCEN SON VALIDOS CON RESPECTO A LA BASE DE DATOS
		if (sithinlet.validaCaducados(getPanel())) {

			continuarModificacion();
		}
	}

	/** Realiza las operaciones para finalizar la modificación
	 */
	public void continuarModificacion() {
		// Calls the inherited aceptar directly. Calling aceptar() here would re-enter this
		// override and repeat the expiry check.
		super.aceptar();
	}
}
