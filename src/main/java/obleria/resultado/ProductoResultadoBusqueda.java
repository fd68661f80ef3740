package obleria.resultado;

/**
 * Elemento de la lista de productos de ResultadoBusqueda.
 */
public class ProductoResultadoBusqueda {
}
