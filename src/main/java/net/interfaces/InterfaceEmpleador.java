package net.interfaces;

/**
 * Marca de los delegados que trabajan sobre un empleador.
 */
public interface InterfaceEmpleador {
}
