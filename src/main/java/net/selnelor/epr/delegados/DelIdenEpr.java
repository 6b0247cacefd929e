package net.selnelor.epr.delegados;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.obj.InfoEpr;
import net.obj.InfoError;
import net.obj.InfoProceso;

/**
 * Base de los delegados que identifican un EPR desde el panel pnl_idenEPR.
 */
public class DelIdenEpr {

	private final static String panel = "pnl_idenEPR";

	protected SiThinlet sithinlet = null;
	protected InfoEpr oInfoEpr = null;
	protected InfoError oInfoError = null;
	protected InfoError oInfoInformativo = null;

	/**
	 * Constructor
	 * @param st applet
	 */
	public DelIdenEpr(SiThinlet st) {
		sithinlet = st;
		oInfoEpr = new InfoEpr();
		oInfoError = new InfoError(sithinlet.getTablasValores());
		oInfoInformativo = new InfoError(sithinlet.getTablasValores());
	}

	/**
	 * Envía la identificación del EPR al servidor con el proceso y comando dados.
	 * La validación del identificador la hace el servidor.
	 * @return true si la petición se ha completado (los errores de negocio quedan en oInfoError y
	 * ya se han mostrado); false si el panel no está completo o falla la comunicación (el error
	 * queda en oInfoError sin mostrar).
	 */
	public boolean realizaAccion(String proceso, String comando) {

		//1. Todos los obligatorios informados
		if (!sithinlet.estaCompleto(panel)) {
			oInfoError.addError("ERCOM0002", Collections.singletonList(sithinlet.getMensajeCompleto()));
			return false;
		}

		//2. Datos de la pantalla
		oInfoEpr = new InfoEpr();
		oInfoEpr.putAll(sithinlet.recuperaPanel(panel));

		InfoProceso ip = new InfoProceso("EPR", proceso, "", comando, sithinlet.getTablasValores());
		ip.setFechaServidor(sithinlet.fechaServidor);
		HashMap hDatos = new HashMap();
		hDatos.put("infoEpr", oInfoEpr);
		ip.addDatos(hDatos);

		//3. Envío al servidor
		try {
			ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Intermediacion");

			oInfoError = ip.getMapaMsgErrores();
			oInfoError.setInterfaceTV(sithinlet.getTablasValores());
			oInfoInformativo = ip.getMapaMsgInformativos();
			oInfoInformativo.setInterfaceTV(sithinlet.getTablasValores());

			// La respuesta se suma a lo introducido en pantalla
			if (!ip.getDatos().isEmpty() && ((Map) ip.getDatos(0)).get("infoEpr") != null)
				oInfoEpr.putAll((InfoEpr) ((Map) ip.getDatos(0)).get("infoEpr"));

			if (Debug.isMensajeEnabled()) Debug.mensaje(this, " --> InfoEpr : ", oInfoEpr);

			// Los errores de negocio se muestran aquí: quien llama sólo sigue sin errores
			if (!oInfoError.isEmpty()) {
				if (sithinlet.verBotonErrores("bt_error", ip))
					sithinlet.verMsjError();
			}
		} catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this, e, "realizaAccion(). Excepción.");
			//4. Error de comunicación con el servidor
			oInfoError = ip.getMapaMsgErrores();
			oInfoError.setInterfaceTV(sithinlet.getTablasValores());
			oInfoError.addError("EREPR0017");
			return false;
		}

		return true;
	}
}
