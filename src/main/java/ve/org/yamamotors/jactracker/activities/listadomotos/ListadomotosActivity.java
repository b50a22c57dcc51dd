/*
 * Loads a catalogue of items grouped by category from the server and shows it as an expandable
 * list. onCreate first stores the server base URL in shared preferences, and cargarDatos then
 * sends one Volley GET. The reply goes to procesarRespuesta, which fills an insertion-ordered map
 * from category name to miHomereport items and hands the map and its key list to the inner
 * adapter. Tapping an item's title or icon copies its fields into the preferences, with image
 * names turned into full URLs, and starts DetallemotosActivity, which reads them back. Failures
 * end in a dialog, and an empty result shows the empty-list views.
 */
package ve.org.yamamotors.jactracker.activities.listadomotos;

import android.content.Context;
import ve.org.yamamotors.jactracker.handlers.settings.AppSettings;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.bumptech.glide.Glide;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.welcome.ViewDialog;

public class ListadomotosActivity extends AppCompatActivity {
    private ImageButton buttonatras;
    private TextView textView1;
    private ExpandableListView LstOpciones;
    private ImageButton emptylist;
    private TextView emptylisttxt;
    private LinearLayout loadingview;


    SharedPreferences prefs;

    private ArrayList<miHomereport> datos = new ArrayList<miHomereport>();

    /**
     * Keeps categories in the order the server sends them, and the title list built from its keys
     * follows that order. A repeated category name replaces the earlier item list but keeps the
     * earlier position; names A, B, A give two groups, A first, holding the second A's items.
     */
    LinkedHashMap<String, ArrayList<miHomereport>> expandableListDetail = new LinkedHashMap<String, ArrayList<miHomereport>>();
    List<String> expandableListTitle;
    private String MIURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listadomotos);

        // Rewritten on every creation under urlmainkey, which this screen and the detail screen
        // both read; commit stores it synchronously before the read just below.
        SharedPreferences.Editor editor = getSharedPreferences("MisPreferencias", MODE_PRIVATE).edit();
        editor.putString("urlmainkey", AppSettings.serverUrl("https://backend.example/app/"));
        editor.commit();

        prefs = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);

        // This is the base for every request and image URL built below. Paths are appended with no
        // separator, so the base has to end with a slash.
        MIURL = prefs.getString("urlmainkey", "");


        buttonatras = findViewById(R.id.buttonatras);
        textView1 = findViewById(R.id.textView1);
        LstOpciones = findViewById(R.id.LstOpciones);
        loadingview = findViewById(R.id.loadingview);

        emptylist = findViewById(R.id.emptylist);
        emptylisttxt = findViewById(R.id.emptylisttxt);

        this.buttonatras.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });


        cargarDatos();




    }

    /**
     * Requests the whole catalogue once; the loading view stays visible until one of the two
     * listeners runs, and each listener hides it before doing anything else.
     */
    private void cargarDatos(){

        loadingview.setVisibility(View.VISIBLE);

        String url=MIURL+"api.php?modulo=items&funcion=obtenerlistado";

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        // One request each: the queue and its threads end with it.
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Volley calls both listeners on the main thread, so views can be changed directly
                // here.
                loadingview.setVisibility(View.INVISIBLE);

                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    procesarRespuesta(jsonResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ViewDialog alert = new ViewDialog();
                    alert.showDialog(ListadomotosActivity.this, "An error has occurred, wait a moment and try again");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingview.setVisibility(View.INVISIBLE);
                error.printStackTrace();
                ViewDialog alert = new ViewDialog();
                alert.showDialog(ListadomotosActivity.this, "An error has occurred, wait a moment and try again");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError{
                Map<String, String>  params = new HashMap<>();
                params.put("content-type", "application/x-www-form-urlencoded");

                return params;

            }

            // Runs on Volley's network thread: the error listener hides the loading view and shows
            // the dialog on the main thread.
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                // Only an HTTP reply that has a body is rewritten: the new error's message is that
                // body, decoded with the charset named in its headers. A timeout or connection
                // error has no networkResponse and passes through unchanged. The error listener
                // only prints the stack trace, so the body text reaches the log but not the
                // dialog.
                if(volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    VolleyError error = null;
                    String errorString = "";
                    try {
                        errorString = new String(volleyError.networkResponse.data,HttpHeaderParser.parseCharset(volleyError.networkResponse.headers));

                    } catch (UnsupportedEncodingException e) {
                        // If decoding fails, the encoding exception's message takes the place of
                        // the body text.
                        return new VolleyError(e.getMessage());
                    }
                    error = new VolleyError(errorString);
                    return error;
                }
                return volleyError;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        // The first attempt waits 50000 ms, and Volley's defaults add one retry with a backoff
        // multiplier of 1. The retry's timeout grows by 50000 × 1 to 100000 ms, so a server that
        // never answers is given up on after about 150 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);



    }
    /**
     * Expects an "error" boolean. When it is true, a message of exactly "No Data." shows the empty
     * views, and any other message is shown in a dialog. When it is false, "categorias" must be an
     * array of objects, each with "name" and "listado". Each listado entry needs idItems,
     * nombreItems and descripcionItems, while the four image names are optional and default to
     * empty. A missing required key throws and goes to the catch below.
     */
    private void procesarRespuesta(JSONObject jsonResponse) {
        try {
            boolean error = jsonResponse.getBoolean("error");
            if (error) {
                String mensaje = jsonResponse.getString("message");
                if (mensaje.equals("No Data.")) {
                    emptylist.setVisibility(View.VISIBLE);
                    emptylisttxt.setVisibility(View.VISIBLE);
                } else {
                    ViewDialog alert = new ViewDialog();
                    alert.showDialog(this, mensaje);
                }
                return;
            } else {
                JSONArray categoriasResponse = jsonResponse.getJSONArray("categorias");

                for (int i = 0; i < categoriasResponse.length(); i++) {
                    JSONObject rowcategoria = categoriasResponse.getJSONObject(i);
                    String nombrecategoria = rowcategoria.getString("name");

                    ArrayList<miHomereport> itemsgroup = new ArrayList<miHomereport>();

                    JSONArray arrayItemsgroup = rowcategoria.getJSONArray("listado");
                    for (int si = 0; si < arrayItemsgroup.length(); si++) {
                        JSONObject rowitems = arrayItemsgroup.getJSONObject(si);

                        int idItems = rowitems.getInt("idItems");
                        String nombreItems = rowitems.getString("nombreItems");
                        String descripcionItems = rowitems.getString("descripcionItems");

                        String imagen1Items = rowitems.optString("imagen1Items", "");
                        String imagen2Items = rowitems.optString("imagen2Items", "");
                        String imagen3Items = rowitems.optString("imagen3Items", "");
                        String imagen4Items = rowitems.optString("imagen4Items", "");

                        itemsgroup.add(new miHomereport(idItems, nombreItems, descripcionItems, imagen1Items, imagen2Items, imagen3Items, imagen4Items));
                    }
                    // An empty listado is still put, so that category appears as a group with zero
                    // children.
                    expandableListDetail.put(nombrecategoria, itemsgroup);

                }

                // Hidden here so that the zero-category check below is the only thing that can
                // show them on success.
                emptylist.setVisibility(View.GONE);
                emptylisttxt.setVisibility(View.GONE);

                expandableListTitle = new ArrayList<String>(expandableListDetail.keySet());
                // The adapter stores these same list and map objects, not copies.
                expandableListAdapter = new CustomExpandableListAdapter(this, expandableListTitle, expandableListDetail);
                LstOpciones.setAdapter(expandableListAdapter);
                LstOpciones.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                    @Override
                    public void onGroupExpand(int groupPosition) {
                    }
                });

                LstOpciones.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

                    @Override
                    public void onGroupCollapse(int groupPosition) {

                    }
                });

                LstOpciones.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v,
                                                int groupPosition, int childPosition, long id) {

                        // Returning false leaves the click unhandled here; taps on a row are
                        // handled by the listeners that getChildView sets on its title and icon.
                        return false;
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ViewDialog alert = new ViewDialog();
            alert.showDialog(this, "An error has occurred, wait a moment and try again");

            if (datos.size() == 0) {
                emptylist.setVisibility(View.VISIBLE);
                emptylisttxt.setVisibility(View.VISIBLE);
            }
            return;

        }

        // Only reached on success, because both error paths return early; a categorias array of
        // length zero leaves the map empty and shows the empty views.
        if (expandableListDetail.size() == 0) {
            emptylist.setVisibility(View.VISIBLE);
            emptylisttxt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps a row's two views in the row's tag, so a recycled row can reuse them without calling
     * findViewById again.
     */
    static class ViewHolder {
        EditText reportFile;
        ImageButton reportIcon;
    }
    ExpandableListAdapter expandableListAdapter;
    /**
     * Maps positions to data through the title list. Group g is expandableListTitle.get(g), and
     * its children are the map's list for that title; with titles [A, B], getChild(1, 0) is the
     * first item of B. Ids are plain positions, which matches hasStableIds returning false.
     */
    public class CustomExpandableListAdapter extends BaseExpandableListAdapter {

        private Context context;
        private List<String> expandableListTitle;
        private HashMap<String, ArrayList<miHomereport>> expandableListDetail;

        public CustomExpandableListAdapter(Context context, List<String> expandableListTitle, HashMap<String, ArrayList<miHomereport>> expandableListDetail) {
            this.context = context;
            this.expandableListTitle = expandableListTitle;
            this.expandableListDetail = expandableListDetail;
        }

        @Override
        public Object getChild(int listPosition, int expandedListPosition) {
            return this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).get(expandedListPosition);
        }

        @Override
        public long getChildId(int listPosition, int expandedListPosition) {
            return expandedListPosition;
        }

        @Override
        public View getChildView(int listPosition, final int expandedListPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            final miHomereport expandedListObj = (miHomereport) getChild(listPosition, expandedListPosition);
            final ViewHolder holder;

            // A null convertView means there is no recycled row, so one is inflated with a fresh
            // holder; otherwise the holder is taken from its tag. Every field is set again below,
            // because a recycled row still shows its previous item.
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.listitem_mihomereport, null);

                holder = new ViewHolder();
                holder.reportFile = convertView.findViewById(R.id.reportFile);
                holder.reportIcon = convertView.findViewById(R.id.reportIcon);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final EditText txtTitle = holder.reportFile;
            txtTitle.setText(expandedListObj.getnombreItems());
            txtTitle.setTag(expandedListObj);


            final ImageButton icon = holder.reportIcon;

            // The row icon is the item's first image from the server's galeria folder. The request
            // is tied to this activity's lifecycle, and loading into a recycled ImageButton
            // replaces that view's earlier request.
            Glide.with(ListadomotosActivity.this)
                    .load(MIURL+"galeria/"+expandedListObj.getimagen1Items())
                    .into(icon);

            // Listeners are set again on every bind and replace the previous ones, so a recycled
            // row always opens the item it currently shows.
            txtTitle.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String nombreItems = expandedListObj.getnombreItems();
                    String descripcionItems = expandedListObj.getdescripcionItems();
                    String imagen1Items = expandedListObj.getimagen1Items();
                    String imagen2Items = expandedListObj.getimagen2Items();
                    String imagen3Items = expandedListObj.getimagen3Items();
                    String imagen4Items = expandedListObj.getimagen4Items();

                    // Every key the detail screen reads is overwritten, so no value from a
                    // previously opened item carries over into the next one.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("nombreItems", nombreItems);
                    editor.putString("descripcionItems", descripcionItems);
                    // The first image is always prefixed, even when its name is empty, so the
                    // detail screen always receives a non-empty first URL and adds that slide.
                    editor.putString("imagen1Items", MIURL+"galeria/"+imagen1Items);

                    // Empty names stay empty instead of becoming the bare folder URL, because the
                    // detail screen skips a slide only when its URL is empty; for image names a,
                    // "", c, "" it shows slides 1 and 3.
                    if (imagen2Items.isEmpty()) {
                        editor.putString("imagen2Items", "");
                    }
                    else{
                        editor.putString("imagen2Items", MIURL+"galeria/"+imagen2Items);
                    }

                    if (imagen3Items.isEmpty()) {
                        editor.putString("imagen3Items", "");
                    }
                    else{
                        editor.putString("imagen3Items", MIURL+"galeria/"+imagen3Items);
                    }

                    if (imagen4Items.isEmpty()) {
                        editor.putString("imagen4Items", "");
                    }
                    else{
                        editor.putString("imagen4Items", MIURL+"galeria/"+imagen4Items);
                    }
                    // commit writes synchronously, so the values are stored before the detail
                    // activity starts and reads them.
                    editor.commit();

                    Intent intent = new Intent(ListadomotosActivity.this, DetallemotosActivity.class);
                    startActivity(intent);
                }
            });

            // Runs the same steps as the title's listener, so tapping either the icon or the title
            // opens the same detail.
            icon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    String nombreItems = expandedListObj.getnombreItems();
                    String descripcionItems = expandedListObj.getdescripcionItems();
                    String imagen1Items = expandedListObj.getimagen1Items();
                    String imagen2Items = expandedListObj.getimagen2Items();
                    String imagen3Items = expandedListObj.getimagen3Items();
                    String imagen4Items = expandedListObj.getimagen4Items();

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("nombreItems", nombreItems);
                    editor.putString("descripcionItems", descripcionItems);
                    editor.putString("imagen1Items", MIURL+"galeria/"+imagen1Items);

                    if (imagen2Items.isEmpty()) {
                        editor.putString("imagen2Items", "");
                    }
                    else{
                        editor.putString("imagen2Items", MIURL+"galeria/"+imagen2Items);
                    }

                    if (imagen3Items.isEmpty()) {
                        editor.putString("imagen3Items", "");
                    }
                    else{
                        editor.putString("imagen3Items", MIURL+"galeria/"+imagen3Items);
                    }

                    if (imagen4Items.isEmpty()) {
                        editor.putString("imagen4Items", "");
                    }
                    else{
                        editor.putString("imagen4Items", MIURL+"galeria/"+imagen4Items);
                    }
                    editor.commit();

                    Intent intent = new Intent(ListadomotosActivity.this, DetallemotosActivity.class);
                    startActivity(intent);
                }
            });

            return convertView;
        }

        @Override
        public int getChildrenCount(int listPosition) {
            // Counts come from the same list and map as getChild and getGroup, so they match for
            // as long as both are built together, as procesarRespuesta builds them.
            return this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).size();
        }

        @Override
        public Object getGroup(int listPosition) {
            return this.expandableListTitle.get(listPosition);
        }

        @Override
        public int getGroupCount() {
            return this.expandableListTitle.size();
        }

        @Override
        public long getGroupId(int listPosition) {
            return listPosition;
        }

        @Override
        public View getGroupView(int listPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            String listTitle = (String) getGroup(listPosition);
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.listheader_documents, null);
            }
            TextView listTitleTextView = convertView.findViewById(R.id.listTitle);
            listTitleTextView.setTypeface(null, Typeface.BOLD);
            listTitleTextView.setText(" " + listTitle);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int listPosition, int expandedListPosition) {
            // Children have to be selectable for the list's child-click listener to be called at
            // all.
            return true;
        }
    }
}
