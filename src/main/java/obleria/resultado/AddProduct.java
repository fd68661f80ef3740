/*
 * Carries a product being created or edited from the add screen to the screen that sends it, as a
 * Serializable intent extra under "addProduct". It holds plain values with no checks. esVegan is a
 * Boolean wrapper and can stay null. The two byte arrays hold the product photo and the
 * ingredients photo. pais holds the country value that is sent, such as "Spain", and not the name
 * shown in the list.
 */
package obleria.resultado;

import java.io.Serializable;

/**
 * Producto nuevo o modificado que se envía como JSON a addPrYproponerRespuesta y addProductIng.
 */
public class AddProduct implements Serializable {

    private String barCode;
    private String nombre;
    private String pais;
    private Boolean esVegan;
    private byte[] imagen;
    private byte[] imagenIngredientes;
    private String ingredientes;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public Boolean getEsVegan() {
        return esVegan;
    }

    public void setEsVegan(Boolean esVegan) {
        this.esVegan = esVegan;
    }

    public byte[] getImagen() {
        return imagen;
    }

    public void setImagen(byte[] imagen) {
        this.imagen = imagen;
    }

    public byte[] getImagenIngredientes() {
        return imagenIngredientes;
    }

    public void setImagenIngredientes(byte[] imagenIngredientes) {
        this.imagenIngredientes = imagenIngredientes;
    }

    public String getIngredientes() {
        return ingredientes;
    }

    public void setIngredientes(String ingredientes) {
        this.ingredientes = ingredientes;
    }
}
