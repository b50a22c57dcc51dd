package ve.org.yamamotors.jactracker.activities;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Holds the toolbar that its binding looks up; no screen starts it.
 */
public class VerificationCodeActivity extends AppCompatActivity {
    Toolbar toolbar;
}
