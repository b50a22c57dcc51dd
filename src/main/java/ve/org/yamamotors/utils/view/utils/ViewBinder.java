/*
 * Holds a row's view, its context and the bound item, and lets subclasses render the item in
 * onContentUpdated. RecyclerHolder sets the item and its position through update, while setObject
 * binds an item with no position. The adapter drives isSelected and onSelectionStateChanged.
 */
package ve.org.yamamotors.utils.view.utils;

import android.content.Context;
import android.view.View;

public abstract class ViewBinder<ObjectType extends Identifiable> {
    protected final Context mContext;
    protected final View mView;

    protected ObjectType mObject;
    protected int mIndex;
    boolean isSelected = false;

    public ViewBinder(View view) {
        this.mView = view;
        this.mContext = view.getContext();
    }

    void update(ObjectType object, int index) {
        this.mObject = object;
        this.mIndex = index;
        onContentUpdated(mObject);
    }

    public void setObject(ObjectType object) {
        this.mObject = object;
        // -1 marks an item bound without an adapter position.
        this.mIndex = -1;
        onContentUpdated(object);
    }

    protected abstract void onContentUpdated(ObjectType object);

    protected void onSelectionStateChanged(boolean isSelected) {
    }

    public void applyChanges() {
        this.onContentUpdated(mObject);
    }

    public final View getView() {
        return mView;
    }

    public final ObjectType getObject() {
        return mObject;
    }
}
