/*
 * Renders an array of DataModelMenu entries as list rows. For each position it inflates the given
 * layout and fills the row's icon and name views from the entry at that index.
 */
package junu.adaptadores;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import junu.barcodeScanner.R;

public class DrawerItemCustomAdapter extends ArrayAdapter<DataModelMenu> {

    Context mContext;
    int layoutResourceId;
    DataModelMenu data[] = null;

    public DrawerItemCustomAdapter(Context mContext, int layoutResourceId, DataModelMenu[] data) {

        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View listItem;

        // Casting the context to Activity means the adapter must be built with an Activity, not
        // another kind of Context, or this throws ClassCastException.
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
        // A fresh row is inflated on every call, and convertView is not reused.
        listItem = inflater.inflate(layoutResourceId, parent, false);

        ImageView imageViewIcon = listItem.findViewById(R.id.imageViewIcon);
        TextView textViewName =  listItem.findViewById(R.id.textViewName);

        DataModelMenu folder = data[position];


        imageViewIcon.setImageResource(folder.icon);
        textViewName.setText(folder.name);

        return listItem;
    }

}
