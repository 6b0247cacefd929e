/*
 * Drives one employee data-entry screen from display to server round trip and on to the next
 * screen. iniciaProceso stores the employee and employer maps, keeps a deep copy of the employee
 * map, then builds, fills and sets the state of the screen. aceptar checks the screen is complete,
 * merges the screen values into the employee map and runs subclass validation. It then sends the
 * employee map to the server, reads back the error, warning and informational maps and merges the
 * reply. Subclasses supply the screen names, validation and follow-on flow through the abstract
 * hooks.
 */
package net.selnelor.epl.delegados;

import java.util.HashMap;
import java.util.Map;

import net.selnelor.eecc.delegados.epl.DelCondicionaEpl;
import net.selnelor.eecc.delegados.epl.DelUtilesEpl;
import net.selnelor.sithinlet.SiThinlet;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceEmpleador;
import net.interfaces.InterfaceInfoProceso;
import net.obj.InfoEpl;
import net.obj.InfoEpr;
import net.obj.InfoError;
import net.obj.InfoProceso;
import net.util.Debug;
import net.util.DeepClone;

public abstract class DelEpl implements InterfaceAcciones, InterfaceEmpleador {
  protected SiThinlet sithinlet=null;
  protected InfoEpl oInfoEpl=null;
  protected InfoEpr oInfoEpr=null;
  /**
   * Snapshot taken at each iniciaProceso; limpiar restarts the screen from it.
   */
  protected InfoEpl oInfoEplOriginal=null;
  /**
   * The three message maps are replaced from the reply of each server request in aceptar.
   */
  protected InfoError oInfoError = null;
  protected InfoError oInfoInformativo = null;
  protected InfoError oInfoAdv = null;
  //***********************************************************************************************//
  //***********************************************************************************************//
  //***********************************************************************************************//
  public DelEpl(SiThinlet st){
  	sithinlet=st;
  	oInfoEpl = new InfoEpl();
  	oInfoEpr = new InfoEpr();
  	oInfoEplOriginal = new InfoEpl();
  	// Registers the shared helper delegates only when absent, so every subclass instance reuses
  	// the first one created.
  	if (sithinlet.misDelegados.get("DelCondicionaEpl")==null)
		sithinlet.misDelegados.put("DelCondicionaEpl",new DelCondicionaEpl(sithinlet));
  	if (sithinlet.misDelegados.get("DelUtilesEpl")==null)
		sithinlet.misDelegados.put("DelUtilesEpl",new DelUtilesEpl(sithinlet));
  }  
  /**
   * Proceso común en todas las pantallas, a la hora de situarse en ella.
   */
  public void iniciaProceso(InfoEpl oInfoEpl, InfoEpr oInfoEpr){
	  this.oInfoEpl=oInfoEpl;
	  this.oInfoEpr=oInfoEpr;
	  // Deep copy, because aceptar later writes screen values straight into oInfoEpl and the
	  // snapshot must not change with it.
	  oInfoEplOriginal = (InfoEpl)DeepClone.clone(oInfoEpl);
	  //  delegado concreto se responsabilita de su contenido.
	  sithinlet.removeAll();
	  //Aplicamos el formato a laa pantalla correspondiente.
      sithinlet.formatearPantalla(getPantalla());
      //Rellenamos el contenido (elemento de texto) de los paneles
      setContenidoComponentes(oInfoEpr,oInfoEpl);
      //Rellena los datos de la pantalla
      HashMap hPantalla=new HashMap();
	  // Employer values go in first, so for any duplicate key the employee value put next wins.
	  hPantalla.putAll(oInfoEpr);
	  hPantalla.putAll(oInfoEpl);
      sithinlet.rellenaPanel(getPantalla(),hPantalla);
      //Rellenamos el estado del contenido de la pantalla
      setEstadoComponentes(oInfoEpr,oInfoEpl);
    	  if(Debug.isMensajeEnabled()) Debug.mensaje(this, " ----> INICIANDO EL PROCESO DE: ", getProceso());
	  if(Debug.isMensajeEnabled()) Debug.mensaje(this, " ----> InfoEpl: ", oInfoEpl);
	  if(Debug.isMensajeEnabled()) Debug.mensaje(this, " ----> InfoEpr: ", oInfoEpr);
  }
  
  //***********************************************************************************************//
  /**
   * PROCESOS DE LOS BOTONES
   */
  
  private boolean existeixCodiRet3(InfoEpl l){
  	// Null or any other code gives false; "3" is compared ignoring case.
  	String codiRet = (String)l.get("EMPL_COD_RET");
  	return(codiRet!=null && codiRet.equalsIgnoreCase("3"));
  	
  }
  
  public void aceptar(){
  	// An incomplete screen shows the completeness message and stops before any data is read or
  	// sent.
  	boolean esCompleto = sithinlet.estaCompleto(getPantalla());
  	if (!esCompleto){
  		String sMensajesCompleto=sithinlet.getMensajeCompleto();
  	    sithinlet.verMsjEmergente(sMensajesCompleto);
  	    return;
  	}
  	//Se recogen los datos de la pantalla cuando se dá al botón aceptar.
	HashMap hPantalla = sithinlet.recuperaPanel(getPanel());   
    //Preparamos el info protocol
    InfoProceso oInfoProceso = new InfoProceso("EPL", getProceso(),"",getComando(),sithinlet.getTablasValores());
    oInfoProceso.setFechaServidor(sithinlet.fechaServidor);
    //ACTUALIZAR
	oInfoEpl.putAll(hPantalla);
    //Pasamos a la validación de dates...	  
	//********************* VALIDACIÓN DE DATOS ******************************
	if (!validaDatos(oInfoProceso,oInfoEpl,oInfoEpr)){
	    if (sithinlet.verBotonErrores("bt_error", oInfoProceso))sithinlet.verMsjError();			
		return;
	}
    //**************** HACEMOS APLICACIÓN DEL FLUJO *************************
    if (!existeixCodiRet3(oInfoEpl)){
    	Debug.mensaje(this,"NO EXISTEIX CODI RET 3");
    	Debug.mensaje(this,"CODIGO_EPR: "+oInfoEpr.get("CAM_EPR_COD"));
   		oInfoEpl.put("CAM_EPR_COD",oInfoEpr.get("CAM_EPR_COD"));
    }
	getInfoProcesoRellenado(oInfoProceso, oInfoEpl, oInfoEpr);
	try{
		// The reply replaces oInfoProceso; if the call throws, the catch block reads messages from
		// the request object instead.
		oInfoProceso = (InfoProceso) sithinlet.procesarPeticion(oInfoProceso,"Intermediacion");
				
		oInfoError=oInfoProceso.getMapaMsgErrores();
		oInfoError.setInterfaceTV(sithinlet.getTablasValores());
		oInfoInformativo=oInfoProceso.getMapaMsgInformativos();
		oInfoInformativo.setInterfaceTV(sithinlet.getTablasValores());
		oInfoAdv=oInfoProceso.getMapaMsgAdvertencias();
		oInfoAdv.setInterfaceTV(sithinlet.getTablasValores());
		// Errors end the action here. Warnings are shown, but processing continues.
		if (!oInfoError.isEmpty()){
			if(Debug.isMensajeEnabled()) Debug.mensaje(this, " -------> ERRORES DE EMPLEADOR DESPUÉS DE PROCESAR LA PETICIÓN DE ",oInfoProceso.getProceso()+" / "+oInfoProceso.getClave());
			if(Debug.isMensajeEnabled()) Debug.mensaje(this, " -------> InfoError: ", oInfoError);	
			if (sithinlet.verBotonErrores("bt_error", oInfoProceso))sithinlet.verMsjError();
			return;
		}else{
			if (!oInfoAdv.isEmpty())
				if (sithinlet.verBotonErrores("bt_error", oInfoProceso)) sithinlet.verMsjError();
		}
		getDatosRespuestaInfoProceso(oInfoProceso, oInfoEpl, oInfoEpr);
	    if(Debug.isMensajeEnabled()) Debug.mensaje(this, " --> INFORMACIÓN EN EL DELEGADO DESPUES DE RETORNAR DEL SERVIDOR : "+ oInfoEpr + " --- "+ oInfoEpl);
	    if(Debug.isMensajeEnabled()) Debug.mensaje(this, " --> InfoEpr : ", oInfoEpr);
	    if(Debug.isMensajeEnabled()) Debug.mensaje(this, " --> InfoEpl : ", oInfoEpl);

	    
	    // Shows the identifier-change notice once; the JA_INFORMAT flag stops it on later accepts
	    // of the same map.
	    if (existeixCodiRet3(oInfoEpl) && !isJaInformat(oInfoEpl)){
  	      	Debug.mensaje(this,"CODI RET 3");
  			Debug.mensaje("ID EMPR: "+oInfoEpl.get("CAM_EPR_IDE")+" - "+oInfoEpl.get("IDENTIFICADOR_EPR_OLD"));
  			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("eplcons", "CODIRETORN3_CANVINIF")+oInfoEpl.get("CAM_EPR_IDE"));
  	      	oInfoEpl.put("JA_INFORMAT","true");
  	      	
  	    }
	    // Called only after the request, because it writes to oInfoInformativo, which is set from
	    // the reply.
	    compruebaCambioCCProvisional(oInfoEpl,oInfoProceso);

	    
		realizarFlujo(oInfoProceso, oInfoEpl, oInfoEpr);        
    }catch (Exception e){
     	// Any exception in the round trip or the subclass flow is reported to the user as
     	// EREPL0011.
     	if(Debug.isErrorEnabled()) Debug.error(this, e, " --> EXCEPTION EN DELEPL: ");
		oInfoError=oInfoProceso.getMapaMsgErrores();
		oInfoError.setInterfaceTV(sithinlet.getTablasValores());
		oInfoError.addError("EREPL0011");
	    if (sithinlet.verBotonErrores("bt_error", oInfoProceso))sithinlet.verMsjError();         
		return;
    }
  }
	
  private boolean isJaInformat(InfoEpl infoEpl) {
	// Only the presence of the key counts; any stored value, even "false", means already informed.
	if(infoEpl.get("JA_INFORMAT")!=null) return true;
	return false;
}

/**
 * Called by iniciaProceso before the screen is filled, to set the text of the panel elements.
 */
protected abstract void setContenidoComponentes(InfoEpr infoEpr, InfoEpl infoEpl);
  protected abstract void setEstadoComponentes(InfoEpr infoEpr, InfoEpl infoEpl);
  /**
   * Returning false stops aceptar before anything is sent; errors go through infoProceso.
   */
  protected abstract boolean validaDatos(InterfaceInfoProceso infoProceso,InfoEpl infoEpl, InfoEpr infoEpr);
  /**
   * Last step of a successful aceptar; subclasses usually end in finalizarAceptar or another
   * screen.
   */
  protected abstract void realizarFlujo(InfoProceso infoProceso,InfoEpl infoEpl,InfoEpr infoEpr);
  
  public void cancelar() {
	  finalizarCancelar(oInfoEpl);
  }
  
  /**
   * Because iniciaProceso clones the snapshot again, repeated clears keep returning to the same
   * state.
   */
  public void limpiar() {
	  //rellenado de los campos
	  iniciaProceso(oInfoEplOriginal, oInfoEpr);
  }

  //***********************************************************************************************//
  public static Map getDialogos(){return new HashMap();}
  protected abstract String getPantalla();
    protected abstract String getProceso();
    protected abstract String getComando();
    protected abstract String getPanel();

	protected SiThinlet getSiThinlet(){
      return sithinlet;
  }
	
  /**
   * Creates the consultation delegate on first use, then shows its screen with the current data.
   */
  protected void finalizarAceptar(InfoEpl oInfoEpl, InfoEpr oInfoEpr){
	  //*** INICIANDO CONSULTA AL SALIR
	  if (sithinlet.misDelegados.get("DelConsultaEpl")==null)
		sithinlet.misDelegados.put("DelConsultaEpl",new DelConsultaEpl(sithinlet));
	  ((DelConsultaEpl)sithinlet.misDelegados.get("DelConsultaEpl")).iniciaProceso(oInfoEpl, oInfoEpr);
  }
  protected void finalizarAceptar(InfoEpl oInfoEpl){
	  finalizarAceptar(oInfoEpl,oInfoEpr);
  }
  /**
   * Hands control to the delegate registered as DelIdenEpl and restarts it with no arguments.
   */
  protected void finalizarCancelar(InfoEpl oInfoEpl, InfoEpr oInfoEpr){
	  ((DelIdenEpl)sithinlet.misDelegados.get("DelIdenEpl")).iniciaProceso();
  }
  protected void finalizarCancelar(InfoEpl oInfoEpl){
	  finalizarCancelar(oInfoEpl,oInfoEpr);
  }
  protected void compruebaCambioCCProvisional(InfoEpl infoEpl,InfoProceso ip) {
	  String estado=(String)infoEpl.get("ESTADO_OPERACION");
	  // Operation states 1, 3, 4 and 6 add informational message IREPL0011 and show the message
	  // button.
	  if (estado!=null && (estado.equals("1")||estado.equals("3")||estado.equals("4")||estado.equals("6"))) {
		  oInfoInformativo.addError("IREPL0011");
		  if (sithinlet.verBotonErrores("bt_error", ip))sithinlet.verMsjError();
	  }
  }
  
  
  //La base no va a ser el info proceso, por tanto creamos uno por defecto, que después
  // sera intercambiado con los métodos de cada proceso

  protected InfoProceso getInfoProcesoRellenado(InfoProceso oInfoProceso, InfoEpl oInfoEpl, InfoEpr oInfoEpr){
	  	// Wraps the employee map under key "infoEpl" in its own data block;
	  	// getDatosRespuestaInfoProceso reads that key back.
	  	HashMap hDatos=new HashMap();
		hDatos.put("infoEpl",oInfoEpl);
		oInfoProceso.addDatos(hDatos);
	  return oInfoProceso;
  }

  protected void getDatosRespuestaInfoProceso(InfoProceso oInfoProceso, InfoEpl oInfoEpl, InfoEpr oInfoEpr){
		// Assumes the reply carries the employee map as the first data block; its values are
		// merged over the existing ones.
		HashMap hDatos=(HashMap)oInfoProceso.getDatos(0);
		oInfoEpl.putAll((InfoEpl)hDatos.get("infoEpl"));
  }


}
