/*
 * Serializable holder for an image notice: two String-to-String maps (idioma_boton_foto,
 * idioma_foto) and a desde/hasta pair of Long values, filled through a constructor or setters and
 * read back through plain getters.
 */
package obleria.resultado;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Clase para poner un aviso a los usuarios de la app mediante una imagen
 */

public class Aviso implements Serializable{
    private HashMap<String,String> idioma_boton_foto;
    private HashMap<String,String> idioma_foto;
    private Long desde;
    private Long hasta;

    /**
     * Leaves every field null until the setters run.
     */
    public Aviso() {

    }

    /**
     * idioma_boton_foto is not a parameter, so it stays null until setIdioma_boton_foto is called.
     */
    public Aviso(HashMap<String, String> idioma_foto, Long desde, Long hasta) {
        this.idioma_foto = idioma_foto;
        this.desde = desde;
        this.hasta = hasta;
    }

    /**
     * Returns the stored map itself, not a copy, so edits by the caller change this object.
     */
    public HashMap<String, String> getIdioma_foto() {
        return idioma_foto;
    }

    public void setIdioma_foto(HashMap<String, String> idioma_foto) {
        this.idioma_foto = idioma_foto;
    }

    public Long getDesde() {
        return desde;
    }

    public void setDesde(Long desde) {
        this.desde = desde;
    }

    public Long getHasta() {
        return hasta;
    }

    public void setHasta(Long hasta) {
        this.hasta = hasta;
    }

    public HashMap<String, String> getIdioma_boton_foto() {
        return idioma_boton_foto;
    }

    public void setIdioma_boton_foto(HashMap<String, String> idioma_boton_foto) {
        this.idioma_boton_foto = idioma_boton_foto;
    }
}
