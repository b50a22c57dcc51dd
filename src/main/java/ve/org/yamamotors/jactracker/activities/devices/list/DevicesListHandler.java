/*
 * Connects the device list screen to the map and to a remote command service. The adapter holds
 * the Device objects. After each change, the code recounts the devices shown on the map to keep
 * the select-all checkbox in step, and it pushes visibility changes to mapInterface. updateDevices
 * shows the progress bar and asks the map to refresh, and onUpdated hides it and reloads the
 * adapter from the logged user's devices. A command runs as a chain: onDeviceCommand queries the
 * device status, procesarRespuestaestado asks for confirmation, enviarComando posts the command
 * and procesarRespuestaApagar shows the outcome.
 */
package ve.org.yamamotors.jactracker.activities.devices.list;

import android.app.Dialog;
import ve.org.yamamotors.jactracker.handlers.settings.AppSettings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import ve.org.yamamotors.jactracker.adapters.devices.DevicesAdapter;
import ve.org.yamamotors.jactracker.adapters.devices.DevicesViewHolder;
import ve.org.yamamotors.jactracker.handlers.map.MapDrawable;
import ve.org.yamamotors.jactracker.handlers.map.MapHandler;
import ve.org.yamamotors.jactracker.handlers.map.MapInterface;
import ve.org.yamamotors.jactracker.models.Company;
import ve.org.yamamotors.jactracker.models.Device;
import ve.org.yamamotors.jactracker.models.LoggedUser;
import ve.org.yamamotors.utils.location.GeoPositionable;
import ve.org.yamamotors.utils.view.utils.SearchableRecyclerAdapter;

final class DevicesListHandler implements
        DevicesViewHolder.DeviceStateListener,
        MapHandler.MapListener,
        SearchableRecyclerAdapter.AdapterListener {

    /**
     * Same object as fragment: the constructor stores its one argument in both fields, once as the
     * callback interface and once as the fragment.
     */
    private final DevicesListListener listener;
    private final LoggedUser loggedUser;
    final DevicesListFragment fragment;
    final DevicesAdapter adapter;
    final MapInterface mapInterface;

    DevicesListHandler(DevicesListFragment listener) {
        this.listener = listener;

        this.adapter = new DevicesAdapter(this);
        this.adapter.setListener(this);

        this.fragment = listener;
        // Read from the Application store. Its device list refills the adapter in onUpdated, and
        // its settings, token and companies feed the radar check and the command requests.
        this.loggedUser = Application.get("loggedUser", LoggedUser.class);
        // The fragment must be hosted by MainActivity, or this cast throws ClassCastException.
        this.mapInterface = ((MainActivity) listener.getActivity()).getMapInterface();

        if (this.adapter.getItemCount() == 0) {
            // nothing loaded yet, show progress until the first update
            listener.onProgressBarEnabled(true);
        }
    }

    @Override
    public void onDataChanged(SearchableRecyclerAdapter adapter) {
        // Select-all is checked only when every listed device is shown on the map. For example, 3
        // of 4 shown gives false and 4 of 4 gives true. An empty list gives 0 == 0, so true.
        int selections = getSelections();

        listener.onSetSelectAllChecked(selections == adapter.getItemCount());
        listener.onUpdateSelectAllView();
    }

    /**
     * Writes the flag straight onto each Device instead of going through onDeviceStateChanged, so
     * the map gets no per-device add or remove. updateDevices then asks the map for one full
     * refresh.
     */
    void onSelectAll(boolean checked) {
        for (Device device : this.adapter.getData()) {
            device.setShowingEnabled(checked);
        }

        this.adapter.refresh();
        updateDevices();
    }

    void updateDevices() {
        // The progress bar shown here stays visible until onUpdated hides it.
        this.listener.onProgressBarEnabled(true);
        this.mapInterface.onRefresh();
    }

    /**
     * Counts the devices whose isShowingOnMap is true across the adapter's full data set.
     */
    private int getSelections() {
        int selections = 0;

        for (Device device : this.adapter.getData()) {
            if (device.isShowingOnMap()) {
                selections++;
            }
        }

        return selections;
    }

    @Override
    public boolean onMapItemClicked(Marker marker, MapDrawable drawable) {
        // notify for selection...
        this.onDeviceClicked(drawable != null ? (Device) drawable : null);

        return true;
    }

    @Override
    public void onUpdated() {
        this.listener.onProgressBarEnabled(false);

        // Replaces the adapter contents with the logged user's device list, after the progress bar
        // is hidden.
        this.adapter.replaceItems(this.loggedUser.getDevices());
        this.listener.onUpdateSelectAllView();
    }

    @Override
    public void onInitPosition(GeoPositionable item) {
        // ignore position for now
    }

    @Override
    public void onDeviceStateChanged(Device device) {
        // all are shown around or single radar marker shown
        if (!this.loggedUser.getSettings().getRadarEnabled() || !device.isRadarEnabled()) {
            if (device.isShowingOnMap()) {
                // not focus marker included to avoid warnings and multiple focuses
                this.mapInterface.onAddItem(device, false);
                this.mapInterface.onFocus(device);
            } else { // if hidden
                this.mapInterface.onRemoveItem(device);
            }
        }

        int selections = getSelections();

        listener.onSetSelectAllChecked(selections == adapter.getItemCount());
    }

    @Override
    public void onDeviceClicked(Device device) {
        // A null device, as from a map tap with no drawable, only clears the selection. Tapping
        // the device that is already selected does nothing.
        if (device == null) {
            this.adapter.clearItemSelections();
        } else if (!this.adapter.isSelected(device)) {
            this.adapter.clearItemSelections();
            // getIndexOf gives -1 for a device that is not in the adapter. In that case the
            // selection stays cleared and neither the map nor the listener is told.
            int position = this.adapter.getIndexOf(device);

            // position found
            if (position != -1) {
                this.adapter.selectItem(position);

                // select position
                this.mapInterface.onItemSelected(device, true);

                // post data for horizontal selection
                this.listener.onDeviceSelectionChanged(position);
            }
        }
    }

    @Override
    public void onDeviceCommand(final Device device) {

        Toast.makeText(fragment.getActivity(),
                "Verificando...", Toast.LENGTH_SHORT).show();
        final String url = AppSettings.serverUrl("https://api.tracker.example:81/api/avl-optime/app-estadoDevice?DeviceId=" + device.getDeviceId());
        RequestQueue requestQueue = Volley.newRequestQueue(fragment.getActivity());
        // One request each: the queue and its threads end with it.
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        // The auth token is read once here and sent as a Bearer header by getHeaders below.
        final String mitoken = loggedUser.getToken().auth();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A success body that is not valid JSON is only logged, and no dialog is
                    // shown.
                    JSONObject jsonResponse = new JSONObject(response);
                    procesarRespuestaestado(jsonResponse,device.getDeviceId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // The message is the error body text set by parseNetworkError below. A null
                    // message ends in the outer catch, so no toast is shown.
                    if (!error.getMessage().isEmpty()) {
                        String respuesta = error.getMessage();
                        try {
                            // A JSON body with a Message field shows that text. Any other body
                            // shows the generic connection error.
                            JSONObject data = new JSONObject(respuesta);
                            String mensaje = data.getString("Message");
                            Toast.makeText(fragment.getActivity(), mensaje, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            String message = "Error de Conexión, Intente De Nuevo";
                            Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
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
                // Replaces the error with one whose message is the response body, decoded with the
                // charset from the response headers, so onErrorResponse can read the server's
                // JSON. Errors without a response body pass through unchanged.
                if(volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    String errorString = "";
                    try {
                        errorString = new String(volleyError.networkResponse.data, HttpHeaderParser.parseCharset(volleyError.networkResponse.headers));
                    }catch (UnsupportedEncodingException e) {
                        return new VolleyError(e.getMessage());
                    }
                    return new VolleyError(errorString);
                }

                return volleyError;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer "+mitoken);
                return headers;
            }
        };

        // 50000 ms timeout with one retry. Volley adds timeout times multiplier on a retry, so the
        // second attempt waits 50000 + 50000 × 1.0 = 100000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        requestQueue.add(stringRequest);

    }




    /**
     * Builds and shows a yes/no dialog from the status response; the yes button decides which
     * command code enviarComando sends. A JSONException while reading Data skips dialog.show(), so
     * nothing appears.
     */
    public void procesarRespuestaestado(JSONObject respuestaws, final long codeDevice) {
        try {
            // A missing value gives 0 and takes the else branch, as does any value other than 1.
            int success = respuestaws.optInt("Sucess",0);


            final Dialog dialog = new Dialog(fragment.getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialogosino);
            // The transparent background leaves only the layout's own shape visible. The window
            // then spans the screen width and is centered.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);

            final TextView title = dialog.findViewById(R.id.text_title);
            final EditText message = dialog.findViewById(R.id.txtnombre);
            Button yesButton = dialog.findViewById(R.id.btn_dialogsi);
            final Button noButton = dialog.findViewById(R.id.btn_dialogno);

            title.setText("Advertencia!");
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            if(success==1){
                JSONArray data = respuestaws.getJSONArray("Data");
                // Each Data entry rewrites the same message text and yes-button listener, so with
                // several entries only the last one decides the prompt and the command.
                for (int i=0;i<data.length();i++ )
                {
                    JSONObject res = data.getJSONObject(i);
                    // The ids for the command come from this entry, not from codeDevice. Missing
                    // fields become 0.
                    int deviceCommandId = res.optInt("DeviceCommand_Id", 0);
                    final int deviceId = res.optInt("DeviceId", 0);
                    final int companyId = res.optInt("Company_Id", 0);

                    // A DeviceCommand_Id of 1 leads to the power-on prompt and sends code 2. Any
                    // other value leads to the power-off prompt and sends code 1.
                    if(deviceCommandId==1){
                        message.setText("¿Desea enviar Comando de Encendido al dispostivo GPS?");
                        yesButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                enviarComando(deviceId, companyId,2);
                            }
                        });

                    }else{
                        message.setText("¿Desea enviar Comando de Apagado al dispostivo GPS?");
                        yesButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                enviarComando(deviceId, companyId,1);
                            }
                        });
                    }

                }
            }else{

                message.setText("¿Desea Enviar Comando de apagado al dispostivo GPS?");
                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a successful status, the command goes to codeDevice under the
                        // logged user's first company with code 1. Both long ids are cast down to
                        // int.
                        Company company = loggedUser.getCompanies().get(0);
                        int companyId = (int) company.getId();
                        dialog.dismiss();

                        enviarComando((int) codeDevice, companyId, 1);
                    }
                });
            }
            dialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Posts one command for one device. For companyId 7, tipoComando 1 and deviceId 42, the body
     * is {"Company_Id":7,"DeviceCommand_Id":[1],"DeviceId":[42]}; the command and the device each
     * go in a single-element array.
     */
    private void enviarComando(int deviceId,int companyId,int tipoComando){
        RequestQueue requestQueue = Volley.newRequestQueue(fragment.getActivity());
        // One request each: the queue and its threads end with it.
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        final String mitoken = loggedUser.getToken().auth();

        JSONObject jsonObject = new JSONObject();
        JSONArray arrayDeviceCommandId = new JSONArray();
        arrayDeviceCommandId.put(tipoComando);
        JSONArray arrayDeviceId = new JSONArray();
        arrayDeviceId.put(deviceId);
        try {
            jsonObject.put("Company_Id",companyId);
            jsonObject.put("DeviceCommand_Id",arrayDeviceCommandId);
            jsonObject.put("DeviceId",arrayDeviceId);

        } catch (JSONException e) {
            // A put failure is only logged. The request still goes out with whichever fields were
            // set.
            e.printStackTrace();
        }


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                AppSettings.serverUrl("https://api.tracker.example:9799/api/command/refrespennding"),
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONObject jsonResponse = new JSONObject(response.toString());
                    procesarRespuestaApagar(jsonResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Failures of the command request are only logged, and the user gets no dialog.
                error.printStackTrace();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer "+mitoken);
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        requestQueue.add(jsonObjectRequest);

    }

    public void procesarRespuestaApagar(JSONObject respuestaws)
    {
        // A Success of 1 shows the sent message. Anything else, including a missing key, shows the
        // rejection message.
        int success = respuestaws.optInt("Success",0);
        String description = respuestaws.optString("Response","Comando enviado");
        ViewDialog viewDialog =new ViewDialog();
        if(success==1){
            viewDialog.showDialog(fragment.getActivity(), "Comando enviado");

        }else{

            viewDialog.showDialog(fragment.getActivity(), "Comando rechazado por su seguridad contactese con servicio al cliente");
        }

    }

    @Override
    public void onDeviceDataChanged(Device device) {
        // Forwards a device's data change to the map so it can update that item.
        this.mapInterface.onItemUpdated(device);
    }

    /**
     * Callbacks the handler makes into its fragment: the progress bar, the position of a new
     * selection and the select-all checkbox.
     */
    interface DevicesListListener {

        void onProgressBarEnabled(boolean enabled);

        void onDeviceSelectionChanged(int position);

        void onUpdateSelectAllView();

        void onSetSelectAllChecked(boolean checked);
    }
}
