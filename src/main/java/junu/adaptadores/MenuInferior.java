/*
 * An activity that inherits all its behaviour from AppCompatActivity without overriding anything.
 */
package junu.adaptadores;

import androidx.appcompat.app.AppCompatActivity;

public class MenuInferior extends AppCompatActivity {
}
