/*
 * Opens the EPL screen in modification mode: after ClEpl's init it registers
 * DelModificacionIdenEpl under the DelIdenEpl key, so the inherited identification actions reach
 * it, adds the dialog delegate and starts the identification process.
 */
package net.selnelor.epl;

import net.selnelor.eecc.delegados.epl.DelDialogoEpl;
import net.selnelor.epl.delegados.DelIdenEpl;
import net.selnelor.epl.delegados.DelModificacionIdenEpl;
import net.selnelor.epl.interfaces.IActivacionEpl;
import net.selnelor.epl.interfaces.IAltaEpl;
import net.selnelor.epl.interfaces.IConsultaEpl;
import net.selnelor.epl.interfaces.IIdenEpl;
import net.selnelor.epl.interfaces.IModificacionEpl;
import net.selnelor.sithinlet.util.Debug;

public class ClModificacionEpl extends ClEpl implements IIdenEpl,IAltaEpl,IModificacionEpl,IActivacionEpl,IConsultaEpl  {

	@Override
	public void init() {
				
		super.init();
		// This check must follow super.init(), which replaces misDelegados; the later cast to
		// DelIdenEpl requires DelModificacionIdenEpl to be assignable to it, or ClassCastException
		// is thrown.
		if (misDelegados.get("DelIdenEpl") == null)
			misDelegados.put("DelIdenEpl",new DelModificacionIdenEpl(this));
		if (misDelegados.get("DelDialogoEpl") == null)
			misDelegados.put("DelDialogoEpl",new DelDialogoEpl(this));
		
		((DelIdenEpl)misDelegados.get("DelIdenEpl")).iniciaProceso();
	}
	
	
	/***************************************** DelDialogoEpl *****************************************************************/
	
	public void verDetalleTablaActuacions(String nombreTabla,String nombreDialogo,String nombrePnlDlg,String btAnadir,String btModificar) {

		// Parameters are logged only when Debug messages are enabled; the call is then forwarded
		// unchanged to DelDialogoEpl.
		if ( Debug.isMensajeEnabled() ) {
			Debug.mensaje(this, "### ClModificacionEpl.verDetalleTablaActuacions");
			Debug.mensaje(this, "### nombreTabla: " + nombreTabla);
			Debug.mensaje(this, "### nombreDialogo: " + nombreDialogo);
			Debug.mensaje(this, "### nombrePnlDlg: " + nombrePnlDlg);
			Debug.mensaje(this, "### btAnadir: " + btAnadir);
			Debug.mensaje(this, "### btModificar: " + btModificar);
		}

		((DelDialogoEpl)misDelegados.get("DelDialogoEpl")).verDetalleTablaActu(nombreTabla,nombreDialogo,nombrePnlDlg,btAnadir,btModificar);
	}
	
	public void cierraDialogo(String nombreDialogo) {
		((DelDialogoEpl)misDelegados.get("DelDialogoEpl")).cierraDialogo(nombreDialogo);
	}

}
