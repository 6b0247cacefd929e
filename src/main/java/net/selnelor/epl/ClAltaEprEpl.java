/*
 * Screen controller whose init builds the panel and dialog maps from the static getPaneles and
 * getDialogos of three delegate classes, runs SiThinlet's own init, then starts the
 * DelAltaEprEplIden step. Each public method looks up one delegate in misDelegados by its
 * class-name key, casts it and forwards the call with its arguments unchanged. The delegates work
 * through the maps this controller holds, and a key with no entry makes the forwarded call throw a
 * NullPointerException.
 */
package net.selnelor.epl;

import java.util.HashMap;

import net.selnelor.eecc.delegados.epl.DelCondicionaEpl;
import net.selnelor.eecc.delegados.epl.DelDialogoEpl;
import net.selnelor.epl.delegados.DelAltaEprEpl;
import net.selnelor.epl.delegados.DelAltaEprEplIden;
import net.selnelor.epl.delegados.DelConsultaEprEpl;
import net.selnelor.epl.interfaces.IAltaEprEpl;
import net.selnelor.epl.interfaces.IAltaEprEplIden;
import net.selnelor.epl.interfaces.IConsultaEprEpl;
import net.selnelor.sithinlet.SiThinlet;

public class ClAltaEprEpl extends SiThinlet implements IAltaEprEplIden, IAltaEprEpl, IConsultaEprEpl
{    
    /**
     * Panels and dialogs are loaded before super.init() runs. The identification delegate is added
     * after it, and only if the key is still empty, so an entry put there earlier is kept.
     */
    public void init(){
    	cargaPaneles();
    	cargaDialogos();
    	super.init(); 
		if (misDelegados.get("DelAltaEprEplIden") == null) 
		{
			misDelegados.put("DelAltaEprEplIden", new DelAltaEprEplIden(this));
		}
		((DelAltaEprEplIden)misDelegados.get("DelAltaEprEplIden")).iniciaProceso();
    }
   
	private void cargaPaneles()
    {
    	// A fresh map replaces any earlier one. With putAll, a key repeated across delegates keeps
    	// the value of the last class added, so a panel named in both DelAltaEprEplIden and
    	// DelConsultaEprEpl resolves to DelConsultaEprEpl's value.
    	misPaneles = new HashMap();
    	misPaneles.putAll(DelAltaEprEplIden.getPaneles());
    	misPaneles.putAll(DelAltaEprEpl.getPaneles());
    	misPaneles.putAll(DelConsultaEprEpl.getPaneles());
    }
    
    private void cargaDialogos()
    {
    	// Only the DelAltaEprEpl and DelConsultaEprEpl classes contribute dialogs; a duplicate key
    	// takes DelConsultaEprEpl's value because it is added last.
    	misDialogos = new HashMap();
    	misDialogos.putAll(DelAltaEprEpl.getDialogos());
    	misDialogos.putAll(DelConsultaEprEpl.getDialogos());
    }
     
  	public void aceptarAltaIdenEprEpl()
  	{
  		((DelAltaEprEplIden)misDelegados.get("DelAltaEprEplIden")).aceptar();
  	}
  	
	public void limpiarAltaIdenEprEpl()
	{
		((DelAltaEprEplIden)misDelegados.get("DelAltaEprEplIden")).limpiar();    	
    }
	
	public void aceptarAltaEprEpl() {
		((DelAltaEprEpl)misDelegados.get("DelAltaEprEpl")).aceptar();	
	}
	
	public void cancelarAltaEprEpl() {
		((DelAltaEprEpl)misDelegados.get("DelAltaEprEpl")).cancelar();	
	}
	
	public void limpiarAltaEprEpl()
	{
		((DelAltaEprEpl)misDelegados.get("DelAltaEprEpl")).limpiar();    	
    }
	
	public void aceptarConsultaEprEpl() {
		((DelConsultaEprEpl)misDelegados.get("DelConsultaEprEpl")).aceptar();	
	}
	
	public boolean condicionaCamposEpl(String tab)
	{	
		return ((DelCondicionaEpl)misDelegados.get("DelCondicionaEpl")).condicionaCampos(tab);
	}
	
	/**
	 * This method and the table and dialog methods below all go to the one DelDialogoEpl delegate
	 * and pass the table, dialog, panel and button names through untouched, so that delegate alone
	 * decides how rows and dialogs are handled.
	 */
	public void insertarInfoTablaEprEpl(String tabla,String dialogo) {
		((DelDialogoEpl)misDelegados.get("DelDialogoEpl")).insertarInfoTabla(tabla,dialogo);
	}
    	
	public void modificarInfoTablaEprEpl(String tabla,String dialogo, String panelDialog) {
		((DelDialogoEpl)misDelegados.get("DelDialogoEpl")).modificarInfoTabla(tabla,dialogo,panelDialog);
	}
	
	public void eliminarInfoTablaEprEpl(String tabla) {
		((DelDialogoEpl)misDelegados.get("DelDialogoEpl")).eliminarInfoTabla(tabla);
	}
	
    public void verDetalleTablaEprEpl(String tabla,String dialogo,String panelDialog,String btAnadir,String btModificar) {
    	((DelDialogoEpl)misDelegados.get("DelDialogoEpl")).verDetalleTabla(tabla,dialogo,panelDialog,btAnadir,btModificar);
	}
	
    public void opTablaEprEpl(String aceptarBoton,String tabla,String dialogo) {
    	((DelDialogoEpl)misDelegados.get("DelDialogoEpl")).opTabla(aceptarBoton,tabla,dialogo);
	}
    
    public void cierraDialogoEprEpl(String nombreDialogo) {
    	((DelDialogoEpl)misDelegados.get("DelDialogoEpl")).cierraDialogo(nombreDialogo);	
	}
    
	public boolean condicionaCamposIdenEpl(String campo)
	{	
		return ((DelCondicionaEpl)misDelegados.get("DelCondicionaEpl")).condicionaCamposIden(campo);
	}

}
