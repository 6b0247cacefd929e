/*
 * Screen controller that registers DelCondicionaEpl and DelDialogoEpl, builds the panel and dialog
 * maps from DelIdenEpl and DelConsultaEpl, runs SiThinlet's init and then starts the
 * identification delegate. Handlers fetch a delegate by key, cast it and forward their arguments.
 * Only verDetalleTablaActuacions does work of its own, logging its arguments before it forwards
 * them.
 */
package net.selnelor.epl;

import java.util.HashMap;

import net.selnelor.eecc.delegados.epl.DelCondicionaEpl;
import net.selnelor.eecc.delegados.epl.DelDialogoEpl;
import net.selnelor.epl.delegados.DelConsultaEpl;
import net.selnelor.epl.delegados.DelConsultaIdenEpl;
import net.selnelor.epl.delegados.DelIdenEpl;
import net.selnelor.epl.interfaces.IConsultaEpl;
import net.selnelor.epl.interfaces.IIdenEpl;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

public class ClConsultaEpl extends SiThinlet implements IIdenEpl, IConsultaEpl
{   
    public void init(){
        // Delegates and maps are set up before super.init(). A DelConsultaIdenEpl goes under
        // DelIdenEpl only if that key is still empty afterwards, so an earlier entry is kept.
        cargaDelegados();
    	cargaPaneles();
    	cargaDialogos();
    	super.init(); 
		if (misDelegados.get("DelIdenEpl") == null) 
		{
			misDelegados.put("DelIdenEpl", new DelConsultaIdenEpl(this));
		}
		((DelIdenEpl)misDelegados.get("DelIdenEpl")).iniciaProceso();
    }
    
    private void cargaPaneles()
	{
		misPaneles = new HashMap();
		misPaneles.putAll(DelIdenEpl.getPaneles());
		misPaneles.putAll(DelConsultaEpl.getPaneles());
	}
	
	private void cargaDialogos()
	{
		// A dialog key defined by both delegate classes ends up with DelConsultaEpl's value, since
		// putAll overwrites and that class is added last.
		misDialogos = new HashMap();
		misDialogos.putAll(DelIdenEpl.getDialogos());
		misDialogos.putAll(DelConsultaEpl.getDialogos());
	}
	
    private void cargaDelegados()
	{		
		misDelegados = new HashMap();
		misDelegados.put("DelCondicionaEpl", new DelCondicionaEpl(this));
		misDelegados.put("DelDialogoEpl", new DelDialogoEpl(this));
	}
	
  	public void aceptarIdenEpl()
  	{
  		((DelIdenEpl)misDelegados.get("DelIdenEpl")).aceptar();
  	}
  	
	public void limpiarIdenEpl()
	{
		((DelIdenEpl)misDelegados.get("DelIdenEpl")).limpiar();    	
    }
	
	public void aceptarConsultaEpl() {
		((DelConsultaEpl)misDelegados.get("DelConsultaEpl")).aceptar();	
	}
	
	
    public void verDetalleTablaActuacions(String nombreTabla,String nombreDialogo,String nombrePnlDlg,String btAnadir,String btModificar)
    {
    	// The argument strings are concatenated only when debug messages are enabled, so the
    	// logging costs nothing otherwise; the forward below runs either way.
    	if(Debug.isMensajeEnabled()){
    		Debug.mensaje(this,"### ClConsultaEpl.verDetalleTablaActuacions");
    		Debug.mensaje(this,"### nombreTabla: " +nombreTabla);
    		Debug.mensaje(this,"### nombreDialogo: " +nombreDialogo);
    		Debug.mensaje(this,"### nombrePnlDlg: " +nombrePnlDlg);
    		Debug.mensaje(this,"### btAnadir: " +btAnadir);
    		Debug.mensaje(this,"### btModificar: " +btModificar);
    	}
    	((DelDialogoEpl)misDelegados.get("DelDialogoEpl")).verDetalleTablaActu(nombreTabla,nombreDialogo,nombrePnlDlg,btAnadir,btModificar);
  	}
    
    
	  public void cierraDialogo(String nombreDialogo)
	  {
		  ((DelDialogoEpl)misDelegados.get("DelDialogoEpl")).cierraDialogo(nombreDialogo);
	  	  
	  }
	
	public boolean condicionaCamposIdenEpl(String campo)
	{	
		return ((DelCondicionaEpl)misDelegados.get("DelCondicionaEpl")).condicionaCamposIden(campo);
	}
}
