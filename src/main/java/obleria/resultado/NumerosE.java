package obleria.resultado;

import java.io.Serializable;

/**
 * Aditivo identificado por su número E, con su nombre y su origen (Vegano, Dudoso, No vegano).
 */
public class NumerosE implements Serializable {

    private String numero;
    private String nombre;
    private String origen;

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getOrigen() {
        return origen;
    }

    public void setOrigen(String origen) {
        this.origen = origen;
    }
}
