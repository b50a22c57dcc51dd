/*
 * Runs the notification part of an event setup form: an email checkbox, a push checkbox, and a
 * panel of email rows that each have pick, delete and add buttons. Reading emails walks the panel
 * recursively and validates every field with a regex and a case-insensitive duplicate check. The
 * validator records the outcome in errorsFound, which isValid then returns. Picking a contact
 * checks the READ_CONTACTS permission, remembers the target field and starts a pick activity with
 * INTENT_CODE. onEmailPickResult then fills that field from the returned contact.
 */
package ve.org.yamamotors.jactracker.activities.events;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.dialogs.GenericAlertDialog;
import ve.org.yamamotors.jactracker.utils.LogUtils;
import ve.org.yamamotors.utils.utils.Permission;

public class NotificationHandler {
  /**
   * Request code passed to startActivityForResult by pickContact. Results carrying it are meant
   * for onEmailPickResult.
   */
  public static final int INTENT_CODE = 0x2800;
  @BindView(R.id.emailCheckBox) AppCompatCheckBox emailCheckBox;
  @BindView(R.id.pushCheckBox) AppCompatCheckBox pushCheckBox;
  @BindView(R.id.additionalEmailPanel) LinearLayout additionalEmailPanel;
  @BindView(R.id.emailContainer) LinearLayout emailContainer;
  /**
   * Lowercased addresses seen during the current getEmails pass, each mapped to the first field
   * that held it. It is cleared at the start of each pass.
   */
  private final HashMap<Object, Object> cache;
  private final ValidationPerformer emailValidator;
  private boolean errorsFound = false;
  private final Context context;
  private final Activity activity;
  /**
   * Set only once permission is granted, just before the pick activity starts.
   */
  private TextInputEditText pendingPickView;

  public NotificationHandler(Activity activity, View view) {
    this.activity = activity;
    this.context = activity;

    // Binding must come before addEmailView, which needs additionalEmailPanel.
    ButterKnife.bind(this, view);
    cache = new HashMap<>();
    emailValidator =
        new ValidationPerformer() {
          @Override
          public boolean isValid(TextInputEditText view, String data) {
            if (data.matches("(^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+$)")) {
              data = data.toLowerCase();

              if (!cache.containsKey(data)) {
                view.setError(null);
                cache.put(data, view);
                return true;
              } else {
                view.setError(Application.getContext().getString(R.string.input_duplicated_email));
                errorsFound = true;
                return false;
              }
            } else {
              // Empty and malformed input get different messages, and both mark the form as
              // invalid.
              if (data.isEmpty())
                view.setError(Application.getContext().getString(R.string.input_empty_error));
              else view.setError(Application.getContext().getString(R.string.input_email_error));

              errorsFound = true;
              return false;
            }
          }
        };

    addEmailView();
  }

  /**
   * Walks depth-first and validates every TextInputEditText. Valid values are added in layout
   * order, and invalid ones are left out with an error on the field. The set passed in is
   * returned.
   */
  private static <T extends Set<String>> T getValues(
      ViewGroup root, T emails, ValidationPerformer emailValidator) {
    for (int i = 0; i < root.getChildCount(); i++) {
      View view = root.getChildAt(i);

      if (view instanceof ViewGroup) getValues((ViewGroup) view, emails, emailValidator);
      else if (view instanceof TextInputEditText) {
        TextInputEditText appCompatEditText = (TextInputEditText) view;
        String trim = appCompatEditText.getText().toString().trim();

        if (emailValidator.isValid(appCompatEditText, trim)) emails.add(trim);
      }
    }

    return emails;
  }

  private static void setValues(ViewGroup root, Set<String> values) {
    if (values != null && !values.isEmpty()) setValues(root, values.iterator());
  }

  /**
   * Fills fields in depth-first order and stops when the values run out. Extra fields keep their
   * text, and extra values are ignored.
   */
  private static void setValues(ViewGroup root, Iterator<String> values) {
    for (int i = 0; i < root.getChildCount() && values.hasNext(); i++) {
      View view = root.getChildAt(i);

      if (view instanceof ViewGroup) setValues((ViewGroup) view, values);
      else if (view instanceof TextInputEditText) {
        TextInputEditText e = (TextInputEditText) view;
        e.setText(values.next());
      }
    }
  }

  public void setEmailsEnabled(boolean enabled) {
    emailCheckBox.setChecked(enabled);
  }

  public LinkedHashSet<String> getEmails() {
    if (emailCheckBox.isChecked())
      {
      errorsFound = false;
      cache.clear();
      // The cache is cleared first, so duplicates count only within this pass and not against
      // earlier reads.
      return getValues(additionalEmailPanel, new LinkedHashSet<String>(), emailValidator);
      }

    else {
      // With email off, no validation runs and no error carries over from an earlier pass.
      errorsFound = false;
      return new LinkedHashSet<>();
    }
  }

  public void setEmails(Collection<String> emails) {
    // Adds one row fewer than there are emails, counting on the row the constructor added. With
    // that single row, three emails give three rows.
    for (int i = 1; i < emails.size(); i++) addEmailView();

    setValues(additionalEmailPanel, emails.iterator());
  }

  public boolean isValid() {
    if (!emailCheckBox.isChecked() && !pushCheckBox.isChecked()) {
      new GenericAlertDialog(context, R.string.title_activity_event_setup,
          R.string.message_choose_notification).show();
      return false;
    }

    // Called for its side effects: it sets field errors and errorsFound.
    getEmails();
    return !errorsFound;
  }

  public void onEmailPickResult(Intent data, int resultCode) {
    // Cancelled picks are ignored without a message.
    if (resultCode == Activity.RESULT_OK) {
      Cursor cursor = null;

      String email = null;
      ContentResolver resolver = activity.getContentResolver();

      try {
        cursor = resolver.query(data.getData(), null, null, null, null);

        if (cursor != null) //NOSONAR
{
            // Only the first row of the returned contact is read. A null cursor or any exception
            // ends in the error dialog below, and the cursor is closed on both paths.
            cursor.moveToFirst();
            email =
                cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));

            pendingPickView.setText(email);
            cursor.close();
            return;
        }
      } catch (Exception e) {
        LogUtils.logError(e);
      }

      if (cursor != null) cursor.close();

      new GenericAlertDialog(context, R.string.title_activity_event_setup,
          R.string.error_in_contact).show();
    }
  }

  @OnCheckedChanged(value = R.id.emailCheckBox)
  void onEmailStatusChanged() {
    onEmailEnabled(emailCheckBox.isChecked());
  }

  @OnCheckedChanged(value = R.id.pushCheckBox)
  void onPushStatusChanged() {
    // Push cannot be turned off. Rechecking the box fires this listener again, but it is now
    // checked, so nothing repeats.
    if (!pushCheckBox.isChecked()) {
      Toast.makeText(context, R.string.message_push_always_active, Toast.LENGTH_SHORT).show();
      pushCheckBox.setChecked(true);
    }
  }

  void addEmailIfValid() {
    // A new row is added only when the whole form is valid, so no row is added while any email
    // shows an error.
    if (isValid()) addEmailView();
  }

  private void onEmailEnabled(boolean enabled) {
    emailContainer.setVisibility(enabled ? View.VISIBLE : View.GONE);
  }

  private View addEmailView() {
    // Inflated without attaching and then added, so the panel's layout params apply. Each row's
    // listeners capture that row's own views.
    View inflate = LayoutInflater.from(context)
        .inflate(R.layout.item_email, additionalEmailPanel, false);
    additionalEmailPanel.addView(inflate);
    AppCompatImageView pick = inflate.findViewById(R.id.pick);
    AppCompatImageView delete = inflate.findViewById(R.id.delete);
    AppCompatImageView add = inflate.findViewById(R.id.add);
    final TextInputEditText email = inflate.findViewById(R.id.email);

    pick.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            pickContact(email);
          }
        });

    delete.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The last remaining row cannot be deleted, so the panel always keeps at least one
            // row.
            if (additionalEmailPanel.getChildCount() > 1) {
              additionalEmailPanel.removeView(inflate);
              updateEmailViews();
            }
          }
        });

    add.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            addEmailIfValid();
          }
        });

    updateEmailViews();

    return inflate;
  }

  private void updateEmailViews() {
    // With a single row the delete icon is made INVISIBLE rather than GONE, so it still keeps its
    // space. This runs after every add and remove.
    boolean containsSingle = additionalEmailPanel.getChildCount() == 1;

    for (int i = 0; i < additionalEmailPanel.getChildCount(); i++)
      additionalEmailPanel
          .getChildAt(i)
          .findViewById(R.id.delete)
          .setVisibility(containsSingle ? View.INVISIBLE : View.VISIBLE);
  }

  private void pickContact(final TextInputEditText field) {
    Permission.checkPermission(
        activity,
        new Permission.PermissionListener() //NOSONAR
{
          @Override
          public void onPermissionGranted() {
            pendingPickView = field;
            Intent i =
                new Intent(
                    Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Email.CONTENT_URI);

            activity.startActivityForResult(i, INTENT_CODE);
          }

          @Override
          public void onPermissionDenied() {
            new GenericAlertDialog(context, R.string.title_activity_event_setup,
                R.string.message_no_contact_permission).show();
          }
        },
        Manifest.permission.READ_CONTACTS);
  }

  /**
   * Adds a row and prefills it with the given address.
   */
  private void addEmailView(String email) {
    View view = addEmailView();
    TextInputEditText textInputEditText = view.findViewById(R.id.email);
    textInputEditText.setText(email);
  }

  /**
   * Returns whether a value should be kept. It may set an error on the view as a side effect.
   */
  private interface ValidationPerformer {
    boolean isValid(TextInputEditText view, String data);
  }
}
