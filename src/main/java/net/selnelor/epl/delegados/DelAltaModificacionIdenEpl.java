package net.selnelor.epl.delegados;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.obj.InfoEpl;
import net.obj.InfoEpr;
import net.obj.InfoProceso;

/**
 * Abstract base for the identifier screen of the add/modify flow. realizarFlujo returns the next
 * panel name, or an empty string when only messages are shown.
 */
public abstract class DelAltaModificacionIdenEpl extends DelIdenEpl {

	public DelAltaModificacionIdenEpl(SiThinlet st) {
		super(st);
	}
	
	/**
	* Realiza el flujo de navegación de la pantalla
	*/ 
	@Override
	protected String realizarFlujo(InfoProceso ip, InfoEpl oInfoEpl,
			InfoEpr oInfoEpr) {
		
		String szPantalla = "";
		
		//Caso de activación
		if(IsCasoActivacionEpr(oInfoEpl, oInfoEpr)){
			if (Debug.isMensajeEnabled())
				Debug
						.mensaje(
								this,
								"--------Caso doble activacion--------");

			// Delegates are cached in misDelegados under their class name and built on first use,
			// so later calls reuse the same instance.
			if(sithinlet.misDelegados.get("DelActivacionEpl") == null)
				sithinlet.misDelegados.put("DelActivacionEpl", new DelActivacionEpl(sithinlet));
			((DelActivacionEpl)sithinlet.misDelegados.get("DelActivacionEpl")).iniciaProcesoActivacionEprEpl(oInfoEpl,oInfoEpr);

			szPantalla = "eplacti";
			return szPantalla;
		}		
		
		//Si no existe en la yoazone
	    if (!oInfoEpl.getExiste()) { 
	    	if (Debug.isMensajeEnabled()) 
	    		Debug.mensaje(this, "\nEL EMPLEADOR NO EXISTE");
	    	    	    	
	    	//Comprobamos que el empresario tenga cuentas de cotizacion
	        InfoEpl oInfoUltimoEpl =
	            (InfoEpl) oInfoEpr.get("CAM_EPR_ULT_CUE_COT");
		    
	    	//Si no se encuentra activado el empresario, el mensaje es distinto dependiendo si se puede consultar en el sistema
	        	if(oInfoEpr.getActivada() == false){
	        		// Branch order decides which message wins: a deactivated businessman first,
	        		// then SEPE origin, then an existing last contribution account. Only the
	        		// remaining case reports EREPL0013.
	        		oInfoInformativo.addError("IREPR0003");
	        		if (sithinlet.verBotonErrores("bt_error",ip))
	            		sithinlet.verMsjError();
	        	}
	        	else if (oInfoEpr.getProcedencia().equals("PROCEDENCIA_SEPE")){
	        		oInfoInformativo.addError("IREPR0004");
	        		if (sithinlet.verBotonErrores("bt_error",ip))
	            		sithinlet.verMsjError();
	        	}
	        	else if (oInfoUltimoEpl != null && oInfoUltimoEpl.getExiste()) { 
		    		if (Debug.isMensajeEnabled()) 
		    			Debug.mensaje(this, "\nEL EMPRESARIO TIENE CUENTAS DE COTIZACION");
		    		//Mensaje de que no se puede dar de alta en remoto
		    		oInfoError.addError("EREPR0012");
		    		
		    		if (sithinlet.verBotonErrores("bt_error",ip))
						sithinlet.verMsjError();
		    	}
			    else {
			    	//TODO: Revisar si debe haber un mensaje en el informativo y no en el error
			    	oInfoError.addError("EREPL0013");
	        		if (sithinlet.verBotonErrores("bt_error",ip))
	        			sithinlet.verMsjError();	        		
			    }
		    	
	    //Si existe en la yo azone y está modificado -> Mostrar panel de la ventana
	    } else if (oInfoEpl.getActivada() && 
	    			(!oInfoEpl.getActivada() || !oInfoEpl.getProcedencia().equals("PROCEDENCIA_SEPE"))) {
			//Se comprueba el indicador de procedencia del empleador
			boolean pertenece = (oInfoEpl.get("CAM_EPL_IND_PRO").equals("U"));
			if (pertenece){
				oInfoInformativo.addError("EREPL0015");
				if (sithinlet.verBotonErrores("bt_error",ip))
					sithinlet.verMsjError();
			}
			else
			{
				if(sithinlet.misDelegados.get("DelModificacionEpl") == null)
					sithinlet.misDelegados.put("DelModificacionEpl", new DelModificacionEpl(sithinlet));
				((DelModificacionEpl)sithinlet.misDelegados.get("DelModificacionEpl")).iniciaProceso(oInfoEpl, oInfoEpr);
				// No error branch assigns szPantalla, so the method returns an empty string after
				// any of them.
				szPantalla = "eplmodi";
			}

	    } else if(oInfoEpr.getProcedencia().equals("PROCEDENCIA_CCAA") && oInfoEpr.getActivada()){
	    	//Caso del empleador desactivado en local que existe en remoto
	    	if(sithinlet.misDelegados.get("DelActivacionEpl") == null)
	    		sithinlet.misDelegados.put("DelActivacionEpl", new DelActivacionEpl(sithinlet));
	    		((DelActivacionEpl)sithinlet.misDelegados.get("DelActivacionEpl")).iniciaProceso(oInfoEpl, oInfoEpr);
	    		szPantalla = "eplacti";
	    } else {
	    	// Existe en la yoazone y está desactiva -> Navegar a la ventana de consulta 
	    	// Mostrar el error de empresario desactivado **
	    			// Diálogo de error: EL EMPRESARIO NO ESTA ACTIVADO
	    			oInfoInformativo.addError("IREPL0006");
	    			if (sithinlet.verBotonErrores("bt_error",ip))
	    				sithinlet.verMsjError();
					// Ir a pantalla de consulta
	    			if(sithinlet.misDelegados.get("DelConsultaEpl") == null)
	    				sithinlet.misDelegados.put("DelConsultaEpl", new DelConsultaEpl(sithinlet));
	    			((DelConsultaEpl)sithinlet.misDelegados.get("DelConsultaEpl")).iniciaProceso(oInfoEpl, oInfoEpr);
	    			szPantalla = "eplcons";
	    }
		
		return szPantalla;
	}
	
	
	
	
	/**
	 * Comprueba si estamos en un caso de activación contra remoto
	 * 
	 * @param oInfoEpl
	 * @param oInfoEpr
	 * @return
	 */
	private boolean IsCasoActivacionEpr(InfoEpl oInfoEpl, InfoEpr oInfoEpr){
		
		// EXISTE_EPR_ANT is only compared with "1" and "0". Any other non-null value skips every
		// case in this method and returns false.
		String existir = (String) oInfoEpr.get("EXISTE_EPR_ANT");
		if (existir != null) {	
			// El nuevo no existe en local ni remoto y el antiguo existe en local
			if (existir.equals("1") 
					&& oInfoEpr.getProcedencia().equals("PROCEDENCIA_SEPE") 
					&& oInfoEpl.getExiste() 
					&& (oInfoEpl.getProcedencia().equals("PROCEDENCIA_SEPE") || !oInfoEpl.getActivada()))
			{
				if (Debug.isMensajeEnabled())
					Debug
							.mensaje(
									this,
									"=======caso cambio de identificador+no existia empresario local+nuevo epr no existe remoto=======");
				return true;
			} 
			// El nuevo no existe en local pero está desactivado y se pasa si el antiguo nuevo no existe en remoto o está activado/desactivado en local
			else if (existir.equals("1") 
					&& oInfoEpr.getProcedencia().equals("PROCEDENCIA_CCAA")
					&& !oInfoEpr.getActivada()
					&& oInfoEpl.getExiste()
					&& (oInfoEpl.getProcedencia().equals("PROCEDENCIA_SEPE") || !oInfoEpl.getActivada()))
			{
				if (Debug.isMensajeEnabled())
					Debug
							.mensaje(
									this,
									"=======caso cambio de identificador+no existia empresario local+nuevo epr desactivado remoto=======");
				return true;
			} 
			// El nuevo existe y está desactivado en local y remoto y el antiguo existe en local
			else if (existir.equals("0")
					&& !oInfoEpr.getActivada()
					&& oInfoEpl.getExiste() 
					&& oInfoEpl.getProcedencia().equals("PROCEDENCIA_SEPE"))
			{
				if (Debug.isMensajeEnabled())
					Debug
							.mensaje(
									this,
									"=======caso cambio de identificador+existia empresario local+existe empleador solo en remoto=======");				
				return true;
			} 
			// El nuevo existe en remoto pero no en local y el antiguo existe en local y está desactivado
			else if (existir.equals("0")
					&& !oInfoEpr.getActivada() 
					&& oInfoEpl.getExiste()
					&& oInfoEpl.getProcedencia().equals("PROCEDENCIA_CCAA")
					&& !oInfoEpl.getActivada())
			{
				if (Debug.isMensajeEnabled())
					Debug
							.mensaje(
									this,
									"=======caso cambio de identificador+existia empresario local+existia empleador local descativado=======");
				return true;
			}
		}
		//Caso antiguo id no modificar y empleador en remote y no existe en local
		else if(oInfoEpr.getProcedencia().equals("PROCEDENCIA_SEPE") 
				&& oInfoEpl.getProcedencia().equals("PROCEDENCIA_SEPE"))
		{
			if (Debug.isMensajeEnabled())
				Debug
						.mensaje(
								this,
								"=======caso no existe epr en local y existe epl en remoto=======");
			return true;
		}
		else if(oInfoEpr.getProcedencia().equals("PROCEDENCIA_CCAA") 
				&& !oInfoEpr.getActivada()
				&& oInfoEpl.getProcedencia().equals("PROCEDENCIA_SEPE"))
		{
			if (Debug.isMensajeEnabled())
				Debug
						.mensaje(
								this,
								"=======caso no está activado epr local+existe epl remoto=======");
			return true;
		}
		//Para que salga el caso de activacion en el caso de 
		//que no está redenciado en local y no está empleador en local
		else if(oInfoEpr.getProcedencia().equals("PROCEDENCIA_CCAA") 
				&& !oInfoEpr.getActivada()
				&& oInfoEpl.getProcedencia().equals("PROCEDENCIA_CCAA")
				&& !oInfoEpl.getActivada())
		{
			if (Debug.isMensajeEnabled())
				Debug
						.mensaje(
								this,
								"=======caso no está activado epr local+desactivado epl local======");
			return true;
		}
		// Every origin comparison calls equals on getProcedencia(), so a null origin throws
		// instead of returning false.
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(
							this,
							"------IsCasoActivacionEpr false----");
		return false;
	}
	
	
}
