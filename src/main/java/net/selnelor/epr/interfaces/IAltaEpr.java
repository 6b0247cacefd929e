package net.selnelor.epr.interfaces;

public interface IAltaEpr {
    void aceptarAltaEpr();

    void limpiarAltaEpr();

    /**
     * Opciones del diálogo de duplicidades del alta.
     */
    void opDuplicidadesCerrarEpr();

    void opDuplicidadesDescartarEpr();

    void opDuplicidadesModificarEpr();
}
