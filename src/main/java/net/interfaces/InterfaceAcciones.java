package net.interfaces;

/**
 * Marca de los delegados que atienden las acciones de una pantalla.
 */
public interface InterfaceAcciones {
}
