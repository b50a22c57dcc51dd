package ve.org.yamamotors.retrofitutils.response;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A webservice reply that builds the app's own model object from itself.
 */
public abstract class ResponseCreator<T> {

    public ResponseCreator() {
    }

    public abstract T create();

    /**
     * Builds the model of every reply, in order; a reply that builds none (null) is left out. A
     * null collection gives an empty list.
     */
    public static <T> ArrayList<T> create(Collection<? extends ResponseCreator<T>> responses) {
        final ArrayList<T> result = new ArrayList<>(responses == null ? 0 : responses.size());
        if (responses != null) {
            for (ResponseCreator<T> response : responses) {
                final T model = response.create();
                if (model != null) result.add(model);
            }
        }
        return result;
    }
}
