/*
 * Serializable bean with five Boolean flags and a resultado text, each set and read through its
 * own accessor pair; no method ties the flags to one another or to resultado.
 */
package obleria.resultado;

import java.io.Serializable;

public class CategoriaVegan implements Serializable{
    /**
     * Boxed Booleans start as null, so each flag has three states; unboxing an unset flag into a
     * boolean throws NullPointerException.
     */
    private Boolean ingredientesVegan;
    private Boolean aditivosVegan;
    private Boolean etiquetadoVegan;
    private Boolean etiquetadoNoVegan;
    private Boolean inclasificable;

    private String resultado; //Texto con el mensaje relacionado

    public Boolean getAditivosVegan() {
        return aditivosVegan;
    }

    public void setAditivosVegan(Boolean aditivosVegan) {
        this.aditivosVegan = aditivosVegan;
    }

    public Boolean getEtiquetadoVegan() {
        return etiquetadoVegan;
    }

    public void setEtiquetadoVegan(Boolean etiquetadoVegan) {
        this.etiquetadoVegan = etiquetadoVegan;
    }

    public Boolean getIngredientesVegan() {
        return ingredientesVegan;
    }

    public void setIngredientesVegan(Boolean ingredientesVegan) {
        this.ingredientesVegan = ingredientesVegan;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }

    /**
     * Nothing in this class stops etiquetadoVegan and etiquetadoNoVegan from both being true at
     * once.
     */
    public Boolean getEtiquetadoNoVegan() { return etiquetadoNoVegan; }

    public void setEtiquetadoNoVegan(Boolean etiquetadoNoVegan) { this.etiquetadoNoVegan = etiquetadoNoVegan; }

    public Boolean getInclasificable() { return inclasificable; }

    public void setInclasificable(Boolean inclasificable) { this.inclasificable = inclasificable; }
}
