/*
 * Declares void operations plus condicionaCamposEpl, which has the same signature as in IAltaEpl,
 * so a class implementing both supplies it once. Every table operation identifies its targets only
 * through String arguments, so callers and implementers must agree on those values.
 */
package net.selnelor.epl.interfaces;

public interface IAltaEprEpl {
    void aceptarAltaEprEpl();

    void limpiarAltaEprEpl();

    void cancelarAltaEprEpl();

    boolean condicionaCamposEpl(String nombreCampo);

    void insertarInfoTablaEprEpl(String tabla, String dialogo);

    void modificarInfoTablaEprEpl(String tabla, String dialogo, String panelDialog);

    void eliminarInfoTablaEprEpl(String tabla);

    /**
     * Takes the most arguments here: two button names besides the table, dialog and panel.
     */
    void verDetalleTablaEprEpl(String tabla, String dialogo, String panelDialog, String btAnadir, String btModificar);

    void opTablaEprEpl(String aceptarBoton, String tabla, String dialogo);

    void cierraDialogoEprEpl(String nombreDialogo);
}
