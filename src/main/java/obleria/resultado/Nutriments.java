/*
 * Serializable bean, filled by Jackson, that keeps energy figures as Strings. Its
 * @JsonIgnoreProperties has no arguments, so ignoreUnknown keeps its default of false, unlike the
 * annotation on Producto1.
 */
package obleria.resultado;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Clase usada para obtener datos de valor energético de un producto
 */


@JsonIgnoreProperties
public class Nutriments implements Serializable{
    private String energy_unit;
    /**
     * Values stay unparsed Strings; any arithmetic needs a null check and parsing first.
     */
    private String energy_value;
    private String energy_serving;
    private String energy_100g;

    public String getEnergy_unit() {
        return energy_unit;
    }

    public void setEnergy_unit(String energy_unit) {
        this.energy_unit = energy_unit;
    }

    public String getEnergy_serving() {
        return energy_serving;
    }

    public void setEnergy_serving(String energy_serving) {
        this.energy_serving = energy_serving;
    }

    public String getEnergy_100g() {
        return energy_100g;
    }

    public void setEnergy_100g(String energy_100g) {
        this.energy_100g = energy_100g;
    }

    public String getEnergy_value() {
        return energy_value;
    }

    public void setEnergy_value(String energy_value) {
        this.energy_value = energy_value;
    }
}
