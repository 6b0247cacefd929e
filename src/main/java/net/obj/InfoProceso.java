/*
 * Holds one request to the server and what comes back: entity, process, key and command fixed at
 * construction, an optional server date, an ordered list of data items and separate maps of
 * errors, informational messages and warnings.
 */
package net.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.interfaces.InterfaceInfoProceso;
import net.interfaces.InterfaceTV;

/**
 * Petición y respuesta con el servidor Intermediacion: qué se pide, los datos y los mensajes.
 */
public class InfoProceso implements InterfaceInfoProceso, Serializable {

	private String entidad;
	private String proceso;
	private String clave;
	private String comando;
	private Date fechaServidor = null;
	/**
	 * Starts empty, and getDatos hands out this same list, so items added through it travel with
	 * the request.
	 */
	private List datos = new ArrayList();
	private InfoError errores;
	private InfoError informativos;
	private InfoError advertencias;

	public InfoProceso(String entidad, String proceso, String clave, String comando, InterfaceTV tv) {
		this.entidad = entidad;
		this.proceso = proceso;
		this.clave = clave;
		this.comando = comando;
		// The value-table link is transient in InfoError, so after a round trip through
		// serialization callers must set it again, as DelIdenEpr does.
		errores = new InfoError(tv);
		informativos = new InfoError(tv);
		advertencias = new InfoError(tv);
	}

	public String getEntidad() {
		return entidad;
	}

	public String getProceso() {
		return proceso;
	}

	public String getClave() {
		return clave;
	}

	public String getComando() {
		return comando;
	}

	public Date getFechaServidor() {
		return fechaServidor;
	}

	public void setFechaServidor(Date fecha) {
		fechaServidor = fecha;
	}

	public void addDatos(Object dato) {
		datos.add(dato);
	}

	public List getDatos() {
		return datos;
	}

	public Object getDatos(int i) {
		return datos.get(i);
	}

	public InfoError getMapaMsgErrores() {
		return errores;
	}

	public InfoError getMapaMsgInformativos() {
		return informativos;
	}

	public InfoError getMapaMsgAdvertencias() {
		return advertencias;
	}
}
