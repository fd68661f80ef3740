package obleria.resultado;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Clase usada para obtener los productos y los nombres por código de barras de un resultado de búsqueda
 */


@JsonIgnoreProperties(ignoreUnknown=true) //Ignorar elementos JSON desconocidos
public class ResultadoBusqueda {
    /**
     * This class is not Serializable, unlike ResultadoBusquedaDevolver. Nothing here keeps
     * products and nombresCodBarras the same length or in matching order.
     */
    private List<ProductoResultadoBusqueda> products;
    private List<String> nombresCodBarras;

    public List<ProductoResultadoBusqueda> getProducts() {
        return products;
    }

    public void setProducts(List<ProductoResultadoBusqueda> products) {this.products = products;}

    public List<String> getNombresCodBarras() {return nombresCodBarras;}

    public void setNombresCodBarras(List<String> nombresCodBarras) {this.nombresCodBarras = nombresCodBarras;}
}
