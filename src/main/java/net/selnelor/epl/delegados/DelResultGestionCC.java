/*
 * Builds a results screen that summarises a change between a provisional and a definitive record
 * held in an InfoEpl. iniciaProceso stores the InfoEpl in the inherited oInfoEpl field, then
 * crearMensaje formats a summary from both records into CAM_RESUM_MODIF. After that the screen is
 * rebuilt and filled from a copy of oInfoEpl. The table of modified offers is shown only when the
 * error list is null or empty.
 */
package net.selnelor.epl.delegados;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.interfaces.InterfaceInfoProceso;
import net.obj.InfoEpl;
import net.obj.InfoEpr;
import net.obj.InfoProceso;

public class DelResultGestionCC extends DelEpl{

	private final static String pantalla = "resultgestioncc";
	
	public DelResultGestionCC(SiThinlet sit) {
		super(sit);
	}
	
	/**
	 * The assignment must come first because crearMensaje reads the inherited oInfoEpl field.
	 */
	public void iniciaProceso(InfoEpl infoEpl) {
		oInfoEpl = infoEpl;
		
		crearMensaje();
		
		sithinlet.removeAll();
		sithinlet.formatearPantalla(getPantalla());
		
		sithinlet.ocultarComp("bt_error_consulta");
		
		// The copy is taken after crearMensaje, so the panel receives the CAM_RESUM_MODIF summary
		// it just wrote.
		HashMap hPantalla = new HashMap();
		hPantalla.putAll(oInfoEpl);
		sithinlet.rellenaPanel(pantalla ,hPantalla);
		
		if (oInfoEpl.getErrores() == null || oInfoEpl.getErrores().isEmpty()){
			sithinlet.mostrarComp("tabla_modificaciones");
			List<Map<String, String>> listaOfertas = (List<Map<String, String>>)oInfoEpl.get("EPL_CC_OFERTAS_MODIFICADAS");
			sithinlet.rellenaTabla("EPL_CC_OFERTAS_MODIFICADAS", listaOfertas);
			sithinlet.paginado("EPL_CC_OFERTAS_MODIFICADAS", "pnl_pag_EPL_CC_OFERTAS_MODIFICADAS", listaOfertas);
		}	
	}
	
	/**
	 * Fills pattern arguments {0} to {3} with the provisional row's CC, address, postcode and
	 * municipality description, and {4} to {7} with the same fields of the definitive row. Both
	 * rows must be present, since a null map throws NullPointerException on get.
	 */
	private void crearMensaje(){
		
		Map<String, String> filaDef = (Map<String, String>)oInfoEpl.get("EPL_CC_DEFINITIVA");
		Map<String, String> filaPro = (Map<String, String>)oInfoEpl.get("EPL_CC_PROVISIONAL");
		
		List<String> lista = new ArrayList<String>();
		
		lista.add(filaPro.get("CAM_EPL_CC"));
		lista.add(filaPro.get("CAM_EPL_DIRECCION"));
		lista.add(filaPro.get("CAM_EPL_COD_POS"));
		lista.add(getDescripcionMunicipio(filaPro.get("CAM_EPL_MUN")));
		lista.add(filaDef.get("CAM_EPL_CC"));
		lista.add(filaDef.get("CAM_EPL_DIRECCION"));
		lista.add(filaDef.get("CAM_EPL_COD_POS"));
		lista.add(getDescripcionMunicipio(filaDef.get("CAM_EPL_MUN")));

		if (oInfoEpl.getErrores() != null && !oInfoEpl.getErrores().isEmpty()){
			sithinlet.ocultarComp("tabla_modificaciones");
			
			MessageFormat msg = new MessageFormat(sithinlet.getEtiquetaPanel("resultgestioncc", "TXT_RESUMEN_ERROR")); //$NON-NLS-1$
			String msgerror = "";
			// Each error code is turned into its panel label and appended with no separator, so
			// two codes give the summary followed by label1 and label2.
			for (int i=0; i<oInfoEpl.getErrores().size(); i++){
				msgerror = msgerror + sithinlet.getEtiquetaPanel("resultgestioncc", (String)oInfoEpl.getErrores().get(i));
			}
			oInfoEpl.put("CAM_RESUM_MODIF", msg.format(lista.toArray())+msgerror); //$NON-NLS-1$
		}else{
			MessageFormat msg = new MessageFormat(sithinlet.getEtiquetaPanel("resultgestioncc", "TXT_RESUMEN_OK")); //$NON-NLS-1$
			oInfoEpl.put("CAM_RESUM_MODIF", msg.format(lista.toArray())); //$NON-NLS-1$
		}
	}
	
	public String getDescripcionMunicipio(String campo) {
		// Resolves the municipality code to its description in table TDPMUNIC, also accepting
		// expired entries.
		return sithinlet.getTablasValores().getElementoConCaducados("TDPMUNIC", null, campo, "");
	}

	protected String getPanel() {
		return pantalla;
	}

	public static Map getPaneles() {
		Map mapa = new HashMap();
		mapa.put(pantalla,"epl/"+pantalla);
		return mapa;
	}
	
	protected String getPantalla() {
		return pantalla;
	}

	protected String getComando() {
		return null;
	}

	protected void setContenidoComponentes(
			InfoEpr oInfoEpr,
			InfoEpl oInfoEpl)
	{}

	protected void setEstadoComponentes(
			InfoEpr oInfoEpr,
			InfoEpl oInfoEpl)
	{ }

	/**
	 * Always reports the data as invalid.
	 */
	protected boolean validaDatos(	InterfaceInfoProceso ip,
			InfoEpl oInfoEpl,
			InfoEpr oInfoEpr)
	{
		return false;}

	protected void realizarFlujo(
			InfoProceso ip,
			InfoEpl oInfoEpl,
			InfoEpr oInfoEpr)
	{}

	public void cierraDialogo(String sDialogo) {
		sithinlet.cerrarDialogo(sDialogo);	}

	protected String getProceso() {
		return null;
	}

}
