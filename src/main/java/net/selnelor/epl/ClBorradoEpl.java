/*
 * Screen controller whose init registers a DelCondicionaEpl, builds the panel and dialog maps from
 * three delegate classes, runs SiThinlet's init and then starts the identification delegate. Each
 * public method looks up a delegate by key, casts it and forwards the call. The identification,
 * DelBorradoEpl and consultation steps therefore work through the maps held by this controller.
 */
package net.selnelor.epl;

import java.util.HashMap;

import net.selnelor.eecc.delegados.epl.DelCondicionaEpl;
import net.selnelor.epl.delegados.DelBorradoEpl;
import net.selnelor.epl.delegados.DelBorradoIdenEpl;
import net.selnelor.epl.delegados.DelConsultaEpl;
import net.selnelor.epl.delegados.DelIdenEpl;
import net.selnelor.epl.interfaces.IBorradoEpl;
import net.selnelor.epl.interfaces.IConsultaEpl;
import net.selnelor.epl.interfaces.IIdenEpl;
import net.selnelor.sithinlet.SiThinlet;

public class ClBorradoEpl extends SiThinlet implements IIdenEpl, IBorradoEpl, IConsultaEpl
{   
    public void init(){
    	// The three loaders run before super.init(). DelIdenEpl is added only if it is still
    	// absent afterwards, so a delegate registered under that key earlier is not replaced by a
    	// DelBorradoIdenEpl.
    	cargaDelegados();
    	cargaPaneles();
    	cargaDialogos();
    	super.init(); 
		if (misDelegados.get("DelIdenEpl") == null) 
		{
			misDelegados.put("DelIdenEpl", new DelBorradoIdenEpl(this));
		}
		((DelIdenEpl)misDelegados.get("DelIdenEpl")).iniciaProceso();
    }
     
    private void cargaPaneles()
	{
		misPaneles = new HashMap();
		misPaneles.putAll(DelIdenEpl.getPaneles());
		misPaneles.putAll(DelBorradoEpl.getPaneles());
		misPaneles.putAll(DelConsultaEpl.getPaneles());
	}
	
	private void cargaDialogos()
	{
		misDialogos = new HashMap();
		misDialogos.putAll(DelIdenEpl.getDialogos());
		misDialogos.putAll(DelBorradoEpl.getDialogos());
		misDialogos.putAll(DelConsultaEpl.getDialogos());
	}
	
    private void cargaDelegados()
	{		
		// This replaces any existing delegate map, so entries held before init are dropped.
		misDelegados = new HashMap();
		misDelegados.put("DelCondicionaEpl", new DelCondicionaEpl(this));
	}
	
  	public void aceptarIdenEpl()
  	{
  		((DelIdenEpl)misDelegados.get("DelIdenEpl")).aceptar();
  	}
  	
	public void limpiarIdenEpl()
	{
		((DelIdenEpl)misDelegados.get("DelIdenEpl")).limpiar();    	
    }
	
	public void aceptarBorradoEpl() {
		((DelBorradoEpl)misDelegados.get("DelBorradoEpl")).aceptar();	
	}
	
	public void cancelarBorradoEpl() {
		((DelBorradoEpl)misDelegados.get("DelBorradoEpl")).cancelar();	
	}
	
	public void aceptarConsultaEpl() {
		((DelConsultaEpl)misDelegados.get("DelConsultaEpl")).aceptar();	
	}

	 public boolean condicionaCamposIdenEpl(String campo)
	 {	
		return ((DelCondicionaEpl)misDelegados.get("DelCondicionaEpl")).condicionaCamposIden(campo);
	 }
}
