/*
 * Country list adapter whose entries start with the Country.picker(context) item, added ahead of
 * the given countries.
 */
package ve.org.yamamotors.jactracker.adapters.countries;

import android.content.Context;

import java.util.Collection;

import ve.org.yamamotors.jactracker.models.Country;
import ve.org.yamamotors.utils.view.components.NonPaddingAdapter;

public final class CountriesAdapter
        extends NonPaddingAdapter<Country> {

    public CountriesAdapter(Context context, Collection<Country> data) {
        super(context);

        // Added before addAll, so it comes ahead of every given country.
        add(Country.picker(context));
        addAll(data);
    }
}
