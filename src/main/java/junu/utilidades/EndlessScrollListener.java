package junu.utilidades;

/**
 * Oyente del desplazamiento de la lista de resultados de búsqueda.
 */
public class EndlessScrollListener {
}
