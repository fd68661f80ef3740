/*
 * Serializable product record that Jackson builds from JSON, holding source data such as
 * product_name, ingredients_text, nutriments and nutrition_grades next to classification lists and
 * flags. Nested CategoriaVegan, Nutriments and NumerosE objects hang off it, and Comparable lets
 * lists of products be sorted on fechaCreacion.
 */
package obleria.resultado;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * ignoreUnknown = true makes Jackson drop JSON keys with no matching property instead of failing
 * the whole read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Producto1 implements Serializable, Comparable<Producto1>{
    /**
     * Snake_case fields match JSON keys directly; camelCase ones such as urlFoto expect camelCase
     * keys, since Jackson names each property from its getter.
     */
    private String product_code;
    private String status_verbose;
    private String urlFoto;
    /**
     * Boxed Booleans here stay null when the JSON lacks the key, so callers must check before
     * unboxing.
     */
    private Boolean esVegan;
    /**
     * Lists start null, not empty, when absent from the JSON; iterate only after a null check.
     */
    private List<String> ingredientesDudodosos;
    private List<String> ingredientesVeganos;
    private List<String> ingredientesNoveganos;
    private List<String> alergenos;
    private List<String> palmOil;
    private List<String> trazas;
    /**
     * Java serialization of this object also writes categoriaVegan and nutriments, which works
     * because both classes implement Serializable.
     */
    private CategoriaVegan categoriaVegan;

    private String product_name;
    private String ingredients_text;
    private Nutriments nutriments;
    private String quantity;
    private String nutrition_grades;
    private List<NumerosE> aditivos;
    private Boolean puedeTenerPalma;

    /**
     * Kept as a String, so compareTo orders it by character, not by time: "9" is treated as later
     * than "10" because '9' > '1', so every value must share one fixed-width,
     * most-significant-first format.
     */
    private String fechaCreacion;

    public String getStatus_verbose() {
        return status_verbose;
    }

    public void setStatus_verbose(String status_verbose) {
        this.status_verbose = status_verbose;
    }

    /**
     * Returns the stored list itself, not a copy, so changes by the caller reach this product.
     */
    public List<NumerosE> getAditivos() {
        return aditivos;
    }

    public void setAditivos(List<NumerosE> aditivos) {
        this.aditivos = aditivos;
    }

    public Boolean getEsVegan() {
        return esVegan;
    }

    public void setEsVegan(Boolean esVegan) {
        this.esVegan = esVegan;
    }

    public String getUrlFoto() {
        return urlFoto;
    }

    public void setUrlFoto(String urlFoto) {
        this.urlFoto = urlFoto;
    }

    public List<String> getIngredientesNoveganos() {
        return ingredientesNoveganos;
    }

    public void setIngredientesNoveganos(List<String> ingredientesNoveganos) {
        this.ingredientesNoveganos = ingredientesNoveganos;
    }

    public List<String> getIngredientesVeganos() {
        return ingredientesVeganos;
    }

    public void setIngredientesVeganos(List<String> ingredientesVeganos) {
        this.ingredientesVeganos = ingredientesVeganos;
    }

    public List<String> getAlergenos() {
        return alergenos;
    }

    public void setAlergenos(List<String> alergenos) {
        this.alergenos = alergenos;
    }

    public List<String> getTrazas() {
        return trazas;
    }

    public void setTrazas(List<String> trazas) {
        this.trazas = trazas;
    }

    public List<String> getPalmOil() {
        return palmOil;
    }

    public void setPalmOil(List<String> palmOil) {
        this.palmOil = palmOil;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getIngredients_text() {
        return ingredients_text;
    }

    public void setIngredients_text(String ingredients_text) {
        this.ingredients_text = ingredients_text;
    }

    public Nutriments getNutriments() {
        return nutriments;
    }

    public void setNutriments(Nutriments nutriments) {
        this.nutriments = nutriments;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getNutrition_grades() {
        return nutrition_grades;
    }

    public void setNutrition_grades(String nutrition_grades) {
        this.nutrition_grades = nutrition_grades;
    }

    public List<String> getIngredientesDudodosos() {
        return ingredientesDudodosos;
    }

    public void setIngredientesDudodosos(List<String> ingredientesDudodosos) {
        this.ingredientesDudodosos = ingredientesDudodosos;
    }

    public CategoriaVegan getCategoriaVegan() {
        return categoriaVegan;
    }

    public void setCategoriaVegan(CategoriaVegan categoriaVegan) {
        this.categoriaVegan = categoriaVegan;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    /**
     * Set independently of palmOil; nothing here derives one from the other.
     */
    public Boolean getPuedeTenerPalma() {
        return puedeTenerPalma;
    }

    public void setPuedeTenerPalma(Boolean puedeTenerPalma) {
        this.puedeTenerPalma = puedeTenerPalma;
    }

    public String getFechaCreacion() { return fechaCreacion; }

    /**
     * Changing this after a list has been sorted does not move the product; sort again to restore
     * the order.
     */
    public void setFechaCreacion(String fechaCreacion) { this.fechaCreacion = fechaCreacion; }

    /**
     * The argument's date is compared against this one, which reverses the order so that the
     * newest comes first. A product without a date goes after every dated one.
     */
    @Override
    public int compareTo(Producto1 otra) {
        //Ordena la lista de mayor a menor fecha de creación
        if (otra.getFechaCreacion()!=null)
            return this.getFechaCreacion() == null ? 1 : otra.getFechaCreacion().compareTo(this.getFechaCreacion());
        else
            return this.getFechaCreacion() == null ? 0 : -1;
    }
}
