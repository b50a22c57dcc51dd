/*
 * Shows a list of history entries fetched with a Volley GET, either for all units or for one unit
 * picked from a dialog. onCreate wires the views and adapter, then runs cargarIndicadores. That
 * method empties the list, builds the query from the logged user and misDeviceId, and queues the
 * request. A successful reply goes through procesarRespuesta, which appends rows to datos, the
 * same list the adapter displays. Picking a unit in the dialog sets misDeviceId and reloads.
 * getView turns each row's UTC date into an elapsed-time label or a formatted date.
 */
package ve.org.yamamotors.jactracker.histcomandos;

import android.app.Dialog;
import ve.org.yamamotors.jactracker.handlers.settings.AppSettings;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.activities.welcome.ViewDialog;
import ve.org.yamamotors.jactracker.models.Device;
import ve.org.yamamotors.jactracker.models.LoggedUser;

public class histcomandos extends AppCompatActivity {

    private ListView LstOpciones;
    /**
     * Backing list of the adapter. Every change here is followed by notifyDataSetChanged so the
     * list view stays in step.
     */
    private ArrayList<HistorialComandos> datos = new ArrayList<HistorialComandos>();
    private ArrayAdapter<HistorialComandos> adapter;

    private LinearLayout viewloading;

    private EditText txtunidad;
    private TextView lblunidad;

    /**
     * Base endpoint. cargarIndicadores appends the query string to it.
     */
    private String MIURL;
    /**
     * Created on the first load and reused for later ones. onDestroy cancels what it holds and
     * stops it.
     */
    private RequestQueue requestPeticion;

    private SharedPreferences prefs;

    private Toolbar toolbar;
    /**
     * Sent as vehicleId when not empty. The picker dialog sets it, and its first entry puts it
     * back to empty.
     */
    String misDeviceId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_histcomandos);

        lblunidad = findViewById(R.id.lblunidad);
        txtunidad = findViewById(R.id.txtunidad);

        prefs = getSharedPreferences("MisPreferencias",Context.MODE_PRIVATE);
        MIURL = AppSettings.serverUrl("https://www.tracker-api.example:81/api/avl-optime/app-historialDevice");

        // Back navigation on the toolbar is only wired from Lollipop on. Below that, toolbar stays
        // null.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            toolbar = findViewById(R.id.toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        viewloading = findViewById(R.id.viewloading);
        LstOpciones = findViewById(R.id.LstOpciones);
        adapter = new histcomandos.miAdaptador(getApplicationContext());
        LstOpciones.setAdapter(adapter);

        txtunidad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUnidadesPickerDialog();
            }
        });

        // The first load runs with misDeviceId empty, so it covers all units.
        cargarIndicadores();

    }

    private void showUnidadesPickerDialog() {

        final ArrayList<String> deviceIds = new ArrayList<String>();
        final ArrayList<String> descriptions = new ArrayList<String>();

        LoggedUser loggedUser = Application.get("loggedUser", LoggedUser.class);
        ArrayList<Device> devices = loggedUser.getDevices();

        deviceIds.add("");
        descriptions.add("Todos");

        for(int i=0; i < devices.size(); i++){
            String deviceId = String.valueOf(devices.get(i).getUniqueId());
            // Label shown in the dialog and later in txtunidad: the device description, then " //
            // ", then the plate.
            String descriptionXPlate = devices.get(i).getDescription() + " // " + devices.get(i).getPlate();

            deviceIds.add(deviceId);
            descriptions.add(descriptionXPlate);
        }

        final Dialog dialog = new Dialog(histcomandos.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside taps do not close the dialog, so picking an item is the only way out.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialogolistado);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView lbltitulo = dialog.findViewById(R.id.text_title);
        final ListView listView = dialog.findViewById(R.id.listView1);

        lbltitulo.setText("Unidades");

        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, descriptions));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The filter must be set before cargarIndicadores runs, because the reload reads
                // misDeviceId to build its URL.
                txtunidad.setText(descriptions.get(position));
                misDeviceId = deviceIds.get(position);
                dialog.dismiss();
                cargarIndicadores();
            }
        });
        dialog.show();
    }

    private void cargarIndicadores(){
        // Shows the loader and empties the list right away, so rows from the previous filter are
        // not on screen while the new request runs.
        viewloading.setVisibility(View.VISIBLE);
        datos.clear();
        adapter.notifyDataSetChanged();

        LoggedUser loggedUser = Application.get("loggedUser", LoggedUser.class);

        // For a remote user id of 12 and unit 345, the URL ends in "?User_Id=12&vehicleId=345".
        // With no unit picked, the vehicleId part is left out.
        String urlunidad = (!misDeviceId.equals("")) ? "&vehicleId=" + misDeviceId : "";

        final String fullUrl = MIURL + "?" + "User_Id=" + String.valueOf(loggedUser.getRemoteId()) + urlunidad;

        if (requestPeticion == null) {
            requestPeticion = Volley.newRequestQueue(getApplicationContext());
        }
        // Volley delivers both listeners on the main thread, so they can touch the views directly.
        StringRequest historialRequest = new StringRequest(Request.Method.GET, fullUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The loader is hidden before parsing, so it disappears whether or not the body
                // parses.
                viewloading.setVisibility(View.INVISIBLE);
                try {
                    // A body that is not a JSON object lands in the catch and shows the "Sin
                    // datos" dialog.
                    JSONObject json = new JSONObject(response);
                    procesarRespuesta(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ViewDialog alert = new ViewDialog();
                    alert.showDialog(histcomandos.this, "Sin datos");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewloading.setVisibility(View.INVISIBLE);
                try {
                    // The message here is the response body put there by parseNetworkError. If it
                    // is null, isEmpty throws and the outer catch shows the generic toast. If it
                    // is empty, nothing is shown.
                    if (!error.getMessage().isEmpty()) {
                        String errorRaw = error.getMessage();

                        try {
                            // A JSON body with a "Message" field shows that text. Any other body
                            // gets the generic connection toast.
                            JSONObject jsonObject = new JSONObject(errorRaw);
                            String message = jsonObject.getString("Message");
                            Toast.makeText(histcomandos.this, message, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            Toast.makeText(histcomandos.this, "Error de Conexión, Intente De Nuevo", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(histcomandos.this, "Error de Conexión, Intente De Nuevo", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                // Volley runs this before onErrorResponse. A server body is decoded with the
                // charset from the response headers and becomes the error's message. Without a
                // response, the error passes through unchanged.
                if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    String jsonError = null;
                    try {
                        jsonError = new String(volleyError.networkResponse.data, HttpHeaderParser.parseCharset(volleyError.networkResponse.headers));
                    } catch (UnsupportedEncodingException e) {
                        // If the charset cannot be decoded, the error carries the exception's
                        // message instead of the body.
                        return new VolleyError(e.getMessage());
                    }
                    volleyError = new VolleyError(jsonError);
                }
                return volleyError;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers are added to the GET.
                return new HashMap<>();
            }
        };
        // 50-second timeout and one retry. With a multiplier of 1.0, Volley doubles the timeout
        // for the retry, to 100 seconds.
        historialRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        // A reload replaces the request still pending, so only its rows are shown.
        requestPeticion.cancelAll(request -> true);
        requestPeticion.add(historialRequest);
    }

    @Override
    protected void onDestroy() {
        // A reply that comes after the screen is gone is dropped, and the queue's threads end.
        if (requestPeticion != null) {
            requestPeticion.cancelAll(request -> true);
            requestPeticion.stop();
        }
        super.onDestroy();
    }

    private void procesarRespuesta(JSONObject respuesta) {

        try {
            // The key is read with this spelling. A missing key throws and ends in the "Sin datos"
            // dialog, just like a value of 0.
            int sucess = respuesta.getInt("Sucess");
            if(sucess == 0){
                ViewDialog alert = new ViewDialog();
                alert.showDialog(histcomandos.this, "Sin datos");
            }else{
                JSONArray json = respuesta.getJSONArray("Data");
                if (json.length() > 0) {

                    for (int i = 0; i < json.length(); i++) {
                        JSONObject data = json.getJSONObject(i);
                        // optString with an empty default lets entries that lack a field still
                        // become rows instead of throwing.
                        String plate = data.optString("Plate", "");
                        String description = data.optString("Description", "");
                        String date = data.optString("Date", "");
                        String code = data.optString("Code", "");

                        // Rows are appended. cargarIndicadores emptied the list before the request
                        // went out.
                        datos.add(new HistorialComandos(plate,description, date));
                    }

                    // One notification after the loop redraws the list once for all the new rows.
                    adapter.notifyDataSetChanged();
                } else {
                    ViewDialog alert = new ViewDialog();
                    alert.showDialog(histcomandos.this, "Sin datos");
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
            ViewDialog alert = new ViewDialog();
            alert.showDialog(histcomandos.this, "Sin datos");
        }

    }

    class miAdaptador extends ArrayAdapter<HistorialComandos> {

        miAdaptador(Context context) {
            // Passing datos makes it the adapter's own list, so the activity's clear and add calls
            // are what the view shows.
            super(context, R.layout.listitem_mihistcomandos, datos);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // A new row view is inflated once and its children are stored in a ViewHolder tag.
            // Recycled rows reuse them without another lookup.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.listitem_mihistcomandos, null);

                holder = new ViewHolder();
                holder.lbltitulo = convertView.findViewById(R.id.lbltitulo);
                holder.lbldescripcion = convertView.findViewById(R.id.lbldescripcion);
                holder.lbldate = convertView.findViewById(R.id.lbldate);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.lbltitulo.setText((datos.get(position).getPlate()));
            holder.lbldescripcion.setText((datos.get(position).getDescription()));

            String fechaTexto = datos.get(position).getDate();
            //estructura original fecha: 2019-10-25T00:59:02.672Z
            //se muestra el tiempo transcurrido o la fecha como MMM dd HH:mm:ss
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            // The trailing Z marks UTC.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date fecha = null;
            try {
                fecha = simpleDateFormat.parse(fechaTexto);
                Date actual = new Date();
                // Taking the absolute value means a date after now is measured the same way as one
                // before it.
                long diffAbs = Math.abs(actual.getTime() - fecha.getTime());

                // All three units come from the same milliseconds by truncating division. For
                // example, 7,500,000 ms gives 2 hours, 125 minutes and 7,500 seconds.
                int diffHoras = (int) (diffAbs / (60 * 60 * 1000));
                int diffMinutos = (int) (diffAbs / (60 * 1000));
                int diffSegundos = (int) (diffAbs / (1000));

                String fechaMostrar = "";

                // Under 60 s shows "Ahora", exactly 60 s shows "1 minuto", under 60 minutes shows
                // "N minutos", under 24 hours shows "N horas", and anything else shows a date.
                // With 7,500,000 ms, the minutes test fails (125) and the hours test gives "2
                // horas".
                if(diffSegundos < 60) {
                    fechaMostrar = "Ahora";
                }else {
                    if((diffSegundos == 60)){
                        fechaMostrar = "1 minuto";
                    }else {
                        if(diffMinutos < 60){
                            fechaMostrar = String.valueOf(diffMinutos) + " minutos";
                        }else{
                            if(diffHoras < 24){
                                fechaMostrar = String.valueOf(diffHoras) + " horas";
                            }else {
                                // The month uses Spanish abbreviations. The text is uppercased and
                                // then everything after the first character is lowercased, leaving
                                // only the first letter capital.
                                DateFormat dateFormat = new SimpleDateFormat("MMM dd HH:mm:ss", new Locale("es", "ES"));
                                fechaMostrar = dateFormat.format(fecha).toUpperCase();
                                fechaMostrar = fechaMostrar.substring(0,1) + fechaMostrar.substring(1).toLowerCase();
                            }
                        }
                    }                    
                }

                holder.lbldate.setText(fechaMostrar);

            } catch (ParseException e) {
                // A date that does not match the pattern leaves the date field empty.
                holder.lbldate.setText("");
                e.printStackTrace();
            }

            return (convertView);
        }


    }
    /**
     * Caches a row's three child views so recycled rows skip findViewById. It is stored on the row
     * through setTag.
     */
    static class ViewHolder {
        EditText lbltitulo;
        EditText lbldescripcion;
        EditText lbldate;
    }

}
