/*
 * Sets up an EPL client screen on top of SiThinlet: init fills the inherited delegate, panel and
 * dialog maps and then runs the inherited init. Panels and dialogs come from the static getPaneles
 * and getDialogos maps of the screen delegates, while only five delegate instances are created up
 * front. Each public method looks up a delegate by its class-name key in misDelegados, casts it
 * and forwards the call, so the key must be registered before that method runs; subclasses and
 * other delegates add the missing ones after this init.
 */
package net.selnelor.epl;

import java.util.HashMap;

import net.selnelor.eecc.delegados.epl.DelCondicionaEpl;
import net.selnelor.epl.delegados.DelActivacionEpl;
import net.selnelor.epl.delegados.DelAltaEpl;
import net.selnelor.epl.delegados.DelConsultaEpl;
import net.selnelor.epl.delegados.DelGestionCC;
import net.selnelor.epl.delegados.DelIdenBusquedaEplsEpr;
import net.selnelor.epl.delegados.DelIdenEpl;
import net.selnelor.epl.delegados.DelListaNIF;
import net.selnelor.epl.delegados.DelModificacionEpl;
import net.selnelor.epl.delegados.DelResultGestionCC;
import net.selnelor.sithinlet.SiThinlet;

public class ClEpl extends SiThinlet {

	@Override
	public void init() {

		// The delegates are created before the maps and before super.init(); each map is a new
		// HashMap, so whatever a map held before init is dropped.
		cargaDelegados();

		cargaPaneles();
		cargaDialogos();
		super.init();
	}

	private void cargaPaneles() {
		// putAll lets a later delegate's entry replace an earlier one with the same key, so on a
		// duplicate panel name the delegate listed last wins.
		this.misPaneles = new HashMap<>();
		this.misPaneles.putAll(DelIdenEpl.getPaneles());
		this.misPaneles.putAll(DelAltaEpl.getPaneles());
		this.misPaneles.putAll(DelModificacionEpl.getPaneles());
		this.misPaneles.putAll(DelActivacionEpl.getPaneles());
		this.misPaneles.putAll(DelConsultaEpl.getPaneles());
		this.misPaneles.putAll(DelIdenBusquedaEplsEpr.getPaneles());
		this.misPaneles.putAll(DelListaNIF.getPaneles());
		this.misPaneles.putAll(DelGestionCC.getPaneles());
		this.misPaneles.putAll(DelResultGestionCC.getPaneles());
	}

	private void cargaDialogos() {
		// Dialogs are merged in a different order than panels (DelConsultaEpl before
		// DelModificacionEpl), which only matters if two delegates share a dialog name.
		this.misDialogos = new HashMap<>();
		this.misDialogos.putAll(DelIdenEpl.getDialogos());
		this.misDialogos.putAll(DelAltaEpl.getDialogos());
		this.misDialogos.putAll(DelConsultaEpl.getDialogos());
		this.misDialogos.putAll(DelModificacionEpl.getDialogos());
		this.misDialogos.putAll(DelActivacionEpl.getDialogos());
		this.misDialogos.putAll(DelGestionCC.getDialogos());
	}

	private void cargaDelegados() {
		this.misDelegados = new HashMap<>();
		// Of the keys the methods below look up, only DelCondicionaEpl is registered here; the
		// others need a put by a subclass or delegate first.
		this.misDelegados.put("DelCondicionaEpl", new DelCondicionaEpl(this));
		this.misDelegados.put("DelIdenBusquedaEplsEpr", new DelIdenBusquedaEplsEpr(this));
		this.misDelegados.put("DelListaNIF", new DelListaNIF(this));
		this.misDelegados.put("DelGestionCC", new DelGestionCC(this));
		this.misDelegados.put("DelResultGestionCC", new DelResultGestionCC(this));
	}


/******************************************************** DelIdenEpl **********************************************************/

	public void aceptarIdenEpl(){
		((DelIdenEpl)(misDelegados.get("DelIdenEpl"))).aceptar();
	}

	/**
	 * Like aceptarIdenEpl above, this throws NullPointerException if nothing has been put under
	 * DelIdenEpl; ClModificacionEpl puts one after this class's init.
	 */
	public void limpiarIdenEpl(){
		((DelIdenEpl)(misDelegados.get("DelIdenEpl"))).limpiar();
	}


/********************************************************* DelAltaEpl **********************************************************/

	public void aceptarAltaEpl(){
		((DelAltaEpl)(misDelegados.get("DelAltaEpl"))).aceptar();
	}

	public void cancelarAltaEpl(){
		((DelAltaEpl)(misDelegados.get("DelAltaEpl"))).cancelar();
	}

	public void limpiarAltaEpl(){
		((DelAltaEpl)(misDelegados.get("DelAltaEpl"))).limpiar();
	}


/******************************************************* DelConsultaEpl **********************************************************/

	public void aceptarConsultaEpl(){
		((DelConsultaEpl)(misDelegados.get("DelConsultaEpl"))).aceptar();
	}

/******************************************************* DelModificacionEpl **********************************************************/

	public void aceptarModificacionEpl(){
		((DelModificacionEpl)(misDelegados.get("DelModificacionEpl"))).aceptar();
	}

	/**
	 * The entry under DelModificacionEpl is put lazily by DelActivacionEpl.finalizarAceptar.
	 */
	public void cancelarModificacionEpl(){
		((DelModificacionEpl)(misDelegados.get("DelModificacionEpl"))).cancelar();
	}

	public void limpiarModificacionEpl(){
		((DelModificacionEpl)(misDelegados.get("DelModificacionEpl"))).limpiar();
	}

/******************************************************* DelActivacionEpl **********************************************************/

	public void aceptarActivacionEpl(){
		((DelActivacionEpl)(misDelegados.get("DelActivacionEpl"))).aceptar();
	}

	public void cancelarActivacionEpl(){
		((DelActivacionEpl)(misDelegados.get("DelActivacionEpl"))).cancelar();
	}

/**************************************************** DelCondicionaEpl ********************************************************/

	public boolean condicionaCamposEpl (String campo){
		// Works straight after init, because cargaDelegados registers DelCondicionaEpl; the result
		// is whatever condicionaCampos decides for the field name.
		return ((DelCondicionaEpl)(misDelegados.get("DelCondicionaEpl"))).condicionaCampos(campo);
	}

	public boolean condicionaCamposIdenEpl (String campo){
		return ((DelCondicionaEpl)(misDelegados.get("DelCondicionaEpl"))).condicionaCamposIden(campo);
	}

}
