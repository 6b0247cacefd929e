/*
 * Abstract base for employer identification screens on panel "epliden". aceptar validates the
 * typed identification and sends one "Intermediacion" request whose reply carries both the
 * employer (InfoEpl) and the company (InfoEpr). It then runs the checks and hands the data to the
 * subclass's realizarFlujo. Subclasses supply getProceso, which goes into the request and decides
 * validaEmprEures; setEstadoComponentes, which runs in iniciaProceso; and realizarFlujo, which
 * returns the next screen key. The reply's message maps are kept in fields that
 * compruebaCambioCCProvisional reads afterward.
 */
package net.selnelor.epl.delegados;

import java.util.HashMap;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.util.eecc.ValidaClienteEpl;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceEmpleador;
import net.interfaces.InterfaceInfoProceso;
import net.obj.InfoEpl;
import net.obj.InfoEpr;
import net.obj.InfoError;
import net.obj.InfoProceso;
import net.util.Debug;

public abstract class DelIdenEpl implements InterfaceAcciones, InterfaceEmpleador
{
	protected SiThinlet	sithinlet					= null;

	/**
	 * Filled from the reply in aceptar and null until the first request returns;
	 * compruebaCambioCCProvisional relies on oInfoInformativo being set.
	 */
	protected InfoError oInfoError					= null;
	protected InfoError oInfoInformativo			= null;
	protected InfoError oInfoAdvertencia			= null;

	/**
	 * True only when the reply's "intermediacion" entry equals "S".
	 */
	protected boolean	intermediacion				= false;
	
	public DelIdenEpl(SiThinlet st)
	{
		sithinlet = st;
	}

	public void iniciaProceso()
	{
		sithinlet.removeAll();
		sithinlet.formatearPantalla("epliden");
		// The subclass hook runs after the layout so that the components it adjusts already exist.
		setEstadoComponentes();
		sithinlet.iraComponente("CAM_EPR_IDE");
	}

	public void limpiar()
	{
		iniciaProceso();
	}
	
	/**
	 * True only for an EMPL_COD_RET of "3", ignoring case; a missing value gives false.
	 */
	private boolean existeixCodiRet3(InfoEpl datos)
	{
		String codiRet = (String) datos.get("EMPL_COD_RET");
		return codiRet != null && codiRet.equalsIgnoreCase("3");
	}
	
	/**
	 * Any non-null JA_INFORMAT value marks the notice as already shown for this InfoEpl.
	 */
	private boolean isJaInformat(InfoEpl infoEpl)
	{
		if (infoEpl.get("JA_INFORMAT") != null)
			return true;
		
		return false;
	}
	
	public void aceptar()
	{

		boolean esCompleto = sithinlet.estaCompleto("epliden"); // Comprobamos
		if (!esCompleto)
		{
			String sMensajesCompleto = sithinlet.getMensajeCompleto();
			sithinlet.verMsjEmergente(sMensajesCompleto);
			return;
		}

		HashMap hPantalla = sithinlet.recuperaPanel("epliden");

		// The command is empty here, and the request is identified by CONSULTA_EPL_Y_EPR.
		InfoProceso ip = new InfoProceso("EPL", getProceso(), "", "CONSULTA_EPL_Y_EPR", sithinlet.getTablasValores());
		
		InfoEpr oInfoEpr = new InfoEpr();
		
		InfoEpl oInfoEpl = new InfoEpl();
		oInfoEpl.putAll(hPantalla);

		if (validaDatos(ip, oInfoEpl))
		{
			HashMap hDatos = new HashMap();
			hDatos.put("infoEpl", oInfoEpl);
			ip.addDatos(hDatos);
			
			try
			{
				ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Intermediacion");

				oInfoError = ip.getMapaMsgErrores();
				oInfoError.setInterfaceTV(sithinlet.getTablasValores());
				
				oInfoInformativo = ip.getMapaMsgInformativos();
				oInfoInformativo.setInterfaceTV(sithinlet.getTablasValores());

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

				hDatos = (HashMap) ip.getDatos(0);
				oInfoEpl = (InfoEpl) hDatos.get("infoEpl");
				// The reply's InfoEpr, under "infoEpr", replaces the empty one built before the
				// request.
				oInfoEpr = (InfoEpr) hDatos.get("infoEpr");

				this.intermediacion = (hDatos.get("intermediacion") != null) && (hDatos.get("intermediacion").equals("S"));
				
				// A rejected company shows the messages that validaEmprEures added and stops the
				// flow.
				if (!validaEmprEures(ip, oInfoEpr))
				{
					if (sithinlet.verBotonErrores("bt_error", ip))
						sithinlet.verMsjError();

					return;
				}
				
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, " -------> (DELIDEN) INFO. DEL EMPRESARIO/EMPLEADOR DESPUÉS DE PROCESAR LA PETICIÓN DE ",
						ip.getProceso() + " / " + ip.getClave());
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, " -------> InfoEpr: ", oInfoEpr);
				
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, " -------> InfoEpl: ", oInfoEpl);
				
				// The popup joins the eplcons label CODIRETORN3_CANVINIF with the identifier.
				// Setting JA_INFORMAT afterward keeps it from showing again for the same data.
				if (existeixCodiRet3(oInfoEpl) && !isJaInformat(oInfoEpl))
				{
					Debug.mensaje(this, "CODI RET 3");
					Debug.mensaje("ID EMPR: " + oInfoEpl.get("CAM_EPR_IDE") + " - " + oInfoEpl.get("IDENTIFICADOR_EPR_OLD"));
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("eplcons", "CODIRETORN3_CANVINIF") + oInfoEpl.get("CAM_EPR_IDE"));
					oInfoEpl.put("JA_INFORMAT", "true");
				}

				// Runs before the check on whether the company exists, so the notice can appear in
				// either branch.
				compruebaCambioCCProvisional(oInfoEpl, ip);

				if (oInfoEpr.getExiste())
				{
					// An empty screen key skips validaCaducados; otherwise the key is checked with
					// validaCaducados(szPantalla, false).
					String szPantalla = realizarFlujo(ip, oInfoEpl, oInfoEpr);
					if (szPantalla.equals("") || !getSiThinlet().validaCaducados(szPantalla, false))
					{
						return;
					}
				}
				
				else
				{
					// A missing company adds EREPR0015 to the informational map.
					oInfoInformativo.addError("EREPR0015");
					if (sithinlet.verBotonErrores("bt_error", ip))
						sithinlet.verMsjError();
				}
				
			} catch (Exception e)
			{
				if (Debug.isErrorEnabled())
					Debug.error(this, e, " --> EXCEPTION EN DelIdenEpl: ");
				
				// Any exception becomes EREPL0011 on ip's error map, which is the reply only if
				// procesarPeticion had returned.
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
		// Maps sithinlet.procesoActual to its panel; any other process gives null.
		if (sithinlet.procesoActual.equals("CONSULTA"))
			return "eplcons";
		else if (sithinlet.procesoActual.equals("DESACTIVACION"))
			return "epldesa";
		else if (sithinlet.procesoActual.equals("BORRADO"))
			return "eplborr";
		else
			return null;
	}

	public static Map getPaneles()
	{
		Map mapa = new HashMap();

		mapa.put("epliden", "epl/epliden");

		return mapa;
	}

	public static Map getDialogos()
	{
		return new HashMap();
	}

	protected boolean validaDatos(InterfaceInfoProceso ip, InfoEpl oInfoEpl)
	{
		boolean bResultado = true;
		if (!ValidaClienteEpl.validaIdentificacionEpl(ip, oInfoEpl))
			bResultado = false;
		return bResultado;
	}

	protected boolean validaEmprEures(InterfaceInfoProceso ip, InfoEpr oInfoEpr)
	{
		boolean bResultado = true;
		String proceso = ip.getProceso();
		
		// Companies for which isEmprEures is false always pass. Others pass only in process
		// "CONSULTA"; otherwise EREPR0043 is added under CAM_ERR and false is returned.
		if (!oInfoEpr.isEmprEures())
			return true;
		
		if (proceso == null || !proceso.equals("CONSULTA"))
		{
			InfoError infoError = ip.getMapaMsgErrores();
			infoError.addError("CAM_ERR", "EREPR0043");
			bResultado = false;
		}
		
		return bResultado;
	}

	protected SiThinlet getSiThinlet()
	{
		return sithinlet;
	}
	
	protected void compruebaCambioCCProvisional(InfoEpl infoEpl, InfoProceso ip)
	{
		String estado = (String) infoEpl.get("ESTADO_OPERACION");
		if ((estado != null) && (estado.equals("1") || estado.equals("3") || estado.equals("4") || estado.equals("6")))
		{
			oInfoInformativo.addError("IREPL0011");
			if (sithinlet.verBotonErrores("bt_error", ip))
				sithinlet.verMsjError();
		}
	}

	/**
	 * Decides the next step after a successful reply and returns the screen key; an empty string
	 * means stop.
	 */
	protected abstract String realizarFlujo(InfoProceso ip, InfoEpl oInfoEpl, InfoEpr oInfoEpr);

	protected abstract void setEstadoComponentes();

	protected abstract String getProceso();
}
