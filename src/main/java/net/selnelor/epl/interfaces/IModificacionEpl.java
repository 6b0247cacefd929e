package net.selnelor.epl.interfaces;

/**
 * Declares three void operations; condicionaCamposEpl matches IAltaEpl's signature, so one class
 * can implement both interfaces.
 */
public interface IModificacionEpl {
    void aceptarModificacionEpl();

    void limpiarModificacionEpl();

    void cancelarModificacionEpl();

    boolean condicionaCamposEpl(String nombreCampo);
}
