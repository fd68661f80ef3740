package obleria.resultado;

/**
 * Filtro enviado como JSON a las búsquedas del servicio: código o palabra, idioma y página.
 */
public class FiltroBuscarYTraducir {

    private String barcode;
    private String idioma;
    private String pagina;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getIdioma() {
        return idioma;
    }

    public void setIdioma(String idioma) {
        this.idioma = idioma;
    }

    public String getPagina() {
        return pagina;
    }

    public void setPagina(String pagina) {
        this.pagina = pagina;
    }
}
