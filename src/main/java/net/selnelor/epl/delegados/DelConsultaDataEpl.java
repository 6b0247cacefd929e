package net.selnelor.epl.delegados;

import java.util.HashMap;
import java.util.Map;

import net.selnelor.comunes.UtilesClienteReglas;
import net.selnelor.eecc.delegados.epl.DelUtilesEpl;
import net.selnelor.sithinlet.SiThinlet;
import net.obj.InfoEpl;
import net.obj.InfoEpr;

/**
* Este objeto es el encargado de gestionar la ventana donde se consultan datos basicos de empleador y del empresario.
* 
*/ 			
public class DelConsultaDataEpl
{
	private SiThinlet 	sithinlet = null;
	private InfoEpl 	oInfoEpl = null;
	private InfoEpr 	oInfoEpr = null;
	
	/**
	 * Registers the shared DelUtilesEpl once, because setEstadoComponentes casts the stored entry
	 * and does not check it for null.
	 */
	public DelConsultaDataEpl(SiThinlet st)
	{
		sithinlet = st;
		oInfoEpl = new InfoEpl();
		oInfoEpr = new InfoEpr();
		if(sithinlet.misDelegados.get("DelUtilesEpl") == null)
			sithinlet.misDelegados.put("DelUtilesEpl", new DelUtilesEpl(sithinlet));
	}

	/**
	 * datosBusq holds the search keys. They are copied into _BUSQ fields so the panel shows the
	 * search next to the employer data, e.g. CAM_EPL_NUM_SEC goes to CAM_EPL_REG_NUM_BUSQ.
	 */
	public void iniciaProceso(InfoEpl infoEpl, Map datosBusq)
	{
		this.oInfoEpl= infoEpl;
		
		// The screen is cleared and formatted before filling, so rellenaPanel targets the freshly
		// built "eplconsdata" panel.
		sithinlet.removeAll();
		sithinlet.formatearPantalla("eplconsdata");
		
		HashMap hPantalla = new HashMap();

		hPantalla.putAll(oInfoEpl);
		
		// A missing key in datosBusq is stored as null rather than failing.
		hPantalla.put("CAM_EPR_IDE_BUSQ", datosBusq.get("CAM_EPR_IDE"));
		hPantalla.put("CAM_EPL_REG_COT_BUSQ", datosBusq.get("CAM_EPL_REG_COT"));
		hPantalla.put("CAM_EPL_REG_PRO_BUSQ", datosBusq.get("CAM_EPL_PRO_COT"));
		hPantalla.put("CAM_EPL_REG_NUM_BUSQ", datosBusq.get("CAM_EPL_NUM_SEC"));
		hPantalla.put("CAM_EPL_FEC_BUSQ", datosBusq.get("CAM_EPL_FEC_ID_VIG"));
			
		sithinlet.rellenaPanel("eplconsdata",hPantalla);
		
		setContenidoComponentes();	
		setEstadoComponentes();
	}

	/**
	 * Accion disparada desde cosnulta de empleador
	 */
	public void aceptar(){
		this.finalizarAceptar();
	}
	
	/**
	 * Accion disparada desde cosnulta de empleador
	 */
	public void aceptarConsultaDataEpl(){
		this.finalizarAceptar();
	}
	
	
	public static Map getPaneles(){
		Map mapa = new HashMap();		
		mapa.put("eplconsdata","epl/eplconsdata");		
		return mapa;
	}
	
	public static Map getDialogos(){
		Map mapa = new HashMap();
		return mapa;
	}
	
	/**
	* 	Enmascara los controles propios de EPL si los datos proceden de AEPE
	* 	Son: domicilio fiscal, direccion correspondencia y grupo Otros datos
	*
	*/
	
	protected void setEstadoComponentes(){			
	    if(oInfoEpl.getProcedencia().equals("PROCEDENCIA_SEPE")&&
				 oInfoEpl.getActivada()){
			((DelUtilesEpl)sithinlet.misDelegados.get("DelUtilesEpl")).ocultarControlesPropiosEpl();
		}		
	}
	
	protected void setContenidoComponentes() {	
		oInfoEpl.put("CAM_EPL_IDI_COM", UtilesClienteReglas.getIdiomaComunicacion(sithinlet.getTablasValores(), (String)oInfoEpl.get("CAM_EPL_IDI_COM")));		
	}
	
	protected void finalizarAceptar(){
		// Returns to the identifier screen. DelIdenDataEpl must already be registered, or this
		// throws NullPointerException.
		((DelIdenDataEpl)sithinlet.misDelegados.get("DelIdenDataEpl")).iniciaProceso();
	}
	
}
