/*
 * Plain holder for one menu entry, pairing an icon resource id with its display name.
 */
package junu.adaptadores;

public class DataModelMenu {
    public int icon;
    public String name;

    // constructor
    public DataModelMenu(int _icon, String _name) {
        icon = _icon;
        name = _name;

    }
    /**
     * Leaves icon at its default value of 0.
     */
    public DataModelMenu(String _name) {
        name = _name;


    }

}
