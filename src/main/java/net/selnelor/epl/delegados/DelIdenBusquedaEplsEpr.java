/*
 * Draws the employer identification screen used to start a search of an EPR's EPLs and puts the
 * focus on CAM_EPR_IDE. limpiar resets the screen by running iniciaProceso again. Every inherited
 * process hook here is empty or returns null or false, so this class sends no requests itself.
 */
package net.selnelor.epl.delegados;

import java.util.HashMap;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.interfaces.InterfaceInfoProceso;
import net.obj.InfoEpl;
import net.obj.InfoEpr;
import net.obj.InfoProceso;

/**
 *	Identificación de empresa para realizar la búsqueda de EPLs de la EPR
 */
public class DelIdenBusquedaEplsEpr extends DelEpl {
	
	private final static String pantalla = "eprbusquedaeplsepriden";
	
	public DelIdenBusquedaEplsEpr(SiThinlet sithinlet) {
		super(sithinlet);
	}
	
	public void iniciaProceso() {
		sithinlet.removeAll();
		sithinlet.formatearPantalla(pantalla);
		setEstadoComponentes();
		//Situamos el foco en la identificacion del empresario
		sithinlet.iraComponente("CAM_EPR_IDE"); 
	}
	
	@Override
	public void limpiar(){
		iniciaProceso();
	}
	
	public static Map getPaneles() {
		Map mapa = new HashMap();
		// The layout path is built from the screen name, giving "epl/eprbusquedaeplsepriden".
		mapa.put(pantalla, "epl/"+pantalla);
		return mapa;
	}

	@Override
	protected String getPantalla() {	
		return pantalla;
	}

	@Override
	protected String getPanel() {
		// The panel name differs from the screen name returned by getPantalla.
		return "pnl_idenEPR";
	}
	
	protected void setContenidoComponentes() {}
	protected void setEstadoComponentes() {}
	@Override
	protected String getProceso() {return null;}
	@Override
	protected String getComando() {	return null;}
	@Override
	protected void setContenidoComponentes(InfoEpr oInfoEpr, InfoEpl oInfoEpl) {}
	@Override
	protected void setEstadoComponentes(InfoEpr oInfoEpr, InfoEpl oInfoEpl) {}
	@Override
	protected boolean validaDatos(InterfaceInfoProceso ip, InfoEpl oInfoEpl,InfoEpr oInfoEpr) {	return false;}
	@Override
	protected void realizarFlujo(InfoProceso ip, InfoEpl oInfoEpl,InfoEpr oInfoEpr) {}
	
}
