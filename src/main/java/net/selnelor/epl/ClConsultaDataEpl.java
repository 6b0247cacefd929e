/*
 * Screen controller that registers its three delegates, builds the panel map from DelIdenDataEpl
 * and DelConsultaDataEpl, runs SiThinlet's init and starts the DelIdenDataEpl step. Each handler
 * forwards to one delegate by key.
 */
package net.selnelor.epl;

import java.util.HashMap;

import net.selnelor.eecc.delegados.epl.DelCondicionaEpl;
import net.selnelor.epl.delegados.DelConsultaDataEpl;
import net.selnelor.epl.delegados.DelIdenDataEpl;
import net.selnelor.sithinlet.SiThinlet;

public class ClConsultaDataEpl extends SiThinlet {

	public void init() {
		// Unlike the controllers that use a null check, this one creates the identification
		// delegate up front in cargaDelegados, so init can start it directly after super.init().
		cargaDelegados();
		cargaPaneles();
		super.init();		
		((DelIdenDataEpl)misDelegados.get("DelIdenDataEpl")).iniciaProceso();
		
	}
	
	private void cargaPaneles()
	{
		misPaneles = new HashMap();
		misPaneles.putAll(DelIdenDataEpl.getPaneles());
		misPaneles.putAll(DelConsultaDataEpl.getPaneles());
	}
	
	private void cargaDelegados() {
		
		misDelegados = new HashMap();		
		misDelegados.put("DelConsultaDataEpl", new DelConsultaDataEpl(this));	
		misDelegados.put("DelIdenDataEpl", new DelIdenDataEpl(this));	
		misDelegados.put("DelCondicionaEpl", new DelCondicionaEpl(this));
	}
  	public void aceptarIdenDataEpl(){
  		((DelIdenDataEpl)misDelegados.get("DelIdenDataEpl")).aceptar();
  	}
  	
  	public void limpiarDataEpl(){
		((DelIdenDataEpl)misDelegados.get("DelIdenDataEpl")).limpiar();    	
    }
  	
	public boolean condicionaCamposIdenEpl(String tab){	
		return ((DelCondicionaEpl)misDelegados.get("DelCondicionaEpl")).condicionaCamposIden(tab);
	}
	
	public void aceptarConsultaDataEpl(){
		((DelConsultaDataEpl)misDelegados.get("DelConsultaDataEpl")).aceptar();
	}
	 
	
}
