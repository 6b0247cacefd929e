package net.obj;

/**
 * Datos del empleador (EPL).
 */
public class InfoEpl extends InfoRegistro {
}
