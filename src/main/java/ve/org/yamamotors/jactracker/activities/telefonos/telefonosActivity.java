/*
 * Lists a fixed set of phone contacts and opens the dialer with the chosen number filled in. Both
 * the row click and the text field click read the shared datos list by position, so a list index
 * must always match a row position. ACTION_DIAL only opens the dialer and does not place the call.
 */
package ve.org.yamamotors.jactracker.activities.telefonos;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import ve.org.yamamotors.jactracker.R;

public class telefonosActivity extends AppCompatActivity {

    private ImageButton buttonatras;
    private TextView textView1;
    private ListView LstOpciones;

    private ArrayAdapter<Telefonos> adapter;
    /**
     * This list is the adapter's backing list. Row order, display text and dialed number all come
     * from the same index.
     */
    private ArrayList<Telefonos> datos = new ArrayList<Telefonos>();



    /**
     * Caches the row's text field on the row view, so findViewById runs once per inflated row
     * instead of on every bind.
     */
    static class ViewHolder {
        EditText nametelefono;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telefonos);
        buttonatras = findViewById(R.id.buttonatras);

        textView1 = findViewById(R.id.textView1);

        LstOpciones = findViewById(R.id.LstOpciones);
        // The adapter is given the same datos list, so the entries added at the end of onCreate
        // are the rows it shows.
        adapter = new AdaptadormiTelefonos(this);
        LstOpciones.setAdapter(adapter);

        LstOpciones.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View container,
                                    int position, long id) {

                String myTel = datos.get(position).gettelTelefonos();
                // fromParts builds the tel URI from the raw number, so the caller does not have to
                // escape it.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                        .fromParts("tel", myTel, null));
                startActivity(intent);
            }
        });

        buttonatras.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();

            }
        });

        // The order of these add calls sets each row's position, and with it which number a tap
        // dials.
        datos.add(new Telefonos("Servicio Técnico", "5550100001", ""));
        datos.add(new Telefonos("Repuestos", "5550100002", ""));
        datos.add(new Telefonos("Comercial", "5550100003", ""));
        datos.add(new Telefonos("PBX", "5550100004", ""));
        datos.add(new Telefonos("Monitoreo", "5550100005", ""));
    }

    class AdaptadormiTelefonos extends ArrayAdapter<Telefonos> {
        AdaptadormiTelefonos(Context context) {
            super(context, R.layout.listitem_mitelefonos, datos);
        }

        /**
         * Reuses convertView when the list passes one in and inflates a new row only when it is
         * null.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            View item = convertView;
            ViewHolder holder;

            if (item == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                item = inflater.inflate(R.layout.listitem_mitelefonos, null);

                holder = new ViewHolder();
                holder.nametelefono = item.findViewById(R.id.nametelefono);
                // The listener is attached once per inflated row but looks the position up at
                // click time, so a recycled row dials whatever entry it now shows.
                holder.nametelefono.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row's current position, set as the field's tag on each bind.
                        String myTel = datos.get((Integer) view.getTag()).gettelTelefonos();
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                                .fromParts("tel", myTel, null));
                        startActivity(intent);
                    }
                });

                item.setTag(holder);
            }
            else {
                holder = (ViewHolder)item.getTag();
            }

            // The row text shows "name: number", built from the entry at this position.
            holder.nametelefono.setText(datos.get(position).getnameTelefonos()+": "+datos.get(position).gettelTelefonos());
            // Without this update, a recycled field would still hold its old position and dial the
            // previous entry's number.
            holder.nametelefono.setTag(position);

            return(item);
        }
    }
}
