/*
 * condicionaCamposIdenEpl has the same signature as in IIdenEpl, so one method satisfies both
 * interfaces.
 */
package net.selnelor.epl.interfaces;

public interface IAltaEprEplIden {
    void aceptarAltaIdenEprEpl();

    void limpiarAltaIdenEprEpl();

    boolean condicionaCamposIdenEpl(String nombreCampo);
}
