/*
 * Lets the device info card and the device list drive the map, and sends power commands to a GPS
 * device. The card fragment supplies the activity, the map interface and a listener that redraws
 * the card. Map clicks and refreshes flow back to that listener. A command first fetches the
 * device's current state with a GET, then asks the user in a yes/no dialog, and only a "yes" posts
 * the command. Every request builds its own Volley queue, sends the logged user's bearer token and
 * reports the result through toasts or dialogs.
 */
package ve.org.yamamotors.jactracker.activities.devices.card;

import android.app.Dialog;
import ve.org.yamamotors.jactracker.handlers.settings.AppSettings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.model.Marker;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.activities.main.MainActivity;
import ve.org.yamamotors.jactracker.activities.welcome.ViewDialog;
import ve.org.yamamotors.jactracker.adapters.devices.DevicesViewHolder;
import ve.org.yamamotors.jactracker.handlers.map.MapDrawable;
import ve.org.yamamotors.jactracker.handlers.map.MapHandler;
import ve.org.yamamotors.jactracker.handlers.map.MapInterface;
import ve.org.yamamotors.jactracker.models.Device;
import ve.org.yamamotors.jactracker.models.LoggedUser;
import ve.org.yamamotors.jactracker.utils.LogUtils;
import ve.org.yamamotors.utils.location.GeoPositionable;

/**
 * Receives both map events and device-list events, so one instance keeps the card, the list and
 * the map in step.
 */
final class DeviceInfoCardHandler implements MapHandler.MapListener, DevicesViewHolder.DeviceStateListener {

    private final DeviceInfoCardListener listener;
    final MainActivity activity;
    final MapInterface mapInterface;

    /**
     * The fragment must be attached to a MainActivity when this runs, since both casts call
     * getActivity() and the map interface is read once here.
     */
    DeviceInfoCardHandler(DeviceInfoCardFragment cardFragment) {
        listener = cardFragment;
        activity = (MainActivity) cardFragment.getActivity();
        mapInterface = ((MainActivity) cardFragment.getActivity()).getMapInterface();
    }

    @Override
    public void onDeviceStateChanged(Device device) {
        // When radar is on both in the user's settings and for this device, the map is left alone;
        // otherwise the device is shown or hidden to match its isShowingOnMap flag.
        if (!Application.get("loggedUser", LoggedUser.class).getSettings().getRadarEnabled() || !device.isRadarEnabled()) {
            if (device.isShowingOnMap()) {
                mapInterface.onAddItem(device, false);

            } else {
                mapInterface.onRemoveItem(device);
            }
        }
    }

    @Override
    public void onDeviceClicked(Device device) {
        mapInterface.onFocus(device);
    }

    /**
     * Does not send a command itself: it asks for the device's current state, and
     * procesarRespuestaestado builds the confirmation dialog from the reply.
     */
    @Override
    public void onDeviceCommand(Device device) {

        Toast.makeText(activity, "Verificando...", Toast.LENGTH_SHORT).show();
        String url = AppSettings.serverUrl("https://www.gps-service.example:81/api/avl-optime/app-estadoDevice?DeviceId=" + device.getDeviceId());
        RequestQueue queue = Volley.newRequestQueue(activity);
        // One request each: the queue and its threads end with it.
        queue.addRequestFinishedListener(finished -> queue.stop());
        final String mitoken;
        // The token is read once, when the command starts, and that value is the one sent in the
        // header.
        mitoken = Application.get("loggedUser", LoggedUser.class).getToken().auth();
        StringRequest request = new StringRequest(Request.Method.GET
                , url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A reply that is not a JSON object is only printed, and the user sees no
                    // dialog after the toast.
                    procesarRespuestaestado(new JSONObject(response), device.getDeviceId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            // The message here is the error body placed by parseNetworkError
                            // below; if it is null, the outer catch takes the exception and
                            // nothing is shown.
                            if (!error.getMessage().isEmpty()) {
                                String data = error.getMessage();
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(data);
                                    // A JSON body with a "Message" field is shown as is; any other
                                    // body gives the generic connection toast.
                                    String message = jsonObject.getString("Message");

                                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {

                                    Toast.makeText(activity, "Error de Conexión, Intente De Nuevo", Toast.LENGTH_SHORT).show();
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
                if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    VolleyError error = null;
                    try {
                        error = new VolleyError(new String(volleyError.networkResponse.data,
                                HttpHeaderParser.parseCharset(volleyError.networkResponse.headers)));
                    } catch (UnsupportedEncodingException e) {
                        return new VolleyError(e.getMessage());
                    }
                    return error;
                }
                return volleyError;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + mitoken);

                return params;
            }
        };
        // The 50000 ms is the initial timeout; retry count and backoff stay at Volley's defaults.
        int socketTimeout = 50000;// 50 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        queue.add(request);
    }


    /**
     * Builds the confirmation dialog from the state reply; uniqueId is the device id used only
     * when the reply has no state data. If "Data" is missing while the flag is 1, the
     * JSONException skips the dialog entirely.
     */
    public void procesarRespuestaestado(JSONObject response, final long uniqueId) {

        try {
            // Any value but 1 under "Sucess", or a missing key, is taken as "no state known".
            int estadrequest = response.optInt("Sucess", 0);


            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialogosino);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = dialog.getWindow();
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            TextView title = dialog.findViewById(R.id.text_title);
            final EditText mensaje = dialog.findViewById(R.id.txtnombre);

            final Button btnSi = dialog.findViewById(R.id.btn_dialogsi);
            final Button btnNo = dialog.findViewById(R.id.btn_dialogno);
            title.setText("Advertencia!");
            // "No" only closes the dialog, and no command is sent.
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            if (estadrequest == 1) {
                JSONArray data = response.getJSONArray("Data");
                // Each entry overwrites the prompt and the "yes" action, so with several entries
                // the last one decides what is sent.
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jdata = data.getJSONObject(i);

                    final int deviceCommandId = jdata.optInt("DeviceCommand_Id", 0);
                    final int deviceId = jdata.optInt("DeviceId", 0);
                    final int companyId = jdata.optInt("Company_Id", 0);
                    // last command 1 means the device was turned off, so offer the opposite command
                    if (deviceCommandId == 1) {
                        mensaje.setText("¿Desea enviar Comando de Encendido al dispostivo GPS?");
                        btnSi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                enviarComando(deviceId, companyId, 2);
                            }
                        });
                    } else {
                        mensaje.setText("¿Desea enviar Comando de Apagado al dispostivo GPS?");
                        btnSi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                enviarComando(deviceId, companyId, 1);
                            }
                        });
                    }

                }


            } else {
                mensaje.setText("¿Desea Enviar Comando de Apagado al dispostivo GPS?");
                btnSi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without state data, the company is the logged user's first company,
                        // which must exist or the click throws.
                        int companyId = (int) Application.get("loggedUser", LoggedUser.class)
                                .getCompanies().get(0).getId();
                        dialog.dismiss();


                        // The long device id is narrowed to int, keeping only its low 32 bits.
                        enviarComando((int)uniqueId, companyId, 1);


                    }
                });
            }


            dialog.show();


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Posts one command for one device. For example, enviarComando(42, 7, 1) sends
     * {"Company_Id":7,"DeviceCommand_Id":[1],"DeviceId":[42]}, with both ids wrapped in
     * one-element arrays.
     */
    private void enviarComando(int deviceId, int companyId, int deviceCommandId) {

        RequestQueue queue = Volley.newRequestQueue(activity);
        // One request each: the queue and its threads end with it.
        queue.addRequestFinishedListener(finished -> queue.stop());
        final String mitoken = Application.get("loggedUser", LoggedUser.class).getToken().auth();
        JSONObject requestBody = new JSONObject();
        JSONArray arrayCommandId = new JSONArray();
        arrayCommandId.put(deviceCommandId);
        JSONArray arrayId = new JSONArray();
        arrayId.put(deviceId);

        try {

            requestBody.put("Company_Id", companyId);
            requestBody.put("DeviceCommand_Id", arrayCommandId);
            requestBody.put("DeviceId", arrayId);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST

                , AppSettings.serverUrl("https://www.gps-service.example:9799/api/command/refrespennding"), requestBody, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {
                    // The reply is copied through its string form before it is handled.
                    procesarRespuestaApagar(new JSONObject(response.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed command is only printed, so the user gets no dialog.
                error.printStackTrace();
            }

        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + mitoken);

                return params;
            }


        };

        int socketTimeout = 50000;// 50 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsObjRequest.setRetryPolicy(policy);
        queue.add(jsObjRequest);

    }


    /**
     * Shows "command sent" when the "Success" flag is 1; any other value, or a missing flag, shows
     * the rejection message.
     */
    public void procesarRespuestaApagar(JSONObject response) {
        int estadrequest = response.optInt("Success", 0);


        if (estadrequest == 1) {
            response.optString("Response", "Comando enviado");
            ViewDialog alert = new ViewDialog();
            alert.showDialog(activity, "Comando enviado");

        } else {

            ViewDialog alert = new ViewDialog();
            alert.showDialog(activity, "Comando rechazado por su seguridad contactese con servicio al cliente");

        }
    }

    @Override
    public void onDeviceDataChanged(Device device) {
        mapInterface.onItemUpdated(device);
    }


    /**
     * Always returns true, so the map treats every marker click as handled. A null drawable clears
     * the card, and a Device is selected on the map and shown. Other drawables are only logged.
     */
    @Override
    public boolean onMapItemClicked(Marker marker, MapDrawable drawable) {
        if (drawable == null) {
            listener.onDisplayInfo(null);

        } else if (drawable instanceof Device) {
            mapInterface.onItemSelected(drawable, true);
            listener.onDisplayInfo((Device) drawable);

        } else {
            LogUtils.logError(getClass().getSimpleName(), "Unable to listen events for " + drawable.getClass().getName());
        }
        return true;
    }

    @Override
    public void onInitPosition(GeoPositionable p) {
        /// not applied
    }

    /**
     * After the map refreshes, the card is redrawn with the matching Device from the logged user's
     * list. Matching by unique id picks up the newer object; if the current device is gone, the
     * card stays as it was.
     */
    @Override
    public void onUpdated() {
        final Device currentDevice = listener.currentDevice();
        if (currentDevice != null) {
            for (Device device : Application.get("loggedUser", LoggedUser.class).getDevices()) {
                if (currentDevice.getUniqueId() == device.getUniqueId()) {
                    LogUtils.log("Card", "Device card refreshed");

                    listener.onDisplayInfo(device);
                    break;
                }
            }
        }
    }

    /**
     * Implemented by the card fragment. onDisplayInfo(null) clears the card, and currentDevice()
     * returns null when nothing is shown.
     */
    interface DeviceInfoCardListener {

        void onDisplayInfo(Device device);
        Device currentDevice();
    }

}
