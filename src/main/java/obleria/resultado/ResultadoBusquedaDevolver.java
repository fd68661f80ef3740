package obleria.resultado;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * Clase usada para obtener los detalles del resultado de la búsqueda
 */


@JsonIgnoreProperties(ignoreUnknown=true)
public class ResultadoBusquedaDevolver implements Serializable{
    /**
     * This holds full Producto1 entries and stays null until it is set.
     */
    private List<Producto1> products;

    public List<Producto1> getProducts() {
        return products;
    }

    public void setProducts(List<Producto1> products) {
        this.products = products;
    }
}
