/*
 * Multi-choice dialog that keeps a committed selection (checkedObjects) apart from the in-dialog
 * checkbox state (checkedState). A click on the trigger view runs onTrigger, which fills labels
 * and checks only when a rebuild is pending, then shows the single reused builder. Checkbox clicks
 * update checkedState and a running count that keeps row 0 in step. OK writes the differences into
 * checkedObjects and calls the callbacks, and Cancel resets the checkboxes from checkedObjects.
 * The label and check arrays are the same instances handed to the builder, so the code writes into
 * them in place.
 */
package ve.org.yamamotors.jactracker.handlers.selectors;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import ve.org.yamamotors.jactracker.utils.LogUtils;

/**
 * Multi-choice dialog over a fixed list of elements. Row 0 is a "select all" entry, so element
 * position is shown in row position + 1.
 */
public class Selector<T> {

    /**
     * Private copy of the elements; its order fixes the row order, so element i is row i + 1.
     */
    private final ArrayList<T> dataSource;
    /**
     * Both arrays are sized at construction as element count + 1 and are never replaced, because
     * the builder keeps references to them.
     */
    private final String[] showingElements;
    private final boolean[] checkedState;
    /**
     * Committed selection, changed only by OK and setSelection.
     */
    private final Set<T> checkedObjects = new HashSet<>();
    protected final Context mContext;
    private final TextView title;
    private final AlertDialog.Builder dialogBuilder;
    /**
     * False means labels and checks must be rebuilt on the next open.
     */
    private boolean built = false;
    /**
     * Number of checked element rows while the dialog is open, used to decide row 0 without
     * rescanning.
     */
    private int checkedObjectsCount;
    private SelectorCallback<T> callback;

    public Selector(final View trigger, Collection<? extends T> elements, Set<? extends T> selection) {
        this.dataSource = new ArrayList<>(elements);
        // A null selection starts the dialog with nothing selected.
        if (selection != null) checkedObjects.addAll(selection);

        this.showingElements = new String[this.dataSource.size() + 1];
        this.checkedState = new boolean[this.dataSource.size() + 1];
        mContext = trigger.getContext();

        trigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTrigger();
            }
        });

        this.title = new TextView(mContext);
        // Built once and shown again on each trigger, which is why the same title view must be
        // detached between shows.
        dialogBuilder = new AlertDialog.Builder(mContext)
                .setCustomTitle(title)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The title is detached after dismissing, because the reused TextView can
                        // have only one parent when the builder shows again.
                        dialogInterface.dismiss();
                        ((ViewGroup) title.getParent()).removeView(title);

                        // Only elements whose checkbox differs from the committed set change and
                        // are reported. Example: committed {A} and boxes A and C checked gives C
                        // added and onSave(C, true), with no call for A.
                        for (int position = 0; position < dataSource.size(); position++) {
                            T object = dataSource.get(position);
                            if (checkedState[position + 1] != checkedObjects.contains(object)) {
                                if (checkedState[position + 1])
                                    checkedObjects.add(object);
                                else checkedObjects.remove(object);
                                if (callback != null) callback.onSave(object, checkedState[position + 1]);
                            }
                        }
                        // Row 0 is checked again only if every element is now committed.
                        checkedState[0] = true;
                        if (Selector.this.dataSource.size() != checkedObjects.size())
                            checkedState[0] = false;

                        // This whole-list callback runs on every OK, even when nothing changed.
                        if (callback != null) callback.onSave(Selector.this.dataSource, checkedObjects);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        ((ViewGroup) title.getParent()).removeView(title);
                        // Cancel discards the in-dialog changes by restoring every box from the
                        // committed set.
                        for (int position = 0; position < dataSource.size(); position++)
                            checkedState[position + 1] = checkedObjects.contains(dataSource.get(position));
                        checkedState[0] = true;
                        if (Selector.this.dataSource.size() != checkedObjects.size())
                            checkedState[0] = false;
                    }
                })
                .setMultiChoiceItems(showingElements, checkedState, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int index, boolean checked) {
                        AlertDialog alertDialog = ((AlertDialog) dialogInterface);
                        final ListView listView = alertDialog.getListView();
                        // An element row changes the count. The test below parses as (count ==
                        // size) == checkedState[0] and returns when row 0 already matches.
                        // Example: with 3 elements the count reaches 3 while row 0 is off, so row
                        // 0 is turned on.
                        if (index != 0) {
                            checkedState[index] = checked;
                            if (checked)
                                checkedObjectsCount++;
                            else checkedObjectsCount--;
                            if (checkedObjectsCount == Selector.this.dataSource.size() == checkedState[0])
                                return;
                            checkedState[0] = checkedObjectsCount == Selector.this.dataSource.size();
                            listView.setItemChecked(0, checkedState[0]);
                        } else {
                            // Row 0 pushes its state to every element row, updating the ListView
                            // so the visible checks match, and skips rows already equal.
                            for (int i = 1; i < checkedState.length; i++) {
                                if (checkedState[i] == checked) continue;
                                checkedState[i] = checked;
                                listView.setItemChecked(i, checked);
                            }
                            checkedObjectsCount = checked ? Selector.this.dataSource.size() : 0;
                        }
                    }
                });
    }

    public Set<T> getSelection() {
        return checkedObjects;
    }

    /**
     * The new selection takes effect in the checkboxes on the next open; no callback is called.
     */
    public void setSelection(Set<T> selection) {
        checkedObjects.clear();
        if (selection != null)
            checkedObjects.addAll(selection);
        // The checkboxes are rebuilt from it on the next open.
        built = false;
    }

    /**
     * Returns the internal list itself.
     */
    public ArrayList<T> getElements() {
        return dataSource;
    }

    /**
     * Setting the same callback again changes nothing; a new one forces a rebuild, because labels
     * come from onDisplay.
     */
    public void setCallback(SelectorCallback<T> callback) {
        if (this.callback != callback) {
            this.callback = callback;
            this.built = false;
        }
    }

    public TextView getTitle() {
        return title;
    }

    private void onTrigger() {
        if (!built) {
            built = true;
            // With a callback, onDisplay(null) supplies the row-0 label; without one a fixed text
            // is used, and elements use String.valueOf.
            this.showingElements[0] = callback != null ? callback.onDisplay(null) : "- Select All -";
            for (int i = 0; i < dataSource.size(); i++) {
                final T current = dataSource.get(i);
                this.showingElements[i + 1] = callback != null ? callback.onDisplay(current) : String.valueOf(dataSource.get(i));
                checkedState[i + 1] = checkedObjects.contains(current);
            }
            // Row 0 starts checked only when the committed set is as large as the element list.
            this.checkedState[0] = dataSource.size() == checkedObjects.size();
        }
        // The count restarts from the committed size on every open.
        this.checkedObjectsCount = checkedObjects.size();
        // A dialog closed by Back or an outside tap leaves the title in its old window.
        if (title.getParent() != null)
            ((ViewGroup) title.getParent()).removeView(title);
        // An exception from show() is logged, and the dialog does not open.
        try {
            dialogBuilder.show();
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }

    /**
     * onDisplay gets null for the select-all row. The two-argument onSave is called once per
     * changed element on OK, and the list-and-set onSave is called afterward with the full list
     * and the committed set.
     */
    public interface SelectorCallback<T> {
        String onDisplay(T object);

        void onSave(T object, boolean isSelected);

        void onSave(ArrayList<T> dataSource, Set<T> elements);
    }
}
