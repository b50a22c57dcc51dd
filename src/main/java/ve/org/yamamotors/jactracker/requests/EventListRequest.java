/*
 * Fetches the events defined for the logged-in user's company, in the device's language, and
 * delivers them as Event objects to a single listener. launch sends the query. The response
 * handlers end in one callback with either the converted list or a failure message.
 */
package ve.org.yamamotors.jactracker.requests;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.api.service.VisualSat;
import ve.org.yamamotors.jactracker.models.Event;
import ve.org.yamamotors.jactracker.models.EventResponse;
import ve.org.yamamotors.jactracker.models.LoggedUser;

@SuppressWarnings({"unused", "WeakerAccess", "RedundantThrows"})
public final class EventListRequest extends BaseRequest<ArrayList<EventResponse>> {

    public interface EventListRequestListener {

        void onEventListRetrieved(ArrayList<Event> eventList);
        
        void onEventListRequestFailed(String message);
    }

    private final EventListRequestListener listener;

    public EventListRequest(final EventListRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void launch() {
        // The user must already be in the application store under loggedUser. Its company id and
        // Application.DEVICE_LANGUAGE scope the query.
        final LoggedUser loggedUser = Application.get("loggedUser", LoggedUser.class);
        VisualSat.localApi().eventApi().getUserEvents(loggedUser.companyId(), Application.DEVICE_LANGUAGE).enqueue(this);
    }

    @Override
    protected void onResponse(Response<ArrayList<EventResponse>> response, Call<ArrayList<EventResponse>> call) {
        if (response.isSuccessful()) {
            // EventResponse.create converts the whole reply list at once, before the single
            // listener call.
            final ArrayList<Event> eventArrayList = EventResponse.create(response.body());
            listener.onEventListRetrieved(eventArrayList);
        } else
            listener.onEventListRequestFailed(errorMessage(response));
    }

    @Override
    protected void onFailure(Throwable e, Call<ArrayList<EventResponse>> call) {
        // A failure without an HTTP reply gives a null message. A non-2xx reply gives the server's
        // Message text, null or an empty string, as errorMessage decides.
        listener.onEventListRequestFailed(null);
    }
}
