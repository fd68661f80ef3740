package obleria.resultado;

/**
 * País de la lista res/raw/paises: nombre es el texto mostrado y name el valor enviado.
 */
public class Paises {

    private String nombre;
    private String name;

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
