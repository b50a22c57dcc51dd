/*
 * Shows the welcome screen and runs several startup tasks in onCreate. It reports a first install
 * to the server until a success reply is saved, asks for notification permission on newer Android,
 * and joins a push topic. It then fetches a notification list that decides whether the bell icon
 * is lit. The buttons open login or register (closing this screen), the motorbike list, or web
 * pages. The screen shares state with other screens and launches through the "MisPreferencias"
 * preferences: the keys sireportocounter, maxidnotifkey, simostrarnotifkey, pendientesbadgekey and
 * notificacionesKey.
 */
package ve.org.yamamotors.jactracker.activities.welcome;

import android.content.Context;
import ve.org.yamamotors.jactracker.handlers.settings.AppSettings;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.BaseActivity;
import ve.org.yamamotors.jactracker.activities.listadomotos.ListadomotosActivity;
import ve.org.yamamotors.jactracker.activities.login.LoginActivity;
import ve.org.yamamotors.jactracker.activities.notificaciones.notificacionesActivity;
import ve.org.yamamotors.jactracker.activities.register.RegisterActivity;
import ve.org.yamamotors.jactracker.utils.AppUtils;

/**
 * Welcome screen activity.
 */
public final class WelcomeActivity extends BaseActivity<WelcomeHandler> implements WelcomeHandler.WelcomeListener {

    /**
     * The bell image. It switches to connotif when notifications are pending and back to sinnotif
     * only when it is tapped.
     */
    private ImageView notificacion;
    /**
     * Tags the permission request so onRequestPermissionsResult can tell this request's answer
     * apart.
     */
    final int PERMISSION_REQUEST_CODE = 112;

    private CardView btnMotos, btnRepuestos, btnTecnico, btnFinanciero, btnTienda, btnGps;

    public void getNotificationPermission() {
        try
        {
            // S_V2 is API 32, so this runs only on API 33 and up, where POST_NOTIFICATIONS is a
            // runtime permission. Older versions get no prompt, and any exception from the request
            // is swallowed.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                ActivityCompat.requestPermissions(this,
                        new String[]{"android.permission.POST_NOTIFICATIONS"},PERMISSION_REQUEST_CODE);
            }
        } catch (Exception ex){ }
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only answers carrying PERMISSION_REQUEST_CODE are read. The outcome is not saved and
        // changes nothing on this screen.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {
                    final int locationCoarse = grantResults[0];
                }
            break;
        }
    }

    /**
     * Creates the activity object by sending its layout resource ID to its super class.
     */
    public WelcomeActivity() {
        // Passes the welcome layout to BaseActivity, which sets it as this screen's content.
        super(R.layout.activity_welcome);
    }

    @NonNull
    @Override
    protected WelcomeHandler onCreateHandler() {
        return new WelcomeHandler(this);
    }

    /**
     * Login and register finish this screen, so back from them does not return here. The other
     * buttons leave it on the stack.
     */
    @OnClick(R.id.btnLogin)
    void onLogin() {
        startActivity(LoginActivity.class);
        WelcomeActivity.this.finish();
    }

    @OnClick(R.id.btnRegister)
    void onRegister() {
        startActivity(RegisterActivity.class);
        WelcomeActivity.this.finish();
    }

    @OnClick(R.id.btnMotos)
    void onbtnMotos(){    startActivity(ListadomotosActivity.class);}

    /**
     * Hands the parts page address to any app that handles ACTION_VIEW. The technical, financial
     * and store buttons below work the same way with their own addresses.
     */
    @OnClick(R.id.btnRepuestos)
    void onbtnRepuestos(){

        String urlrespuestos="https://dealer.example/repuestos/";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlrespuestos));
        startActivity(intent);

    }

    @OnClick(R.id.btnTecnico)
    void onbtnTecnico(){

        String urlrespuestos="https://dealer.example/servicio-tecnico/";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlrespuestos));
        startActivity(intent);

    }

    @OnClick(R.id.btnFinanciero)
    void onbtnFinanciero(){

        String urlrespuestos="https://dealer.example/financieras/";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlrespuestos));
        startActivity(intent);

    }

    @OnClick(R.id.btnTienda)
    void onbtnTienda(){

        String urlrespuestos="https://store.example/";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlrespuestos));
        startActivity(intent);

    }

    /**
     * Opens the same login screen as btnLogin, but this screen stays open underneath.
     */
    @OnClick(R.id.btnGps)
    void onbtnGps(){    startActivity(LoginActivity.class);}

    /**
     * super is not called, so the default finish never runs. Back is handled entirely by
     * AppUtils.close.
     */
    @Override
    public void onBackPressed() {
        AppUtils.close();
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
//FUNCION P REPORTAR UNA UNICA DESCARGA DE LA APP
        SharedPreferences sharedPref = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        // The flag turns true only after the server confirms the report in procesarRespuesta. A
        // failed or rejected report is sent again on every onCreate.
        boolean siReportoCounter =  sharedPref.getBoolean("sireportocounter",false);
       //BOOLEAN PARA SABER SI AP ANTES RELIZO EL REPORTE

        if (!siReportoCounter)
        {
             //SI NO HAY REGISTRO DEL REPORTE LO ENVIA
            reportarDescarga();
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            // The rationale check is false when the permission was never asked, was denied for
            // good, or is already granted, so the request runs in those cases. After a single
            // plain denial it returns true and no prompt is shown.
            if (!shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                getNotificationPermission();
            }
        }


        // Subscribes to a global FCM topic, so a message can be sent to every user at once.
        FirebaseMessaging.getInstance().subscribeToTopic("yamamotos");


        notificacion = findViewById(R.id.notificacion);
        // Tapping the bell clears the pending count and the show flag before opening the
        // notification list. commit writes synchronously, so both values are saved before the next
        // screen starts.
        notificacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor= prefs.edit();
                editor.putInt("pendientesbadgekey",0);
                editor.putBoolean("simostrarnotifkey",false);
                editor.commit();

                notificacion.setImageResource(R.drawable.sinnotif);

                startActivity(notificacionesActivity.class);

            }
        });






        // Restores the lit bell from the saved flag, so it shows at once even before the fetch
        // below returns.
        boolean simostrarnotif =  sharedPref.getBoolean("simostrarnotifkey",false);
        if (simostrarnotif)
        {
            notificacion.setImageResource(R.drawable.connotif);
        }

        String url = AppSettings.serverUrl("https://tracking.example:81/api/avl-optime/app-publicidad");

        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        // One request each: the queue and its threads end with it.
        queue.addRequestFinishedListener(finished -> queue.stop());
        // Volley calls these listeners on the main thread, which lets procesarRespuestaNotif
        // change the bell image directly.
        StringRequest jsonRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {
                        try
                        {
                            JSONObject json = new JSONObject(response);
                            procesarRespuestaNotif(json);

                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try
                {
                    // Here the message is the error body set by parseNetworkError. When there was
                    // no body the message may be null, and the resulting exception is caught by
                    // the outer catch with no toast.
                    if (!error.getMessage().isEmpty()) {
                        String jsonError = error.getMessage();


                        try {
                            JSONObject respJSON = new JSONObject(jsonError);

                            // Shows the server's "Message" text. A body that is not JSON or has no
                            // such field falls through to the generic connection toast.
                            String message = respJSON.getString("Message");
                            Toast.makeText(WelcomeActivity.this, message, Toast.LENGTH_SHORT).show();

                        } catch (JSONException e) {

                            Toast.makeText(WelcomeActivity.this, "Error de Conexión, Intente De Nuevo", Toast.LENGTH_SHORT).show();

                            e.printStackTrace();
                        }





                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                // When the server sent a body, the error is replaced by one whose message is that
                // body, decoded with the charset from the response headers. Timeouts and lost
                // connections have no response, so the original error passes through.
                if(volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    VolleyError error = null;
                    try {
                        String jsonError = new String(volleyError.networkResponse.data, HttpHeaderParser.parseCharset(volleyError.networkResponse.headers));
                        error = new VolleyError(jsonError);
                    } catch (UnsupportedEncodingException e1) {
                        error = new VolleyError(e1.getMessage());
                    }
                    return error;
                }
                return volleyError;
            }

            // Sends the request with no extra headers.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return new HashMap<>();
            }
        };
        // Sets a 50000 ms first timeout and one retry. With the default multiplier of 1, the retry
        // waits 50000 + 50000 × 1 = 100000 ms, so a dead server can take up to 150 s before the
        // error listener runs.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        queue.add(jsonRequest);
    }


    /**
     * Lights the bell for any notification id newer than the highest id stored, then saves the
     * whole list for the notification screen. A missing "Sucess" or "Data" field throws, and the
     * catch leaves preferences untouched.
     */
    private void procesarRespuestaNotif(JSONObject response) {
        try {

            // A value of 0 means there is nothing to process, so the stored list and flags stay as
            // they were.
            int success = response.getInt("Sucess");
            if (success==0){
                return;
            }


            SharedPreferences prefs = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor= prefs.edit();

            int id = 0;
            // Defaults to 0, so on first run any positive id counts as new.
            int maxId = prefs.getInt("maxidnotifkey", 0);

            JSONArray resultArray = response.getJSONArray("Data");
            //si hay al menos uno se guarda la lista
            if (resultArray.length() > 0) {
                // For example, with a stored maxId of 5 and ids [3, 7, 6]: 3 is skipped, 7 lights
                // the bell and becomes maxId, and 6 is skipped because it is not above 7. The
                // stored value ends at 7.
                for (int i = 0; i < resultArray.length(); i++) {

                    JSONObject noti = resultArray.getJSONObject(i);

                    id = noti.getInt("id");

                    // Any id above the highest seen so far lights the icon, stores that id and
                    // sets the show flag.
                    if (id>maxId)
                    {
                        notificacion.setImageResource(R.drawable.connotif);
                        maxId = id;
                        editor.putInt("maxidnotifkey", id);
                        editor.putBoolean("simostrarnotifkey", true);
                        editor.commit();

                    }
                }

                // The full array is saved even when no id was new. An empty array skips this,
                // keeping the previously saved list.
                editor.putString("notificacionesKey", resultArray.toString());
                editor.commit();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts {"So":"1"} to the counter endpoint and passes the reply to procesarRespuesta, which
     * decides whether the report counts as done.
     */
    private void reportarDescarga() {
        String url = AppSettings.serverUrl("https://tracking.example:81/api/avl-optime/appcounter");

        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        // One request each: the queue and its threads end with it.
        queue.addRequestFinishedListener(finished -> queue.stop());

        JSONObject postParams = new JSONObject();
        try {
            postParams.put("So", "1");

        } catch (JSONException e) {
            e.printStackTrace();
        }

//Recibe la respuesta del server
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url,postParams,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response)
            {
                try
                {

                    // procesarRespuesta receives a fresh object parsed from the reply's text.
                    JSONObject json = new JSONObject(response.toString());

                    procesarRespuesta(json);

                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged. sireportocounter stays false, so the next onCreate
                // sends the report again.
                error.printStackTrace();

            }
        });
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        queue.add(jsonRequest);
    }
    private void procesarRespuesta(JSONObject response) {
        // optInt returns 0 for a missing or non-numeric value, so only an explicit 1 marks the
        // download as reported.
        int exito = response.optInt("Sucess", 0);
        if (exito==1){


                SharedPreferences sharedPref = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();

                editor.putBoolean("sireportocounter",true);
                editor.commit();


        }
    }




    /**
     * Rechecks the stored state each time the screen comes back, for example after a push arrives.
     * Either the show flag or a pending count above 0 lights the bell. Neither case turns it off,
     * since only the bell tap does that.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences prefs = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);

        boolean simostrarnotif = prefs.getBoolean("simostrarnotifkey",false);
        int notificacionesenholder = prefs.getInt("pendientesbadgekey", 0 );
        if(simostrarnotif)
        {
            //Asignamos la imagen de la notificacion pendiente
            this.notificacion.setImageResource(R.drawable.connotif);

        }
        if(notificacionesenholder>0)
        {
            //Asignamos la imagen de la notificacion pendiente
            this.notificacion.setImageResource(R.drawable.connotif);

        }
    }


}
