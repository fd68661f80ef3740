/*
 * Shows the three-entry main menu and carries a scanned barcode through the screens that follow
 * it, opening the notices screen on top as soon as it is created. The scan entry starts a capture
 * through prueba with escaneadorActivity as its screen, and the other two entries open the product
 * and additive searches. Every answer comes back through onActivityResult: a scanned code goes to
 * LoadingActivity, and LoadingActivity's answer either shows the product or, when online, opens
 * addProducto for that code. The code is kept in codigoEscaneado between the scan and the answer
 * for that code, so the add screen gets the code that was searched.
 */
package junu.actividades;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import junu.adaptadores.DataModelMenu;
import junu.adaptadores.DrawerItemCustomAdapter;
import junu.barcodeScanner.LoadingActivity;
import junu.barcodeScanner.R;
import junu.utilidades.Util;

/**
 * Pantalla principal: un menú para escanear un código, buscar productos o buscar aditivos. Al
 * abrirse muestra los avisos.
 */
public class PortadaActivity extends Util {

    /** Códigos de petición propios, distintos del de IntentIntegrator. */
    static final int BUSCAR_PRODUCTO = 1;
    /**
     * Both codes differ from IntentIntegrator's own request code, so parseActivityResult returns
     * null for them and their answers reach the later branches.
     */
    static final int ANADIR_PRODUCTO = 2;

    private String codigoEscaneado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portada);

        DataModelMenu[] menu = {
                new DataModelMenu(R.drawable.ic_menu_escanear, getString(R.string.menu_escanear)),
                new DataModelMenu(R.drawable.ic_menu_productos, getString(R.string.menu_productos)),
                new DataModelMenu(R.drawable.ic_menu_aditivos, getString(R.string.menu_aditivos))};
        ListView lista = findViewById(R.id.listaMenu);
        lista.setAdapter(new DrawerItemCustomAdapter(this, R.layout.list_view_item_row, menu));
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of the menu array above, so reordering that array
                // changes which screen each entry opens.
                if (position == 0) {
                    new prueba(PortadaActivity.this).setCaptureActivity(escaneadorActivity.class).initiateScan();
                } else if (position == 1) {
                    startActivity(new Intent(PortadaActivity.this, BuscadorProductos.class));
                } else {
                    startActivity(new Intent(PortadaActivity.this, BuscadorAditivos.class));
                }
            }
        });

        startActivity(new Intent(this, avisos.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner's answer is tested first, since parseActivityResult returns a non-null
        // result for the scanner's request code even when the scan was cancelled.
        IntentResult escaneo = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (escaneo != null) {
            // Un escaneo cancelado no trae código y no hace nada.
            if (escaneo.getContents() != null) {
                codigoEscaneado = escaneo.getContents();
                Intent intent = new Intent(this, LoadingActivity.class);
                intent.putExtra("cod", codigoEscaneado);
                startActivityForResult(intent, BUSCAR_PRODUCTO);
            }
        } else if (requestCode == BUSCAR_PRODUCTO && resultCode == 2) {
            mostrarProducto(data);
        } else if (requestCode == BUSCAR_PRODUCTO && resultCode == 1) {
            if (isNetworkConnected(this)) {
                Intent intent = new Intent(this, addProducto.class);
                intent.putExtra("barCode", codigoEscaneado);
                startActivityForResult(intent, ANADIR_PRODUCTO);
            } else {
                showAlertDialog(this, "Conexion a Internet", "Tu Dispositivo no tiene Conexion a Internet.", false);
            }
        } else if (requestCode == ANADIR_PRODUCTO && resultCode == addProducto.LOADING_RESULT) {
            mostrarProducto(data);
        }
    }

    /**
     * The screen that returned the result must have put a Serializable under "result". It is
     * passed on unchanged as "parametro" to resultado.
     */
    private void mostrarProducto(Intent data) {
        Intent intent = new Intent(this, resultado.class);
        intent.putExtra("parametro", data.getSerializableExtra("result"));
        startActivity(intent);
    }
}
