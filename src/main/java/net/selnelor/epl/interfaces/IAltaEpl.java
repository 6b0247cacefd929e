/*
 * Declares three void operations and condicionaCamposEpl, whose signature matches the one in
 * IAltaEprEpl and IModificacionEpl.
 */
package net.selnelor.epl.interfaces;

public interface IAltaEpl {
    void aceptarAltaEpl();

    void limpiarAltaEpl();

    void cancelarAltaEpl();

    boolean condicionaCamposEpl(String nombreCampo);
}
