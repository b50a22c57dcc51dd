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
     * Builds the model of every reply, in order. A null collection gives an empty list.
     */
    public static <T> ArrayList<T> create(Collection<? extends ResponseCreator<T>> responses) {
        final ArrayList<T> result = new ArrayList<>(responses == null ? 0 : responses.size());
        if (responses != null) {
            for (ResponseCreator<T> response : responses) result.add(response.create());
        }
        return result;
    }
}
