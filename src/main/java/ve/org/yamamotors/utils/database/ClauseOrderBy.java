/*
 * Collects sort columns in call order and renders them as one ORDER BY clause; isAvailable stays
 * false until a column is added.
 */
package ve.org.yamamotors.utils.database;

import android.text.TextUtils;

import java.util.LinkedList;

public final class
ClauseOrderBy<IkarosTransaction extends Transaction> extends ClauseOptional<IkarosTransaction> {

	private LinkedList<String> orderList;

	ClauseOrderBy(IkarosTransaction ref) {
		super(ref);
		orderList = new LinkedList<>();
	}

	/**
	 * column(name, true) followed by column(age, false) renders ORDER BY name ASC,age DESC, with
	 * no space after the comma.
	 */
	public ClauseOrderBy<IkarosTransaction> column(String columnName, boolean ascending) {
		orderList.add(
				String.format(
						"%s %s", columnName, (ascending ? "ASC" : "DESC")
				)
		);
		return this;
	}

	public IkarosTransaction add() {
		return callBack();
	}

	@Override
	public String toString() {
		return String.format("ORDER BY %s", TextUtils.join(",", orderList));
	}

	@Override
	protected boolean isAvailable() {
		return !orderList.isEmpty();
	}
}
