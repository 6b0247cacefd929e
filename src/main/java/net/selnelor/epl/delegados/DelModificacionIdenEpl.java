package net.selnelor.epl.delegados;

import java.util.HashMap;

import net.selnelor.eecc.delegados.epl.DelCondicionaEpl;
import net.selnelor.sithinlet.SiThinlet;
import net.obj.InfoEpl;
import net.obj.InfoEpr;
import net.obj.InfoProceso;
import net.util.Debug;

/**
 * <p>Título: DelModificacionIden</p>
 * <p>Descripción: Delegado que contiene los métodos propios de la
 * modificación del identificador del empleador</p>
 */
public class DelModificacionIdenEpl extends DelAltaModificacionIdenEpl {

	/** Constructor de la clase DelModificacionIden
	 * @param sit SiThinlet
	 */
	public DelModificacionIdenEpl(SiThinlet sit) {
		super(sit);
	}


	/** Establece el estado de los componentes de la pantalla
	 */
	protected void setEstadoComponentes() {
		((DelCondicionaEpl)sithinlet.misDelegados.get("DelCondicionaEpl")).habilitaCuentaCotizacion();
	}

	private boolean existeixCodiRet3(InfoEpl datos) {
		String codiRet = (String)datos.get("EMPL_COD_RET");
		// True only when EMPL_COD_RET is "3".
		if(codiRet!=null && codiRet.equalsIgnoreCase("3")) {
			return true;
		}
		return false;
	}
	private boolean isJaInformat(InfoEpl infoEpl) {
		/*Comprova si ja ha sigut informat el missatge de retorn 3 per aquesta empresa.
		 */
		if(infoEpl.get("JA_INFORMAT")!=null) {
			return true;
		}

		return false;
	}

	/**
	 * Acción al pulsar el botón Aceptar.
	 * Este botón desencadena el siguiente proceso:
	 * 		- Se recogen los datos del panel del identificador del empleador.
	 * 		- Se realiza el proceso con estos datos.
	 * Se analizarán los posibles errores acontecidos en el procesamiento de la información,
	 * en el caso de no ser ninguno, se continúa con el flujo de la modificación.
	 */
	public void aceptar() {
		// COMPRUEBA SI SE HAN INFORMADO TODOS LOS CAMPOS OBLIGATORIOS
		boolean esCompleto = sithinlet.estaCompleto ("epliden");

		// With mandatory fields missing, only the popup is shown and no request is sent.
		if (! esCompleto) {
			// MUESTRA LOS MENSAJES DE ERROR ASOCIADOS A LA PANTALLA
			String sMensajesCompleto = sithinlet.getMensajeCompleto();
			sithinlet.verMsjEmergente(sMensajesCompleto);
		} else {
			// Y ADEMAS SI LOS DATOS QUE SE INTRODUCEN SON VALIDOS CON RESPECTO A LA BASE DE DATOS
			HashMap hPantalla = sithinlet.recuperaPanel("epliden");
			InfoProceso ip = new InfoProceso("EPL",
					getProceso(),
					"",
					"CONSULTA_EPL_Y_EPR",
					 sithinlet.getTablasValores());
			// Starts empty; it is filled from the response after processing.
			InfoEpr oInfoEpr = new InfoEpr();
			InfoEpl oInfoEpl = new InfoEpl();
			oInfoEpl.putAll(hPantalla);

			if (!validaDatos(ip,oInfoEpl)) {
				if(sithinlet.verBotonErrores("bt_error",ip))
					sithinlet.verMsjError();
				return;
			} else {
				HashMap hDatos = new HashMap();
				hDatos.put("infoEpl",oInfoEpl);
				ip.addDatos(hDatos);

				try {
					// The response replaces ip, so the message maps and data below come from the
					// returned object.
					ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Intermediacion");
					// Se obtiene el mapa de errores de la transferencia resultante
					oInfoError = ip.getMapaMsgErrores();
					oInfoError.setInterfaceTV(sithinlet.getTablasValores());
					oInfoAdvertencia = ip.getMapaMsgAdvertencias();
					oInfoAdvertencia.setInterfaceTV(sithinlet.getTablasValores());
					oInfoInformativo = ip.getMapaMsgInformativos();
					oInfoInformativo.setInterfaceTV(sithinlet.getTablasValores());
					// si se ha producido un error en el procesamiento
					if (! oInfoError.isEmpty()) {
						if (Debug.isMensajeEnabled())
							Debug.mensaje(this, " -------> (DELIDEN) ERRORES DE EMPLEADOR DESPUÉS DE PROCESAR LA PETICIÓN DE 2 ",
									ip.getProceso() + " / " + ip.getClave());
						if (Debug.isMensajeEnabled())
							Debug.mensaje(this, " -------> InfoError: ", oInfoError);

						if(sithinlet.verBotonErrores("bt_error",ip))
							sithinlet.verMsjError();

						return;
					} else {
						// The first data entry holds the results; both employer and employer-owner
						// objects are replaced. intermediacion is true only for the exact value
						// "S".
						hDatos = (HashMap) ip.getDatos(0);
						// se almacenan los datos en la infoEpl y la infoEpr
						oInfoEpl = (InfoEpl) hDatos.get("infoEpl");
						oInfoEpr = (InfoEpr) hDatos.get("infoEpr");
						intermediacion = hDatos.get("intermediacion") != null && hDatos.get("intermediacion").equals("S");
					}

					// Warnings are shown but the flow goes on; a rejection from validaEmprEures
					// stops here.
					if (validaEmprEures(ip, oInfoEpr)) {
						if (!oInfoAdvertencia.isEmpty() && sithinlet.verBotonErrores("bt_error",ip))
							sithinlet.verMsjError();

						if (Debug.isMensajeEnabled())
							Debug.mensaje(this, " -------> (DELIDEN) INFO. DEL EMPRESARIO/EMPLEADOR DESPUÉS DE PROCESAR LA PETICIÓN DE ",
									ip.getProceso() + " / " + ip.getClave());
						if (Debug.isMensajeEnabled())
							Debug.mensaje(this, " -------> InfoEpr: ", oInfoEpr);
						if (Debug.isMensajeEnabled())
							Debug.mensaje(this, " -------> InfoEpl: ", oInfoEpl);
					} else {
						if(sithinlet.verBotonErrores("bt_error",ip))
							sithinlet.verMsjError();
						return;
					}

					// En caso de retorno 3, mostraremos ventana emergente solo la primera vez que entramos
					if(existeixCodiRet3(oInfoEpl) && !isJaInformat(oInfoEpl)) {
						//En caso afirmativo, mostraremos el mensaje informativo de retorno 3 con el identificador de empresa
						Debug.mensaje(this,"CODI RET 3");
						Debug.mensaje("ID EMPR: " + oInfoEpl.get("CAM_EPR_IDE") + " - " + oInfoEpl.get("IDENTIFICADOR_EPR_OLD"));
						// The popup shows a panel label followed by the employer identifier. The
						// flag set next makes it appear only once, but only while this same
						// employer object carries that flag.
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("eplcons", "CODIRETORN3_CANVINIF") + oInfoEpl.get("CAM_EPR_IDE"));
						//A continuación, lo marcaremos como ya informado para que no salgan mas veces los mensajes
						oInfoEpl.put("JA_INFORMAT", "true");
					}

					//En caso de que se trate de un cambio de CC provisional
					compruebaCambioCCProvisional(oInfoEpl, ip);

					String szPantalla = realizarFlujo(ip, oInfoEpl, oInfoEpr);

					// An empty screen name skips the expiry check. If the named screen fails it,
					// the method stops.
					if (!szPantalla.equals("")){
						if (!getSiThinlet().validaCaducados(szPantalla, false))
							return;
					}
				} catch (Exception e) {
					if (Debug.isErrorEnabled())
						Debug.error(this, e, " --> EXCEPTION EN DELEPL: ");
					// If the request itself threw, ip is still the outgoing request, and the error
					// is added to that object's map.
					oInfoError = ip.getMapaMsgErrores();
					oInfoError.setInterfaceTV(sithinlet.getTablasValores());
					oInfoError.addError("EREPL0011");

					if (sithinlet.verBotonErrores("bt_error",ip))
						sithinlet.verMsjError();
					return;
				}
			}
		}
	}

	protected String getProceso() {
		return "MODIFICACION";
	}

}
