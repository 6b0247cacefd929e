/*
 * Screen controller built on ClEpl's setup that starts with the DelIdenBusquedaEplsEpr step and
 * then routes each handler to a delegate by key. List, filter and selection calls go to
 * DelListaNIF, while dialog, consultation and change calls go to DelGestionCC. cancelar reruns the
 * same iniciaProceso as init, which returns the screen to its starting step.
 */
package net.selnelor.epl;

import net.selnelor.epl.delegados.DelGestionCC;
import net.selnelor.epl.delegados.DelIdenBusquedaEplsEpr;
import net.selnelor.epl.delegados.DelIdenStr;
import net.selnelor.epl.delegados.DelListaNIF;
import net.selnelor.epr.interfaces.IAltaEpr;
import net.selnelor.epr.interfaces.IConsultaEpr;
import net.selnelor.epr.interfaces.IIdenEpr;

public class ClBusquedaEplsEpr extends ClEpl
					implements IIdenEpr, IAltaEpr, IConsultaEpr{
    
    public void init() {    	
    	// There is no null check here, so the DelIdenBusquedaEplsEpr entry must already be in
    	// misDelegados once ClEpl.init() returns; otherwise this call throws a
    	// NullPointerException.
    	super.init();
    	((DelIdenBusquedaEplsEpr)misDelegados.get("DelIdenBusquedaEplsEpr")).iniciaProceso();
    	
    }
    
    
    public void aceptarIdenEpr() {
    	// A new DelIdenStr is built on every call and never stored in misDelegados, so nothing it
    	// holds carries over from one acceptance to the next.
    	DelIdenStr estrategia = new DelIdenStr(this);
    	estrategia.aceptar();
	}

	public void aceptarAltaEpr() {
		
	}

	public void aceptarConsultaEpr() {
		
	}

	public void limpiarAltaEpr() {
		
	}
		
	public void listaNif() {
		((DelListaNIF)misDelegados.get("DelListaNIF")).iniciaProceso();
	}
		
	public void limpiarFiltro(){
		((DelListaNIF)misDelegados.get("DelListaNIF")).limpiar();
	}
	
	public void filtrarListaNif() {
		((DelListaNIF)misDelegados.get("DelListaNIF")).buscar();
	}

	/**
	 * Restarts the identification step by calling the same iniciaProceso that init uses.
	 */
	public void cancelar() {
		((DelIdenBusquedaEplsEpr)misDelegados.get("DelIdenBusquedaEplsEpr")).iniciaProceso();
	}
	
	public void seleccionarRegistro() {
		((DelListaNIF)misDelegados.get("DelListaNIF")).cargarGestionCC();
	}
	
    public void limpiarIdenEpr(){
    	((DelIdenBusquedaEplsEpr)misDelegados.get("DelIdenBusquedaEplsEpr")).limpiar();
    }
    
    public void abrirDialogoConsultaCCRemota(String tab){
    	((DelGestionCC)misDelegados.get("DelGestionCC")).abrirDialogoConsultaRemoto(tab);
    }
    
    public void cierraDialogo(String nombreDialogo) {
    	((DelGestionCC)misDelegados.get("DelGestionCC")).cierraDialogo(nombreDialogo);
	}
	
	public void consultar(String tabla) {
		((DelGestionCC)misDelegados.get("DelGestionCC")).cargaConsulta(tabla);
	}
	
	public void consultarEmpresario(){
		((DelGestionCC)misDelegados.get("DelGestionCC")).consultarEmpresario();
		
	}
	
	 public void consultarCCRemoto() {
		((DelGestionCC)misDelegados.get("DelGestionCC")).consultaCCRemoto();	
	}
    
	 public void aceptarCambio() {
		((DelGestionCC)misDelegados.get("DelGestionCC")).confirmacionCambio();
	}


	public void opDuplicidadesCerrarEpr() {
		
	}


	public void opDuplicidadesDescartarEpr() {
		
	}


	public void opDuplicidadesModificarEpr() {
		
	}
}
