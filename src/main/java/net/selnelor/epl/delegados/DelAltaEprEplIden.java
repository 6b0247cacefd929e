package net.selnelor.epl.delegados;

import java.util.HashMap;
import java.util.Map;

import net.selnelor.eecc.delegados.epl.DelCondicionaEpl;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.util.eecc.ValidaClienteEpl;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceInfoProceso;
import net.obj.InfoEpl;
import net.obj.InfoEpr;
import net.obj.InfoError;
import net.obj.InfoProceso;

/**
 * Delegado de gestión del alta de EPL. Métodos implementados:
 * <code>aceptar</code>: Proceso de validación de los datos anteriores,
 * consulta en el servidor, y, en caso de ausencia del EPL,
 * se pasa a la siguiente pantalla.<br>
 */
public class DelAltaEprEplIden implements InterfaceAcciones {

	private SiThinlet sithinlet = null;
	
	public DelAltaEprEplIden(SiThinlet sithinlet) {
		this.sithinlet = sithinlet;
		
		if (sithinlet.misDelegados.get("DelCondicionaEpl") == null) {
			sithinlet.misDelegados.put("DelCondicionaEpl", new DelCondicionaEpl(sithinlet));
		}
	}
	
	/**
	 * Construye la pantalla de identificación del EPL
	 */
	public void iniciaProceso() {
		sithinlet.removeAll();
		sithinlet.formatearPantalla("eplepraltaiden");
	}
	
	/**
	 * Borra los datos allí introducidos
	 */
	public void limpiar() {
		// Rebuilding the screen discards everything typed, the same as iniciaProceso.
		sithinlet.removeAll();
		sithinlet.formatearPantalla("eplepraltaiden");
	}
	
	/**
	 * Consulta de existencia del EPL en la base de datos
	 */
	public void aceptar() {
		boolean esCompleto = sithinlet.estaCompleto("eplepraltaiden");
		if (esCompleto == false) {
			String sMensajesCompleto = sithinlet.getMensajeCompleto();
			sithinlet.verMsjEmergente(sMensajesCompleto);
		}
		else {
			HashMap hPantalla = sithinlet.recuperaPanel("eplepraltaiden");
			InfoProceso ip = new InfoProceso(
					"EPL",
					"ALTA_EPL_Y_EPR",
					"",
					"CONSULTA_EPL_Y_EPR",
					sithinlet.getTablasValores());
			InfoEpr oInfoEpr = new InfoEpr();
			InfoEpl oInfoEpl = new InfoEpl();
			// The whole panel goes into the EPL, including any CAM_EPR keys, so the identifier
			// reaches the next screen.
			oInfoEpl.putAll(hPantalla);
			if (!validaDatos(ip,oInfoEpl)) {
				if (sithinlet.verBotonErrores("bt_error",ip)) sithinlet.verMsjError();
			}
			else {
				HashMap hDatos = new HashMap();
				hDatos.put("infoEpl", oInfoEpl);
				ip.addDatos(hDatos);
				try {
					ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Intermediacion");
					InfoError oInfoError = ip.getMapaMsgErrores();
					if (!oInfoError.isEmpty()) {
						if (sithinlet.verBotonErrores("bt_error",ip)) sithinlet.verMsjError();
					}
					else {
					    hDatos = (HashMap) ip.getDatos(0);
					    oInfoEpl = (InfoEpl) hDatos.get("infoEpl");
					    oInfoEpr = (InfoEpr) hDatos.get("infoEpr");
					    // An existing EPR only adds a notice. The flow still advances when the EPL
					    // is new. A response without infoEpr throws here, and the catch reports it
					    // as EREPL0011.
					    if (oInfoEpr.getExiste()) {
					    	InfoError oInfo = ip.getMapaMsgInformativos(); 
			    			oInfo.setInterfaceTV(sithinlet.getTablasValores());
							oInfo.addError("IREPR0000"); //--El EPR ya existe en la base de datos.
							if (sithinlet.verBotonErrores("bt_error",ip)) sithinlet.verMsjError();
					    }
					    // An existing EPL stops the registration here, after the notice.
					    if (oInfoEpl.getExiste()) { //--Pues entonces el EPL ya existe
							InfoError oInfo = ip.getMapaMsgInformativos();
			    			oInfo.setInterfaceTV(sithinlet.getTablasValores());
							oInfo.addError("IREPL0000"); //--El EPL ya existe en la base de datos.
							if (sithinlet.verBotonErrores("bt_error",ip)) sithinlet.verMsjError();
						}
					    else { //--Se informará la EPR con la identificación del EPL
					        // The data-entry delegate is created once and reused. Its
					        // iniciaProceso replaces the data it held before.
					        if (sithinlet.misDelegados.get("DelAltaEprEpl") == null) {
					        	sithinlet.misDelegados.put("DelAltaEprEpl", new DelAltaEprEpl(sithinlet));
					        }
							((DelAltaEprEpl) sithinlet.misDelegados.get("DelAltaEprEpl")).iniciaProceso(oInfoEpr, oInfoEpl);
					    }
					}
				}
				catch (Exception e) {
					// Any exception, thrown by the request or while reading the response, is
					// reported as a communication error.
					InfoError oInfoError = ip.getMapaMsgErrores();
					oInfoError.setInterfaceTV(sithinlet.getTablasValores());
					oInfoError.addError("EREPL0011"); //--Error comunicación
					if (sithinlet.verBotonErrores("bt_error",ip)) sithinlet.verMsjError();
				}
			}
		}
	}
	
	public static Map getPaneles() {
		Map mapa = new HashMap();
		mapa.put("eplepraltaiden", "epl/eplepraltaiden");
		return mapa;
	}

	public static Map getDialogos() {
		Map mapa = new HashMap();
		return mapa;
	}
	
	/**
	 * Invoca el método de validaciones sobre los datos de identificación
	 * @param ip proceso donde se acumulan los errores
	 * @param oInfoEpl datos del EPL
	 * @return true si la validación es correcta
	 */
	private boolean validaDatos(InterfaceInfoProceso ip, InfoEpl oInfoEpl) {
		boolean bResultado = true;
		if (!ValidaClienteEpl.validaIdentificacionEpl(ip,oInfoEpl)) bResultado = false;
		return bResultado;
	}
	
	private HashMap cargaDatosTesteo() {
		HashMap hDatos = new HashMap();
		hDatos.put("CAM_EPR_IDE", "30000000L");
		hDatos.put("CAM_EPL_REG_COT", "0000");
		hDatos.put("CAM_EPL_PRO_COT", "00");
		hDatos.put("CAM_EPL_NUM_SEC", "0000000");
		return hDatos;
	}
}
