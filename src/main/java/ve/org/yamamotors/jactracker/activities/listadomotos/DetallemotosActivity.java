/*
 * Shows the detail of one catalogue item chosen on the list screen, taking every value from the
 * shared preferences file MisPreferencias rather than from the Intent. The name goes to the title,
 * the description HTML is wrapped in a full page and rendered in a WebView, and up to four image
 * URLs fill an auto-cycling slider. The list screen has to write those keys before it starts this
 * activity. The slider's cycling is stopped in onStop and started again in onRestart.
 */
package ve.org.yamamotors.jactracker.activities.listadomotos;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.request.RequestOptions;
import com.glide.slider.library.Animations.DescriptionAnimation;
import com.glide.slider.library.Indicators.PagerIndicator;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.SliderTypes.BaseSliderView;
import com.glide.slider.library.SliderTypes.DefaultSliderView;
import com.glide.slider.library.Tricks.ViewPagerEx;

import ve.org.yamamotors.jactracker.R;

public class DetallemotosActivity extends AppCompatActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    private PagerIndicator customIndicator;
    private SliderLayout imageSlider;
    private ImageButton buttonatras;
    private Button btnCotizar;
    private TextView textView1;
    private WebView webView;
    SharedPreferences prefs;
    private String MIURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detallemotos);

        // Same file and mode the list screen writes the item keys into; a key never written reads
        // back as the empty default given in each getString call.
        prefs = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);

        MIURL = prefs.getString("urlmainkey", "");

        buttonatras = findViewById(R.id.buttonatras);
        textView1 = findViewById(R.id.textView1);
        btnCotizar = findViewById(R.id.btn_cotizar);
        imageSlider = findViewById(R.id.imageSlider);
        customIndicator = findViewById(R.id.custom_indicator);

        webView = findViewById(R.id.webView);

        this.buttonatras.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        String nombre=prefs.getString("nombreItems", "");
        textView1.setText(nombre);

        this.btnCotizar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ACTION_VIEW on an https URI lets the system choose an app that handles web
                // links; if no app can handle it, startActivity throws ActivityNotFoundException.
                Uri direccion = Uri.parse("https://dealer.example/motocicletas/cotizador-web/");
                Intent i = new Intent(Intent.ACTION_VIEW, direccion);
                startActivity(i);
            }
        });

        String descripcion=prefs.getString("descripcionItems", "");
        // Wrap the item description in a Bootstrap-styled HTML page
        String pre = "<html><head>";
        // Starts the page at scale 1.0 instead of letting the WebView zoom out to a desktop-width
        // layout.
        pre += "<meta name='viewport' content='initial-scale=1.0'/>";
        pre += "<link rel='stylesheet' href='https://stackpath.bootstrapcdn.com/bootstrap/4.1.3/css/bootstrap.min.css' integrity='sha384-MCw98/SFnGE8fJT3GXwEOngsV7Zt27NXFoaoApmYm81iuXoPkFOJwJ8ERdknLPMO' crossorigin='anonymous'>";
        pre += "<link href='https://fonts.googleapis.com/css?family=Exo+2:400,600'  rel='stylesheet'> ";
        pre += "<style>body {font-family: 'Exo 2', sans-serif;}</style>";
        pre += "</head>";
        pre += "<body>";
        // The stored description goes in verbatim as body markup, so it is rendered as HTML, not
        // as plain text.
        pre += descripcion;
        // The scripts come after the content, so the description is parsed before they load; each
        // carries an integrity hash, and the browser refuses a file whose contents do not match
        // it.
        pre += "<script src='https://code.jquery.com/jquery-3.3.1.slim.min.js' integrity='sha384-q8i/X+965DzO0rT7abK41JStQIAqVgRVzpbzo5smXKp4YfRvH+8abtTE1Pi6jizo' crossorigin='anonymous'></script><script src='https://cdnjs.cloudflare.com/ajax/libs/popper.js/1.14.3/umd/popper.min.js' integrity='sha384-ZMP7rVo3mIykV+2+9J3UJ46jBk0WLaUAdn689aCwoqbBJiSnjAK/l8WvCWPIPm49' crossorigin='anonymous'></script><script src='https://stackpath.bootstrapcdn.com/bootstrap/4.1.3/js/bootstrap.min.js' integrity='sha384-ChfqqxuZUCnJSK3+MXmPNIyE6ZbWh2IMqE241rYiqJxyMiZ6OW/JmZQ5stwEULTy' crossorigin='anonymous'></script>";
        pre += "</body>";
        pre += "</html>";
        // JavaScript is off by default in a WebView, and the Bootstrap and jQuery scripts do
        // nothing without it.
        webView.getSettings().setJavaScriptEnabled(true);
        // With a null base URL the page gets about:blank as its origin, so relative links inside
        // the description have no server to resolve against.
        webView.loadDataWithBaseURL(null, pre,"text/html",  "utf-8", null);

        RequestOptions requestOption = new RequestOptions();
        // fitCenter scales each image to fit inside its slide, keeping its aspect ratio; this one
        // options object is shared by every slide.
        requestOption.fitCenter();

        int indicadorentero=0;
        // Four fixed slots read the keys imagen1Items to imagen4Items in order, and a slot with an
        // empty URL gets no slide; with only slots 1 and 3 set, the slider holds two slides, slot
        // 1 first. A fresh slider view is built on each pass even when it is not added.
        for (int i = 0; i < 4; i++) {
            DefaultSliderView sliderView = new DefaultSliderView(this);
            switch (i) {
                case 0:
                    String tempImageFile=prefs.getString("imagen1Items","");
                    if (!tempImageFile.isEmpty()) {
                        sliderView.image(tempImageFile).setRequestOption(requestOption).setProgressBarVisible(true).setOnSliderClickListener(this);
                        imageSlider.addSlider(sliderView);
                        indicadorentero++;
                    }
                    break;
                case 1:
                    tempImageFile=prefs.getString("imagen2Items","");

                    if (!tempImageFile.isEmpty()) {
                        sliderView.image(tempImageFile).setRequestOption(requestOption).setProgressBarVisible(true).setOnSliderClickListener(this);
                        imageSlider.addSlider(sliderView);
                        indicadorentero++;
                    }

                    break;
                case 2:
                    tempImageFile=prefs.getString("imagen3Items","");

                    if (!tempImageFile.isEmpty()) {
                        sliderView.image(tempImageFile).setRequestOption(requestOption).setProgressBarVisible(true).setOnSliderClickListener(this);
                        imageSlider.addSlider(sliderView);
                        indicadorentero++;
                    }

                    break;
                case 3:
                    tempImageFile=prefs.getString("imagen4Items","");

                    if (!tempImageFile.isEmpty()) {
                        sliderView.image(tempImageFile).setRequestOption(requestOption).setProgressBarVisible(true).setOnSliderClickListener(this);
                        imageSlider.addSlider(sliderView);
                        indicadorentero++;
                    }

                    break;
            }

        }
        imageSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        imageSlider.setCustomIndicator(customIndicator);

        imageSlider.setCustomAnimation(new DescriptionAnimation());
        // 4000 ms between automatic slide changes.
        imageSlider.setDuration(4000);
        imageSlider.addOnPageChangeListener(this);

    }

    @Override
    protected void onStop() {
        // Pauses automatic paging while the screen is not visible, so the slider's timer does not
        // keep running behind other screens.
        imageSlider.stopAutoCycle();
        super.onStop();
    }

    /** Back from another screen: the cycling stopped in onStop goes on. */
    @Override
    protected void onRestart() {
        super.onRestart();
        imageSlider.startAutoCycle();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    /**
     * These page callbacks exist because the activity is registered as the slider's page listener
     * just above; none of them changes any state.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
