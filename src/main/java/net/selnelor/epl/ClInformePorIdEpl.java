/*
 * Runs a report screen that reuses the EPL identification actions: aceptarIdenEpl and
 * limpiarIdenEpl go to DelInformesEpl, and field conditioning goes to DelCondicionaEpl. init loads
 * only DelInformesEpl's panels and dialogs, runs the inherited init, adds any missing delegates
 * and then starts the report process.
 */
package net.selnelor.epl;

import java.util.HashMap;

import net.selnelor.eecc.delegados.epl.DelCondicionaEpl;
import net.selnelor.eecc.delegados.epl.DelDialogoEpl;
import net.selnelor.epl.delegados.DelInformesEpl;
import net.selnelor.epl.interfaces.IIdenEpl;
import net.selnelor.sithinlet.SiThinlet;

public class ClInformePorIdEpl extends SiThinlet implements IIdenEpl{

	@Override
	public void init() {
		
		cargaPaneles();
		cargaDialogos();
		super.init();
		
		// Unlike ClEpl, the delegate map is not rebuilt here; an entry already present after
		// super.init() is kept and only absent keys get a new delegate.
		if (misDelegados.get("DelCondicionaEpl") == null)
			misDelegados.put("DelCondicionaEpl",new DelCondicionaEpl(this));
		
		if (misDelegados.get("DelDialogoEpl") == null)
			misDelegados.put("DelDialogoEpl",new DelDialogoEpl(this));
		
		if (misDelegados.get("DelInformesEpl") == null)
			misDelegados.put("DelInformesEpl",new DelInformesEpl(this));
		
		((DelInformesEpl)misDelegados.get("DelInformesEpl")).iniciaProceso();
	}
	
	protected void cargaPaneles() {
		misPaneles = new HashMap();
		misPaneles.putAll(DelInformesEpl.getPaneles());
	}
	
	protected void cargaDialogos() {
		misDialogos = new HashMap();
		misDialogos.putAll(DelInformesEpl.getDialogos());
	}

	@Override
	public void aceptarIdenEpl() {
		((DelInformesEpl)misDelegados.get("DelInformesEpl")).aceptar();
	}

	@Override
	public void limpiarIdenEpl() {
		((DelInformesEpl)misDelegados.get("DelInformesEpl")).limpiar();
	}

	@Override
	public boolean condicionaCamposIdenEpl(String campo) {
		return ((DelCondicionaEpl)misDelegados.get("DelCondicionaEpl")).condicionaCamposIden(campo);
	}

}
