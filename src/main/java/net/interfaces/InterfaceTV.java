package net.interfaces;

/**
 * Acceso a las tablas de valores (códigos y descripciones).
 */
public interface InterfaceTV {

	/** Descripción vigente del código en la tabla, o null si no existe o está caducado. */
	String getElemento(String tabla, String codigo, String idioma);

	/** Descripción del código aunque esté caducado, o el valor por defecto si no existe. */
	String getElementoConCaducados(String tabla, String idioma, String codigo, String defecto);
}
