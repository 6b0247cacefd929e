/*
 * Screen controller that registers DelCondicionaEpl, builds the panel and dialog maps from
 * DelIdenEpl, DelDesactivacionEpl and DelConsultaEpl, runs SiThinlet's init and starts the
 * identification delegate. Each handler looks up its delegate by key, casts it and forwards the
 * call. The identification, DelDesactivacionEpl and consultation steps therefore work through this
 * controller's shared maps.
 */
package net.selnelor.epl;

import java.util.HashMap;

import net.selnelor.eecc.delegados.epl.DelCondicionaEpl;
import net.selnelor.epl.delegados.DelConsultaEpl;
import net.selnelor.epl.delegados.DelDesactivacionEpl;
import net.selnelor.epl.delegados.DelDesactivacionIdenEpl;
import net.selnelor.epl.delegados.DelIdenEpl;
import net.selnelor.epl.interfaces.IConsultaEpl;
import net.selnelor.epl.interfaces.IDesactivacionEpl;
import net.selnelor.epl.interfaces.IIdenEpl;
import net.selnelor.sithinlet.SiThinlet;

public class ClDesactivacionEpl extends SiThinlet implements IIdenEpl, IDesactivacionEpl, IConsultaEpl
{
    
    public void init(){
		// The loaders run before super.init(). A DelDesactivacionIdenEpl is put under DelIdenEpl
		// only when that key is still empty, so an entry registered earlier takes precedence.
		cargaDelegados();
		cargaPaneles();
		cargaDialogos();
		super.init(); 
		if (misDelegados.get("DelIdenEpl") == null) 
		{
			misDelegados.put("DelIdenEpl", new DelDesactivacionIdenEpl(this));
		}
		((DelIdenEpl)misDelegados.get("DelIdenEpl")).iniciaProceso();
    }
	
	private void cargaPaneles()
	{
		// putAll overwrites on duplicate keys, so if two classes define the same panel name, the
		// value from the class added later is kept, for example DelConsultaEpl's over
		// DelIdenEpl's.
		misPaneles = new HashMap();
		misPaneles.putAll(DelIdenEpl.getPaneles());
		misPaneles.putAll(DelDesactivacionEpl.getPaneles());
		misPaneles.putAll(DelConsultaEpl.getPaneles());
	}
	
	private void cargaDialogos()
	{
		misDialogos = new HashMap();
		misDialogos.putAll(DelIdenEpl.getDialogos());
		misDialogos.putAll(DelDesactivacionEpl.getDialogos());
		misDialogos.putAll(DelConsultaEpl.getDialogos());
	}
	
    private void cargaDelegados()
	{		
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
	
	public void aceptarDesactivacionEpl() {
		((DelDesactivacionEpl)misDelegados.get("DelDesactivacionEpl")).aceptar();	
	}
	
	public void cancelarDesactivacionEpl() {
		((DelDesactivacionEpl)misDelegados.get("DelDesactivacionEpl")).cancelar();	
	}
	
	public void aceptarConsultaEpl() {
		((DelConsultaEpl)misDelegados.get("DelConsultaEpl")).aceptar();	
	}

	 public boolean condicionaCamposIdenEpl(String campo)
	 {	
		return ((DelCondicionaEpl)misDelegados.get("DelCondicionaEpl")).condicionaCamposIden(campo);
	 }
	
}
