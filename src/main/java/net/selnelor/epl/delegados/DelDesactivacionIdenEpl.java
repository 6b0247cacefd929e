/*
 * Routes the DESACTIVACION process after identification: realizarFlujo checks, in order, a missing
 * employer, pending errors, errors on the employer record, and then the activation state and
 * origin. An employer that is not activated, or is activated with SEPE origin, goes to the
 * consultation screen with an informative message. Otherwise, unless the inherited intermediacion
 * flag is set, the deactivation delegate is started and "epldesa" is returned. An empty string
 * means no screen change.
 */
package net.selnelor.epl.delegados;

import java.util.ArrayList;
import java.util.List;

import net.selnelor.eecc.delegados.epl.DelCondicionaEpl;
import net.selnelor.sithinlet.SiThinlet;
import net.obj.InfoEpl;
import net.obj.InfoEpr;
import net.obj.InfoProceso;

public class DelDesactivacionIdenEpl extends DelIdenEpl {

	public DelDesactivacionIdenEpl(SiThinlet st) {

		super(st);

	}

	@Override
	protected String realizarFlujo(InfoProceso ip, InfoEpl oInfoEpl,
			InfoEpr oInfoEpr) {

		String szPantalla = "";

		if (!oInfoEpl.getExiste()) {

			oInfoError.addError("EREPL0013");
			if (sithinlet.verBotonErrores("bt_error", ip)) {
				sithinlet.verMsjError();
			}

		} else if (!oInfoError.isEmpty()) {

			if (sithinlet.verBotonErrores("bt_error", ip)) {
				sithinlet.verMsjError();
			}

		} else if (oInfoEpr != null && !oInfoEpr.getErrores().isEmpty()) {

			List<String> lErrores = oInfoEpr.getErrores();
			boolean esta = false;
			for(int i=0; i<lErrores.size(); i++){
				if (lErrores.get(i)!=null &&lErrores.get(i).equals("NO_EXISTE_EPR_CODE_RETORNO_4")){
					esta = true;
					// The i-- makes up for the shift after remove, so consecutive markers are all
					// dropped.
					lErrores.remove(i--);
				}
			}
			if(esta){
				ip.getMapaMsgAdvertencias().clear();
				List lParamErrores = new ArrayList();
				lParamErrores.add(oInfoEpr.get("CAM_EPR_IDE"));
				ip.getMapaMsgErrores().addError("EREPR0036",lParamErrores);
				if (sithinlet.verBotonErrores("bt_error", ip))
					sithinlet.verMsjError();
				
			}

		} else {

			oInfoAdvertencia = ip.getMapaMsgAdvertencias();
			oInfoAdvertencia.setInterfaceTV(sithinlet.getTablasValores());
			if (!oInfoAdvertencia.isEmpty()
					&& sithinlet.verBotonErrores("bt_error", ip)) {
				sithinlet.verMsjError();
			}

			// Reached only with no errors, after any warnings have been shown. The delegate is
			// created lazily and kept in misDelegados so later steps reuse it.
			if (!oInfoEpl.getActivada()) {
				if (sithinlet.misDelegados.get("DelConsultaEpl") == null) {
					sithinlet.misDelegados.put("DelConsultaEpl",
							new DelConsultaEpl(sithinlet));
				}
				((DelConsultaEpl) sithinlet.misDelegados.get("DelConsultaEpl"))
						.iniciaProceso(oInfoEpl, oInfoEpr);

				oInfoInformativo.addError("IREPL0001");
				if (sithinlet.verBotonErrores("bt_error", ip)) {
					sithinlet.verMsjError();
				}
				szPantalla = "eplcons";
			} else if (oInfoEpl.getActivada()
					&& oInfoEpl.getProcedencia().equals(
							"PROCEDENCIA_SEPE")) {
				if (sithinlet.misDelegados.get("DelConsultaEpl") == null) {
					sithinlet.misDelegados.put("DelConsultaEpl",
							new DelConsultaEpl(sithinlet));
				}
				((DelConsultaEpl) sithinlet.misDelegados.get("DelConsultaEpl"))
						.iniciaProceso(oInfoEpl, oInfoEpr);

				oInfoInformativo.addError("IREPL0002");
				if (sithinlet.verBotonErrores("bt_error", ip)) {
					sithinlet.verMsjError();
				}

				szPantalla = "eplcons";

			} else {

				// With intermediacion set, only IREPL0003 is shown and szPantalla stays empty, so
				// the screen does not change.
				if (intermediacion) {
					oInfoInformativo.addError("IREPL0003");
					if (getSiThinlet().verBotonErrores("bt_error", ip)) {
						getSiThinlet().verMsjError();
					}
				} else {

					if (sithinlet.misDelegados.get("DelDesactivacionEpl") == null) {
						sithinlet.misDelegados.put("DelDesactivacionEpl",
								new DelDesactivacionEpl(sithinlet));
					}
					((DelDesactivacionEpl) sithinlet.misDelegados
							.get("DelDesactivacionEpl")).iniciaProceso(
							oInfoEpl, oInfoEpr);
					szPantalla = "epldesa";
				}
			}
		}

		return szPantalla;

	}

	@Override
	protected void setEstadoComponentes() {

		((DelCondicionaEpl)sithinlet.misDelegados.get("DelCondicionaEpl")).habilitaCuentaCotizacion();

	}
	
	@Override
	protected  String getProceso()
	{
		return "DESACTIVACION";
	}

}
