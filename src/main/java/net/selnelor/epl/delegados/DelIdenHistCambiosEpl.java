/*
 * Runs the identification change history query for an employer. aceptar checks that panel
 * "eplidenhist" is complete and, with no client-side validation, sends the typed fields through
 * "Intermediacion" with command CONSULTA_CANVIS_ID_EPL. It then reads back the employer and the
 * two history lists histEpr and histCCC. For an existing record it passes the typed values and
 * both lists to the registered DelConsultaHistCambiosEpl delegate and then shows any pending
 * messages. The reply's error and informational maps are stored in inherited fields that
 * realizarFlujo later reads.
 */
package net.selnelor.epl.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.interfaces.InterfaceInfoProceso;
import net.obj.InfoEpl;
import net.obj.InfoEpr;
import net.obj.InfoError;
import net.obj.InfoProceso;
import net.util.Debug;

public class DelIdenHistCambiosEpl extends DelEpl
{
	/**
	 * The one key is used for the completeness check, the field read, the panel map and the
	 * main-panel name.
	 */
	private static final String PANTALLA				= "eplidenhist";
	
	/**
	 * True only when the reply's "intermediacion" entry equals "S".
	 */
	protected boolean			intermediacion			= false;
	
	/**
	 * Set by realizarFlujo to "eplconshist" on success, otherwise empty.
	 */
	protected String			szPantalla;
	
	public DelIdenHistCambiosEpl(SiThinlet st)
	{
		super(st);
	}
	
	public void iniciaProceso()
	{
		sithinlet.removeAll();
		sithinlet.formatearPantalla(getPantalla());
		// Puts focus on the identifier field after the panel is laid out.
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
		
		boolean esCompleto = sithinlet.estaCompleto(PANTALLA); // Comprobamos
		// An incomplete screen shows the completeness message and sends nothing.
		if (!esCompleto)
		{
			String sMensajesCompleto = sithinlet.getMensajeCompleto();
			sithinlet.verMsjEmergente(sMensajesCompleto);
			return;
		}
		
		HashMap hPantalla = sithinlet.recuperaPanel(PANTALLA);
		
		InfoProceso ip = new InfoProceso("EPL", getProceso(), getComando(), "CONSULTA_CANVIS_ID_EPL", sithinlet
				.getTablasValores());
		
		InfoEpl oInfoEpl = new InfoEpl();
		oInfoEpl.putAll(hPantalla);
		
		// Unlike the other identification screens, no validaDatos call runs before the request.
		HashMap hDatos = new HashMap();
		hDatos.put("infoEpl", oInfoEpl);
		
		ip.addDatos(hDatos);
		
		try
		{
			// The returned InfoProceso replaces ip, so all later message maps come from the reply.
			ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Intermediacion");
			
			oInfoError = ip.getMapaMsgErrores();
			oInfoError.setInterfaceTV(sithinlet.getTablasValores());
			
			oInfoInformativo = ip.getMapaMsgInformativos();
			oInfoInformativo.setInterfaceTV(sithinlet.getTablasValores());
			
			// Errors in the reply stop the flow before any history is read.
			if (!oInfoError.isEmpty())
			{
				
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, " -------> (DELIDEN) ERRORES DE EMPLEADOR DESPUÉS DE" + " PROCESAR LA PETICIÓN DE ", ip
							.getProceso()
							+ " / " + ip.getClave());
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, " -------> InfoError: ", oInfoError);
				
				if (sithinlet.verBotonErrores("bt_error", ip))
					sithinlet.verMsjError();
				
				return;
			}
			
			hDatos = (HashMap) ip.getDatos(0);
			oInfoEpl = (InfoEpl) hDatos.get("infoEpl");
			
			// Both lists come from HashMap.get, so a missing key gives null and is passed on
			// unchanged.
			List histEpr = (List) hDatos.get("histEpr");
			List histCCC = (List) hDatos.get("histCCC");
			
			if (oInfoEpl.getExiste())
			{
				// Warnings get the value tables too, because verBotonErrores may show them after
				// the hand-off.
				InfoError oInfoAdv = ip.getMapaMsgAdvertencias();
				oInfoAdv.setInterfaceTV(sithinlet.getTablasValores());
				
				/* Si todo ha ido bien, pasamos al delegado de consulta */
				((DelConsultaHistCambiosEpl) sithinlet.misDelegados.get("DelConsultaHistCambiosEpl"))
						.iniciaProceso(hPantalla, histEpr, histCCC);
				
				// Messages are shown after the consultation screen has started, so any warnings
				// appear over it.
				if (sithinlet.verBotonErrores("bt_error", ip))
					sithinlet.verMsjError();
				
				this.intermediacion = (hDatos.get("intermediacion") != null)
						&& (hDatos.get("intermediacion").equals("S"));
			}
			
			else
			{
				// A missing employer adds EREPL0013 to the informational map.
				oInfoInformativo.addError("EREPL0013");
				if (sithinlet.verBotonErrores("bt_error", ip))
					sithinlet.verMsjError();
			}
		} catch (Exception e)
		{
			if (Debug.isErrorEnabled())
				Debug.error(this, e, " --> EXCEPTION EN DelIdenHistCambiosEpl: ");
			
			// Any exception becomes EREPL0011 on ip's error map; ip is the reply only if
			// procesarPeticion had returned.
			oInfoError = ip.getMapaMsgErrores();
			oInfoError.setInterfaceTV(sithinlet.getTablasValores());
			
			oInfoError.addError("EREPL0011");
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
		
		// Maps the key to its resource path, e.g. "eplidenhist" to "epl/eplidenhist".
		mapa.put(PANTALLA, "epl/" + PANTALLA);
		
		return mapa;
	}
	
	public static Map getDialogos()
	{
		return new HashMap();
	}
	
	protected SiThinlet getSiThinlet()
	{
		return sithinlet;
	}
	
	protected void realizarFlujo(InfoProceso ip, InfoEpl oInfoEpl, InfoEpr oInfoEpr)
	{
		String szPantalla = "";
		// Three cases: the employer does not exist, errors are already present, or success.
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
				
				List lErrores = oInfoEpr.getErrores();
				boolean esta = false;
				
				// Removes each NO_EXISTE_EPR_CODE_RETORNO_4 entry in place; the i-- re-checks the
				// element that moves into the removed slot.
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
			
			// Registers a DelConsultaHistCambiosEpl delegate on first use.
			if (sithinlet.misDelegados.get("DelConsultaHistCambiosEpl") == null)
				sithinlet.misDelegados.put("DelConsultaHistCambiosEpl", new DelConsultaHistCambiosEpl(sithinlet));
			
			((DelConsultaEpl) sithinlet.misDelegados.get("DelConsultaEpl")).iniciaProceso(oInfoEpl, oInfoEpr);
			szPantalla = "eplconshist";
		}
		
		// Assigned on every path, so an older key does not remain.
		this.szPantalla = szPantalla;
	}
	
	protected String getProceso()
	{
		return "CONSULTA";
	}
	
	protected String getComando()
	{
		return "CONSULTA_CANVIS_ID_EPL";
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
