/*
 * Decides, once an employer has been identified for the CONSULTA process, whether the flow stops
 * on errors or opens the consultation screen. realizarFlujo reads the inherited error and warning
 * holders and shows the error button when needed. It returns "eplcons" after handing both info
 * objects to the shared DelConsultaEpl delegate, or an empty string when it stops.
 */
package net.selnelor.epl.delegados;

import java.util.ArrayList;
import java.util.List;

import net.selnelor.eecc.delegados.epl.DelCondicionaEpl;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.obj.InfoEpl;
import net.obj.InfoEpr;
import net.obj.InfoProceso;

public class DelConsultaIdenEpl extends DelIdenEpl {

	public DelConsultaIdenEpl(SiThinlet st) {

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
		} else {
			if (oInfoEpr != null && !oInfoEpr.getErrores().isEmpty()) {
				if(Debug.isMensajeEnabled()){ 
					Debug.mensaje(this,"Nadia >> 2.4.14 -- -- -- -> oInfoEpr: ",oInfoEpr);
				}
				List<String> lErrores = oInfoEpr.getErrores();
				boolean esta = false;
				for(int i=0; i<lErrores.size(); i++){
					// Decrementing i after a remove keeps the scan at the same index, so the
					// element shifted into it is checked too; with two matching entries in a row,
					// both are removed.
					if (lErrores.get(i)!=null &&lErrores.get(i).equals("NO_EXISTE_EPR_CODE_RETORNO_4")){
						esta = true;
						lErrores.remove(i--);
					}
				}
				// Warnings are cleared so that only EREPR0036, with CAM_EPR_IDE as its parameter,
				// is shown; the flow still goes on to open the consultation screen below.
				if(esta){
					ip.getMapaMsgAdvertencias().clear();
					List lParamErrores = new ArrayList();
					lParamErrores.add(oInfoEpr.get("CAM_EPR_IDE"));
					ip.getMapaMsgErrores().addError("EREPR0036",lParamErrores);
					if (sithinlet.verBotonErrores("bt_error", ip))
						sithinlet.verMsjError();
				}
				
			}else {
				oInfoAdvertencia = ip.getMapaMsgAdvertencias();
				oInfoAdvertencia.setInterfaceTV(sithinlet.getTablasValores());
				if (!oInfoAdvertencia.isEmpty()
						&& sithinlet.verBotonErrores("bt_error", ip)) {
					sithinlet.verMsjError();
				}
			}
			if (sithinlet.misDelegados.get("DelConsultaEpl") == null) {
				sithinlet.misDelegados.put("DelConsultaEpl", new DelConsultaEpl(
						sithinlet));
			}
			((DelConsultaEpl) sithinlet.misDelegados.get("DelConsultaEpl"))
					.iniciaProceso(oInfoEpl, oInfoEpr);
			szPantalla = "eplcons";
		}
		return szPantalla;
	}

	@Override
	protected void setEstadoComponentes() {

		((DelCondicionaEpl)sithinlet.misDelegados.get("DelCondicionaEpl")).habilitaCuentaCotizacion();

	}
	
	@Override
	protected String getProceso()
	{
		return "CONSULTA";
	}

}
