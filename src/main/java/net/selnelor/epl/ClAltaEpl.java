/*
 * Sets up the shared ClEpl state, then starts the identification step through the delegate stored
 * under the DelIdenEpl key.
 */
package net.selnelor.epl;

import net.selnelor.epl.delegados.DelAltaIdenEpl;
import net.selnelor.epl.delegados.DelIdenEpl;
import net.selnelor.epl.interfaces.IActivacionEpl;
import net.selnelor.epl.interfaces.IAltaEpl;
import net.selnelor.epl.interfaces.IConsultaEpl;
import net.selnelor.epl.interfaces.IIdenEpl;
import net.selnelor.epl.interfaces.IModificacionEpl;

public class ClAltaEpl extends ClEpl implements IIdenEpl, IAltaEpl, IModificacionEpl, IActivacionEpl, IConsultaEpl
{
	public void init()  {
		super.init();
		// An existing entry is kept and only an empty slot gets a DelAltaIdenEpl; whatever sits
		// under the key must be a DelIdenEpl or the cast throws.
		if (misDelegados.get("DelIdenEpl") == null) 
		{
			misDelegados.put("DelIdenEpl", new DelAltaIdenEpl(this));
		}
		((DelIdenEpl)misDelegados.get("DelIdenEpl")).iniciaProceso();		
	}
}
