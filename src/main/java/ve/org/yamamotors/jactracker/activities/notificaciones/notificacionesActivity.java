/*
 * Shows a list of notifications, filled either from JSON cached in the SharedPreferences file
 * "MisPreferencias" or, when that cache is empty, from a Volley GET to the server. A successful
 * reply with a non-empty "Data" array is written to the cache, and loaddatos then parses the cache
 * into the datos list. datos is the same list that backs the adapter, so notifyDataSetChanged
 * redraws the rows. loaddatos also resets the pending-badge counter and the show-notification flag
 * each time it runs, and the adapter turns each record's timestamp into a relative Spanish label.
 */
package ve.org.yamamotors.jactracker.activities.notificaciones;

import android.content.Context;
import ve.org.yamamotors.jactracker.handlers.settings.AppSettings;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
import ve.org.yamamotors.jactracker.models.LoggedUser;

public class notificacionesActivity extends AppCompatActivity {

    private ImageButton buttonatras;
    private TextView textView1;
    private ListView LstOpciones;
    SharedPreferences prefs;
    private LinearLayout loadingview;
    /**
     * Request URL chosen in cargadatos; it depends on whether a logged user exists.
     */
    private String MIURL;
    private TextView emptylisttxt;
    private ImageButton emptylist;
    /**
     * Shared by reference with the adapter, which reads it by position; loaddatos only appends to
     * it.
     */
    private ArrayList<miNotif>datos=new ArrayList<miNotif>();
    private ArrayAdapter<miNotif> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificaciones);

        // Same preference file that loaddatos and procesarRespuestaNotif open again by name, so
        // all three see the same keys.
        this.prefs = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);

        buttonatras=findViewById(R.id.buttonatras);
        textView1=findViewById(R.id.textView1);
        LstOpciones = findViewById(R.id.LstOpciones);
        loadingview=findViewById(R.id.loadingview);
        emptylist=findViewById(R.id.emptylist);
        emptylisttxt=findViewById(R.id.emptylisttxt);

        buttonatras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificacionesActivity.this.finish();
            }
        });
        adapter=new notificacionesActivity.AdaptadorMiNotif(this);
        this.LstOpciones.setAdapter(adapter);

        // Notificaciones guardadas en SP
        String notificacionesJson = prefs.getString("notificacionesKey", "");
        // getString returns the "" default when the key is absent, so a missing cache starts a
        // network fetch. Once a cache exists, this screen reads only from it.
        if(notificacionesJson.isEmpty()){
            //consulto por la api
            cargadatos();
        }else{
            loaddatos();
        }

        try {
            JSONArray jsonArray = new JSONArray(notificacionesJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Resets "pendientesbadgekey" to 0 and "simostrarnotifkey" to false before parsing, so opening
     * the list clears the badge even when the cache is empty or malformed. commit writes
     * synchronously.
     */
    private void loaddatos(){
        // Obtener el SharedPreferences
        SharedPreferences prefs =
                this.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);

        // Obtener el editor de SharedPreferences
        SharedPreferences.Editor editor = prefs.edit();

        // Quiero que ahora el contador de pendientes vuelva a cero
        editor.putInt("pendientesbadgekey",0);

        // NO MOSTRAR MAS
        editor.putBoolean("simostrarnotifkey",false);

        // Guardar los cambios
        editor.commit();

        // Notificaciones guardadas en SP
        String notificacionesJson = prefs.getString("notificacionesKey", "");

        // getInt and getString throw if any field is missing or mistyped; the catch then ends the
        // loop, and the items already added stay in datos.
        if(!notificacionesJson.isEmpty()){
            try {
                JSONArray jsonArray = new JSONArray(notificacionesJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    int id=jsonObject.getInt("id");
                    int userId=jsonObject.getInt("user_id");
                    int status=jsonObject.getInt("status");
                    String fechaRegistro=jsonObject.getString("fechaRegistro");
                    String titulo = jsonObject.getString("titulo");
                    String descripcion = jsonObject.getString("descripcion");
                    datos.add(new miNotif(id,userId,status,fechaRegistro,titulo,descripcion));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Called after the whole loop so the ListView redraws once with every parsed item.
        adapter.notifyDataSetChanged();

        // Only the icon is made visible here; emptylisttxt is not changed in this method.
        if(datos.size()==0){
            emptylist.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows the loading view until either listener hides it. When a logged user exists, their
     * remote id is sent as the User_Id query parameter.
     */
    private void cargadatos(){
        loadingview.setVisibility(View.VISIBLE);
        LoggedUser user = Application.get("loggedUser", LoggedUser.class);
        if (user != null) {
            MIURL = AppSettings.serverUrl("https://www.tracker.example:81/api/avl-optime/app-publicidad?User_Id="+String.valueOf(user.getRemoteId()));
        } else {
            MIURL = AppSettings.serverUrl("https://www.tracker.example:81/api/avl-optime/app-publicidad");
        }

        // A new queue per call; the finished-listener stops it once this single request ends,
        // whether it succeeded or failed.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        // One request each: the queue and its threads end with it.
        queue.addRequestFinishedListener(finished -> queue.stop());
        // Volley delivers both listeners on the main thread, so they can touch views directly. If
        // the body is not JSON, only a stack trace is logged: datos stays empty and the empty icon
        // is not shown.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, MIURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loadingview.setVisibility(View.INVISIBLE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    procesarRespuestaNotif(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            //Metodo implementado para recibir cualquier error producido
            @Override
            public void onErrorResponse(VolleyError error) {
                // If the message is JSON with a "Message" field, that text is shown. Otherwise, or
                // with no message, the generic connection toast is shown. The outer catch covers anything else thrown
                // while handling the error.
                loadingview.setVisibility(View.INVISIBLE);
                try {
                    if (error.getMessage() != null && !error.getMessage().isEmpty()) {
                        String responseBody = error.getMessage();
                        String mimensaje = "";
                        JSONObject data = null;
                        try {
                            data = new JSONObject(responseBody);
                            mimensaje = data.getString("Message");
                            Toast.makeText(notificacionesActivity.this, mimensaje, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            Toast.makeText(notificacionesActivity.this, "Error de Conexión, Intente De Nuevo", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    } else {
                        // A timeout or no connection carries no message.
                        Toast.makeText(notificacionesActivity.this, "Error de Conexión, Intente De Nuevo", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                // Replaces the error with one whose message is the response body, decoded with the
                // charset from the response headers, so onErrorResponse can read the server's JSON
                // "Message". With no response body, the original error passes through and its
                // message may be null.
                if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    String jsonError;
                    try {
                        jsonError = new String(volleyError.networkResponse.data,
                                HttpHeaderParser.parseCharset(volleyError.networkResponse.headers));
                    } catch (UnsupportedEncodingException e) {
                        return new VolleyError(e.getMessage());
                    }

                    return new VolleyError(jsonError);
                } else {
                    return volleyError;
                }

            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Sends no extra headers.
                return new HashMap<>();
            }

        };
        // The first attempt times out after 50,000 ms and one retry is allowed. With a multiplier
        // of 1.0, Volley grows the retry's timeout by its full current value, giving 100,000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0F));
        queue.add(stringRequest);
    }

    /**
     * If "Sucess" is 0, nothing else happens: the loading view is already hidden and the list
     * stays empty. A missing "Sucess" or "Data" key throws, and the catch only logs, so loaddatos
     * is skipped.
     */
    private void procesarRespuestaNotif(JSONObject data) {
        try {
            int sucess = data.getInt("Sucess");
            if (sucess == 0) {

            }else{

                // Obtener el SharedPreferences
                SharedPreferences prefs =
                        getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);

                // Obtener el editor de SharedPreferences
                SharedPreferences.Editor editor = prefs.edit();

                //OBTENGO EL MAXIMO ID DE NOTIFICACIOANES
                int maxidnotif=prefs.getInt("maxidnotifkey",0);

                //OBTENGO EL ARRAY DE DATOS
                JSONArray jsonArray = data.getJSONArray("Data");
                // An empty array leaves the stored string as it was. This path only runs when the
                // cache was empty, so loaddatos then finds nothing and shows the empty icon.
                if(jsonArray.length()>0){
                    //REEMPLAZO EL JSON GUARDADO CON EL NUEVO ARRAY
                    editor.putString("notificacionesKey", jsonArray.toString());
                    // Commit runs before loaddatos so that its getString reads the array just
                    // stored.
                    editor.commit();
                }

                // Also clears the badge counter and flag, exactly as when the screen opens from
                // the cache.
                loaddatos();


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Backed by datos, so a row's position indexes that list directly.
     */
    class AdaptadorMiNotif extends ArrayAdapter<miNotif> {
        AdaptadorMiNotif(Context context) {
            super(context, R.layout.listitem_minotif, datos);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated and their three views cached in a ViewHolder tag; recycled
            // rows reuse the cached views without calling findViewById again.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.listitem_minotif, null);
                holder = new ViewHolder();
                holder.notiftitulo = convertView.findViewById(R.id.notiftitulo);
                holder.notifdescripcion = convertView.findViewById(R.id.notifdescripcion);
                holder.notifdate = convertView.findViewById(R.id.notifdate);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.notiftitulo.setText(datos.get(position).gettitulo());
            holder.notifdescripcion.setText(datos.get(position).getdescripcion());
            String txtfecha=datos.get(position).getfechaRegistro();

            SimpleDateFormat formatIn = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            // The trailing Z marks UTC.
            formatIn.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Date date = formatIn.parse(txtfecha);
                Date currentDate = new Date();
                // Math.abs makes future timestamps give positive gaps as well, so they are
                // labelled like past ones.
                long milliseconds = Math.abs(date.getTime() - currentDate.getTime());
                final int MILLIS_IN_HOUR = 60 * 60 * 1000;
                int hoursGap = (int) (milliseconds / MILLIS_IN_HOUR);
                int minGap = (int) (milliseconds / 60000);
                int secondsGap = (int) (milliseconds / 1000);
                String fecha="";
                String txttime="";
                // Each gap is truncated separately. Example: 150 s gives secondsGap 150 and minGap
                // 2, so "2 minutos". 7,200,000 ms gives minGap 120 and hoursGap 2, so "2 horas".
                // Under 60 s gives "Ahora".
                if (secondsGap<60){
                    txttime="Ahora";
                    fecha=txttime;
                } else if (secondsGap==60){
                    txttime="1 minuto";
                    fecha=txttime;
                }else{
                    if(minGap<60){
                        txttime=String.valueOf(minGap)+" minutos";
                        fecha=txttime;
                    }else{
                        if (hoursGap<24){
                            txttime=String.valueOf(hoursGap)+" horas";
                            fecha=txttime;
                        }else{
                            // For gaps of 24 hours or more, the Spanish short month name and day
                            // are uppercased, then everything after the first character is
                            // lowercased, leaving only the first letter capitalised.
                            SimpleDateFormat formatOut = new SimpleDateFormat("MMM dd", new Locale("es", "ES"));
                            String fechatxtt=formatOut.format(date).toUpperCase();
                            fecha=fechatxtt.substring(0,1)+fechatxtt.substring(1).toLowerCase();
                        }
                    }
                }
                // Reached only when parsing succeeded; a ParseException skips this, leaving
                // notifdate's current text as it was.
                holder.notifdate.setText(fecha);


            } catch (ParseException e) {
                e.printStackTrace();
            }

            return (convertView);
        }
    }

    /**
     * Holds the three views of one row, stored as the row's tag so getView can reuse them.
     */
    static class ViewHolder {
        EditText notiftitulo;
        EditText notifdescripcion;
        EditText notifdate;
    }
}
