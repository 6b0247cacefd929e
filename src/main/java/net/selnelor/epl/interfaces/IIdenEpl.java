package net.selnelor.epl.interfaces;

/**
 * Declares two void operations and condicionaCamposIdenEpl, which has the same signature as in
 * IAltaEprEplIden.
 */
public interface IIdenEpl {
    void aceptarIdenEpl();

    void limpiarIdenEpl();

    boolean condicionaCamposIdenEpl(String nombreCampo);
}
