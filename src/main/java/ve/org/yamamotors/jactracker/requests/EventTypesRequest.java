/*
 * Fetches the event types available to the logged-in user's company and hands them, converted to
 * EventType objects, to a listener. launch reads the company id from the user held in the
 * application store under loggedUser, so that user must be present. The reply list is converted by
 * EventTypeResponse.create, and failures report the server message or null.
 */
package ve.org.yamamotors.jactracker.requests;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import ve.org.yamamotors.jactracker.activities.Application;
import ve.org.yamamotors.jactracker.api.service.VisualSat;
import ve.org.yamamotors.jactracker.models.EventType;
import ve.org.yamamotors.jactracker.models.EventTypeResponse;
import ve.org.yamamotors.jactracker.models.LoggedUser;

@SuppressWarnings({"unused", "WeakerAccess", "RedundantThrows"})
public final class EventTypesRequest extends BaseRequest<ArrayList<EventTypeResponse>> {

    public interface EventTypesRequestListener {

        void onEventsRetrieved(ArrayList<EventType> eventTypes);
        
        void onEventsRequestFailed(String message);
    }

    private final EventTypesRequestListener listener;

    public EventTypesRequest(final EventTypesRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void launch() {
        final LoggedUser loggedUser = Application.get("loggedUser", LoggedUser.class);
        VisualSat.localApi().eventApi().getEventTypes(loggedUser.companyId()).enqueue(this);
    }

    @Override
    protected void onResponse(Response<ArrayList<EventTypeResponse>> response, Call<ArrayList<EventTypeResponse>> call) {
        if (response.isSuccessful()) {
            listener.onEventsRetrieved(EventTypeResponse.create(response.body()));
        } else
            listener.onEventsRequestFailed(errorMessage(response));
    }

    @Override
    protected void onFailure(Throwable t, Call<ArrayList<EventTypeResponse>> call) {
        // Null marks a failure where no HTTP reply arrived.
        listener.onEventsRequestFailed(null);
    }
}
