package net.selnelor.eecc.delegados;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceInfoProceso;
import net.obj.InfoProceso;

/**
 * Base de los delegados de informes: monta la pantalla de petición del informe y define las
 * plantillas que cada informe concreto rellena.
 */
public abstract class DelInformesEECC {

	protected SiThinlet sithinlet = null;

	/**
	 * Constructor
	 * @param sithinlet applet
	 */
	public DelInformesEECC(SiThinlet sithinlet) {
		this.sithinlet = sithinlet;
	}

	/**
	 * Proceso común al situarse en la pantalla del informe.
	 */
	public void iniciaProceso() {
		sithinlet.removeAll();
		sithinlet.formatearPantalla(getPanel());
		//Rellenamos el contenido y el estado de los componentes
		setContenidoComponentes();
		setEstadoComponentes();
	}

	/**
	 * Limpiar vuelve a montar la pantalla desde cero.
	 */
	public void limpiar() {
		iniciaProceso();
	}

	/**
	 * Panel cuyos datos caducados se comprueban antes de pedir el informe.
	 */
	protected String getNombrePanelPrincipal() {
		return getPanel();
	}

	/**
	 * La base no tiene contenido propio que rellenar: la pantalla se monta vacía.
	 */
	protected void setContenidoComponentes() {
	}

	/**
	 * El botón de errores empieza oculto: sólo se muestra cuando hay mensajes.
	 */
	protected void setEstadoComponentes() {
		sithinlet.ocultarComp("bt_error");
	}

	/**
	 * Descripción del código del campo en la tabla de valores (aunque esté caducado).
	 * @return descripción, "" si el código no está en la tabla, null si el campo no tiene valor
	 */
	protected String getDescripcionCampo(Map datos, String campo, String tabla) {
		Object codigo = datos.get(campo);
		if (codigo == null || codigo.toString().trim().length() == 0)
			return null;
		return sithinlet.getTablasValores().getElementoConCaducados(tabla, null, codigo.toString().trim(), "");
	}

	/**
	 * Fecha del campo en formato dd/MM/yyyy (el campo puede ser Date o String).
	 * @return la fecha, o null si el campo no tiene una fecha válida
	 */
	protected String getFechaCorta(Map datos, String campo) {
		Object valor = datos.get(campo);
		SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
		formato.setLenient(false);
		try {
			if (valor instanceof Date)
				return formato.format((Date) valor);
			if (valor instanceof String && ((String) valor).trim().length() > 0)
				return formato.format(formato.parse(((String) valor).trim()));
		} catch (ParseException e) {
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, " Fecha no válida en " + campo + ": ", valor);
		}
		return null;
	}

	//Plantilla de cada informe
	protected abstract String getPanel();
	protected abstract String getInforme();
	protected abstract String getEntidad();
	protected abstract String getProceso();
	protected abstract String getComando();
	protected abstract Collection getDatos();
	protected abstract Collection getParametros();
	protected abstract String getCodigoErrorInforme();
	protected abstract String getCodigoErrorDatos();
	protected abstract InfoProceso rellenarInfoProceso(InfoProceso ip, HashMap hPantalla);
	protected abstract boolean completarFlujo(HashMap hDatos);
	protected abstract boolean validaDatos(InterfaceInfoProceso ip, HashMap hPantalla);

	/**
	 * Botón aceptar de la pantalla: pide y muestra el informe.
	 */
	public abstract void aceptar();
}
