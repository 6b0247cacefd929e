/*
 * Shows a read-only view of an employer record together with its employer-owner record on the
 * "eplcons" panel. iniciaProceso stores both records, clears and formats the screen, fills the
 * panel, then adjusts field contents and hides fields. The delegates share the
 * sithinlet.misDelegados registry: the constructor registers the utility delegate that
 * setEstadoComponentes later looks up, and aceptar hands control back to the identifier delegate
 * kept there.
 */
package net.selnelor.epl.delegados;

import java.util.HashMap;
import java.util.Map;

import net.selnelor.comunes.UtilesClienteReglas;
import net.selnelor.eecc.delegados.epl.DelUtilesEpl;
import net.selnelor.sithinlet.SiThinlet;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceEmpleador;
import net.obj.InfoEpl;
import net.obj.InfoEpr;

/**
* Este objeto es el encargado de gestionar la ventana donde se consultan datos basicos de empleador y del empresario.
* 
*/ 			
public class DelConsultaEpl implements InterfaceAcciones, InterfaceEmpleador
{
	private SiThinlet sithinlet = null;
	private InfoEpl oInfoEpl = null;
	private InfoEpr oInfoEpr = null;
	
	public DelConsultaEpl(SiThinlet st)
	{
		sithinlet = st;
		oInfoEpl = new InfoEpl();
		oInfoEpr = new InfoEpr();
		// Registered here so that setEstadoComponentes can fetch it from the registry without
		// creating it.
		if(sithinlet.misDelegados.get("DelUtilesEpl") == null)
			sithinlet.misDelegados.put("DelUtilesEpl", new DelUtilesEpl(sithinlet));
	}
	
	
	public void iniciaProceso(InfoEpl oInfoEpl, InfoEpr oInfoEpr)
	{
		this.oInfoEpl= oInfoEpl;
		this.oInfoEpr = oInfoEpr;
		
		sithinlet.removeAll();
		sithinlet.formatearPantalla("eplcons");
		
		HashMap hPantalla = new HashMap();		

		// The employer values go in second, so on any key both maps share, the employer's value is
		// the one shown.
		hPantalla.putAll(oInfoEpr);
		hPantalla.putAll(oInfoEpl);
		sithinlet.rellenaPanel("eplcons",hPantalla);
		
		setContenidoComponentes();	
		setEstadoComponentes();
	}
	
	public void aceptar(){
		this.finalizarAceptar(oInfoEpl);
	}
	
	
	public static Map getPaneles(){
		Map mapa = new HashMap();
		mapa.put("eplcons","epl/eplcons");
		return mapa;
	}
	
	public static Map getDialogos(){
		Map mapa = new HashMap();
		mapa.put("dlgeplreapactucons", "epl/dialogos/dlgeplreapactucons");		
		return mapa;
	}
	
	/**
	* 	Enmascara los controles propios de EPL si los datos proceden de AEPE
	* 	Son: domicilio fiscal, direccion correspondencia y grupo Otros datos
	*
	*/
	
	protected void setEstadoComponentes(){		
		// The identifier-change panel is hidden only when neither record carries a secondary owner
		// identifier.
		if(oInfoEpr.get("CAM_EPR_IDE_EPR_SEC")==null && 
				oInfoEpl.get("CAM_EPR_IDE_EPR_SEC")==null){
			//Quitamos el panel
			sithinlet.ocultarComp("pnl0_DAT_CAM_IDE");				
		}
		
		if(oInfoEpl.get("CAM_EPL_FEC_DES")==null)	{
			sithinlet.ocultarComp("CAM_EPL_FEC_DES");				
		}
		
	    // The employer's own controls are hidden only when its data comes from SEPE and it is
	    // activated.
	    if (oInfoEpl.getProcedencia().equals("PROCEDENCIA_SEPE") && 
                oInfoEpl.getActivada()){
                ((DelUtilesEpl)sithinlet.misDelegados.get("DelUtilesEpl")).ocultarControlesPropiosEpl();
        }		
	}
	
	protected void setContenidoComponentes() {	

		// Info Empleador
		String sIdioma = UtilesClienteReglas.getIdiomaComunicacion(sithinlet.getTablasValores(), (String)oInfoEpl.get("CAM_EPL_IDI_COM"));		

        oInfoEpl.put("CAM_EPL_IDI_COM", sIdioma);		
		
	}
	
	protected void finalizarAceptar(InfoEpl infoEpl){						
		((DelIdenEpl)sithinlet.misDelegados.get("DelIdenEpl")).iniciaProceso();
	}
	
}
