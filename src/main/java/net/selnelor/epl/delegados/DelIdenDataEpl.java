/*
 * Drives an employer identification screen. aceptar checks that the panel is complete and copies
 * its fields into an InfoEpl. It validates the identification and sends it through the SiThinlet
 * "Intermediacion" channel, storing the reply's error and informational maps in inherited fields.
 * Errors stop the flow. An existing record is passed, together with the typed panel values, to the
 * DelConsultaDataEpl delegate held in sithinlet.misDelegados. realizarFlujo and
 * compruebaCambioCCProvisional read the message maps that aceptar sets, so they need a request to
 * have been processed first.
 */
package net.selnelor.epl.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.util.eecc.ValidaClienteEpl;
import net.interfaces.InterfaceInfoProceso;
import net.obj.InfoEpl;
import net.obj.InfoEpr;
import net.obj.InfoProceso;
import net.util.Debug;

public class DelIdenDataEpl extends DelEpl
{
	/**
	 * The one panel key is used for the completeness check, the field read, the panel map and the
	 * main-panel name, so all four stay in step.
	 */
	private static final String PANTALLA				= "eplidendata";
	
	/**
	 * Set from the reply's "intermediacion" entry, and true only when that entry equals "S".
	 */
	protected boolean			intermediacion			= false;
	
	/**
	 * Screen key chosen by realizarFlujo: "eplcons" when the flow succeeds, an empty string
	 * otherwise.
	 */
	protected String			szPantalla;
	
	public DelIdenDataEpl(SiThinlet st)
	{
		super(st);
	}
	
	public void iniciaProceso()
	{
		// Clears the current components before laying out the panel, then puts focus on the
		// identifier field CAM_EPR_IDE.
		sithinlet.removeAll();
		sithinlet.formatearPantalla(getPantalla());
		sithinlet.iraComponente("CAM_EPR_IDE");
	}
	
	public void limpiar()
	{
		iniciaProceso();
	}
	
	protected String getPanel()
	{
		return PANTALLA;
	}
	
	protected String getPantalla()
	{
		return PANTALLA;
	}
	
	public void aceptar()
	{
		
		// A screen missing required fields shows the completeness message in a popup and sends
		// nothing.
		boolean esCompleto = sithinlet.estaCompleto(PANTALLA); // Comprobamos
		if (!esCompleto)
		{
			String sMensajesCompleto = sithinlet.getMensajeCompleto();
			sithinlet.verMsjEmergente(sMensajesCompleto);
			return;
		}
		
		HashMap hPantalla = sithinlet.recuperaPanel(PANTALLA);
		
		// The command string from getComando is passed twice here, once as the command and once as
		// the following argument.
		InfoProceso ip = new InfoProceso("EPL", getProceso(), getComando(), "EPL_IEL_ACTUAL_EN_DATA", sithinlet.getTablasValores());
		
		InfoEpr oInfoEpr = new InfoEpr();

		InfoEpl oInfoEpl = new InfoEpl();
		// Copies every panel field into the InfoEpl, so the request carries exactly what was
		// typed.
		oInfoEpl.putAll(hPantalla);
		
		// When validation fails, control goes to the final else, which only shows the messages the
		// validator put into ip.
		if (validaDatos(ip, oInfoEpl))
		{
			// The payload is a map keyed "infoEpl", and the reply is read back from the first data
			// entry under the same key.
			HashMap hDatos = new HashMap();
			hDatos.put("infoEpl", oInfoEpl);
			ip.addDatos(hDatos);
			
			try
			{
				// procesarPeticion returns an InfoProceso that replaces ip, so all later message
				// maps come from the reply.
				ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Intermediacion");
				
				oInfoError = ip.getMapaMsgErrores();
				oInfoError.setInterfaceTV(sithinlet.getTablasValores());
				
				oInfoInformativo = ip.getMapaMsgInformativos();
				oInfoInformativo.setInterfaceTV(sithinlet.getTablasValores());
				
				// Any error in the reply ends aceptar after the error button is shown, and the
				// consultation delegate is not started.
				if (!oInfoError.isEmpty())
				{
					
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, " -------> (DELIDEN) ERRORES DE EMPLEADOR DESPUÉS DE PROCESAR LA PETICIÓN DE ",
								ip.getProceso() + " / " + ip.getClave());
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, " -------> InfoError: ", oInfoError);
					
					if (sithinlet.verBotonErrores("bt_error", ip))
						sithinlet.verMsjError();
					
					return;
				}
				
				// The reply's InfoEpl replaces the local one, so the consultation delegate
				// receives server data while hPantalla keeps the typed values.
				hDatos = (HashMap) ip.getDatos(0);
				oInfoEpl = (InfoEpl) hDatos.get("infoEpl");
				
				if (oInfoEpl.getExiste())
				{
					// Warnings or informational messages are signalled with the extra true
					// argument and without verMsjError, so they do not block the hand-off to the
					// DelConsultaDataEpl delegate, which is looked up here but never created.
					if (((ip.getMapaMsgAdvertencias() != null) && (!ip.getMapaMsgAdvertencias().isEmpty())) || ((ip.getMapaMsgInformativos() != null) && (!ip.getMapaMsgInformativos().isEmpty())))
						sithinlet.verBotonErrores("bt_error", ip, true);
					
					/* Si todo ha ido bien, pasamos al delegado de consulta */
					((DelConsultaDataEpl) sithinlet.misDelegados.get("DelConsultaDataEpl")).iniciaProceso(oInfoEpl,hPantalla);
					
					// Updated only when the record exists, after the hand-off.
					this.intermediacion = (hDatos.get("intermediacion") != null) && (hDatos.get("intermediacion").equals("S"));
				}

				else
				{
					// A missing record is reported in the informational map rather than the error
					// map.
					oInfoInformativo.addError("EREPL0013");
					if (sithinlet.verBotonErrores("bt_error", ip))
						sithinlet.verMsjError();
				}
			}
			
			catch (Exception e)
			{
				// Any exception while sending or reading the reply becomes EREPL0011 on ip's error
				// map; ip is the reply only if procesarPeticion had already returned.
				if (Debug.isErrorEnabled())
					Debug.error(this, e, " --> EXCEPTION EN DelIdenEpl: ");
				
				oInfoError = ip.getMapaMsgErrores();
				oInfoError.setInterfaceTV(sithinlet.getTablasValores());
				
				oInfoError.addError("EREPL0011");
				if (sithinlet.verBotonErrores("bt_error", ip))
					sithinlet.verMsjError();
			}
		}

		else
		{
			if (sithinlet.verBotonErrores("bt_error", ip))
				sithinlet.verMsjError();
		}
	}
	
	protected String getNombrePanelPrincipal()
	{
		return PANTALLA;
	}
	
	public static Map getPaneles()
	{
		Map mapa = new HashMap();
		
		// Maps the panel key to its resource path, e.g. "eplidendata" to "epl/eplidendata".
		mapa.put(PANTALLA, "epl/" + PANTALLA);
		
		return mapa;
	}
	
	public static Map getDialogos()
	{
		return new HashMap();
	}
	
	protected boolean validaDatos(InterfaceInfoProceso ip, InfoEpl oInfoEpl)
	{
		boolean bResultado = true;
		// Returns true only when ValidaClienteEpl accepts the identification; its rejection
		// messages go into ip.
		if (!ValidaClienteEpl.validaIdentificacionEpl(ip, oInfoEpl))
			bResultado = false;
		return bResultado;
	}
	
	protected SiThinlet getSiThinlet()
	{
		return sithinlet;
	}
	
	protected void compruebaCambioCCProvisional(InfoEpl infoEpl, InfoProceso ip)
	{
		String estado = (String) infoEpl.get("ESTADO_OPERACION");
		// States "1", "3", "4" and "6" add IREPL0011 and show the error button; any other state,
		// or null, does nothing.
		if ((estado != null) && (estado.equals("1") || estado.equals("3") || estado.equals("4") || estado.equals("6")))
		{
			oInfoInformativo.addError("IREPL0011");
			if (sithinlet.verBotonErrores("bt_error", ip))
				sithinlet.verMsjError();
		}
	}
	
	protected void realizarFlujo(InfoProceso ip, InfoEpl oInfoEpl, InfoEpr oInfoEpr)
	{
		String szPantalla = "";
		// Three cases: the record does not exist, errors are already present, or success, which
		// hands on to DelConsultaEpl.
		if (!oInfoEpl.getExiste())
		{
			oInfoError.addError("EREPL0013");
			if (sithinlet.verBotonErrores("bt_error", ip))
				sithinlet.verMsjError();
		}
		
		else if (!oInfoError.isEmpty())
		{
			if (sithinlet.verBotonErrores("bt_error", ip))
				sithinlet.verMsjError();
		}
		
		else
		{
			/* Si todo ha ido bien, en esta pantalla si antes hemos consultado también el EPR */
			if (oInfoEpr != null && !oInfoEpr.getErrores().isEmpty())
			{
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "Ruben >> 2.4.14 -- -- -- -> oInfoEpr: ", oInfoEpr);
				
				// Removes every NO_EXISTE_EPR_CODE_RETORNO_4 entry from the EPR's own list in
				// place. The i-- re-checks the element that slides into the freed slot, so with
				// matches at indexes 0 and 1 both are removed.
				List lErrores = oInfoEpr.getErrores();
				boolean esta = false;
				
				for (int i = 0; i < lErrores.size(); i++)
				{
					if (lErrores.get(i) != null && lErrores.get(i).equals("NO_EXISTE_EPR_CODE_RETORNO_4"))
					{
						esta = true;
						lErrores.remove(i--);
					}
				}
				
				if (esta)
				{
					// When a match was found, warnings are cleared and EREPR0036 is added with the
					// EPR identifier as its parameter.
					ip.getMapaMsgAdvertencias().clear();
					List lParamErrores = new ArrayList();
					lParamErrores.add(oInfoEpr.get("CAM_EPR_IDE"));
					ip.getMapaMsgErrores().addError("EREPR0036", lParamErrores);
					
					if (sithinlet.verBotonErrores("bt_error", ip))
						sithinlet.verMsjError();
				}
			}
			
			// The DelConsultaEpl delegate is created and registered on first use, and later calls
			// reuse it.
			if (sithinlet.misDelegados.get("DelConsultaEpl") == null)
				sithinlet.misDelegados.put("DelConsultaEpl", new DelConsultaEpl(sithinlet));
			
			((DelConsultaEpl) sithinlet.misDelegados.get("DelConsultaEpl")).iniciaProceso(oInfoEpl, oInfoEpr);
			szPantalla = "eplcons";
		}
		
		// Assigned on every path, so a key from an earlier call never lingers.
		this.szPantalla = szPantalla;
	}
	
	protected String getProceso()
	{
		return "CONSULTA";
	}
	
	protected String getComando()
	{
		return "EPL_IEL_ACTUAL_EN_DATA";
	}
	
	protected boolean validaDatos(InterfaceInfoProceso ip, InfoEpl oInfoEpl, InfoEpr oInfoEpr)
	{
		
		return false;
	}
	
	protected void setContenidoComponentes(InfoEpr oInfoEpr, InfoEpl oInfoEpl)
	{
		
	}
	
	protected void setEstadoComponentes(InfoEpr oInfoEpr, InfoEpl oInfoEpl)
	{
		
	}
	
}
