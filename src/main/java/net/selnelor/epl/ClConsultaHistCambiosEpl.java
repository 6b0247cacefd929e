/*
 * Screen controller that registers two delegates, builds the panel map from both classes, runs
 * SiThinlet's init and starts the DelIdenHistCambiosEpl step. Accepting and clearing the
 * identification go to that delegate. The consultation acceptance and ordenar go to
 * DelConsultaHistCambiosEpl, and ordenar passes its id through unchanged.
 */
package net.selnelor.epl;

import java.util.HashMap;

import net.selnelor.epl.delegados.DelConsultaHistCambiosEpl;
import net.selnelor.epl.delegados.DelIdenHistCambiosEpl;
import net.selnelor.sithinlet.SiThinlet;

public class ClConsultaHistCambiosEpl extends SiThinlet {

	public void init() {
		// cargaDelegados runs first and puts both delegates in a fresh map; no dialog map is
		// loaded for this screen.
		cargaDelegados();
		cargaPaneles();
		super.init(); 
		((DelIdenHistCambiosEpl)misDelegados.get("DelIdenHistCambiosEpl")).iniciaProceso();
	}
	
	
	private void cargaPaneles()
	{
		misPaneles = new HashMap();
		misPaneles.putAll(DelIdenHistCambiosEpl.getPaneles());
		misPaneles.putAll(DelConsultaHistCambiosEpl.getPaneles());
	}
	
	
    private void cargaDelegados()
	{		
		misDelegados = new HashMap();
		misDelegados.put("DelIdenHistCambiosEpl", new DelIdenHistCambiosEpl(this));
		misDelegados.put("DelConsultaHistCambiosEpl", new DelConsultaHistCambiosEpl(this));
	}
	
  	public void aceptarIdenHistEpl()
  	{
  		((DelIdenHistCambiosEpl)misDelegados.get("DelIdenHistCambiosEpl")).aceptar();
  	}
  	
	public void limpiarEpl()
	{
		((DelIdenHistCambiosEpl)misDelegados.get("DelIdenHistCambiosEpl")).limpiar();    	
    }
	
	public void aceptarConsultaDataEpl() {
		((DelConsultaHistCambiosEpl)misDelegados.get("DelConsultaHistCambiosEpl")).aceptar();	
	}
	 
	
	public void ordenar(String id) {
		((DelConsultaHistCambiosEpl)misDelegados.get("DelConsultaHistCambiosEpl")).ordenar(id);
	}
}
