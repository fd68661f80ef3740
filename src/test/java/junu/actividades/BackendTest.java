package junu.actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import backend.Backend;

import junu.barcodeScanner.LoadingActivity;
import junu.barcodeScanner.addActivityloading;

import obleria.resultado.AddProduct;
import obleria.resultado.Producto1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    @Before
    public void arrancar() throws Exception {
        Backend.start();
    }

    @Test
    public void loadingFinishesWithTheStoredProductOrWithOneForAnUnknownCode() throws Exception {
        LoadingActivity carga = Anfitrion.correr(LoadingActivity.class,
                new Intent().putExtra("cod", "8400000000011"));
        assertEquals(2, shadowOf(carga).getResultCode());
        Producto1 producto = (Producto1) shadowOf(carga).getResultIntent().getSerializableExtra("result");
        assertEquals("Bebida de avena", producto.getProduct_name());
        assertEquals("Vegano", producto.getCategoriaVegan().getResultado());

        carga = Anfitrion.correr(LoadingActivity.class, new Intent().putExtra("cod", "0000000000000"));
        assertEquals(1, shadowOf(carga).getResultCode());
        producto = (Producto1) shadowOf(carga).getResultIntent().getSerializableExtra("result");
        assertEquals("product not found", producto.getStatus_verbose());
        assertNull(producto.getProduct_name());
    }

    private static Producto1 anadir(String codigo, String nombre, String ingredientes, boolean vegano) throws Exception {
        AddProduct nuevo = new AddProduct();
        nuevo.setBarCode(codigo);
        nuevo.setNombre(nombre);
        nuevo.setPais("Spain");
        nuevo.setEsVegan(vegano);
        nuevo.setIngredientes(ingredientes);
        addActivityloading carga = Anfitrion.correr(addActivityloading.class, new Intent().putExtra("addProduct", nuevo));
        assertEquals(9, shadowOf(carga).getResultCode());
        return (Producto1) shadowOf(carga).getResultIntent().getSerializableExtra("result");
    }

    @Test
    public void addedProductIsClassifiedFromItsIngredientWords() throws Exception {
        Producto1 p = anadir("7000000000011", "Crema", "Ingredientes: agua, aroma natural, LECHE en polvo.", true);
        assertEquals("no vegano", p.getCategoriaVegan().getResultado());
        assertEquals("[leche en polvo]", p.getIngredientesNoveganos().toString());
        assertEquals("[aroma natural]", p.getIngredientesDudodosos().toString());
        assertEquals("[agua]", p.getIngredientesVeganos().toString());

        p = anadir("7000000000028", "Salsa", "tomate, lecitina de girasol, cebolla", true);
        assertEquals("Dudoso", p.getCategoriaVegan().getResultado());
        assertEquals("[lecitina de girasol]", p.getIngredientesDudodosos().toString());
        assertEquals("Dudoso", anadir("7000000000035", "Sopa", "agua, xantofila", true).getCategoriaVegan().getResultado());

        assertEquals("Vegano", anadir("7000000000042", "Pan", "harina de trigo, agua, sal", true).getCategoriaVegan().getResultado());
        p = anadir("7000000000059", "Pan", "harina de trigo, agua, sal", false);
        assertEquals("Posible vegano", p.getCategoriaVegan().getResultado());
        assertEquals("product found", p.getStatus_verbose());
        assertEquals(3, p.getIngredientesVeganos().size());

        p = anadir("7000000000066", "Chicles", "", false);
        assertEquals("Inclasificable", p.getCategoriaVegan().getResultado());
        assertEquals(0, p.getIngredientesVeganos().size() + p.getIngredientesDudodosos().size());

        // A second add of a code updates the stored product.
        anadir("7000000000066", "Chicles de menta", "goma base, azúcar", false);
        LoadingActivity carga = Anfitrion.correr(LoadingActivity.class, new Intent().putExtra("cod", "7000000000066"));
        p = (Producto1) shadowOf(carga).getResultIntent().getSerializableExtra("result");
        assertEquals("Chicles de menta", p.getProduct_name());
        assertEquals("Dudoso", p.getCategoriaVegan().getResultado());
    }
}
