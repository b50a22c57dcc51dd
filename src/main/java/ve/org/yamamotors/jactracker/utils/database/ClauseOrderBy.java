package ve.org.yamamotors.jactracker.utils.database;

import android.text.TextUtils;

import java.util.LinkedList;

public final class ClauseOrderBy<IkarosTransaction extends Transaction> extends ClauseOptional<IkarosTransaction>{

    private LinkedList<String> orderList;

    ClauseOrderBy(IkarosTransaction caller) {
        super(caller);
        orderList = new LinkedList<>();
    }

    /**
     * Set a column to order by
     * @param column the name of the column to order by
     * @param ascending true if the order must be ascending
     */
    public ClauseOrderBy<IkarosTransaction> column(String column, boolean ascending){
        // Columns keep the order they were added in. For example, ("name", true) then ("id",
        // false) gives "ORDER BY name ASC,id DESC".
        orderList.add(String.format("%s %s", column, ascending ? "ASC" : "DESC"));
        return this;
    }

    public IkarosTransaction add() {
        return callBack();
    }

    @Override
    public String toString() {
        // With no columns this yields "ORDER BY " with nothing after it, which is why
        // isAvailable() exists.
        return String.format("ORDER BY %s", TextUtils.join(",", orderList));
    }

    @Override
    protected boolean isAvailable() {
        return !orderList.isEmpty();
    }
}
