// Stand-in for the maker's report client interface (local.informes, not served): keys of a report.
package local.informes.interfaces;

/**
 * Marca de los delegados de informes. Sus métodos de plantilla son protegidos, así que aquí sólo
 * van las claves de cada informe de la lista que recibe ClienteInformes.
 */
public interface InterfaceInformes {

	/** Nombre del JRXML, p. ej. "epl/informe_epl" (String) */
	String INFORME = "informe";
	/** Registros del informe (Collection de Map) */
	String DATOS = "datos";
	/** Parámetros del informe (Collection de Map) */
	String PARAMETROS = "parametros";
}
