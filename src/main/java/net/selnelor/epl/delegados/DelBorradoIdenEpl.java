package net.selnelor.epl.delegados;

import java.util.ArrayList;
import java.util.List;

import net.selnelor.sithinlet.SiThinlet;
import net.obj.InfoEpl;
import net.obj.InfoEpr;
import net.obj.InfoProceso;

/**
* Este objeto es el encargado de gestionar la ventana de borrado de empleador donde se permite 
* elegir el empresario + identificador del empleador para realizar su borrado.
* 
*/
public class DelBorradoIdenEpl extends DelIdenEpl {
	
	public DelBorradoIdenEpl(SiThinlet st){
		super(st);
	}

	/**
	* Realiza el flujo de navegación de la pantalla
	*/ 			
	protected String realizarFlujo(InfoProceso ip, InfoEpl oInfoEpl,InfoEpr oInfoEpr) {
				
		// Stays empty unless a later branch navigates, so every error path keeps the current
		// screen.
		String szPantalla = "";
		 
		if(!oInfoEpl.getExiste()) { // No existe en ninguna base de datos
	    	// *** Mostrar el mensaje de error: El empleador que ha indicado no existe. ***
	    	oInfoError.addError("EREPL0013");
    		if (sithinlet.verBotonErrores("bt_error",ip))
				sithinlet.verMsjError();
	    } else if (!oInfoError.isEmpty()) { // Hay errores previos
    		if (sithinlet.verBotonErrores("bt_error",ip)) sithinlet.verMsjError(); 
	    } else if (oInfoEpr!=null && !oInfoEpr.getErrores().isEmpty()){
	    	// Aunque oInfoError esté vacio y se devuelva oInfoEpl.existe = true
	    	// oInfoEpr puede venir con el error 4 de NO_EXISTE
	    	boolean esta=false;
	    	List lErrores = oInfoEpr.getErrores();
	    	for(int i=0;i<lErrores.size();i++)
	    		if(lErrores.get(i)!=null && lErrores.get(i).equals("NO_EXISTE_EPR_CODE_RETORNO_4")){
	    			esta=true;
	    			lErrores.remove(i--);
	    		}
	    	// Si el epr.code_retorno=4 eliminamos las advertencias, mostramos el error en pantalla y no navegamos
	    	if(esta){
	    		// Warnings are discarded so that only EREPR0036, with the businessman identifier
	    		// as its parameter, is shown. No panel is returned.
	    		ip.getMapaMsgAdvertencias().clear();
	    		List lParamErrores = new ArrayList();
	    		lParamErrores.add(oInfoEpr.get("CAM_EPR_IDE"));
	    		ip.getMapaMsgErrores().addError("EREPR0036", lParamErrores);
	    		if (sithinlet.verBotonErrores("bt_error",ip)) sithinlet.verMsjError();
	    	}
	    } else { 
	    	// AVISOS DEL OBJETO InfoEpl
	    	oInfoAdvertencia = ip.getMapaMsgAdvertencias();
	    	oInfoAdvertencia.setInterfaceTV(sithinlet.getTablasValores());
	    	if (!oInfoAdvertencia.isEmpty()&& sithinlet.verBotonErrores("bt_error",ip))
	    		sithinlet.verMsjError();
		    // A deactivated employer is never deleted here. It opens in consultation with
		    // IREPL0001.
		    if(oInfoEpl.getActivada()==false) { // Existe en base desdatos yoAzone. Empleador desactivado
		    	if(sithinlet.misDelegados.get("DelConsultaEpl") == null)
		    		sithinlet.misDelegados.put("DelConsultaEpl", new DelConsultaEpl(sithinlet));
				((DelConsultaEpl)sithinlet.misDelegados.get("DelConsultaEpl")).iniciaProceso(oInfoEpl, oInfoEpr);
				oInfoInformativo.addError("IREPL0001");
				if (sithinlet.verBotonErrores("bt_error",ip))
					sithinlet.verMsjError();
		    	szPantalla = "eplcons";		    	
		    } else if (oInfoEpl.getActivada() && oInfoEpl.getProcedencia().equals("PROCEDENCIA_SEPE")) { 
		    	// Existe en sepe y yoazone. Empleador activado					
		    	if(sithinlet.misDelegados.get("DelConsultaEpl") == null)
		    		sithinlet.misDelegados.put("DelConsultaEpl", new DelConsultaEpl(sithinlet));
		    	((DelConsultaEpl)sithinlet.misDelegados.get("DelConsultaEpl")).iniciaProceso(oInfoEpl, oInfoEpr);
				oInfoInformativo.addError("IREPL0002");
				if (sithinlet.verBotonErrores("bt_error",ip))
					sithinlet.verMsjError();
				szPantalla = "eplcons";
		    } else { // En cualquier otro caso // TODO Limpiar error
		    	// Only an active employer whose origin is not SEPE reaches the deletion screen.
		    	if(sithinlet.misDelegados.get("DelBorradoEpl") == null)
		    		sithinlet.misDelegados.put("DelBorradoEpl", new DelBorradoEpl(sithinlet));
		    	((DelBorradoEpl)sithinlet.misDelegados.get("DelBorradoEpl")).iniciaProceso(oInfoEpl,oInfoEpr);						
				szPantalla = "eplborr";					
		    }
	    }		
		return szPantalla;		
	}
	
	protected void setEstadoComponentes() {
	}
	
	protected String getProceso() {
		return "BORRADO";
	}
	
}
