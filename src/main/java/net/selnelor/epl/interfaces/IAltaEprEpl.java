package net.selnelor.epl.interfaces;

public interface IAltaEprEpl {
    void aceptarAltaEprEpl();

    void limpiarAltaEprEpl();

    void cancelarAltaEprEpl();

    boolean condicionaCamposEpl(String nombreCampo);

    void insertarInfoTablaEprEpl(String destino, String subdestino);

    /**
     * Subdestino comes before destino here, the reverse of insertarInfoTablaEprEpl, so keep call
     * sites in this order.
     */
    void modificarInfoTablaEprEpl(String subdestino, String destino, String nombreDest);

    /**
     * The index arrives as a String, so implementers must parse it to a number.
     */
    void eliminarInfoTablaEprEpl(String index);

    void verDetalleTablaEprEpl(String index, String subdestino, String destino, String nombreDestino, String comentario);

    void opTablaEprEpl(String accion, String index, String opcion);

    void cierraDialogoEprEpl(String opcion);
}
